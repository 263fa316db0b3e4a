// Stand-in for the installer runtime (host program, not part of this project): action that writes entries of the Windows registry, listed or read from a .reg/.zgr file.
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.SpeedRegistryData;
import com.zerog.ia.installer.util.ZipLayer;

public class SpeedRegistry extends ResourceAction {

    private boolean useFile;
    private Vector propertyList = new Vector();
    private int uninstallOptions;
    private String comment = "";

    public boolean getUseFile() {
        return useFile;
    }

    public void setUseFile(boolean useFile) {
        this.useFile = useFile;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    public int getUninstallOptions() {
        return uninstallOptions;
    }

    public void setUninstallOptions(int uninstallOptions) {
        this.uninstallOptions = uninstallOptions;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        propertyList = copyOf(propertyList);
    }

    /** It runs in the install phase only. */
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** The entries of a file of the Windows registry editor; null when it can't be read or isn't one. */
    public Vector parseRegFile(String directory, String name) {
        try {
            return SpeedRegistryData.readRegFile(new File(directory, name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The entries of a .zgr list; null when it can't be read or isn't one. */
    public Vector parseZgrFile(String directory, String name) {
        try {
            return SpeedRegistryData.readZgrFile(new File(directory, name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The registry file goes in as the action's resource; nothing else is needed. */
    public void zipSupportFiles(ZipLayer zipLayer, Hashtable buildConditions) {
    }
}
