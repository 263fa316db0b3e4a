// Stand-in for the installer runtime (host program, not part of this project): panel that asks the user for values (one entry per atom).
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class CreateDialog extends InstallPanelAction {

    private String prompt = "";
    private String variableName = "";
    private Vector entryAtoms = new Vector();
    private String apparentInputMethod = "Text fields";

    public CreateDialog() {
        setTitle("Get User Input");
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public Vector getEntryAtoms() {
        return entryAtoms;
    }

    public void setEntryAtoms(Vector entryAtoms) {
        this.entryAtoms = entryAtoms;
    }

    public String getApparentInputMethod() {
        return apparentInputMethod;
    }

    public void setApparentInputMethod(String apparentInputMethod) {
        this.apparentInputMethod = apparentInputMethod;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        entryAtoms = GeneralAction.copyOf(entryAtoms);
    }
}
