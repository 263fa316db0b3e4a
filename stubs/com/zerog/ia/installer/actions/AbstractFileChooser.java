// Stand-in for the installer runtime (host program, not part of this project): base of the panels that let the user choose a file or folder.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public abstract class AbstractFileChooser extends InstallPanelAction implements ChooserPromptSettings {

    private String defaultFile = "";
    private String selection = "";
    private String parentFolder = "";
    private MagicFolder magicFolder;
    private boolean canManuallyEnterPath = true;
    private boolean checkPermissions;

    public String getDefaultFile() {
        return defaultFile;
    }

    public void setDefaultFile(String defaultFile) {
        this.defaultFile = defaultFile;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public MagicFolder getMagicFolder() {
        return magicFolder;
    }

    public void setMagicFolder(MagicFolder magicFolder) {
        this.magicFolder = magicFolder;
    }

    public boolean getCanManuallyEnterPath() {
        return canManuallyEnterPath;
    }

    public void setCanManuallyEnterPath(boolean canManuallyEnterPath) {
        this.canManuallyEnterPath = canManuallyEnterPath;
    }

    public boolean getCheckPermissions() {
        return checkPermissions;
    }

    public void setCheckPermissions(boolean checkPermissions) {
        this.checkPermissions = checkPermissions;
    }
}
