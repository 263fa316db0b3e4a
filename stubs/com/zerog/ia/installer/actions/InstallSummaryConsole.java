// Stand-in for the installer runtime (host program, not part of this project): console step that sums up the choices before installing.
package com.zerog.ia.installer.actions;

public class InstallSummaryConsole extends InstallConsoleAction implements InstallSummarySettings {

    public InstallSummaryConsole() {
        setTitle("Pre-Installation Summary");
    }
}
