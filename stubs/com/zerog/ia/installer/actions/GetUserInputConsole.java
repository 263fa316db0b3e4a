// Stand-in for the installer runtime (host program, not part of this project): console step that asks the user for values.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class GetUserInputConsole extends InstallConsoleAction {

    private String prompt = "";
    private String variableName = "";
    private Vector entryAtoms = new Vector();
    private String inputMethod = "Question";

    public GetUserInputConsole() {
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

    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        entryAtoms = GeneralAction.copyOf(entryAtoms);
    }
}
