/*
 * Runs the advanced designer in a child JVM, builds a one-file project from the Build tab, and
 * prints marker lines and the output folder's listing for the JUnit method to check. main writes
 * readme.txt and builds the frame on the event thread without waiting. It answers the message
 * dialog, then waits for the Build tab. It ticks the no-VM platform checks, the web check and the
 * CD-ROM check through private fields, presses Build Project, and polls buildFinished. It then
 * inspects the archive, web page and CD-ROM output, and finally runs the Linux installer with sh
 * against a script standing in for java.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Build tab job: platforms, web and CD-ROM outputs are chosen in the advanced designer's Build
 * tab and Build Project is pressed; the installers are in the output folder, the archive holds the
 * project's file, the web page links the installers, and sh unpacks the Linux installer.
 */
public class BuildTabTest {

    @Test(timeout = 120000)
    public void buildTabWritesInstallersWebAndCdRomOutputs() throws Exception {
        String out = DialogRunner.runInNewHome(getClass());
        // Paths are relative to Tool_Build_Output with '/' separators, as printed by the
        // Files.walk listing.
        for (String line : new String[] {"built=true", "Linux/NoVM/Tool.bin", "Windows/NoVM/Tool.exe",
                "MacOSX/Tool.zip", "Java/Tool.jar", "Solaris/NoVM/Tool.bin", "archive=true",
                "page=true", "cdrom=true", "unpacked=true"}) {
            assertTrue(line + " in:\n" + out, out.contains(line));
        }
    }

    /**
     * getDeclaredField looks only in o's own class, not in its superclasses.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * The box is clicked only when unchecked, so a box that is already on is not turned off.
     */
    private static void select(AbstractButton check) {
        if (!check.isSelected()) {
            check.doClick();
        }
    }

    /** In the child JVM: a project with one file in args[0], built from the Build tab. */
    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(80);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final File dir = new File(args[0]);
        FileWriter w = new FileWriter(new File(dir, "readme.txt"));
        w.write("hello");
        w.close();
        final DesignerFrame[] frame = new DesignerFrame[1];
        final TBuild[] tab = new TBuild[1];
        // invokeLater lets the main thread go on to answer the message dialog; tab[0] is set only
        // when this runnable ends.
        SwingUtilities.invokeLater(() -> {
            frame[0] = new DesignerFrame(false, new File(dir, "temp"));
            frame[0].initialize();
            Installer installer = Installer.newInstaller(new ProjectPath(new File(dir, "Tool.iap_xml").getPath()), "Tool");
            installer.setInstallerName("Tool");
            InstallFile file = new InstallFile();
            // The source path ends with a separator, and the name is given separately.
            file.setSourcePath(dir.getAbsolutePath() + File.separator);
            file.setSourceName("readme.txt");
            file.setDestinationName("readme.txt");
            installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
            frame[0].setInstaller(installer);
            frame[0].setVisible(true);
            frame[0].showProjectView();
            for (TabButton b : DialogRunner.find(frame[0].getContentPane(), TabButton.class)) {
                // isShowing picks the Build tab button that is on screen.
                if (b.isShowing() && "Build".equals(b.getTitle())) {
                    b.doClick();
                }
            }
            tab[0] = DialogRunner.find(frame[0].getContentPane(), TBuild.class).get(0);
        });
        // no VM packs are installed here: the new project's "with VM" build is turned off, and the user is told
        DialogRunner.click(DialogRunner.waitFor(MessageDialog.class), "OK");
        // Up to 30 s is allowed for tab[0] to be set.
        for (int i = 0; i < 300 && tab[0] == null; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (String check : new String[] {"linuxNoVmCheck", "solarisNoVmCheck", "windowsNoVmCheck",
                        "macOsXNoVmCheck", "pureJavaCheck"}) {
                    // Each name is a private field of the tab's target platforms panel.
                    select((AbstractButton) field(tab[0].targetPlatforms, check));
                }
                select((AbstractButton) field(tab[0].buildSettingsPanel, "webCheck"));
                select((AbstractButton) field(tab[0].buildSettingsPanel, "cdRomCheck"));
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so reflection failures are rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
        DialogRunner.click(tab[0], "Build Project");
        // Up to 30 s is allowed for the build; the result is printed even when false, so a timeout
        // shows in the output.
        for (int i = 0; i < 300 && !tab[0].buildFinished; i++) {
            Thread.sleep(100);
        }
        System.out.println("built=" + tab[0].buildFinished);
        File output = new File(dir, "Tool_Build_Output");
        // Paths are printed with '/' so the expected strings match on any OS.
        Files.walk(output.toPath()).forEach(p -> System.out.println(output.toPath().relativize(p).toString().replace(File.separatorChar, '/')));

        ZipFile archive = new ZipFile(new File(output, "InstallerData/installer.zip"));
        boolean hasFile = false;
        for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = archive.entries(); e.hasMoreElements();) {
            // endsWith accepts readme.txt at any folder depth inside the archive.
            hasFile |= e.nextElement().getName().endsWith("readme.txt");
        }
        archive.close();
        System.out.println("archive=" + hasFile);
        String page = new String(Files.readAllBytes(new File(output, "Web_Installers/install.htm").toPath()));
        // The page must link the Linux installer, and that file must exist.
        System.out.println("page=" + (page.contains("href=\"Linux/NoVM/Tool.bin\"") && new File(output, "Web_Installers/Linux/NoVM/Tool.bin").isFile()));
        System.out.println("cdrom=" + new File(output, "CDROM_Installers/Windows/NoVM/Tool.exe").isFile());

        // sh unpacks the Linux installer and starts "java" in the unpacked folder: here a script that lists it
        File vm = new File(dir, "vm/bin/java");
        vm.getParentFile().mkdirs();
        File listing = new File(dir, "unpacked.txt");
        // The script writes the paths of all files under its working folder into unpacked.txt.
        Files.write(vm.toPath(), ("#!/bin/sh\nfind . -type f > '" + listing + "'\n").getBytes());
        vm.setExecutable(true);
        ProcessBuilder sh = new ProcessBuilder("sh", new File(output, "Linux/NoVM/Tool.bin").getPath());
        sh.environment().put("JAVA_HOME", new File(dir, "vm").getPath());
        // TMPDIR under dir keeps the unpacked files inside the test folder.
        sh.environment().put("TMPDIR", dir.getPath());
        Process p = sh.redirectErrorStream(true).start();
        // transferTo blocks until the installer closes its output; waitFor then allows up to 30 s
        // more.
        p.getInputStream().transferTo(System.out);
        p.waitFor(30, TimeUnit.SECONDS);
        // A missing listing counts as empty, so unpacked=false is printed.
        String unpacked = listing.isFile() ? new String(Files.readAllBytes(listing.toPath())) : "";
        System.out.println(unpacked);
        // Both the project's file and the installer's script must be among the unpacked files.
        System.out.println("unpacked=" + (unpacked.contains("readme.txt") && unpacked.contains("InstallScript.iap_xml")));
        SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        System.exit(0);
    }
}
