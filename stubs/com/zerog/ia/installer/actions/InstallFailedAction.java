// Stand-in for the installer runtime (host program, not part of this project): the panel shown when the installation failed.
package com.zerog.ia.installer.actions;

public class InstallFailedAction extends DisplayMessage {

    public InstallFailedAction() {
        setTitle("Install Failed");
    }
}
