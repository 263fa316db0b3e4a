// Stand-in for the installer runtime (host program, not part of this project): an action that
// puts a file or folder on the target system. Its place there follows from the visual tree: the
// enclosing ghost directory names the magic folder, enclosing folder actions add their names.
package com.zerog.ia.installer;

import java.util.Vector;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class FileAction extends InstallPiece {

    /** The installer variable that stands for the file separator in install paths. */
    public static final String SEPARATOR_VARIABLE = "$/$";

    private MagicFolder destinationFolder;
    private String destinationName;
    private String destinationPath;
    private String sourceName;
    private String sourcePath;
    private boolean macBinary;
    private boolean overrideUnixPermissions;
    private String unixPermissions;
    private boolean shouldUninstall = true;
    private boolean removeRecursively;
    private boolean featureUninstallEnabled = true;
    private FileAction targetAction;
    private boolean handledInSubClass;

    public boolean canBeInClasspath() {
        return true;
    }

    public String getVisualNameSelf() {
        return destinationName != null ? destinationName : getClass().getSimpleName();
    }

    // ---------------------------------------------------------------- destination

    /** The magic folder the file goes to: its own, or that of the enclosing ghost directory. */
    public MagicFolder getDestinationFolder() {
        if (destinationFolder != null) {
            return destinationFolder;
        }
        InstallPiece parent = getVisualParent();
        while (parent != null) {
            if (parent instanceof FileAction && ((FileAction) parent).destinationFolder != null) {
                return ((FileAction) parent).destinationFolder;
            }
            parent = parent.getVisualParent();
        }
        return null;
    }

    public void setDestinationFolder(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /** The folder the file goes to, written with installer variables; set or made from the tree. */
    public String getDestinationPath() {
        return destinationPath != null ? destinationPath : makeFolderPath();
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /** The install path of this file, made from the tree: its folder's path and its name. */
    public String makeDestinationPath() {
        return getClasspath();
    }

    /** The install path of the enclosing folder action, or the variable of the magic folder. */
    private String makeFolderPath() {
        InstallPiece parent = getVisualParent();
        if (parent instanceof FileAction) {
            return ((FileAction) parent).getClasspath();
        }
        MagicFolder folder = getDestinationFolder();
        return folder != null ? folder.getPath() : null;
    }

    /** The install path of this file, written with installer variables ($/$ between the parts). */
    public String getClasspath() {
        return getClasspath(false);
    }

    /**
     * The install path of this file; with plainSeparators the parts are joined by '/' instead of
     * the separator variable.
     */
    public String getClasspath(boolean plainSeparators) {
        String separator = plainSeparators ? "/" : SEPARATOR_VARIABLE;
        String folder = getDestinationPath();
        if (plainSeparators && folder != null) {
            folder = folder.replace(SEPARATOR_VARIABLE, separator);
        }
        if (destinationName == null || destinationName.length() == 0) {
            return folder;
        }
        if (folder == null || folder.length() == 0) {
            return destinationName;
        }
        return folder + separator + destinationName;
    }

    // ---------------------------------------------------------------- source

    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getSourcePath() { return sourcePath; }
    public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }
    /** The source folder as the project stores it (it may begin with an access path variable). */
    public String getRawSourcePath() { return sourcePath; }

    // ---------------------------------------------------------------- flags

    public boolean getMacBinary() { return macBinary; }
    public void setMacBinary(boolean macBinary) { this.macBinary = macBinary; }
    public boolean getOverrideUnixPermissions() { return overrideUnixPermissions; }
    public void setOverrideUnixPermissions(boolean b) { this.overrideUnixPermissions = b; }
    public String getUnixPermissions() { return unixPermissions; }
    public void setUnixPermissions(String unixPermissions) { this.unixPermissions = unixPermissions; }
    public boolean getShouldUninstall() { return shouldUninstall; }
    public void setShouldUninstall(boolean shouldUninstall) { this.shouldUninstall = shouldUninstall; }
    public boolean getRemoveRecursively() { return removeRecursively; }
    public void setRemoveRecursively(boolean removeRecursively) { this.removeRecursively = removeRecursively; }
    public boolean getFeatureUninstallEnabled() { return featureUninstallEnabled; }
    public void setFeatureUninstallEnabled(boolean b) { this.featureUninstallEnabled = b; }
    public FileAction getTargetAction() { return targetAction; }
    public void setTargetAction(FileAction targetAction) { this.targetAction = targetAction; }
    /** Whether a subclass adds its own files to the archive (so the plain file is not added). */
    public boolean isHandledInSubClass() { return handledInSubClass; }
    public void setHandledInSubClass(boolean handledInSubClass) { this.handledInSubClass = handledInSubClass; }

    // ---------------------------------------------------------------- install tree and classpath

    /** The first component this file is installed by, or null. */
    public InstallComponent getInstallComponent() {
        Vector parents = getInstallParentsVector();
        for (int i = 0; i < parents.size(); i++) {
            if (parents.elementAt(i) instanceof InstallComponent) {
                return (InstallComponent) parents.elementAt(i);
            }
        }
        return null;
    }

    /** Makes this action an install child of the components that install its visual parent. */
    public void addToInstallTree() {
        InstallPiece parent = getVisualParent();
        if (parent == null) {
            return;
        }
        Object[] parents = parent.getInstallParentsVector().toArray();
        for (int i = 0; i < parents.length; i++) {
            if (parents[i] instanceof InstallComponent) {
                addInstallParent((InstallPiece) parents[i]);
            }
        }
    }

    public boolean isInClasspath() {
        Installer owner = getInstaller();
        return owner != null && owner.getClasspath().contains(this);
    }

    public void addToClasspath() {
        Installer owner = getInstaller();
        if (owner != null && !owner.getClasspath().contains(this)) {
            owner.getClasspath().addElement(this);
            owner.setDirtyFlags();
        }
    }

    public void removeFromClasspath() {
        Installer owner = getInstaller();
        if (owner != null && owner.getClasspath().removeElement(this)) {
            owner.setDirtyFlags();
        }
    }

    public void removeFromTrees() {
        removeFromClasspath();
        super.removeFromTrees();
    }
}
