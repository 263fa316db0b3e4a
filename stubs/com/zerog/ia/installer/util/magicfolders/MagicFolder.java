// Stand-in for the installer runtime (host program, not part of this project): the named target
// folders ("magic folders") that install locations are written against, such as the user's
// install folder or the shortcuts folder. Each has an id, an installer variable, a name and the
// platforms it exists on.
package com.zerog.ia.installer.util.magicfolders;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.Installer;

public class MagicFolder {

    public static final int WINDOWS = 0x1;
    public static final int MAC_OS = 0x2;
    public static final int UNIX = 0x4;
    public static final int MAC_OS_X = 0x8;
    /** Folders that exist whatever the platform: every platform bit and every group bit. */
    public static final int ANY_PLATFORM = 0x20F0F;

    private static final Hashtable byId = new Hashtable();
    private static final Vector ordered = new Vector();

    protected int mid;
    protected String path;
    protected String name;
    protected int platforms;
    private Installer installer;

    static {
        define(new InstallDirMF(155, "$USER_INSTALL_DIR$", "User Install Folder"));
        define(new ShortcutsMF(158, "$USER_SHORTCUTS$", "User Shortcuts Folder"));
        define(new MagicFolder(156, "$USER_HOME$", "User Home Folder", ANY_PLATFORM));
        define(new MagicFolder(157, "$INSTALLER_DIR$", "Installer Folder", ANY_PLATFORM));
        define(new MagicFolder(993, "$JAVA_HOME$", "Java VM Folder", ANY_PLATFORM));
        define(new MagicFolder(996, "$DOCUMENTS_DIR$", "Documents Folder", ANY_PLATFORM));
        define(new MagicFolder(7, "$DESKTOP$", "Desktop", ANY_PLATFORM));
        define(new MagicFolder(16, "$TEMP_DIR$", "Temporary Folder", ANY_PLATFORM));
        define(new MagicFolder(994, "$ROOT_DIR$", "Root Folder", ANY_PLATFORM));
        define(new MagicFolder(2, "$WINDOWS_DIR$", "Windows Folder", WINDOWS));
        define(new MagicFolder(11, "$WINDOWS_SYSTEM_DIR$", "Windows System Folder", WINDOWS));
        define(new MagicFolder(20, "$START_MENU$", "Start Menu", WINDOWS));
        define(new MagicFolder(22, "$PROGRAM_FILES$", "Program Files", WINDOWS));
        define(new MagicFolder(23, "$COMMON_FILES$", "Common Files", WINDOWS));
        define(new MagicFolder(24, "$APP_DATA$", "Application Data", WINDOWS));
        define(new MagicFolder(25, "$COMMON_APP_DATA$", "All Users Application Data", WINDOWS));
        define(new MagicFolder(255, "$SYSTEM_DRIVE_ROOT$", "System Drive Root", WINDOWS));
        define(new MagicFolder(997, "$MAC_SYSTEM_FOLDER$", "System Folder", MAC_OS));
        define(new MagicFolder(998, "$MAC_PREFERENCES$", "Preferences", MAC_OS));
        define(new MagicFolder(999, "$MAC_EXTENSIONS$", "Extensions", MAC_OS));
        define(new MagicFolder(981, "$MAC_STARTUP_ITEMS$", "Startup Items", MAC_OS));
        define(new MagicFolder(983, "$MAC_APPLE_MENU$", "Apple Menu Items", MAC_OS));
        define(new MagicFolder(986, "$USR_LOCAL$", "/usr/local", UNIX | MAC_OS_X));
        define(new MagicFolder(987, "$OPT$", "/opt", UNIX));
        define(new MagicFolder(995, "$USR_BIN$", "/usr/bin", UNIX | MAC_OS_X));
        define(new MagicFolder(1111, "$APPLICATIONS$", "Applications", MAC_OS_X));
        define(new MagicFolder(1112, "$USER_APPLICATIONS$", "User Applications", MAC_OS_X));
        initCustomizableMagicFolders();
    }

    private static void define(MagicFolder folder) {
        byId.put(new Integer(folder.mid), folder);
        ordered.addElement(folder);
    }

    protected MagicFolder() {
    }

    protected MagicFolder(int id, String path, String name, int platforms) {
        this.mid = id;
        this.path = path;
        this.name = name;
        this.platforms = platforms;
    }

    /** The folder with the given id, or null when there is none. */
    public static MagicFolder get(int id) {
        return (MagicFolder) byId.get(new Integer(id));
    }

    /** The folder of the given class (by its full name), or null when there is none. */
    public static MagicFolder get(String className) {
        for (int i = 0; i < ordered.size(); i++) {
            if (ordered.elementAt(i).getClass().getName().equals(className)) {
                return (MagicFolder) ordered.elementAt(i);
            }
        }
        return null;
    }

    /** Every folder, in a fixed order. */
    public static Enumeration folders() {
        return ordered.elements();
    }

    /** Brings the folders whose target the project sets (install folder, shortcuts) back to their defaults. */
    public static void initCustomizableMagicFolders() {
        for (int i = 0; i < ordered.size(); i++) {
            ((MagicFolder) ordered.elementAt(i)).initialize();
        }
    }

    /** Sets the folder back to its defaults; folders the project can't change have none. */
    public void initialize() {
    }

    /** Takes the folder's settings from an installer (or a proxy of one). */
    public void update(Object installer) {
        if (installer instanceof Installer) {
            this.installer = (Installer) installer;
        }
    }

    public int getId() {
        return mid;
    }

    /** The installer variable that stands for the folder, e.g. $USER_INSTALL_DIR$. */
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getShortVisualName() {
        return name;
    }

    public String getVisualName() {
        return name + " (" + path + ")";
    }

    public int getPlatforms() {
        return platforms;
    }

    /** Whether the folder exists on one of the platforms named by the bits. */
    public boolean supportsPlatform(int platformBits) {
        return (platforms & platformBits) != 0;
    }

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public boolean equals(Object o) {
        return o instanceof MagicFolder && ((MagicFolder) o).mid == mid && o.getClass() == getClass();
    }

    public int hashCode() {
        return mid;
    }

    public String toString() {
        return getShortVisualName();
    }
}
