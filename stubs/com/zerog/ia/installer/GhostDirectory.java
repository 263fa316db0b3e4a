// Stand-in for the installer runtime (host program, not part of this project): the top node of
// the files in one magic folder (e.g. everything that goes to $USER_INSTALL_DIR$).
package com.zerog.ia.installer;

import java.util.Vector;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class GhostDirectory extends FileAction {

    public GhostDirectory() {
    }

    public GhostDirectory(MagicFolder folder) {
        setDestinationFolder(folder);
    }

    /** The installer's ghost directory for the same folder as the given one (of another installer), or null. */
    public static GhostDirectory getCorrespondingGhostDirectory(Installer installer, GhostDirectory other) {
        MagicFolder folder = other.getDestinationFolder();
        Vector actions = installer.actions;
        for (int i = 0; i < actions.size(); i++) {
            Object o = actions.elementAt(i);
            if (o instanceof GhostDirectory && folder != null && folder.equals(((GhostDirectory) o).getDestinationFolder())) {
                return (GhostDirectory) o;
            }
        }
        return null;
    }

    /** Gives the installer a ghost directory for the same folder as the given one and returns it. */
    public static GhostDirectory addCorrespondingGhostDirectory(Installer installer, GhostDirectory other) {
        return installer.getGhostDirectory(other.getDestinationFolder());
    }

    public String getDestinationPath() {
        return null;
    }

    public String getDestinationName() {
        return null;
    }

    public String getClasspath(boolean plainSeparators) {
        MagicFolder folder = getDestinationFolder();
        return folder != null ? folder.getPath() : null;
    }

    public boolean canBeInClasspath() {
        return false;
    }

    public String getVisualNameSelf() {
        MagicFolder folder = getDestinationFolder();
        return folder != null ? folder.getVisualName() : "Folder";
    }
}
