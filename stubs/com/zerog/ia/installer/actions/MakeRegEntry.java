// Stand-in for the installer runtime (host program, not part of this project): action that writes an entry of the Windows registry when installing; it sits in the install tree like the files.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class MakeRegEntry extends FileAction {

    private String userLabel = "";
    private String key = "";
    private String valueName = "";
    private String value = "";
    private int dataType;
    private int uninstallOptions;

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getUninstallOptions() {
        return uninstallOptions;
    }

    public void setUninstallOptions(int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    public String getVisualNameSelf() {
        return "Registry Entry: " + key;
    }
}
