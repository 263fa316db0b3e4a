// Stand-in for the installer runtime (host program, not part of this project): action that runs an installed file (its target action); it sits in the install tree like the files.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class ExecFile extends FileAction {

    private String userLabel = "";
    private String commandLineArgs = "";
    private boolean waitForProcess = true;
    private boolean suppressConsoleWindow;
    private boolean showPleaseWaitPanel;
    private boolean showIndeterminateDialog;
    private String dialogLabel = "";

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getCommandLineArgs() {
        return commandLineArgs;
    }

    public void setCommandLineArgs(String commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    public boolean getWaitForProcess() {
        return waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }

    public boolean getSuppressConsoleWindow() {
        return suppressConsoleWindow;
    }

    public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
        this.suppressConsoleWindow = suppressConsoleWindow;
    }

    public boolean getShowPleaseWaitPanel() {
        return showPleaseWaitPanel;
    }

    public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
        this.showPleaseWaitPanel = showPleaseWaitPanel;
    }

    public boolean getShowIndeterminateDialog() {
        return showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
        this.showIndeterminateDialog = showIndeterminateDialog;
    }

    public String getDialogLabel() {
        return dialogLabel;
    }

    public void setDialogLabel(String dialogLabel) {
        this.dialogLabel = dialogLabel;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }
}
