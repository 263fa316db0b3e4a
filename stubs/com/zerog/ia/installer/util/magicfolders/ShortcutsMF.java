// Stand-in for the installer runtime (host program, not part of this project): the folder the
// shortcuts (links, aliases) go to, whose default target the project sets per platform.
package com.zerog.ia.installer.util.magicfolders;

public class ShortcutsMF extends PlatformTargetMF {

    ShortcutsMF(int id, String path, String name) {
        super(id, path, name, 20, 7, 156);
    }
}
