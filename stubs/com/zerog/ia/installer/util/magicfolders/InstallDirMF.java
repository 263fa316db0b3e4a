// Stand-in for the installer runtime (host program, not part of this project): the user's
// install folder, whose default target the project sets per platform.
package com.zerog.ia.installer.util.magicfolders;

public class InstallDirMF extends PlatformTargetMF {

    InstallDirMF(int id, String path, String name) {
        super(id, path, name, 22, 1111, 156);
    }
}
