// Stand-in for the installer runtime (host program, not part of this project): one change an
// XML-modifying action makes: what kind of change (the key) and its value.
package com.zerog.ia.installer.util;

public class XMLEntryAtom extends PropertyData {

    private String type;
    private String value;
    private Object action;

    public Object getAction() { return action; }
    public void setAction(Object action) { this.action = action; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public String getKey() { return type; }
    public void setKey(String key) { type = key; }
    public int getNumberFields() { return 1; }

    public String getField(int i) {
        if (i == 0) {
            return value;
        }
        throw noField(i);
    }

    public void setField(int i, String v) {
        if (i != 0) {
            throw noField(i);
        }
        value = v;
    }

    public String getKeyLabel() { return "Type"; }

    public String getFieldLabel(int i) {
        return "Value";
    }
}
