/*
 * Holds one VM pack's settings as a Properties map, plus the archive name it came from. Getters
 * read fixed vm.* keys and return null when a key is absent. toString returns vm.name, so lists
 * display the pack's name.
 */
package unnamed;

import java.util.Properties;

public class VMPackInfo extends Properties {

    public String packName = null;
    public String fileName = null;


    public VMPackInfo(String packName, String fileName) {
        this.packName = packName;
        this.fileName = fileName;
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

}
