// Stand-in for the installer runtime (host program, not part of this project): action that sets one installer variable.
package com.zerog.ia.installer.actions;

public class EditVariableTable extends GeneralAction {

    private String name = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
