// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose where shortcuts go.
package com.zerog.ia.installer.actions;

public class ShortcutLocAction extends InstallPanelAction implements UnixLinkFolderSettings {

    private String macTitle = "";
    private String macPrompt = "";
    private String winTitle = "";
    private String winPrompt = "";

    public static final String CUSTOMIZER_TITLE = "Choose Alias, Link, Shortcut Folder";

    public ShortcutLocAction() {
        setTitle("Choose Shortcut Folder");
    }

    public String getMacTitle() {
        return macTitle;
    }

    public void setMacTitle(String macTitle) {
        this.macTitle = macTitle;
    }

    public String getMacPrompt() {
        return macPrompt;
    }

    public void setMacPrompt(String macPrompt) {
        this.macPrompt = macPrompt;
    }

    public String getWinTitle() {
        return winTitle;
    }

    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }

    public String getWinPrompt() {
        return winPrompt;
    }

    public void setWinPrompt(String winPrompt) {
        this.winPrompt = winPrompt;
    }
}
