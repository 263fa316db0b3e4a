// Stand-in for the installer runtime (host program, not part of this project): one control of a
// user input step (its label, default value and the variable it sets).
package com.zerog.ia.installer.util;

public class GUIComponentData extends PropertyData {

    private String label;
    private String defaultValue;
    private String variableName;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public String getVariableName() { return variableName; }
    public void setVariableName(String variableName) { this.variableName = variableName; }

    public String getKey() { return label; }
    public void setKey(String key) { label = key; }
    public int getNumberFields() { return 2; }

    public String getField(int i) {
        switch (i) {
        case 0: return defaultValue;
        case 1: return variableName;
        default: throw noField(i);
        }
    }

    public void setField(int i, String v) {
        switch (i) {
        case 0: defaultValue = v; break;
        case 1: variableName = v; break;
        default: throw noField(i);
        }
    }

    public String getKeyLabel() { return "Label"; }

    public String getFieldLabel(int i) {
        return i == 0 ? "Default Value" : "Variable";
    }
}
