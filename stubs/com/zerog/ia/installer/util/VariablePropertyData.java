// Stand-in for the installer runtime (host program, not part of this project): an installer
// variable and its value, as a row of a property table.
package com.zerog.ia.installer.util;

public class VariablePropertyData extends PropertyData {

    public String propertyName;
    /** The value; value and propertyValue always hold the same text. */
    public String propertyValue;
    public String value;

    public VariablePropertyData() {
    }

    public VariablePropertyData(String name, String value) {
        this.propertyName = name;
        setPropertyValue(value);
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String name) { propertyName = name; }
    public String getPropertyValue() { return propertyValue; }

    public void setPropertyValue(String v) {
        propertyValue = v;
        value = v;
    }

    public String getKey() { return propertyName; }
    public void setKey(String key) { propertyName = key; }
    public int getNumberFields() { return 1; }

    public String getField(int i) {
        if (i == 0) {
            return propertyValue;
        }
        throw noField(i);
    }

    public void setField(int i, String v) {
        if (i != 0) {
            throw noField(i);
        }
        setPropertyValue(v);
    }

    public String getKeyLabel() { return "Variable"; }

    public String getFieldLabel(int i) {
        return "Value";
    }
}
