// Stand-in for the installer runtime (host program, not part of this project): action that installs one file.
package com.zerog.ia.installer.actions;

import java.io.File;
import java.util.Hashtable;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;

public class InstallFile extends FileAction {

    /** The source file on this machine, access paths substituted. */
    public String makeSourcePath() {
        String folder = ZGPathManager.getInstance().getSubstitutedFilePath(getSourcePath());
        return new File(folder, getSourceName() != null ? getSourceName() : "").getPath();
    }

    public boolean checkSourceExists() {
        return getSourceName() != null && new File(makeSourcePath()).exists();
    }

    /**
     * For a class file (named com.x.Main or com/x/Main), the folder action at the root of its package (the classpath entry): the
     * folders above the file must carry the package's names. Null when they don't.
     */
    public FileAction getClasspathAction(String className) {
        String[] packages = className.split("[./]");
        InstallPiece parent = getVisualParent();
        for (int i = packages.length - 2; i >= 0; i--) {
            if (!(parent instanceof FileAction) || !packages[i].equals(((FileAction) parent).getDestinationName())) {
                return null;
            }
            parent = parent.getVisualParent();
        }
        return parent instanceof FileAction ? (FileAction) parent : null;
    }

    /** A single file needs nothing in the archive besides itself. */
    public void zipSupportFiles(ZipLayer zipLayer, Hashtable buildConditions) {
    }
}
