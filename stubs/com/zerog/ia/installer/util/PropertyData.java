// Stand-in for the installer runtime (host program, not part of this project): a row of a
// property table in a project (a key and some text fields), as the table editors show it.
package com.zerog.ia.installer.util;

public abstract class PropertyData implements Cloneable, unnamed.KeyedRow {

    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract int getNumberFields();

    /** Field i (0-based, after the key). */
    public abstract String getField(int i);

    public abstract void setField(int i, String value);

    /** The table cell editor of field i, or null for the plain text editor. */
    public Object getFieldEditor(int i) {
        return null;
    }

    public abstract String getKeyLabel();

    public abstract String getFieldLabel(int i);

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String toString() {
        StringBuffer b = new StringBuffer(String.valueOf(getKey()));
        for (int i = 0; i < getNumberFields(); i++) {
            b.append(", ").append(getField(i));
        }
        return b.toString();
    }

    protected static IndexOutOfBoundsException noField(int i) {
        return new IndexOutOfBoundsException("no field " + i);
    }
}
