// Stand-in for the installer runtime (host program, not part of this project): base of the actions that can show a please-wait panel or an indeterminate progress dialog while they run.
package com.zerog.ia.installer.actions;

public abstract class ProcessAction extends GeneralAction {

    private boolean showPleaseWaitPanel;
    private boolean showIndeterminateDialog;
    private String dialogLabel = "";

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
}
