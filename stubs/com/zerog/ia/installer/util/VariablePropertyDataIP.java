// Stand-in for the installer runtime (host program, not part of this project): an installer
// variable with a value and a comment (variables a sub-installer passes on).
package com.zerog.ia.installer.util;

public class VariablePropertyDataIP extends VariablePropertyData {

    private String propertyComment;

    public VariablePropertyDataIP() {
    }

    public VariablePropertyDataIP(String name, String value, String comment) {
        super(name, value);
        this.propertyComment = comment;
    }

    public String getPropertyComment() { return propertyComment; }
    public void setPropertyComment(String comment) { propertyComment = comment; }

    public int getNumberFields() { return 2; }

    public String getField(int i) {
        return i == 1 ? propertyComment : super.getField(i);
    }

    public void setField(int i, String v) {
        if (i == 1) {
            propertyComment = v;
        } else {
            super.setField(i, v);
        }
    }

    public String getFieldLabel(int i) {
        return i == 1 ? "Comment" : super.getFieldLabel(i);
    }
}
