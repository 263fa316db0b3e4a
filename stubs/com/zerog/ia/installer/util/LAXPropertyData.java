// Stand-in for the installer runtime (host program, not part of this project): a property of a
// launcher's settings file (lax.*), with its value and a comment.
package com.zerog.ia.installer.util;

public class LAXPropertyData extends PropertyData {

    private String propertyName;
    private String propertyValue;
    private String propertyComment;

    public LAXPropertyData() {
    }

    public LAXPropertyData(String name, String value, String comment) {
        this.propertyName = name;
        this.propertyValue = value;
        this.propertyComment = comment;
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String n) { propertyName = n; }
    public String getPropertyValue() { return propertyValue; }
    public void setPropertyValue(String v) { propertyValue = v; }
    public String getPropertyComment() { return propertyComment; }
    public void setPropertyComment(String c) { propertyComment = c; }

    public String getKey() { return propertyName; }
    public void setKey(String key) { propertyName = key; }
    public int getNumberFields() { return 2; }

    public String getField(int i) {
        switch (i) {
        case 0: return propertyValue;
        case 1: return propertyComment;
        default: throw noField(i);
        }
    }

    public void setField(int i, String v) {
        switch (i) {
        case 0: propertyValue = v; break;
        case 1: propertyComment = v; break;
        default: throw noField(i);
        }
    }

    public String getKeyLabel() { return "Property"; }

    public String getFieldLabel(int i) {
        return i == 0 ? "Value" : "Comment";
    }
}
