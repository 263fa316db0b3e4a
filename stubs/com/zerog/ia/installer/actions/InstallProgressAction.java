// Stand-in for the installer runtime (host program, not part of this project): the panel shown while files are installed; the installer adds it itself.
package com.zerog.ia.installer.actions;

public class InstallProgressAction extends InstallPanelAction {

    public InstallProgressAction() {
        setTitle("Installing...");
    }

    public static boolean canBeDisplayed() {
        return false;
    }
}
