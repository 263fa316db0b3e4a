// Stand-in for the update client (host program, not part of this project): hands out the update
// service. Update descriptions are looked for in the folder named by the system property
// "designer.update.folder", else in ".designer-updates" in the user's home folder.
package com.zerog.u2d.client.api;

import java.io.File;

import com.zerog.ia.installer.Installer;

public class ServiceManager {

    public static final String FOLDER_PROPERTY = "designer.update.folder";

    public static UpdateService getUpdateService() {
        String folder = System.getProperty(FOLDER_PROPERTY);
        File dir = folder != null ? new File(folder) : new File(System.getProperty("user.home"), ".designer-updates");
        return new UpdateService(dir, Installer.getVersionString());
    }
}
