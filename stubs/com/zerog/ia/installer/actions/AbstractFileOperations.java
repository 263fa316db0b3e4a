// Stand-in for the installer runtime (host program, not part of this project): base of the actions that copy, move or delete files and folders on the target system.
package com.zerog.ia.installer.actions;

public abstract class AbstractFileOperations extends TargetFileAction implements FileChoiceSettings {

    private String destination = "";
    private String destinationRename = "";
    private boolean renames;
    private boolean overwriteFlag;
    private boolean uninstallFlag = true;
    private int folderOptions;
    private boolean overrideUnixPermissions;
    private String unixPermissions = "";

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationRename() {
        return destinationRename;
    }

    public void setDestinationRename(String destinationRename) {
        this.destinationRename = destinationRename;
    }

    public boolean getRenames() {
        return renames;
    }

    public void setRenames(boolean renames) {
        this.renames = renames;
    }

    public boolean getOverwriteFlag() {
        return overwriteFlag;
    }

    public void setOverwriteFlag(boolean overwriteFlag) {
        this.overwriteFlag = overwriteFlag;
    }

    public boolean getUninstallFlag() {
        return uninstallFlag;
    }

    public void setUninstallFlag(boolean uninstallFlag) {
        this.uninstallFlag = uninstallFlag;
    }

    public int getFolderOptions() {
        return folderOptions;
    }

    public void setFolderOptions(int folderOptions) {
        this.folderOptions = folderOptions;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean overrideUnixPermissions) {
        this.overrideUnixPermissions = overrideUnixPermissions;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }
}
