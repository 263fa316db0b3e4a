/*
 * Holds fixed English error messages in five groups: project file, build flag, VM Pack, write and
 * read failures. The message arrays are instance fields, so each instance gets its own copies. A
 * private static error code, file name and path are shared by every instance, and reset returns
 * them to their defaults.
 */
package unnamed;

public class BuildErrorMessages implements ProjectConstants, BuildConstants {

    public String[] projectErrors = new String[]{
        "InstallAnywhere was unable to read the project file.",
        "InstallAnywhere was unable to read the copy of the project file.",
        "InstallAnywhere was unable to read the project file. The file was not found on the file system.",
        "InstallAnywhere was unable to write to the project file. The file was read-only.",
    };
    
    public String[] buildFlagErrors = new String[]{
        "An unsupported build flag was entered at the prompt.",
        "Insufficient build flags were entered at the prompt.",
    };
    
    public String[] vmPackErrors = new String[]{
        "The selected VM Pack for the platform was replaced. The VM Pack was not available.",
        "The selected VM Pack for the platform was not found.",
        "The VM Pack was of an illegal format.",
    };
    
    /**
     * The write and read groups are parallel: not found, in use, permissions, then a generic
     * message.
     */
    public String[] writeErrors = new String[]{
        "InstallAnywhere was unable to write to the file. The file was not found on the file system.",
        "InstallAnywhere was unable to write to the file. It was in use by another process.",
        "InstallAnywhere was unable to write to the file. Make sure you have ample permissions to write to the file.",
        "InstallAnywhere was unable to write to the file.",
    };
    
    public String[] readErrors = new String[]{
        "InstallAnywhere was unable to read the file. The file was not found on the file system.",
        "InstallAnywhere was unable to read the file. It was in use by another process.",
        "InstallAnywhere was unable to read the file. Make sure you have ample permissions to read the file.",
        "InstallAnywhere was unable to read the file.",
    };
    

    /**
     * Static, so one value is shared by all instances; zero is its default.
     */
    private static int errorCode = 0;
    private static String lastErrorFile = null;
    private static String lastErrorPath = null;

    /**
     * Sets the code back to zero and clears the file and path to null.
     */
    public static void reset() {
        errorCode = 0;
        lastErrorFile = null;
        lastErrorPath = null;
    }
}
