// Stand-in for the installer runtime (host program, not part of this project): action that shows a dialog with up to three buttons.
package com.zerog.ia.installer.actions;

public class ShowDialogAction extends GeneralAction {

    private String title = "";
    private String label = "";
    private String narrative = "";
    private String buttonLabel = "";
    private String cancelButtonLabel = "";
    private String detailsButtonLabel = "";
    private String variableName = "";
    private int dismissalAction;
    private int cancelDismissalAction;
    private int detailsDismissalAction;
    private int alertLevel;
    private int buttonCombination;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getCancelButtonLabel() {
        return cancelButtonLabel;
    }

    public void setCancelButtonLabel(String cancelButtonLabel) {
        this.cancelButtonLabel = cancelButtonLabel;
    }

    public String getDetailsButtonLabel() {
        return detailsButtonLabel;
    }

    public void setDetailsButtonLabel(String detailsButtonLabel) {
        this.detailsButtonLabel = detailsButtonLabel;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public int getDismissalAction() {
        return dismissalAction;
    }

    public void setDismissalAction(int dismissalAction) {
        this.dismissalAction = dismissalAction;
    }

    public int getCancelDismissalAction() {
        return cancelDismissalAction;
    }

    public void setCancelDismissalAction(int cancelDismissalAction) {
        this.cancelDismissalAction = cancelDismissalAction;
    }

    public int getDetailsDismissalAction() {
        return detailsDismissalAction;
    }

    public void setDetailsDismissalAction(int detailsDismissalAction) {
        this.detailsDismissalAction = detailsDismissalAction;
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public int getButtonCombination() {
        return buttonCombination;
    }

    public void setButtonCombination(int buttonCombination) {
        this.buttonCombination = buttonCombination;
    }
}
