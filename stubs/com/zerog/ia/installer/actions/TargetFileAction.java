// Stand-in for the installer runtime (host program, not part of this project): base of the actions that work on a file the installer installs (their target action): text file changes, file and folder operations.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public abstract class TargetFileAction extends GeneralAction {

    private FileAction targetAction;

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }
}
