package unnamed;

import java.io.File;

/** Folders of the designer's installation. */
public class InstallerPaths {

    /** The folder that holds the designer's licence key file (IAKey.class): the designer's folder. */
    public static File getKeyDirectory() {
        return Platform.getHomeDirectory();
    }
}
