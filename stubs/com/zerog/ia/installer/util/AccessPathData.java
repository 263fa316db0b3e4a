// Stand-in for the installer runtime (host program, not part of this project): an access path
// (a name that stands for a folder of this machine in project paths, e.g. $IA_PATH_LIBS$).
package com.zerog.ia.installer.util;

public class AccessPathData extends PropertyData {

    private String key;
    private String path;

    public AccessPathData() {
    }

    public AccessPathData(String key, String path) {
        this.key = key;
        this.path = path;
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getNumberFields() { return 1; }

    public String getField(int i) {
        if (i == 0) {
            return path;
        }
        throw noField(i);
    }

    public void setField(int i, String v) {
        if (i != 0) {
            throw noField(i);
        }
        path = v;
    }

    public String getKeyLabel() { return "Access Path"; }

    public String getFieldLabel(int i) {
        return "Folder";
    }
}
