package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.security.CodeSource;

/**
 * The host the designer runs on: operating system flags, platform numbers, the designer's own
 * folder, and running outside commands.
 */
public class Platform {

    /** Drag and drop does not scroll trees on its own here: the trees scroll themselves while dragging. */
    public static final boolean manualAutoscroll = System.getProperty("os.name", "").toLowerCase().startsWith("mac") && !System.getProperty("os.name", "").toLowerCase().startsWith("mac os x");
    /** The native look draws flat panel edges (Mac OS X): the task pages draw their edge lines flat. */
    public static final boolean flatBorders = System.getProperty("os.name", "").toLowerCase().startsWith("mac os x");
    /** The native look draws strong panel edges (Windows): the task pages draw their edge lines darker. */
    public static final boolean strongBorders = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    /** Platform numbers asked about with {@link #is(int)}. */
    public static final int WINDOWS = 15;
    public static final int MAC_OS_X = 17;
    public static final int UNIX = 20;

    private static final String osName = System.getProperty("os.name", "");
    private static final String osNameLower = osName.toLowerCase();
    private static final String osArch = System.getProperty("os.arch", "").toLowerCase();

    public static final boolean isWindows = osNameLower.startsWith("windows");
    public static final boolean isWindowsNT = isWindows && !osNameLower.endsWith("95")
            && !osNameLower.endsWith("98") && !osNameLower.endsWith("me");
    public static final boolean isWindows2000 = osNameLower.equals("windows 2000");
    public static final boolean isMacOSX = osNameLower.startsWith("mac os x") || osNameLower.startsWith("macos");
    /** Classic Mac OS (before Mac OS X). */
    public static final boolean isMacOS = osNameLower.startsWith("mac") && !isMacOSX;
    /** Any Mac OS. */
    public static final boolean isMac = isMacOS || isMacOSX;
    /** Classic Mac OS has no HTML text view; descriptions are shown as plain text there. */
    public static final boolean plainTextOnly = isMacOS;
    public static final boolean isOS2 = osNameLower.startsWith("os/2");
    public static final boolean isLinux = osNameLower.startsWith("linux");
    public static final boolean isSolaris = osNameLower.startsWith("sunos") || osNameLower.startsWith("solaris");
    public static final boolean isSolarisSparc = isSolaris && osArch.startsWith("sparc");
    public static final boolean isSolarisIntel = isSolaris && !isSolarisSparc;
    public static final boolean isHpUx = osNameLower.startsWith("hp-ux");
    public static final boolean isAix = osNameLower.startsWith("aix");
    /** A Unix other than Mac OS X. */
    public static final boolean isUnix = !isWindows && !isMac && !isOS2;
    public static final boolean isOtherUnix = isUnix && !isLinux && !isSolaris && !isHpUx && !isAix;
    /** Classic Mac OS shares the processor among threads by turns: a busy worker thread needs a raised priority. */
    public static final boolean raiseThreadPriority = isMacOS;

    /** The bottom of the screen is taken by a large bar (the Mac OS X Dock), so windows keep farther off it. */
    public static final boolean largeBottomInset = isMacOSX;

    public static final String fileSeparator = File.separator;
    public static final String javaVersion = System.getProperty("java.version", "");

    /**
     * What the Java VM can do, as bits: 1 when it loads a native library by its file name
     * (System.load), as every VM of Java 1.2 or later does.
     */
    public static int getJavaVersionFlags() {
        String spec = System.getProperty("java.specification.version", "1.1");
        return spec.startsWith("1.0") || spec.startsWith("1.1") ? 0 : 1;
    }

    /** The screen is at least 1280 pixels wide. */
    public static final boolean isHighRes = !GraphicsEnvironment.isHeadless()
            && Toolkit.getDefaultToolkit().getScreenSize().width >= 1280;

    /** Whether the host is the given platform (WINDOWS, MAC_OS_X, UNIX). */
    public static boolean is(int platform) {
        switch (platform) {
            case WINDOWS: return isWindows;
            case MAC_OS_X: return isMacOSX;
            case UNIX: return isUnix;
            default: return false;
        }
    }

    private static boolean buildMode = false;

    /** Build mode: the designer only builds (from the command line) and shows no windows. */
    public static void setBuildMode(boolean on) {
        buildMode = on;
    }

    /** True when no windows may be shown: no display, keyboard or mouse, or build mode. */
    public static boolean isHeadless() {
        return buildMode || GraphicsEnvironment.isHeadless();
    }

    /** A launcher (lax) property; the launcher hands them to the program as system properties. */
    public static String getLaxProperty(String key) {
        return System.getProperty(key);
    }

    /** The text without one pair of quote characters around it; other text unchanged. */
    public static String unquote(String text, char quote) {
        if (text != null && text.length() >= 2 && text.charAt(0) == quote && text.charAt(text.length() - 1) == quote) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /** Writes the operating system, the Java in use and the arguments, one per line. */
    public static void printSystemInfo(java.io.PrintStream out, String[] args) {
        out.println("OS: " + osName + " " + System.getProperty("os.version", "") + " (" + osArch + ")");
        out.println("Java: " + javaVersion + " from " + System.getProperty("java.vendor", "")
                + " in " + System.getProperty("java.home", ""));
        out.println("Working folder: " + System.getProperty("user.dir", ""));
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                out.println("Argument " + i + ": " + args[i]);
            }
        }
    }

    /** The jar file (or class folder) the designer runs from. */
    public static File getAppFile() {
        CodeSource source = Platform.class.getProtectionDomain().getCodeSource();
        if (source != null && source.getLocation() != null) {
            try {
                return new File(source.getLocation().toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                // fall through to the working folder
            }
        }
        return new File(System.getProperty("user.dir"));
    }

    /** The designer's folder: the folder of its jar, or its class folder. */
    public static File getHomeDirectory() {
        File app = getAppFile();
        if (app.isDirectory()) {
            return app;
        }
        File parent = app.getAbsoluteFile().getParentFile();
        return parent != null ? parent : app;
    }

    /**
     * The name under which the boot volume is shown: on Mac OS X the entry of /Volumes that leads
     * to "/", elsewhere (or when there is none) "/".
     */
    public static String getBootVolumeName() {
        String[] volumes = isMac ? new File("/Volumes").list() : null;
        for (int i = 0; volumes != null && i < volumes.length; i++) {
            try {
                if (new File("/Volumes", volumes[i]).getCanonicalPath().equals("/")) {
                    return volumes[i];
                }
            } catch (java.io.IOException e) {
                // not this one
            }
        }
        return "/";
    }

    /** The resources folder in the designer's folder. */
    public static File getResourcesDir() {
        return new File(getHomeDirectory(), "resources");
    }

    /**
     * Runs a command. With wait the call returns when the command ends, and with showOutput its
     * output lines are written to standard output, each after the name in brackets; with
     * background the call returns at once. Returns the exit code, or -1 when not waited for or
     * when the command could not be started.
     */
    public static int execCommandArray(String[] command, boolean wait, String name, boolean showOutput, boolean background) {
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            if (!showOutput) {
                builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            }
            final Process process = builder.start();
            if (background || !wait) {
                if (showOutput) {
                    copyOutput(process, name, true);
                }
                return -1;
            }
            if (showOutput) {
                copyOutput(process, name, false);
            }
            return process.waitFor();
        } catch (IOException e) {
            System.err.println("Could not run " + String.join(" ", command) + ": " + e.getMessage());
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private static void copyOutput(final Process process, final String name, boolean inThread) {
        Runnable copier = new Runnable() {
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        System.out.println("[" + name + "] " + line);
                    }
                } catch (IOException e) {
                    // the command has ended
                }
            }
        };
        if (inThread) {
            Thread t = new Thread(copier, "output of " + name);
            t.setDaemon(true);
            t.start();
        } else {
            copier.run();
        }
    }
}
