// Stand-in for the installer runtime (host program, not part of this project): the panel shown when the installation succeeded.
package com.zerog.ia.installer.actions;

public class InstallCompleteAction extends DisplayMessage {

    public InstallCompleteAction() {
        setTitle("Install Complete");
    }
}
