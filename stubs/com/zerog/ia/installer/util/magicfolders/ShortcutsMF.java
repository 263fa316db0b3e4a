// Stand-in for the installer runtime (host program, not part of this project): the folder the
// shortcuts (links, aliases) go to, whose default target the project sets per platform.
package com.zerog.ia.installer.util.magicfolders;

public class ShortcutsMF extends PlatformTargetMF {

    ShortcutsMF(int id, String path, String name) {
        super(id, path, name);
    }

    protected String getDefaultFolderName() {
        return "Product";
    }

    protected int getDefaultBaseFolder(int platform) {
        switch (platform) {
        case WINDOWS:
            return 20;
        case MAC_OS_X:
        case MAC_OS:
            return 7;
        default:
            return 156;
        }
    }
}
