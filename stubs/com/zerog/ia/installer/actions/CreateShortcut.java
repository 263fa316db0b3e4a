// Stand-in for the installer runtime (host program, not part of this project): action that creates a shortcut (alias, link) to an installed or existing file.
package com.zerog.ia.installer.actions;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.ZGPathManager;

public class CreateShortcut extends FileAction implements FileChoiceSettings {

    public static final String ACTION_TYPE = "Create Alias, Link, Shortcut";

    private String args = "";
    private String workingDir = "";
    private BindingWin32 shortcutIcon;

    public CreateShortcut() {
        setUseInstalledFile(true);
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    public BindingWin32 getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(BindingWin32 shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    /** The shortcut's own large icon, or null when it has none. */
    public Image getLargeIconImage() {
        return shortcutIcon == null ? null : loadImage(shortcutIcon.getLargeIconPath(), shortcutIcon.getLargeIconName());
    }

    /** The shortcut's own small icon, or null when it has none. */
    public Image getSmallIconImage() {
        return shortcutIcon == null ? null : loadImage(shortcutIcon.getSmallIconPath(), shortcutIcon.getSmallIconName());
    }

    private static Image loadImage(String path, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        File file = new File(ZGPathManager.getInstance().getSubstitutedFilePath(path), name);
        return file.isFile() ? Toolkit.getDefaultToolkit().getImage(file.getPath()) : null;
    }
}
