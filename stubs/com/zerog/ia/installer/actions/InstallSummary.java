// Stand-in for the installer runtime (host program, not part of this project): panel that sums up the choices before installing.
package com.zerog.ia.installer.actions;

public class InstallSummary extends InstallPanelAction implements InstallSummarySettings {

    public InstallSummary() {
        setTitle("Pre-Installation Summary");
    }
}
