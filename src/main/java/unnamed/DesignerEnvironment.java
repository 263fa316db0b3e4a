package unnamed;

import java.io.File;

/**
 * The designer's session on this host: the platform flags (from {@link Platform}) and the folder
 * the user last chose in a file or folder chooser, where the next chooser starts.
 */
public class DesignerEnvironment extends Platform {

    /** Layout flags of this platform's dialogs: the file chooser wider on Windows, dialogs kept
     *  clear of the Dock and given wider margins on Mac OS X; on the Mac chosen folders are taken
     *  as ExtendedFile (the runtime's platform file). */
    public static final boolean wideFileChooser = isWindows;
    public static final boolean largeBottomMargin = isMacOSX;
    public static final boolean useWideMargins = isMacOSX;
    public static final boolean usePlatformFiles = isMac;
    /** Files of the Mac carry resource forks, which MacBinary encoding keeps. */
    public static final boolean macBinaryAvailable = isMac;

    private static String lastDirectory = System.getProperty("user.dir");
    private static boolean designerMode = false;

    /** Designer mode: the program runs as the designer (not as an installer of the runtime). */
    public static void setDesignerMode(boolean on) {
        designerMode = on;
    }

    public static boolean isDesignerMode() {
        return designerMode;
    }

    /** The file of a path typed or remembered by the user; null for a null or empty path. */
    public static File toFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return new File(path);
    }

    /** Whether a chooser can show this folder: it exists and is a folder. */
    public static boolean isValidDirectory(File dir) {
        return dir != null && dir.isDirectory();
    }

    /** The folder last chosen; at first the working folder. */
    public static synchronized String getLastDirectory() {
        return lastDirectory;
    }

    /** Remembers the folder; null is ignored. */
    public static synchronized void setLastDirectory(String directory) {
        if (directory != null) {
            lastDirectory = directory;
        }
    }
}
