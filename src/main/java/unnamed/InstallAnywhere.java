/*
 * Entry point for the installer designer: main prepares the runtime (design-time beans, factories,
 * licence key checks, log redirection and platform setup), then hands the raw arguments to
 * dispatchArgs, which starts the wizard, the advanced designer, a command-line build, or prints
 * help or version text. A static block first tries to load a Windows native library and records
 * the result in nativeLoaded. The commandLineRequested flag is set in main before most setup;
 * later steps read it to skip GUI-only work such as the AWT toolkit, icon preloading, the Mac OS X
 * warning dialog and the update check. keyInfoEnabled can be cleared by main or by a background
 * serial check before Installer.getKeyInfo reads it.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.platform.SysJD;

import java.awt.Toolkit;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class InstallAnywhere
{
    /**
     * Relative names, so redirectLogs creates both logs in the current working directory.
     */
    private static String errLogFile = "ia_errlog.txt";
    private static String outLogFile = "ia_outlog.txt";
    /**
     * Set only in main, before dispatchArgs runs; true when the first or second argument is a
     * build, help or version switch.
     */
    private static boolean commandLineRequested = false;

    /**
     * Stays false on non-Windows platforms and whenever either load path below throws.
     */
    public static boolean nativeLoaded = false;

    static {
        // Both load paths build the library location as the home directory plus
        // nativetools\windows; any Throwable is caught, so a missing library only prints a message
        // and startup continues.
        if(SystemInfo.isWindows) {
        	String nativeToolsDir = SystemInfo.getHomeDirectory().getPath() + System.getProperty("file.separator");
			// Bit 1 of the Java version flags picks System.load, which needs the full file name
			// with .dll; otherwise SysJD.loadLibrary gets the path without an extension.
			if((SystemInfo.getJavaVersionFlags() & 1) != 0) {
				try {
					System.load(nativeToolsDir + "nativetools\\windows" + "\\iawin32.dll");
					nativeLoaded = true;
				} catch(Throwable t) {
					System.err.println("InstallAnywhere: couldn't load " + nativeToolsDir + "\\iawin32.dll");
				}
			} else {
            try {
                SysJD.loadLibrary(nativeToolsDir + "nativetools\\windows" + "\\iawin32");
						nativeLoaded = true;
            } catch (Throwable t) {
                System.err.println("InstallAnywhere: couldn't load " + nativeToolsDir + "\\iawin32");
            }
			}
    }
   }

    public static boolean isCommandLineRequested(){
        return commandLineRequested;
    }

    /**
     * Defaults to true and is passed to Installer.getKeyInfo in main; it is cleared when no
     * licence key exists or the serial check fails.
     */
    private static boolean keyInfoEnabled = true;

    /**
     * The first argument alone picks the mode, tested in this order: -w, -a, help, -b, version,
     * any other dash option, and otherwise a project file. Every branch returns or exits, so at
     * most one mode starts. The switches accept either a - or a / prefix.
     */
    private static void dispatchArgs(String[] args) {
        // The unquoted copy feeds all comparisons and the later handlers; main's own checks use
        // the raw args.
        String[] equotedArgs = new String[args.length];
        for(int i = 0; i < args.length; i++) {
            equotedArgs[i] = SystemInfo.unquote(args[i], '"');
        }

        Preferences p = Preferences.getInstance();
        if (equotedArgs.length > 0){
            // For -w and -a an optional second argument is a project to open; without one an empty
            // wizard or designer starts.
            if (equotedArgs[0].equals("-w") || equotedArgs[0].equals("/w")) {
                printHeader(System.err, equotedArgs);
                ZGPathManager.getInstance().initialize();
                if (equotedArgs.length > 1){
                    ZeroGfr.startWizard(equotedArgs[1]);
                } else {
                    ZeroGfr.startNewWizard();
                }
                return;
            } else if (equotedArgs[0].equals("-a") || equotedArgs[0].equals("/a")) {
                printHeader(System.err, equotedArgs);
                ZGPathManager.getInstance().initialize();
                if (equotedArgs.length > 1){
                    DesignerLauncher.openProject(equotedArgs[1]);
                } else {
                    DesignerLauncher.openBlankDesigner();
                }
                return;
            } else if (	"-?".equals(equotedArgs[0]) || "/?".equals(equotedArgs[0]) || "-help".equals(equotedArgs[0]) ||"/help".equals(equotedArgs[0])) {
                printUsage(System.err);
                System.exit(0);
                return;
            } else if (equotedArgs[0].equals("-b") || equotedArgs[0].equals("/b")) {
                // Help and version are also accepted as the second argument after -b, e.g. "-b -v"
                // prints the version and exits before any build setup.
                if (equotedArgs.length > 1){
                    if (	"-?".equals(equotedArgs[1]) || "/?".equals(equotedArgs[1]) || "-help".equals(equotedArgs[1]) ||"/help".equals(equotedArgs[1])) {
                        printBuildUsage(System.err);
                        System.exit(0);
                        return;
                    } else if (	"-v".equals(equotedArgs[1]) || "/v".equals(equotedArgs[1]) || "-version".equals(equotedArgs[1]) ||"/version".equals(equotedArgs[1])) {
                        System.err.println("InstallAnywhere " + Installer.getVersionString());
                        System.exit(0);
                        return;
                    }
                }
                printHeader(System.err, equotedArgs);
                // Build mode initializes the path manager with false and sets build mode before
                // CommandLineBuild.build gets the full argument array, -b included. The process
                // exits with 0 afterwards.
                ZGPathManager.getInstance().initialize(false);
                SystemInfo.setBuildMode(true);
                CommandLineBuild.build(equotedArgs);
                System.exit(0);
                return;
            } else if (	"-v".equals(equotedArgs[0]) || "/v".equals(equotedArgs[0]) || "-version".equals(equotedArgs[0]) ||"/version".equals(equotedArgs[0])) {
                System.err.println("InstallAnywhere " + Installer.getVersionString() + " " + DesignerLauncher.getBuildVersion());
                System.exit(0);
                return;
            }  else if (equotedArgs[0].startsWith("-") || equotedArgs[0].equals("/")) {	// Indicates trouble.
                System.err.println("InstallAnywhere: " + equotedArgs[0] + " is not a valid option or project file." );
                printSeparator(System.err);
                printUsage(System.err);
                System.exit(0);
                return;
            }

            // A plain first argument is a project file; the startup preference, which defaults to
            // true, decides whether it opens in the wizard or in the designer.
            printHeader(System.err, equotedArgs);
            ZGPathManager.getInstance().initialize();
            if (p.getBoolean("designer.gui.startup.is.wizard", true)) {
                ZeroGfr.startWizard(equotedArgs[0]);
            } else {
                DesignerLauncher.openProject(equotedArgs[0]);
            }
            return;
        } else {
            // No arguments
            if (Edition.isEdition(17) || p.getBoolean("designer.gui.startup.is.wizard", true)) {
                printHeader(System.err, equotedArgs);
                ZGPathManager.getInstance().initialize();
                ZeroGfr.startNewWizard();
                return;
            } else {
                printHeader(System.err, equotedArgs);
                ZGPathManager.getInstance().initialize();
                if (Edition.isEdition(17)) {
                    ZeroGfr.startNewWizard();
                } else {
                    DesignerLauncher.openBlankDesigner();
                }
                return;
            }
        }
    }

    public static void printSeparator(PrintStream ps) {
        ps.println();
        ps.println("============================================================");
        ps.println();
    }

    /**
     * Help text for GUI launches; the Windows and Mac OS notes differ by platform and the rest is
     * fixed.
     */
    public static void printUsage(PrintStream ps) {
        ps.println("Usage: InstallAnywhere [ flags ] [ file | [ options ] ]");
        ps.println();
        ps.println("Description:");
        ps.println();
        ps.println("Please use the supplied 'build' executable to build from the command line.");
        if (SystemInfo.isWindows) {
            ps.println("On Windows, only the 'build.exe' executable will allow you to do");
            ps.println("command line builds.");
        }
        else if (SystemInfo.isMacOS)
        	ps.println("Command line build option is not supported on Mac OS Classic.");
        ps.println();
        ps.println("If no options are specified InstallAnywhere launches in GUI mode.");
        ps.println("If a file is specified InstallAnywhere launches in GUI mode loading the project.");
        ps.println("");
        ps.println("The flags are as follows:");
        ps.println();
        ps.println("   -a        Launch InstallAnywhere Advanced Designer");
        ps.println("   -w        Launch InstallAnywhere Wizard Mode");
        ps.println();
        ps.println("The options are as follows:");
        ps.println();
        ps.println("   -?        Show this help text");
        ps.println("   -v        Print product version");
        ps.println();
        ps.println("Example, launch InstallAnywhere with no project:");
        ps.println();
        ps.println("   %InstallAnywhere");
        ps.println();
        ps.println("Example, output InstallAnywhere version:");
        ps.println();
        ps.println("   %InstallAnywhere -v");
        ps.println();
        ps.println("Example, launch InstallAnywhere with MyProduct project:");
        ps.println("");
        ps.println("   %InstallAnywhere MyProduct.iap_xml");
        ps.println();
    }

    /**
     * Help text for -b builds, printed by dispatchArgs for "-b -?" or "-b -help".
     */
    public static void printBuildUsage(PrintStream ps) {
        ps.println("Usage: build [ file [ options ] ]");
        ps.println();
        ps.println("Description:");
        ps.println("InstallAnywhere can perform command line builds using the options described below.");
        ps.println();
        ps.println("On Windows, only the 'build.exe' executable will allow you to do");
        ps.println("command line builds. Option not supported on Mac OS Classic.");
        ps.println();
        ps.println("A project file must always be specified for command line builds.");
        ps.println("");
        ps.println("If no build options are provided after the project file name, the saved");
        ps.println("build settings for that project will be used.");
        ps.println("");
        ps.println("The options are as follows:");
        ps.println();
        ps.println("   -?        Show this help text");
        ps.println("   -v        Print product version");
        ps.println("   -p file   Use specified build properties file");
        ps.println("   +         Add platform to build");
        ps.println("   -         Remove platform from build");
        ps.println("   a,A       AIX without VM option");
        ps.println("   av,AV     AIX with VM option");
        ps.println("   h,H       HP-UX without VM option");
        ps.println("   hv,HV     HP-UX with VM option");
        ps.println("   j,J,o,O   Pure Java option");
        ps.println("   l,L       Linux without VM option");
        ps.println("   lv,LV     Linux with VM option");
        ps.println("   m,M       Mac OS without VM option");
        ps.println("   mv,MV     Mac OS with VM option");
        ps.println("   s,S       Solaris without VM option");
        ps.println("   sv,SV     Solaris with VM option");
        ps.println("   u,U       Generic Unix without VM option");
        ps.println("   n,N       Named Unix without VM option");
        ps.println("   nv,NV     Named Unix with VM option");
        ps.println("   w,W       Windows without VM option");
        ps.println("   wv,WV     Windows with VM option");
        ps.println("   x,X       Mac OS X without VM option");
        ps.println("   web       Build Web installers");
        ps.println("   cd        Build CD-ROM installers");
        ps.println("   opt       Optimize by platform");
        ps.println("   merge     Build Merge modules");
        ps.println();
        ps.println("Any order and number of the options for platforms are allowed.");
        ps.println();
        ps.println("Example, launch a build with MyProduct project with the saved");
        ps.println("build settings for that project:");
        ps.println("");
        ps.println("   %build MyProduct.iap_xml");
        ps.println();
        ps.println("Example, launch a build with MyProduct project overriding the saved");
        ps.println("build settings for that project with a build properties file:");
        ps.println("");
        ps.println("   %build MyProduct.iap_xml -p Build.properties");
        ps.println();
        ps.println("Example, build for Mac OS X and Linux only (turning all others off):");
        ps.println();
        ps.println("   %build MyProduct.iap_xml +X +L -S -J -M -MV -W -WV -U");
        ps.println();
    }


    /**
     * Setup order matters: command-line detection comes before the toolkit, key and icon steps
     * that read it, and log redirection happens before dispatchArgs so the header printed there
     * goes to the log file when redirection applies.
     */
    public static void main(String[] args) {
        // Marks the JVM as running in design time for JavaBeans, before any beans are created.
        Beans.setDesignTime(true);

        // Edition 17 refuses to start anywhere but Mac OS X; if the alert itself fails it is
        // ignored and the process still exits with -1.
        if (Edition.isEdition(17) && !SystemInfo.isMacOSX) {
            DebugLog.out.println("This edition of InstallAnywhere is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  The designer will now exit.");
            try {
                AlertDialog dlg = new AlertDialog("InstallAnywhere Edition Error", "This edition of InstallAnywhere is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  The designer will now exit.");
                dlg.setAlertLevel(1);
                dlg.setVisible(true);
            } catch (Throwable t) { }
            System.exit(-1);
        }

        FactoryManagerLoader.load();

        // Checks both args[0] and args[1] for help and version switches, but -b only in args[0].
        // For "MyProduct.iap_xml -v" the flag becomes true, yet dispatchArgs still opens the
        // project, now without icon preloading or the update check.
        if (args.length > 0 && ("-b".equals(args[0]) || "/b".equals(args[0])
                || "/?".equals(args[0]) || (args.length>1 && "/?".equals(args[1]))
                || "-?".equals(args[0])|| (args.length>1 && "-?".equals(args[1]))
                || "/help".equals(args[0]) || (args.length>1 && "/help".equals(args[1]))
                || "-help".equals(args[0])|| (args.length>1 && "-help".equals(args[1]))
                || "/v".equals(args[0]) || (args.length>1 && "/v".equals(args[1]))
                || "-v".equals(args[0])|| (args.length>1 && "-v".equals(args[1]))
                || "/version".equals(args[0]) || (args.length>1 && "/version".equals(args[1]))
                || "-version".equals(args[0])|| (args.length>1 && "-version".equals(args[1])))) {

            commandLineRequested = true;
        }
        else{
            // The AWT toolkit is created early only for GUI launches; build, help and version runs
            // skip it.
            Toolkit.getDefaultToolkit();
        }


        DesignerEnvironment.setDesignerMode(true);

        // Without a key, key info is disabled at once; with one, on all but Mac OS the serial is
        // validated on a separate thread that may disable it.
        if ( LicenseKey.hasKey() == false) {
            InstallAnywhere.setKeyInfoEnabled(false);
            LicenseKey.initKeyInfo();
        }
        else if (!SystemInfo.isMacOS) {
        	new Thread() {
        		public void run() {
        			if (!SerialValidator.isValidSerial(LicenseKey.getKeyName()) ) {
        				InstallAnywhere.setKeyInfoEnabled(false);
        				LicenseKey.initKeyInfo();
        			}
        		}
            }.start();            

			// When the key name is non-blank, main sleeps 1.5 seconds so the validation thread can
			// usually finish before keyInfoEnabled is read below. The thread is not joined, so a
			// slower check can still change the flag after Installer.getKeyInfo has read it.
			String keyName = LicenseKey.getKeyName();
			if ((keyName != null)
				&& (keyName.trim().equals("") == false)) {
				try { Thread.sleep(1500); } catch (InterruptedException ie) {}
			}
        }

        
        // Menu icons are loaded only for GUI launches; any Throwable is swallowed so a failure
        // here never stops startup.
        if (!isCommandLineRequested())
        {
            try {
            	IconLoader.preloadMenuIcons();
            }
            catch(Throwable t) {
            }
        }
        // Preload key info
        Installer.getKeyInfo(keyInfoEnabled);

        // Default file type and creator on Mac OS Classic
        if(SystemInfo.isMacOS){
            // Sets the default file type and creator for files created on Mac OS Classic; a
            // failure only prints a stack trace.
            try {
                MRJFileUtils.setDefaultFileType(new MRJOSType("BIN "));
                MRJFileUtils.setDefaultFileCreator(new MRJOSType("0Gia"));
            }
            catch (Exception fnf){
                fnf.printStackTrace();
            }
        }

        // Log files are created only if there is no main class and no ia_debug file
        if (SystemInfo.getLaxProperty("lax.main.class") == null && !new File("ia_debug").exists()) {
            // Both streams are replaced, so later console output, including the header printed by
            // dispatchArgs, goes to the files instead.
            redirectLogs( errLogFile, outLogFile);
        }
        // Skipped for command-line runs so that no dialog appears during builds or version
        // queries.
        if (SystemInfo.isMacOSX && !commandLineRequested) {
            // Java versions beginning with 1.3.0 get a warning; button 1, the default labeled
            // Quit, exits with 0, and button 2 lets startup continue.
            if (SystemInfo.javaVersion.startsWith("1.3.0")) {
                String message = "The version of Mac OS X (version " +
                System.getProperty("os.version") + ") currently installed " +
                "on this system is not supported.  There are known issues " +
                    "with InstallAnywhere and versions of Mac OS X prior to " +
                    "version 10.1.  We strongly recommend that you do not " +
                    "run InstallAnywhere on this system.  Please upgrade " +
                    "to the latest version of Mac OS X for best results " +
                    "(http://www.apple.com/macosx).";

                AlertDialog dlg = new AlertDialog("Unsupported Java Virtual Machine", message);
                dlg.setDefaultButtonLabel("Quit");
                dlg.setCancelButtonVisible(true);
                dlg.setCancelButtonLabel("Continue");
                dlg.show();
                if (dlg.getLastButtonPressed() == 1) {
                    System.exit(0);
                }
                else if (dlg.getLastButtonPressed() == 2) {
                    // Continue anyway
                }
            }
            // Mac OS-specific UI registration
            MacLookAndFeel.register();
        }
        // Returns at once; preloadIcons itself does nothing for command-line runs and otherwise
        // loads on its own thread.
        preloadIcons();
        // Update checks run only for GUI launches with a supported configuration; any Throwable is
        // printed and startup goes on.
        if (!commandLineRequested && UpdateFacade.getInstance().isConfigurationSupported()) {
            try {
				UpdateFacade.getInstance().startCheckForUpdate();
			} catch (Throwable t) {
				System.err.println("Please report the following to IA Engineering:");
				t.printStackTrace();
			}
		}
		// Called last, so every mode starts after the licence, log and platform setup above.
		dispatchArgs(args);
    }

    /**
     * FileOutputStream without append truncates any earlier log each run. If the error log can't
     * be opened, stdout may already point to its file while the message still goes to the original
     * stderr.
     */
    private static void redirectLogs(String errLogFile, String outLogFile){
        try {
            System.setOut(new PrintStream(new FileOutputStream(outLogFile)));
            System.setErr(new PrintStream(new FileOutputStream(errLogFile)));
        }
        catch(Exception oops) {
            System.err.println("InstallAnywhere: Couldn't create debug log.");
        }
    }
    /**
     * Prints the version banner, then system details that include the argument array; dispatchArgs
     * calls it before each mode starts, but not for help, version or bad-option output.
     */
    public static void printHeader(PrintStream ps, String[] args) {
        ps.println("__________________________________________________________________________");
        ps.println();
        ps.println("InstallAnywhere " + Installer.getVersionString() + " " + DesignerLauncher.getBuildVersion());
        SystemInfo.printSystemInfo(ps, args);
    }
    /**
     * Loads images on a separate thread named "Icon Preloader", so main goes on to dispatchArgs
     * while the icons load.
     */
    public static void preloadIcons() {

        if (!isCommandLineRequested()) {

            // Folder and toolbar icons are chosen by platform: Mac OS X has its own set, Windows
            // only its own inFolder image, and other systems use the metal variant.
            Thread x = new Thread() {
                public void run() {
                    IconLoader.preload("com/zerog/ia/installer/images/file.png");

					if (SystemInfo.isMacOSX) {
						IconLoader.preload("com/zerog/ia/designer/images/folderGhostX.png");
						IconLoader.preload("com/zerog/ia/designer/images/folderX.png");

					} else {
						IconLoader.preload("com/zerog/ia/designer/images/folderGhost.png");
						IconLoader.preload("com/zerog/ia/designer/images/folder.png");
					}
                    IconLoader.preload("com/zerog/ia/designer/images/emptyIcon16.png");

					// LAF-dependent icons
					if (SystemInfo.isMacOSX) {
						IconLoader.preload("com/zerog/ia/designer/images/macosx/computer.png");
						IconLoader.preload("com/zerog/ia/designer/images/macosx/upFolder.png");
						IconLoader.preload("com/zerog/ia/designer/images/macosx/inFolder.png");
						IconLoader.preload("com/zerog/ia/designer/images/macosx/homeFolder.png");
						IconLoader.preload("com/zerog/ia/designer/images/macosx/goText.png");

					} else if (SystemInfo.isWindows) {
						IconLoader.preload("com/zerog/ia/designer/images/win/inFolder.png");

					} else {
						IconLoader.preload("com/zerog/ia/designer/images/metal/inFolder.png");
					}

					// Action icons
					IconLoader.preload("com/zerog/ia/designer/images/actions/panelIcon.png");
					IconLoader.preload("com/zerog/ia/designer/images/actions/consoleIcon.png");
					IconLoader.preload("com/zerog/ia/designer/images/actions/CreateShortcut.png");
					IconLoader.preload("com/zerog/ia/designer/images/actions/ExpandFile.png");
					IconLoader.preload("com/zerog/ia/designer/images/actions/uninstallerIcon.png");
					IconLoader.preload("com/zerog/ia/designer/images/actions/Comment.png");
					IconLoader.preload("com/zerog/ia/designer/images/createExeAction.png");

					// tab icons
					IconLoader.preload("com/zerog/ia/designer/images/tabDown.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabDownIn.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabDownMid.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabOver.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabOverIn.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabOverMid.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabUp.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabUpIn.png");
					IconLoader.preload("com/zerog/ia/designer/images/tabUpMid.png");
				}
			};
			x.setName("Icon Preloader");
			x.start();
		}
	}	

	/**
	 * Returns the value just stored, not the previous one; it is called from main and from the
	 * serial validation thread.
	 */
	public static boolean setKeyInfoEnabled(boolean keyInfoEnabled) {
		InstallAnywhere.keyInfoEnabled = keyInfoEnabled;
		return keyInfoEnabled;
	}
}
