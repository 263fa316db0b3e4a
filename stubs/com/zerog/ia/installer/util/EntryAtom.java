// Stand-in for the installer runtime (host program, not part of this project): one entry of a
// user input step: its label (the key) and its default values, separated by commas in the text
// form.
package com.zerog.ia.installer.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class EntryAtom extends PropertyData {

    private String label;
    private String defaultValues;
    private Object action;

    public Object getAction() { return action; }
    /** The action (step) the entry belongs to. */
    public void setAction(Object action) { this.action = action; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    /** All default values in their text form (separated by commas). */
    public String getDefaultValues() { return defaultValues; }
    public void setDefaultValues(String defaultValues) { this.defaultValues = defaultValues; }

    public Vector getDefaultValueList() {
        Vector values = new Vector();
        if (defaultValues != null) {
            StringTokenizer st = new StringTokenizer(defaultValues, ",");
            while (st.hasMoreTokens()) {
                values.addElement(st.nextToken().trim());
            }
        }
        return values;
    }

    /** Default value i, or "" when there are fewer. */
    public String getDefaultValue(int i) {
        Vector values = getDefaultValueList();
        return i >= 0 && i < values.size() ? (String) values.elementAt(i) : "";
    }

    /** The first default value, or "". */
    public String getDefaultValue() {
        return getDefaultValue(0);
    }

    public String getKey() { return label; }
    public void setKey(String key) { label = key; }
    public int getNumberFields() { return 1; }

    public String getField(int i) {
        if (i == 0) {
            return defaultValues;
        }
        throw noField(i);
    }

    public void setField(int i, String v) {
        if (i != 0) {
            throw noField(i);
        }
        defaultValues = v;
    }

    public String getKeyLabel() { return "Label"; }

    public String getFieldLabel(int i) {
        return "Default Values";
    }
}
