// Stand-in for the installer runtime (host program, not part of this project): console step that lets the user choose an install set.
package com.zerog.ia.installer.actions;

public class ChooseInstallSetActionConsole extends InstallConsoleAction {

    private String bundlesTitle = "";
    private boolean customize;
    private boolean bundlesOnly;

    public ChooseInstallSetActionConsole() {
        setTitle("Choose Install Set");
    }

    public String getBundlesTitle() {
        return bundlesTitle;
    }

    public void setBundlesTitle(String bundlesTitle) {
        this.bundlesTitle = bundlesTitle;
    }

    public boolean getCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    public void setBundlesOnly(boolean bundlesOnly) {
        this.bundlesOnly = bundlesOnly;
    }
}
