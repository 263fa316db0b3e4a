// Stand-in for the installer runtime (host program, not part of this project): action that opens a URL or an installed file in the default browser.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class LaunchDefaultBrowser extends GeneralAction {

    private boolean useActionTarget;
    private String urlPath = "";
    private boolean showPleaseWaitPanel;
    private FileAction target;

    public boolean getUseActionTarget() {
        return useActionTarget;
    }

    public void setUseActionTarget(boolean useActionTarget) {
        this.useActionTarget = useActionTarget;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public boolean getShowPleaseWaitPanel() {
        return showPleaseWaitPanel;
    }

    public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
        this.showPleaseWaitPanel = showPleaseWaitPanel;
    }

    public FileAction getTarget() {
        return target;
    }

    public void setTarget(FileAction target) {
        this.target = target;
    }
}
