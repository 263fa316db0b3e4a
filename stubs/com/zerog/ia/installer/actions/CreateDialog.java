// Stand-in for the installer runtime (host program, not part of this project): panel that asks the user for values (one entry per atom).
package com.zerog.ia.installer.actions;

public class CreateDialog extends InstallPanelAction implements UserInputSettings {

    private String apparentInputMethod = "Text fields";

    public CreateDialog() {
        setTitle("Get User Input");
    }

    public String getApparentInputMethod() {
        return apparentInputMethod;
    }

    public void setApparentInputMethod(String apparentInputMethod) {
        this.apparentInputMethod = apparentInputMethod;
    }
}
