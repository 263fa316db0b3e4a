// Stand-in for the installer runtime (host program, not part of this project): action that sets an environment variable of the target system.
package com.zerog.ia.installer.actions;

public class EditEnvironment extends GeneralAction {

    private String variable = "";
    private String value = "";
    private int appendMode = 1;
    private boolean isUserMode;

    public static final String displayName = "Set System Environment Variable";

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getAppendMode() {
        return appendMode;
    }

    public void setAppendMode(int appendMode) {
        this.appendMode = appendMode;
    }

    public boolean getIsUserMode() {
        return isUserMode;
    }

    public void setIsUserMode(boolean isUserMode) {
        this.isUserMode = isUserMode;
    }
}
