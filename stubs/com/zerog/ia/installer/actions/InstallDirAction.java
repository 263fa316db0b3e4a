// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose the install folder.
package com.zerog.ia.installer.actions;

public class InstallDirAction extends AbstractFileChooser {

    private boolean canSpecifyInstallFolderName;

    public InstallDirAction() {
        setTitle("Choose Install Folder");
    }

    public boolean getCanSpecifyInstallFolderName() {
        return canSpecifyInstallFolderName;
    }

    public void setCanSpecifyInstallFolderName(boolean canSpecifyInstallFolderName) {
        this.canSpecifyInstallFolderName = canSpecifyInstallFolderName;
    }
}
