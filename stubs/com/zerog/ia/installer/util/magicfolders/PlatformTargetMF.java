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

    protected PlatformTargetMF(int id, String path, String name) {
        super(id, path, name, ANY_PLATFORM);
    }

    /** The default folder name below the base folders. */
    protected abstract String getDefaultFolderName();

    protected abstract int getDefaultBaseFolder(int platform);

    public void initialize() {
        String folderName = getDefaultFolderName();
        win32MagicFolder = get(getDefaultBaseFolder(WINDOWS));
        win32MagicFolderPath = folderName;
        macMagicFolder = get(getDefaultBaseFolder(MAC_OS));
        macMagicFolderPath = folderName;
        macXMagicFolder = get(getDefaultBaseFolder(MAC_OS_X));
        macXMagicFolderPath = folderName;
        solarisMagicFolder = get(getDefaultBaseFolder(UNIX));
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
