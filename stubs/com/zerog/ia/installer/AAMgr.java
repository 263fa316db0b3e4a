// Stand-in for the installer runtime (host program, not part of this project): finds the image a
// panel step shows beside its panel, following the step's image option: 0 none, 1 the
// installer's default panel image, 2 the step's own image, 3 the image of the panel step before
// it (in the pre- or post-install actions).
package com.zerog.ia.installer;

import java.io.File;
import java.util.Vector;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ZGPathManager;

public class AAMgr {

    public static final int NO_IMAGE = 0;
    public static final int DEFAULT_IMAGE = 1;
    public static final int OWN_IMAGE = 2;
    public static final int PREVIOUS_IMAGE = 3;

    /** The path of the image the step shows beside its panel, or null for none. */
    public static String getPanelImage(InstallPanelAction action) {
        switch (action.getImageOption()) {
        case DEFAULT_IMAGE:
            Installer installer = action.getInstaller();
            return installer == null ? null : join(installer.getPanelImagePath(), installer.getPanelImageName());
        case OWN_IMAGE:
            return join(action.getImagePath(), action.getImageName());
        case PREVIOUS_IMAGE:
            InstallPanelAction previous = previousPanel(action);
            return previous == null ? null : getPanelImage(previous);
        default:
            return null;
        }
    }

    private static InstallPanelAction previousPanel(InstallPanelAction action) {
        Installer installer = action.getInstaller();
        if (installer == null) {
            return null;
        }
        Vector[] lists = {installer.getPreInstallActions(), installer.getPostInstallActions()};
        for (int l = 0; l < lists.length; l++) {
            int at = lists[l].indexOf(action);
            for (int i = at - 1; at >= 0 && i >= 0; i--) {
                if (lists[l].elementAt(i) instanceof InstallPanelAction) {
                    return (InstallPanelAction) lists[l].elementAt(i);
                }
            }
        }
        return null;
    }

    private static String join(String path, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        String folder = ZGPathManager.getInstance().getSubstitutedFilePath(path);
        if (folder == null || folder.length() == 0) {
            return name;
        }
        return folder.endsWith("/") || folder.endsWith(File.separator) ? folder + name : folder + File.separator + name;
    }
}
