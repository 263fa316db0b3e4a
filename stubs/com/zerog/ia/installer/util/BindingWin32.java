// Stand-in for the installer runtime (host program, not part of this project): the icons of a
// launcher or shortcut (a large and a small Windows icon and a Mac OS X icon), each a file name
// and the folder it is in on this machine (which may begin with an access path variable).
package com.zerog.ia.installer.util;

import java.io.IOException;
import java.util.Hashtable;

public class BindingWin32 {

    public static final String ICON_ENTRY_FOLDER = "icons/";

    public String rawLargeIconPath;
    public String rawSmallIconPath;
    public String rawMacOSXIconPath;
    private String largeIconName;
    private String smallIconName;
    private String macOSXIconName;

    public BindingWin32(String largeIconPath, String largeIconName, String smallIconPath, String smallIconName,
                        String macOSXIconPath, String macOSXIconName) {
        this.rawLargeIconPath = largeIconPath;
        this.largeIconName = largeIconName;
        this.rawSmallIconPath = smallIconPath;
        this.smallIconName = smallIconName;
        this.rawMacOSXIconPath = macOSXIconPath;
        this.macOSXIconName = macOSXIconName;
    }

    public String getLargeIconPath() { return rawLargeIconPath; }
    public void setLargeIconPath(String p) { rawLargeIconPath = p; }
    public String getLargeIconName() { return largeIconName; }
    public void setLargeIconName(String n) { largeIconName = n; }
    public String getSmallIconPath() { return rawSmallIconPath; }
    public void setSmallIconPath(String p) { rawSmallIconPath = p; }
    public String getSmallIconName() { return smallIconName; }
    public void setSmallIconName(String n) { smallIconName = n; }
    public String getMacOSXIconPath() { return rawMacOSXIconPath; }
    public void setMacOSXIconPath(String p) { rawMacOSXIconPath = p; }
    public String getMacOSXIconName() { return macOSXIconName; }
    public void setMacOSXIconName(String n) { macOSXIconName = n; }

    /** Adds the icon files that are set to the archive, under ICON_ENTRY_FOLDER. */
    public void zipSupportFiles(ZipLayer zipLayer, Hashtable buildConditions) throws IOException {
        ZGPathManager paths = ZGPathManager.getInstance();
        addIcon(zipLayer, paths.getSubstitutedFilePath(rawLargeIconPath), "largeIconPath", largeIconName, "largeIconName");
        addIcon(zipLayer, paths.getSubstitutedFilePath(rawSmallIconPath), "smallIconPath", smallIconName, "smallIconName");
        addIcon(zipLayer, paths.getSubstitutedFilePath(rawMacOSXIconPath), "macOSXIconPath", macOSXIconName, "macOSXIconName");
    }

    private void addIcon(ZipLayer zipLayer, String path, String pathProperty, String name, String nameProperty) throws IOException {
        if (name != null && name.length() > 0) {
            zipLayer.addResource(path, pathProperty, name, nameProperty, this, 0, ICON_ENTRY_FOLDER + name, -1L);
        }
    }
}
