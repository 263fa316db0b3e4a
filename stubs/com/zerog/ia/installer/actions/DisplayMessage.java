// Stand-in for the installer runtime (host program, not part of this project): panel that shows a message.
package com.zerog.ia.installer.actions;

public class DisplayMessage extends InstallPanelAction {

    private String message = "";
    private int justification;
    private int alignment = 3;

    public DisplayMessage() {
        setTitle("Display Message");
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getJustification() {
        return justification;
    }

    public void setJustification(int justification) {
        this.justification = justification;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /** The step title is the panel's title. */
    public String getStepTitle() {
        return getTitle();
    }

    public void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }
}
