// Stand-in for the installer runtime (host program, not part of this project): action that installs a launcher for a Java application, with its LAX properties.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;

public class MakeExecutable extends FileAction {

    /** Folder of the designer's home that holds the launcher binaries, one subfolder per platform. */
    public static final String LAUNCHER_DIR = "launchers";
    public static final String WINDOWS_LAUNCHER = "launcher.exe";
    public static final String WINDOWS_LAUNCHER_ENTRY = "launchers/windows/launcher.exe";
    public static final String MACOS_LAUNCHER = "launcher.bin";
    public static final String MACOS_LAUNCHER_ENTRY = "launchers/macos/launcher.bin";
    public static final String UNIX_LAUNCHER = "launcher.sh";
    public static final String UNIX_LAUNCHER_ENTRY = "launchers/unix/launcher.sh";

    private static final String MAIN_CLASS = "lax.main.class";

    private Vector propertyList = new Vector();
    private boolean guiLauncher = true;
    private BindingWin32 executableIcon;

    public Vector getPropertyList() {
        return propertyList;
    }

    /** Takes a whole list of LAX properties, or one property that replaces the one of its name. */
    public void setPropertyList(Object properties) {
        if (properties instanceof LAXPropertyData) {
            LAXPropertyData property = (LAXPropertyData) properties;
            int at = indexOfProperty(property.getPropertyName());
            if (at >= 0) {
                propertyList.setElementAt(property, at);
            } else {
                propertyList.addElement(property);
            }
        } else {
            propertyList = (Vector) properties;
        }
    }

    /** The value of the named LAX property, or null when the launcher has none. */
    public String getPropertyValue(String name) {
        int at = indexOfProperty(name);
        return at >= 0 ? ((LAXPropertyData) propertyList.elementAt(at)).getPropertyValue() : null;
    }

    private int indexOfProperty(String name) {
        for (int i = 0; propertyList != null && i < propertyList.size(); i++) {
            if (((LAXPropertyData) propertyList.elementAt(i)).getPropertyName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public String getMainClass() {
        return getPropertyValue(MAIN_CLASS);
    }

    public void setMainClass(String mainClass) {
        setPropertyList(new LAXPropertyData(MAIN_CLASS, mainClass, "the class that contains the main method for the application"));
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    public BindingWin32 getExecutableIcon() {
        return executableIcon;
    }

    public void setExecutableIcon(BindingWin32 executableIcon) {
        this.executableIcon = executableIcon;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        propertyList = GeneralAction.copyOf(propertyList);
    }
}
