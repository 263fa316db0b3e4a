/*
 * A wizard step shown after a build finishes. It displays the web installer's path and the project
 * file's path in read-only fields, and turns the wizard's primary button into a Try It button that
 * runs the installer built for the host system. init creates and configures the widgets,
 * layoutComponents places them, and update2 recomputes the button state before refreshing the
 * fields. outputFiles must be assigned before onRefresh runs or Try It is clicked, since both read
 * it without a null check. A click goes through actionPerformed, which picks the installer file
 * for the host and launches it in the way that platform needs.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class BuildCompleteStep extends WizardStep implements ActionListener {

    /**
     * This is the inherited button bar's next button, captured in init rather than
     * created here.
     */
    private WizardButton tryButton;

    private JLabel buildCompleteLabel;
    private JLabel locationLabel;
    private JLabel projectLabel;

    private GridPanel locationPanel;
    private PathField installerField;
    private PathField projectField;

    private String baseDir;
    /**
     * Looked up under the step header's image path, which is prefixed to this name.
     */
    private String imageName = "wTryInstaller.png";

    /**
     * Assigned from outside this class; onRefresh and every installer lookup read it.
     */
    public BuildResult outputFiles;

    public final static String fileSeparator = System.getProperty("file.separator");

    public void init() {
        super.init();

        baseDir = ((WizardStep) this).header.getImagePath();

        Image scrapbookIcon = ImageLoader.loadImage(baseDir + imageName, this);
        setIcon(scrapbookIcon);

        setTitle("Below you will find the locations of your installer(s) and your InstallAnywhere project.");

        locationPanel = new GridPanel();

        buildCompleteLabel = new JLabel("Build Complete!");

        locationLabel = new JLabel("Your Web Installer is Located at:");

        installerField = new PathField();

        projectLabel = new JLabel("Your Project is Saved at:");

        projectField = new PathField();

        // setupButtons and addListeners below both use tryButton, so this assignment must come
        // first.
        tryButton = buttons.nextButton;


        // set up the final UI defaults
        installerField.setEditable(false);
        projectField.setEditable(false);
        tryButton.setText("Try It");

        locationPanel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Installer Location ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
        buildCompleteLabel.setFont(new Font(getFont().getName(), Font.BOLD, 16));

        addListeners();

        setupButtons();
    }


    public void layoutComponents() {
        super.layoutComponents();

        locationPanel.addComponent(locationLabel, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
        locationPanel.addComponent(installerField, 0, 1, 1, 1, 2, new Insets(2, 10, 0, 10), 10, 1, 0);

        locationPanel.addComponent(projectLabel, 0, 2, 1, 1, 0, new Insets(20, 10, 0, 0), 17, 0, 0);
        locationPanel.addComponent(projectField, 0, 3, 1, 1, 2, new Insets(2, 10, 10, 10), 11, 1, 1);


        addToGrid(buildCompleteLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0, 0);
        addToGrid(locationPanel, 0, 1, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
    }


    /**
     * Hint texts are stored on the button as client properties under these keys, and
     * updateTryButtonState looks them up by key. A key renamed here must also be renamed there.
     */
    public void setupButtons() {
        tryButton.putClientProperty("default", "Click to try your new installer.");
        tryButton.putClientProperty("alternate", "An installer was not built for this platform.");
        tryButton.putClientProperty("Platforms w/o TryInstaller", "This feature is currently not available on this platform.");
        tryButton.putClientProperty("Native library not loaded", "This feature is currently not available.");

        setHint(((WizardButtonBar) buttons).backButton, "Click to go back to the \"Build Installer\" step.");
        setHint(tryButton, (String) tryButton.getClientProperty("default"));
    }


    private void addListeners() {
        tryButton.addActionListener(this);
    }

    public void refresh() {

    }

    /**
     * Recomputes the Try It state first, then refreshes the path fields.
     */
    public void update2() {
        updateTryButtonState();
        onRefresh();
    }


    public void onRefresh() {
        super.onRefresh();

        // With no web installer, the field is blank and has no tooltip. The project path is always
        // shown, which requires getProjectFile to return a file.
        File installer = outputFiles.webInstallerDir;

        if (installer != null) {
            installerField.setText(installer.getAbsolutePath());
            installerField.setToolTipText(installer.getAbsolutePath());
        } else {
            installerField.setText("");
            installerField.setToolTipText((String)null);
        }

        projectField.setText(getInstaller2().getProjectFile().getAbsolutePath());
        projectField.setToolTipText(getInstaller2().getProjectFile().getAbsolutePath());
    }


    /**
     * Enables Try It only when the build settings asked for an installer that can run on this
     * host. Example: on Linux with getWantUnixNoVM false and getWantLinuxNoVM true, the Solaris
     * branch fails its host test and the Linux branch sets success. On Mac OS X only a no-VM build
     * counts. Without the native library, Windows NT and 2000 hosts are disabled with their own
     * hint even when a Windows build exists.
     */
    private void updateTryButtonState() {
        BuildSettings bs = (BuildSettings) getInstaller2().getBuildSettings();
        boolean success = false;
        boolean hintSet = false;

        if (SystemUtil.isWindows) {
            if (bs.getWantWindows() || bs.getWantWindowsNoVM())
                success = true;
            /* If native library not loaded, by all means don't try to use the native library. */
            if (!InstallAnywhere.nativeLoaded) {
                if (SystemUtil.isWindowsNT || SystemUtil.isWindows2000) {
                    success = false;
                    setHint(tryButton, (String) tryButton.getClientProperty("Native library not loaded"));
                    hintSet = true;
                }
            }
        } else
            if (SystemUtil.isMacOS) {
                if (bs.getWantMacOS() || bs.getWantMacOSNoVM())
                    success = true;
            } else
                if (SystemUtil.isMacOSX) {
                    if (bs.getWantMacOSXNoVM())
                        success = true;
                } else
                    if (SystemUtil.isUnix) {
                        if (bs.getWantUnixNoVM()) {
                            success = true;
                        } else if (SystemUtil.isSolaris && (bs.getWantSolaris() || bs.getWantSolarisNoVM())) {
                            success = true;
                        } else if (SystemUtil.isLinux && (bs.getWantLinux() || bs.getWantLinuxNoVM())) {
                            success = true;
                        } else if (SystemUtil.isAix && (bs.getWantAIX() || bs.getWantAIXNoVM()))  {
                            success = true;
                        } else if (SystemUtil.isHpUx && (bs.getWantHpUx() || bs.getWantHpUxNoVM()))  {
                            success = true;
                        }
                    }

        // choose the hint according to platform support
        if (!(SystemUtil.isWindows || SystemUtil.isMacOS || SystemUtil.isUnix)) {
            // A host outside these three flags gets the not-available hint regardless of success.
            setHint(tryButton, (String) tryButton.getClientProperty("Platforms w/o TryInstaller"));
        } else if (!hintSet) {
            // The hint is chosen from the enabled state the button already has, because
            // setEnabled(success) only runs after this, on the last line.
            setHint(tryButton, (String) tryButton.getClientProperty(tryButton.isEnabled() ? "default" : "alternate"));
        }

        tryButton.setEnabled(success);
    }


    /**
     * Only tryButton events are handled. A null or nonexistent installer file is logged and
     * nothing runs.
     */
    public void actionPerformed(ActionEvent ae) {
        if (((Component) ae.getSource()) == tryButton) {
            File installerFile = getInstallerFile();

            String path = installerFile == null ? "null" : ExtendedFile.pathOf(installerFile);

            if (installerFile == null || installerFile.exists() == false) {
                System.err.println("Cannot execute desired installer: " + path);
                return;
            } else {
                System.err.println("Try Installer: " + path);
            }

            if (SystemUtil.isMacOS) {
                runMacInstaller(installerFile);
            } else if (SystemUtil.isMacOSX){
                runMacAppBundle(installerFile);
            } else if (SystemUtil.isUnix) {
                // Unix installers are run as a script through /bin/sh, so the file itself needs no
                // execute bit.
                String[] command = {"/bin/sh", path};
                SystemUtil.execCommandArray(command, false, "", true, false);
            } else {
                // Other hosts, Windows included, execute the file path directly.
                String[] command = {path};
                SystemUtil.execCommandArray(command, false, "", true, false);
            }
        }

    }


    /**
     * Picks the lookup by host system in the same order updateTryButtonState uses. An unrecognized
     * host yields null, which actionPerformed reports.
     */
    private File getInstallerFile() {
        if (SystemUtil.isWindows) {
            return getWindowsFile();
        } else
            if (SystemUtil.isMacOS) {
                return getMacFile();
            } else
                if (SystemUtil.isMacOSX) {
                    return getMacOsxFile();
                } else
                    if (SystemUtil.isUnix) {
                        return getUnixFile();
                    } else {
                        return null;
                    }
    }


    /**
     * Tries primary, then secondary, then other, and returns the first that is not null. Returns
     * null if the build produced none of them.
     */
    private File getWindowsFile() {
        File result = outputFiles.windowsInstaller;

        if (result == null) {
            result = outputFiles.windowsAltInstaller;
        }
        if (result == null) {
            result = outputFiles.windowsFallbackInstaller;
        }

        return result;
    }


    private File getMacFile() {
        File result = outputFiles.macOSInstaller;

        if (result == null) {
            result = outputFiles.macOSAltInstaller;
        }
        if (result == null) {
            result = outputFiles.macOSFallbackInstaller;
        }

        return result;
    }


    /**
     * Mac OS X has no secondary slot here, only primary and then other.
     */
    private File getMacOsxFile() {
        File result = outputFiles.macOSXInstaller;

        if (result == null) {
            result = outputFiles.macOSXFallbackInstaller;
        }

        return result;
    }

    /**
     * A flavor-specific installer is tried only when the host matches and the build settings asked
     * for that flavor; if that gives nothing, the generic Unix installers are the fallback.
     * Example: on an AIX host whose settings want neither AIX nor AIX NoVM, the lookup goes
     * straight to unixInstaller and then unixFallbackInstaller.
     */
    private File getUnixFile() {
        BuildSettings bs = (BuildSettings) getInstaller2().getBuildSettings();
        File result = null;

        if (SystemUtil.isLinux && (bs.getWantLinux() || bs.getWantLinuxNoVM())) {
            result = outputFiles.linuxInstaller;
            if (result == null) {
                result = outputFiles.linuxAltInstaller;
            }
            if (result == null) {
                result = outputFiles.linuxFallbackInstaller;
            }
        } else if ((SystemUtil.isSolarisSparc || SystemUtil.isSolarisIntel) && (bs.getWantSolaris() || bs.getWantSolarisNoVM())) {
            result = outputFiles.solarisInstaller;
            if (result == null) {
                result = outputFiles.solarisAltInstaller;
            }
            if (result == null) {
                result = outputFiles.solarisFallbackInstaller;
            }
        } else if (SystemUtil.isHpUx && (bs.getWantHpUx() || bs.getWantHpUxNoVM())) {
            result = outputFiles.hpUxInstaller;
            if (result == null) {
                result = outputFiles.hpUxAltInstaller;
            }
            if (result == null) {
                result = outputFiles.hpUxFallbackInstaller;
            }
        } else if (SystemUtil.isAix && (bs.getWantAIX() || bs.getWantAIXNoVM())) {
            result = outputFiles.aixInstaller;
            if (result == null) {
                result = outputFiles.aixAltInstaller;
            }
            if (result == null) {
                result = outputFiles.aixFallbackInstaller;
            }
        }

        if (result == null) {
            result = outputFiles.unixInstaller;
        }

        if (result == null) {
            result = outputFiles.unixFallbackInstaller;
        }

        return result;
    }

    /**
     * Decodes the given .bin file, then runs the file named by the part of the name before .bin,
     * in the same folder. Example: /tmp/Setup.bin is decoded and /tmp/Setup is executed.
     */
    public static void runMacInstaller(File installer) {
        String miniInstallId ="";

        // indexOf finds the first .bin, so a name such as a.bin.x also yields a.
        int index = installer.getName().indexOf(".bin");
        if (index != -1)
            miniInstallId = installer.getName().substring(0, index);

        File binCopyFile = new File(installer.getParent(), miniInstallId);

        // print debugging data
        try {
            System.err.println("MacTryInstaller: MacBinaried File to Exec: " + installer.getCanonicalPath());
            System.err.println("MacTryInstaller: Copy of MacBinary File: "   + binCopyFile.getCanonicalPath());
        } catch (Exception e) {
        }

        // Any failure, including a failed second exec, is only printed; the caller gets no signal.
        try {
            // run the installer
            System.err.println("Decoding file...");
            System.err.flush();

            MacBinaryDecoder.decode(installer);

            System.err.println();
            System.err.flush();

            System.err.println("Debugging Info:");
            System.err.flush();

            {
                // These existence checks are only logged. The exec is attempted whether or not
                // binCopyFile exists.
                if (new File(binCopyFile.getAbsolutePath()).exists()) {
                    System.err.println("   File (binCopyFile): " + binCopyFile.getAbsolutePath() + " exists.");
                } else {
                    System.err.println("   File (binCopyFile): " + binCopyFile.getAbsolutePath() + " does not exist.");
                }

                if (new File(installer.getAbsolutePath()).exists()) {
                    System.err.println("   File (exe): " + installer.getAbsolutePath() + " exists.");
                } else {
                    System.err.println("   File (exe):" + installer.getAbsolutePath() + " does not exist.");
                }
            }

            System.err.println();
            System.err.flush();

            System.err.println("Exec'ing binCopyFile:" + binCopyFile.getCanonicalPath());
            System.err.flush();

            try {
                // The path goes as one argument, spaces and all. If this attempt throws, the
                // same file is tried once more by its absolute path instead of its canonical path.
                SystemUtil.execCommandArray(new String[] {binCopyFile.getCanonicalPath()}, false, "Try Mac Installer 1", true, false);
            } catch (Exception e) {
                System.err.println("Initial attempt to exec failed. Retrying...");
                System.err.flush();

                e.printStackTrace();

                System.err.println();
                System.err.flush();

                SystemUtil.execCommandArray(new String[] {binCopyFile.getAbsolutePath()}, false, "Try Mac Installer 2", true, false);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If appFile is an existing .zip, it is extracted and appBundle becomes the same name with
     * .zip replaced by .app, e.g. Setup.zip gives Setup.app. Any other file is used as the bundle
     * as is. The bundle is then given mode 755 through FileModeUtil and opened with /usr/bin/open.
     * Failures are only printed.
     */
    public static void runMacAppBundle(File appFile) {
        try {
            File appBundle = appFile;
            if (appFile.exists() && appFile.getName().endsWith(".zip")) {

                File folder = new File(appFile.getParent());
                appBundle = new File(folder, appFile.getName().substring(0,appFile.getName().indexOf(".zip") ) + ".app");

                if (!appBundle.exists()) {
                    appBundle.mkdirs();
                }

                ZipFile zFile = new ZipFile(appFile);

                InputStream inStream = null;

                Enumeration e = zFile.entries();
                ZipEntry temp = null;

                // One buffer serves every entry, and read holds each chunk's byte count so only
                // that many bytes are written.
                byte[] buffy = new byte[8192];
                int read = 0;

                while (e.hasMoreElements()) {
                    temp = (ZipEntry) e.nextElement();

                    if (temp.isDirectory()) {
                        // Folders and files alike are placed under the zip's parent folder by
                        // their own entry names, not under appBundle, so the archive's entry paths
                        // decide where the contents land.
                        File dirToMake = new File( folder, temp.getName() );
                        if (!dirToMake.exists()) {
                            dirToMake.mkdirs();
                        }
                        continue;
                    }

                    inStream = zFile.getInputStream(temp);

                    if (inStream != null) {
                        File fileToWrite = new File(folder, temp.getName() );

                        // make sure that the parents exist.
                        File parentDir = new File( (new File( ExtendedFile.pathOf(fileToWrite) )).getParent() );
                        if (!parentDir.exists()) {
                            parentDir.mkdirs();
                        }

                        FileOutputStream fStream = new FileOutputStream(fileToWrite);

                        read = 0;

                        while ((read = inStream.read(buffy)) != -1) {
                            fStream.write(buffy, 0, read);
                        }

                        inStream.close();
                        fStream.close();
                    }
                }
            }

            // Mode 755 is registered for the bundle path and then applied by applyModes. Both run
            // after extraction, so the extracted content already exists.
            FileModeUtil.getInstance().setMode(appBundle.getAbsolutePath(), "755", true, false);
            FileModeUtil.getInstance().applyModes();

            //open the file
            System.err.println("Launching " + appBundle + "...");
            SystemUtil.execCommandArray( new String[] {"/usr/bin/open", appBundle.getAbsolutePath()}, false, "", false, true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
