// Stand-in for the installer runtime (host program, not part of this project): panel that shows a long message in a scrolling area.
package com.zerog.ia.installer.actions;

public class DisplayScrollingMessage extends InstallPanelAction {

    private String messageText = "";
    private boolean isHtml;
    private boolean openExternalLinks;
    private String stepPrompt = "";

    public DisplayScrollingMessage() {
        setTitle("Scrolling Message");
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    public boolean getOpenExternalLinks() {
        return openExternalLinks;
    }

    public void setOpenExternalLinks(boolean openExternalLinks) {
        this.openExternalLinks = openExternalLinks;
    }

    public String getStepPrompt() {
        return stepPrompt;
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }
}
