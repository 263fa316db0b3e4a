// Stand-in for the installer runtime (host program, not part of this project): action that runs an installed file (its target action); it sits in the install tree like the files.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class ExecFile extends FileAction implements ProgressDisplaySettings, CommandLineSettings {

    private String userLabel = "";

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }
}
