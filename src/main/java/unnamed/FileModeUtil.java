/*
 * Collects Unix permission requests and applies them later as a batch. setMode parses the octal
 * mode into a set of POSIX permissions at once and queues it with the path and the two flags.
 * applyModes then works through the queue in the order the calls were made, so a later request for
 * the same path overrides an earlier one. After that it empties the queue.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Unix permissions to give files: setMode notes a path with an octal mode ("755"), applyModes
 * gives them. A recursive mode also goes to everything inside a folder (folders too, unless
 * filesOnly). Hosts without Unix permissions keep theirs.
 */
public class FileModeUtil {
    private static FileModeUtil instance;
    private final Vector pending = new Vector();

    public static synchronized FileModeUtil getInstance() {
        if (instance == null) {
            instance = new FileModeUtil();
        }
        return instance;
    }

    public synchronized void setMode(String path, String mode, boolean recursive, boolean filesOnly) {
        // A mode that is not valid octal makes Integer.parseInt throw NumberFormatException here,
        // so that request is never queued.
        pending.addElement(new Object[] {new File(path), permissions(mode), Boolean.valueOf(recursive), Boolean.valueOf(filesOnly)});
    }

    public synchronized void applyModes() throws IOException {
        for (int i = 0; i < pending.size(); i++) {
            Object[] entry = (Object[]) pending.elementAt(i);
            apply((File) entry[0], (Set) entry[1], ((Boolean) entry[2]).booleanValue(), ((Boolean) entry[3]).booleanValue());
        }
        // This line is reached only if every entry succeeds. If apply throws an IOException, the
        // queue stays as it is, including the entries already applied.
        pending.removeAllElements();
    }

    private void apply(File file, Set modes, boolean recursive, boolean filesOnly) throws IOException {
        // With filesOnly set, a folder keeps its own permissions, but its contents are still
        // visited below when the request is recursive.
        if (!file.isDirectory() || !filesOnly) {
            try {
                Files.setPosixFilePermissions(file.toPath(), modes);
            } catch (UnsupportedOperationException noUnixModes) {
                // On a file system without POSIX permissions, this stops here and the children of
                // the folder are not visited.
                return;
            }
        }
        // listFiles returns null for a plain file or on an I/O error; the loop condition ends the
        // walk in both cases.
        File[] children = recursive ? file.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++) {
            // Every level below the first is treated as recursive, so one recursive request covers
            // the whole tree.
            apply(children[i], modes, true, filesOnly);
        }
    }

    private static Set permissions(String mode) {
        PosixFilePermission[] bits = {
            PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
            PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
            PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ};
        int value = Integer.parseInt(mode, 8);
        Set set = new HashSet();
        for (int i = 0; i < bits.length; i++) {
            // Bit i of the value selects bits[i]. For example, "755" gives 493 (binary 111 101
            // 101): owner read, write and execute, and group and others read and execute.
            if ((value & (1 << i)) != 0) {
                set.add(bits[i]);
            }
        }
        return set;
    }
}
