// Stand-in for the installer runtime (host program, not part of this project): console step that asks where links go.
package com.zerog.ia.installer.actions;

public class ShortcutLocActionConsole extends InstallConsoleAction {

    private String unixTitle = "";
    private String unixPrompt = "";

    public ShortcutLocActionConsole() {
        setTitle("Choose Link Folder");
    }

    public String getUnixTitle() {
        return unixTitle;
    }

    public void setUnixTitle(String unixTitle) {
        this.unixTitle = unixTitle;
    }

    public String getUnixPrompt() {
        return unixPrompt;
    }

    public void setUnixPrompt(String unixPrompt) {
        this.unixPrompt = unixPrompt;
    }
}
