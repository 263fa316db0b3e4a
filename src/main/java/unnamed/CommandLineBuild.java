/*
 * Runs a build from the command line without the designer window. build checks the arguments,
 * loads the project, and applies each later argument to the loaded BuildSettings through
 * readProperties or setOption. It then starts the controller's build and blocks the calling thread
 * until an observer of the controller is called. Every bad argument prints a message to standard
 * error and returns before the build starts. The outcome is read afterwards from the
 * BuildRequest's status.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * The command line build (InstallAnywhere -b, see InstallAnywhere.printBuildUsage): loads the
 * project file, changes its build settings by the options that follow it, and builds the project
 * with ProjectController, waiting until the build has ended. The settings are changed for this
 * build only; the project file is not saved.
 */
public class CommandLineBuild {

    /** args: "-b", the project file, then the build options. */
    public static void build(String[] args) {
        if (args.length < 2) {
            System.err.println("InstallAnywhere: A project file must always be specified for command line builds (-b -? shows the options).");
            return;
        }
        // The absolute path is what the "Building" line prints later.
        File projectFile = new File(args[1]).getAbsoluteFile();
        if (!projectFile.exists()) {
            System.err.println("InstallAnywhere: " + args[1] + " doesn't exist.");
            return;
        }
        Installer installer = ProjectController.loadInstaller(null, projectFile, null, false);
        if (installer == null) {
            System.err.println("InstallAnywhere: error occurred while loading: " + args[1]);
            return;
        }
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        // Options start at index 2 because args[0] is "-b" and args[1] is the project file.
        for (int i = 2; i < args.length; i++) {
            String option = args[i];
            if (option.equals("-p") || option.equals("-P")) {
                // The pre-increment consumes the file name so the loop doesn't read it as an
                // option: for "-b p.iap -p b.properties +w", i goes from 2 to 3 to read
                // b.properties, and the next pass handles "+w" at 4.
                if (++i >= args.length) {
                    System.err.println("InstallAnywhere: -p needs a build properties file.");
                    return;
                }
                if (!readProperties(settings, args[i])) {
                    return;
                }
            } else if (!setOption(settings, option)) {
                System.err.println("InstallAnywhere: " + option + " is not a valid build option (-b -? shows the options).");
                return;
            }
        }

        System.err.println("Building " + projectFile + " ...");
        ProjectController controller = ProjectController.getInstance(installer);
        final BuildRequest request = new BuildRequest();
        // A non-interactive request keeps the build from asking the user questions, since no one
        // is there to answer.
        request.interactive = false;
        // A one-element array lets the anonymous observer change the flag, and it also serves as
        // the lock the waiting thread and the observer share.
        final boolean[] ended = { false };
        // The observer is added before build is called, and any update call from the controller
        // counts as the end of the build.
        controller.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                synchronized (ended) {
                    ended[0] = true;
                    ended.notifyAll();
                }
            }
        });
        controller.build(null, request, false);
        synchronized (ended) {
            // Looping on the flag covers an update that arrived before wait was reached (the flag
            // is already true) and wake-ups that come without a notify.
            while (!ended[0]) {
                try {
                    ended.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the method without printing a result.
                    return;
                }
            }
        }
        if (request.status == 1) {
            System.err.println("Build succeeded" + (request.outputDir != null ? ": " + request.outputDir : "."));
        } else {
            System.err.println("Build failed; see the build log.");
        }
    }

    /** Puts the properties of the file into the build settings; false (and a message) when it can't be read. */
    private static boolean readProperties(BuildSettings settings, String fileName) {
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(fileName);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.err.println("InstallAnywhere: can't read the build properties file " + fileName + ": " + e.getMessage());
            return false;
        }
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            // Properties.load keeps trailing spaces in values, so each value is trimmed; keys are
            // passed as they are.
            settings.put(key, properties.getProperty(key).trim());
        }
        return true;
    }

    /**
     * Applies one option: a platform ("+X" adds it, "-X" removes it, a bare "X" adds it) or a kind
     * of installer (web, cd, opt, merge, also with + or -). False for an unknown option.
     */
    private static boolean setOption(BuildSettings settings, String option) {
        boolean on = true;
        String name = option;
        if (name.startsWith("+") || name.startsWith("-")) {
            on = name.startsWith("+");
            name = name.substring(1);
        }
        // Lowercasing makes options case-insensitive: "+WV" gives on=true and "wv", so
        // setWantWindows(true); "-l" gives setWantLinuxNoVM(false); a bare "x" gives
        // setWantMacOSXNoVM(true).
        name = name.toLowerCase();
        if (name.equals("a")) settings.setWantAIXNoVM(on);
        else if (name.equals("av")) settings.setWantAIX(on);
        else if (name.equals("h")) settings.setWantHpUxNoVM(on);
        else if (name.equals("hv")) settings.setWantHpUx(on);
        else if (name.equals("j") || name.equals("o")) settings.setWantPureJava(on);
        else if (name.equals("l")) settings.setWantLinuxNoVM(on);
        else if (name.equals("lv")) settings.setWantLinux(on);
        else if (name.equals("m")) settings.setWantMacOSNoVM(on);
        else if (name.equals("mv")) settings.setWantMacOS(on);
        else if (name.equals("s")) settings.setWantSolarisNoVM(on);
        else if (name.equals("sv")) settings.setWantSolaris(on);
        else if (name.equals("u")) settings.setWantUnixNoVM(on);
        else if (name.equals("n")) settings.setWantNamedUnixNoVM(on);
        else if (name.equals("nv")) settings.setWantNamedUnixVM(on);
        else if (name.equals("w")) settings.setWantWindowsNoVM(on);
        else if (name.equals("wv")) settings.setWantWindows(on);
        else if (name.equals("x")) settings.setWantMacOSXNoVM(on);
        else if (name.equals("web")) settings.setWantWeb(on);
        else if (name.equals("cd")) settings.setWantCdRom(on);
        else if (name.equals("merge")) settings.setWantMerge(on);
        else if (name.equals("opt")) {
            // "opt" sets platform optimization for the web, CD-ROM and merge installers together.
            settings.setWantOptimizationByPlatformWeb(on);
            settings.setWantOptimizationByPlatformCdRom(on);
            settings.setWantOptimizationByPlatformMerge(on);
        }
        else return false;
        return true;
    }
}
