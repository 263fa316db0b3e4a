// Stand-in for the installer runtime (host program, not part of this project): panel that asks the user for values (groups of GUI components).
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class GetUserInput extends InstallPanelAction {

    private String prompt = "";
    private Vector guiGroups = new Vector();

    public GetUserInput() {
        setTitle("Get User Input");
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public Vector getGuiGroups() {
        return guiGroups;
    }

    public void setGuiGroups(Vector guiGroups) {
        this.guiGroups = guiGroups;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        guiGroups = GeneralAction.copyOf(guiGroups);
    }
}
