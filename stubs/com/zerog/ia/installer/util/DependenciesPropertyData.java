// Stand-in for the installer runtime (host program, not part of this project): a file an action
// depends on (name, the folder it is in on this machine, and its path in the archive).
package com.zerog.ia.installer.util;

public class DependenciesPropertyData extends PropertyData {

    private String propertyName;
    private String propertyPath;
    private String propertyValue;

    public DependenciesPropertyData() {
    }

    public DependenciesPropertyData(String name, String path, String value) {
        this.propertyName = name;
        this.propertyPath = path;
        this.propertyValue = value;
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String n) { propertyName = n; }
    public String getPropertyPath() { return propertyPath; }
    public void setPropertyPath(String p) { propertyPath = p; }
    public String getPropertyValue() { return propertyValue; }
    public void setPropertyValue(String v) { propertyValue = v; }

    public String getKey() { return propertyName; }
    public void setKey(String key) { propertyName = key; }
    public int getNumberFields() { return 2; }

    public String getField(int i) {
        switch (i) {
        case 0: return propertyPath;
        case 1: return propertyValue;
        default: throw noField(i);
        }
    }

    public void setField(int i, String v) {
        switch (i) {
        case 0: propertyPath = v; break;
        case 1: propertyValue = v; break;
        default: throw noField(i);
        }
    }

    public String getKeyLabel() { return "File"; }

    public String getFieldLabel(int i) {
        return i == 0 ? "Folder" : "Archive Path";
    }
}
