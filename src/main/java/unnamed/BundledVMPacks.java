/*
 * Scans the installer VMs directory for .vm zip archives, reads each archive's vm.properties entry
 * into a VMPackInfo, and sorts it into a per-platform list by its vm.platform and
 * vm.platform.flavor values. All lists are static fields shared by the one instance that
 * getInstance creates. The constructor fills the lists, then builds orderedPacks, a single
 * combined Unix list with separator entries between its groups. Callers look packs up by archive
 * file name through findPack or getPackPath, or take whole lists from the getters. Nothing rescans
 * the directory after the first successful getInstance.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BundledVMPacks {

    /**
     * These static lists stay null until the constructor runs, and the constructor replaces them
     * with new empty vectors, so a new construction discards earlier contents.
     */
    private static Vector windowsPacks = null;
    private static Vector orderedPacks = null;
    private static Vector solarisPacks = null;
    private static Vector linuxPacks = null;
    private static Vector macPacks = null;
    private static Vector hpuxPacks = null;
    private static Vector aixPacks = null;
    private static Vector otherUnixPacks = null;
    private static BundledVMPacks instance = null;
    /**
     * Resolved once from Preferences when the class is initialized; every scan uses this value.
     */
    private static final File vmsDirectory = Preferences.getInstance().getInstallerVMsDirectory();

    /**
     * The lists must exist before loadPacks adds to them, and buildOrderedList must run after
     * loading because it copies from the filled Unix lists.
     */
    private BundledVMPacks() throws FileNotFoundException {
        windowsPacks = new Vector();
        solarisPacks = new Vector();
        linuxPacks = new Vector();
        macPacks = new Vector();
        hpuxPacks = new Vector();
        orderedPacks = new Vector();
        aixPacks = new Vector();
        otherUnixPacks = new Vector();

        loadPacks();
        buildOrderedList();
    }

    /**
     * Creates the shared instance on first use. If construction throws, the error is printed, null
     * is returned and instance stays null, so the next call tries again. Once construction
     * succeeds, this same object is always returned.
     */
    public static BundledVMPacks getInstance() {
        if (instance == null) {
            try {
                instance = new BundledVMPacks();
            } catch (Exception exc) {
                System.err.println("ChooseBundledVMs: Exception while instantiating: unable to bundle VMs");
                exc.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * Returns the matching pack's vm.exe.path property. It returns null when no pack matches, and
     * also when a matching pack lacks that property.
     */
    public String getPackPath(final String fileName, final int platform) {
        final VMPackInfo result = findPack(fileName, platform);
        if (result != null) {
            return result.getExePath();
        } else {
            return null;
        }
    }

    // platform 7 searches every platform's packs
    public VMPackInfo findPack(final String fileName, final int platform) {
        // Each platform code selects one list: 0 windowsPacks, 4 macPacks, 1 orderedPacks, 6
        // aixPacks, 5 hpuxPacks, 3 linuxPacks, 2 solarisPacks. With 7 the lists are tried in that
        // order and the first match wins, so a Unix pack is found through orderedPacks before its
        // own list is reached. otherUnixPacks is reachable only through orderedPacks. Any other
        // code, or a null name, gives null.
        VMPackInfo result = null;
        if (fileName == null) {
            return null;
        }

        if (result == null) {
            if (platform == 0 || platform == 7) {
                result = findPackIn(windowsPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 4 || platform == 7) {
                result = findPackIn(macPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 1 || platform == 7) {
                result = findPackIn(orderedPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 6 || platform == 7) {
                result = findPackIn(aixPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 5 || platform == 7) {
                result = findPackIn(hpuxPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 3 || platform == 7) {
                result = findPackIn(linuxPacks, fileName);
            }
        }

        if (result == null) {
            if (platform == 2 || platform == 7) {
                result = findPackIn(solarisPacks, fileName);
            }
        }

        return result;
    }

    /**
     * Scans the list in order, comparing each entry's path (the .vm archive name it was loaded
     * from) with a case-sensitive equals. Returns the first match, or null when nothing matches or
     * the list itself is null.
     */
    private VMPackInfo findPackIn(Vector packs, final String fileName) {
        VMPackInfo result = null;

        for (int i = 0; packs != null && i < packs.size(); i++) {
            try {
                // An entry whose path is null throws here; the catch passes over it and the
                // scan continues.
                if (((VMPackInfo)packs.elementAt(i)).path.equals(fileName)) {
                    result = (VMPackInfo)packs.elementAt(i);
                    break;
                }
            } catch (Exception exc) {
                // entries that cannot be compared are skipped
            }
        }

        return result;
    }

    public static File getVmsDirectory() {
        return vmsDirectory;
    }

    /**
     * A missing directory or an empty listing is only logged. The lists stay empty and the
     * instance is still created.
     */
    private void loadPacks() {
        final File packDir = getVmsDirectory();
        if (packDir == null || !packDir.exists()) {
            System.err.println("ChooseBundledVMs: Unable to locate the VMPack Directory");
            return;
        }

        final String[] dirList = getVmsDirectory().list();
        if (dirList == null || dirList.length == 0) {
            System.err.println("No VM Pack files exist in this directory");
            return;
        }

        for (int i = 0; i < dirList.length; i++) {
            // The suffix test is case-sensitive, so a name ending in .VM is reported as not a
            // pack.
            if (!dirList[i].endsWith(".vm")) {
                System.err.println("ChooseBundledVMs: " + dirList[i] + " is not a VM pack");
                continue;
            }
            
            final File file = new File(packDir, dirList[i]);
            // Zero-length files are skipped silently instead of being reported as unreadable
            // archives.
            if (file.length() == 0) {
                continue;
            }
            
            ZipFile vmPack;
            try {
                // The archive is closed right after loadPack because the pack's properties have
                // already been read into its VMPackInfo. Any exception from opening, loading or
                // registering lands in the outer catch, and the loop moves on to the next file.
                vmPack = new ZipFile(file);
                loadPack(vmPack, dirList[i]);
                
                try {
                    vmPack.close();
                } catch (IOException exc) {
                    exc.printStackTrace();
                    System.err.println("ChooseBundledVMs: error closing VMPack: " + dirList[i]);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                System.err.println("ChooseBundledVMs: unable to open VMPack: " + dirList[i]);
            }
        }
    }

    /**
     * Reads vm.properties from one archive into a new VMPackInfo whose pack name and file name are
     * both the archive's file name, then registers it.
     */
    private void loadPack(final ZipFile vmPack, final String name) {
        InputStream configFile = null;
        ZipEntry entry = vmPack.getEntry("vm.properties");
        // ZipEntry.getSize returns -1 when the size is unknown, so such an entry is rejected just
        // like an empty one.
        if (entry == null || entry.getSize() <= 0) {
            System.err.println("ChooseBundledVMs: the VMPack (" + name + ") did not contain configuration properties");
            return;
        }
        try {
            configFile = vmPack.getInputStream(entry);
        } catch(IOException exc) {
            System.err.println("ChooseBundledVMs: unable to open input stream on VMPack: " + name);
            exc.printStackTrace();
            return;
        }
        VMPackInfo vmPackInfo = new VMPackInfo(name, name);
        try {
            vmPackInfo.load(configFile);
        } catch (Exception exc) {
            System.err.println("ChooseBundledVMs: unable to load the VMPack: " + name);
            exc.printStackTrace();
            return;
        }

        // Registration happens before the stream is closed, so a failed close is only logged and
        // the pack stays registered.
        registerPack(vmPackInfo);

        try {
            configFile.close();
        } catch (IOException exc) {
            System.err.println("ChooseBundledVMs: error closing input stream on VMPack: " + name);
            exc.printStackTrace();
        }
    }

    /**
     * All comparisons ignore case. Windows packs need flavor win32 or win64, and classic Mac packs
     * need flavor mac os; otherwise they are dropped without a message. Any Unix flavor other than
     * the four named goes to otherUnixPacks. A missing vm.platform throws NullPointerException
     * here, as does a missing flavor under a recognized platform.
     */
    private void registerPack(VMPackInfo vmPackInfo) {
        final String platform = vmPackInfo.getPlatform();
        final String platformFlavor = vmPackInfo.getPlatformFlavor();
        if (platform.equalsIgnoreCase("windows")) {
            if (platformFlavor.equalsIgnoreCase("win32") ||
                    platformFlavor.equalsIgnoreCase("win64")) {
                windowsPacks.addElement(vmPackInfo);
            }
        } else if (platform.equalsIgnoreCase("unix")) {
            if (platformFlavor.equalsIgnoreCase("solaris")) {
                solarisPacks.addElement(vmPackInfo);
            } else if (platformFlavor.equalsIgnoreCase("linux")) {
                linuxPacks.addElement(vmPackInfo);
            } else if (platformFlavor.equalsIgnoreCase("HP-UX")) {
                hpuxPacks.addElement(vmPackInfo);
            } else if (platformFlavor.equalsIgnoreCase("AIX")) {
                aixPacks.addElement(vmPackInfo);
            } else {
                otherUnixPacks.addElement(vmPackInfo);
            }
        } else if (platform.equalsIgnoreCase("classic mac os")) {
            if (platformFlavor.equalsIgnoreCase("mac os")) {
                macPacks.addElement(vmPackInfo);
            }
        } else {
            System.err.println("ChooseBundledVMs:  VMPack (" + vmPackInfo.getName() + ") not recognized");
        }
    }

    /**
     * The getters hand out the live shared lists, so a caller's changes are seen by findPack and
     * by every other caller.
     */
    public Vector getWindowsPacks() {
        return windowsPacks;
    }

    public Vector getSolarisPacks() {
        return solarisPacks;
    }

    public Vector getLinuxPacks() {
        return linuxPacks;
    }

    public Vector getHpUxPacks() {
        return hpuxPacks;
    }

    public Vector getAIXPacks() {
        return aixPacks;
    }

    public Vector getNamedUnixPacks() {
        return orderedPacks;
    }

    public Vector getMacOSPacks() {
        return macPacks;
    }

    // appends the Unix packs to the ordered list, putting a placeholder entry
    // before each group whenever the list already has entries
    private void buildOrderedList() {
        // One placeholder object is reused for every separator. Its vm.name of dashes is what
        // toString shows in a list, and its exe path is empty.
        VMPackInfo placeHolder = new VMPackInfo("", "");
        placeHolder.put("vm.exe.path", "");
        placeHolder.put("vm.name", "------");

        int totalVMs = 0;
        int verticalJPanelIndex = -1;

        // The constructor has just emptied orderedPacks, so this starts false and the first
        // non-empty group gets no separator. Example: group sizes other 0, AIX 2, HP-UX 0, Linux
        // 1, Solaris 1 give AIX, AIX, ------, Linux, ------, Solaris.
        boolean listHasEntries = orderedPacks.size() > 0;

        int counter = 0;

        // other Unix VMs
        if ((counter = otherUnixPacks.size()) > 0 && listHasEntries) {
            orderedPacks.addElement(placeHolder);
        }
        // counter still holds the group size assigned in the test above, so the loop copies the
        // whole group whether or not a separator was added.
        for (int i = 0; i < counter; i++) {
            listHasEntries = true;
            orderedPacks.addElement(otherUnixPacks.elementAt(i));
        }
        totalVMs += counter;

        // AIX VMs
        if ((counter = aixPacks.size()) > 0 && listHasEntries) {
            orderedPacks.addElement(placeHolder);
        }
        for (int i = 0; i < counter; i++) {
            listHasEntries = true;
            orderedPacks.addElement(aixPacks.elementAt(i));
        }
        totalVMs += counter;

        // HP-UX VMs
        if ((counter = hpuxPacks.size()) > 0 && listHasEntries) {
            orderedPacks.addElement(placeHolder);
        }
        for (int i = 0; i < counter; i++) {
            listHasEntries = true;
            orderedPacks.addElement(hpuxPacks.elementAt(i));
        }
        totalVMs += counter;

        // Linux VMs
        if ((counter = linuxPacks.size()) > 0 && listHasEntries) {
            orderedPacks.addElement(placeHolder);
        }
        for (int i = 0; i < counter; i++) {
            listHasEntries = true;
            orderedPacks.addElement(linuxPacks.elementAt(i));
        }
        totalVMs += counter;

        // Solaris VMs
        if ((counter = solarisPacks.size()) > 0 && listHasEntries) {
            orderedPacks.addElement(placeHolder);
        }
        // This last group does not update listHasEntries because nothing is appended after it.
        for (int i = 0; i < counter; i++) {
            orderedPacks.addElement(solarisPacks.elementAt(i));
        }
        totalVMs += counter;
    }

}
