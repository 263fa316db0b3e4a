// Stand-in for the installer runtime (host program, not part of this project): a magic folder
// whose target the project sets per platform (a base folder and a path below it).
package com.zerog.ia.installer.util.magicfolders;

public abstract class PlatformTargetMF extends MagicFolder {

    private MagicFolder win32MagicFolder;
    private String win32MagicFolderPath;
    private MagicFolder macMagicFolder;
    private String macMagicFolderPath;
    private MagicFolder macXMagicFolder;
    private String macXMagicFolderPath;
    private MagicFolder solarisMagicFolder;
    private String solarisMagicFolderPath;

    /** Ids of the default base folders on Windows, on Mac OS (9 and X) and on the other platforms. */
    private final int windowsBase;
    private final int macBase;
    private final int otherBase;

    protected PlatformTargetMF(int id, String path, String name, int windowsBase, int macBase, int otherBase) {
        super(id, path, name, ANY_PLATFORM);
        this.windowsBase = windowsBase;
        this.macBase = macBase;
        this.otherBase = otherBase;
    }

    /** Sets the default targets: the folder "Product" below the default base folder of each platform. */
    public void initialize() {
        String folderName = "Product";
        win32MagicFolder = get(windowsBase);
        win32MagicFolderPath = folderName;
        macMagicFolder = get(macBase);
        macMagicFolderPath = folderName;
        macXMagicFolder = get(macBase);
        macXMagicFolderPath = folderName;
        solarisMagicFolder = get(otherBase);
        solarisMagicFolderPath = folderName;
    }

    /** The folder name the Windows target uses (the last part of its path). */
    public String getFolderName() {
        String p = win32MagicFolderPath;
        if (p == null) {
            return null;
        }
        p = p.replace('\\', '/');
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** Sets the same folder name below the base folder on every platform. */
    public void setFolderName(String folderName) {
        win32MagicFolderPath = folderName;
        macMagicFolderPath = folderName;
        macXMagicFolderPath = folderName;
        solarisMagicFolderPath = folderName;
    }

    /** The bean property the wizard edits ("magicFolderPath"): the folder name, as setFolderName. */
    public void setMagicFolderPath(String folderName) {
        setFolderName(folderName);
    }

    public MagicFolder getWin32MagicFolder() { return win32MagicFolder; }
    public void setWin32MagicFolder(MagicFolder f) { win32MagicFolder = f; }
    public String getWin32MagicFolderPath() { return win32MagicFolderPath; }
    public void setWin32MagicFolderPath(String p) { win32MagicFolderPath = p; }
    public MagicFolder getMacMagicFolder() { return macMagicFolder; }
    public void setMacMagicFolder(MagicFolder f) { macMagicFolder = f; }
    public String getMacMagicFolderPath() { return macMagicFolderPath; }
    public void setMacMagicFolderPath(String p) { macMagicFolderPath = p; }
    public MagicFolder getMacXMagicFolder() { return macXMagicFolder; }
    public void setMacXMagicFolder(MagicFolder f) { macXMagicFolder = f; }
    public String getMacXMagicFolderPath() { return macXMagicFolderPath; }
    public void setMacXMagicFolderPath(String p) { macXMagicFolderPath = p; }
    public MagicFolder getSolarisMagicFolder() { return solarisMagicFolder; }
    public void setSolarisMagicFolder(MagicFolder f) { solarisMagicFolder = f; }
    public String getSolarisMagicFolderPath() { return solarisMagicFolderPath; }
    public void setSolarisMagicFolderPath(String p) { solarisMagicFolderPath = p; }
}
