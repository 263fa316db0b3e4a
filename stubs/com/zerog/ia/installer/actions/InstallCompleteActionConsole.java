// Stand-in for the installer runtime (host program, not part of this project): the console step shown when the installation succeeded.
package com.zerog.ia.installer.actions;

public class InstallCompleteActionConsole extends DisplayMessageConsole {

    public InstallCompleteActionConsole() {
        setTitle("Install Complete");
    }
}
