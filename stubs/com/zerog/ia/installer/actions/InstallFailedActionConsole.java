// Stand-in for the installer runtime (host program, not part of this project): the console step shown when the installation failed.
package com.zerog.ia.installer.actions;

public class InstallFailedActionConsole extends DisplayMessageConsole {

    public InstallFailedActionConsole() {
        setTitle("Install Failed");
    }
}
