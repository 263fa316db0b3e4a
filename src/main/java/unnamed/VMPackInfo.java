/*
 * Holds one VM pack's settings as a Properties map, plus the archive name it came from. Getters
 * read fixed vm.* keys and return null when a key is absent. toString returns vm.name, so lists
 * display the pack's name.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VMPackInfo extends Properties {

    public String packName = null;
    public String path = null;


    public VMPackInfo(String packName, String fileName) {
        this.packName = packName;
        this.path = fileName;
        if (fileName == null) {
            Thread.dumpStack();
        }
    }

    public String getPlatform() {
        return getProperty("vm.platform");
    }

    public String getPlatformFlavor() {
        return getProperty("vm.platform.flavor");
    }

    public String getName() {
        return getProperty("vm.name");
    }

    public String toString() {
        return getName();
    }

    public String getExePath() {
        return getProperty("vm.exe.path");
    }

    /** Reads the pack's vm.properties again from its archive in the VM packs folder. */
    public void refresh() {
        File pack = new File(Preferences.getInstance().getInstallerVMsDirectory(), path);
        try {
            ZipFile zip = new ZipFile(pack);
            try {
                ZipEntry entry = zip.getEntry("vm.properties");
                if (entry != null) {
                    InputStream in = zip.getInputStream(entry);
                    load(in);
                    in.close();
                }
            } finally {
                zip.close();
            }
        } catch (IOException exc) {
            System.err.println("VMPackInfo: unable to read " + pack + ": " + exc);
        }
    }

}
