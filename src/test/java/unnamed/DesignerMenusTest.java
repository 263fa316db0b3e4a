/*
 * Runs the designer once in a child JVM and checks its console with one test per job. runDesigner
 * starts this class's main in an empty temporary folder that serves as working folder and home,
 * with the update folder and lax.main.class set and resource added to the class path. It keeps the
 * captured output in out. The child main saves a project, starts the designer, and takes each job
 * in a fixed order, printing one line per job, then ends by File > Exit or Quit. The helpers share
 * the static frame; menu clicks are posted for later so the main thread is free to wait for the
 * dialog that opens.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zerog.ia.designer.update.UpdateFoundDialog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The dialog jobs reached from the designer window's menus and buttons, in one designer started as
 * its start command does (InstallAnywhere -a project, in a JVM of its own and an empty working
 * folder): Edit > Preferences, Help > Register, Help > Check for Updates (On Exit, then File >
 * Exit runs the update), File > Open and Install > Add Files with the designer's chooser, a
 * panel's Preview, and File > Save with the project's texts.
 */
public class DesignerMenusTest {

    /**
     * Set once in runDesigner and read by every test and by removeWorkingFolder.
     */
    private static File work;
    private static String out;

    @BeforeClass
    public static void runDesigner() throws Exception {
        // An assumption failing in BeforeClass skips every test in the class.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        work = Files.createTempDirectory("menus").toFile();
        // The update check reads this folder, into which the child writes next.properties.
        new File(work, "updates").mkdirs();
        new File(work, "files").mkdirs();
        Files.write(new File(work, "files/a.txt").toPath(), "a".getBytes());
        Files.write(new File(work, "files/b.txt").toPath(), "b".getBytes());
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Duser.home=" + work, "-Dlax.main.class=unnamed.InstallAnywhere", "-Ddesigner.update.folder=" + new File(work, "updates"),
            "-cp", System.getProperty("java.class.path") + File.pathSeparator + "resource", DesignerMenusTest.class.getName()));
        File log = new File(work, "console.txt");
        Process p = new ProcessBuilder(cmd).directory(work).redirectErrorStream(true).redirectOutput(log).start();
        // The JVM is killed after 150 s; the console log is still read.
        if (!p.waitFor(150, TimeUnit.SECONDS)) {
            p.destroyForcibly().waitFor();
        }
        out = new String(Files.readAllBytes(log.toPath()));
    }

    @AfterClass
    public static void removeWorkingFolder() throws Exception {
        if (work != null) {
            DialogRunner.delete(work);
        }
    }

    @Test
    public void editPreferencesOpensTheGeneralSettings() {
        assertTrue(out, out.contains("preferences: General Settings"));
    }

    @Test
    public void helpRegisterOpensTheRegistrationFormThatRefusesEmptyFields() {
        assertTrue(out, out.contains("register: Registration, Register enabled: false"));
    }

    @Test
    public void updateChosenOnExitRunsWhenFileExitQuits() throws Exception {
        assertTrue(out, out.contains("update: Update Available"));
        // The update's command creates this file; it is polled for up to 5 s before the test
        // fails.
        File marker = new File(work, "updated");
        for (int i = 0; i < 50 && !marker.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(out, marker.exists());
    }

    @Test
    public void fileOpenUsesTheDesignersChooser() {
        // The Open dialog's chooser must use the ZeroGhr UI class.
        assertTrue(out, out.contains("open: " + ZeroGhr.class.getName()));
    }

    @Test
    public void addFilesUsesTheDesignersChooserForSeveralFiles() {
        assertTrue(out, out.contains("added with " + ZeroGhr.class.getName() + ": a.txt b.txt"));
    }

    @Test
    public void panelPreviewShowsOnTheScreen() {
        assertTrue(out, out.contains("preview: Installer Background Image Preview on screen: true"));
    }

    @Test
    public void fileSaveWritesTheTextsForTheChosenLocales() {
        assertTrue(out, out.contains("saved texts: en=true de=true"));
    }

    // ------------------------------------------------------------------ the designer's JVM

    private static DesignerFrame frame;

    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(140);
        java.beans.Beans.setDesignTime(true);
        FactoryManagerLoader.load();
        ZGPathManager.getInstance().initialize();
        // The project is written into the working folder, which is the temporary folder.
        final File project = new File("Probe.iap_xml").getAbsoluteFile();
        ProjectController.getInstance(DialogRunner.withoutVmBuilds(Installer.newInstaller(project, "Probe"))).save(null, false);
        // The designer thread is not joined; the frame is waited for instead.
        new Thread(() -> InstallAnywhere.main(new String[] {"-a", project.getPath()}), "designer").start();
        frame = (DesignerFrame) DialogRunner.waitFor(DesignerFrame.class);

        // menu returns before the dialog opens, so waitFor can pick it up.
        menu("Preferences...");
        SettingsDialog settings = (SettingsDialog) DialogRunner.waitFor(SettingsDialog.class);
        System.out.println("preferences: " + selectedTab(settings));
        close(settings, "Cancel");

        menu("Register...");
        settings = (SettingsDialog) DialogRunner.waitFor(SettingsDialog.class);
        // With the registration fields empty, the OK button must be disabled.
        System.out.println("register: " + selectedTab(settings) + ", Register enabled: " + SettingsDialog.getOkButton(settings).isEnabled());
        close(settings, "Cancel");

        // next.properties is written just before Check for Updates; its command touches the marker
        // the parent test polls for.
        Files.write(new File("updates/next.properties").toPath(), ("version=99.0\ncommand=touch " + new File("updated").getAbsolutePath() + "\n").getBytes());
        menu("Check for Updates...");
        UpdateFoundDialog update = (UpdateFoundDialog) DialogRunner.waitFor(UpdateFoundDialog.class);
        System.out.println("update: " + update.getTitle());
        // On Exit defers the update until the designer quits.
        close(update, "On Exit");

        menu("Open...");
        DesignerFileChooser open = chooser(DesignerFileChooser.class);
        System.out.println("open: " + open.getUI().getClass().getName());
        SwingUtilities.invokeAndWait(() -> open.cancelSelection());

        tab("Install");
        DialogRunner.click(frame, "Add Files...");
        final AddFilesChooser add = chooser(AddFilesChooser.class);
        // The directory change runs on the event thread.
        SwingUtilities.invokeAndWait(() -> add.setCurrentDirectory(new File("files").getAbsoluteFile()));
        final JList list = DialogRunner.find(add, JList.class).get(0);
        // The list fills only after the directory change, so it is polled for up to 10 s until it
        // holds two files with b.txt second.
        for (int i = 0; i < 100 && !(list.getModel().getSize() == 2 && new File("files/b.txt").getAbsoluteFile().equals(list.getModel().getElementAt(1))); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> list.setSelectionInterval(0, 1));
        // Done lives in the window around the chooser, not in the chooser itself.
        DialogRunner.click(SwingUtilities.getWindowAncestor(add), "Done");
        Thread.sleep(1000);
        StringBuffer added = new StringBuffer();
        SwingUtilities.invokeAndWait(() -> {
            // Every .txt row of every showing tree is collected, space-separated.
            for (JTree tree : DialogRunner.find(frame, JTree.class))
            for (int i = 0; tree.isShowing() && i < tree.getRowCount(); i++) {
                String row = String.valueOf(tree.getPathForRow(i).getLastPathComponent());
                if (row.endsWith(".txt")) {
                    added.append(added.length() == 0 ? "" : " ").append(row);
                }
            }
        });
        System.out.println("added with " + add.getUI().getClass().getName() + ": " + added);

        tab("Project");
        // Look & Feel is clicked after Project, since tab only clicks a showing button.
        tab("Look & Feel");
        SwingUtilities.invokeAndWait(() -> {
            List<AbstractButton> previews = new ArrayList<AbstractButton>();
            for (AbstractButton b : DialogRunner.find(frame, AbstractButton.class)) {
                if (b.isShowing() && "Preview...".equals(b.getText())) {
                    previews.add(b);
                }
            }
            // The second showing Preview button is used; its click is posted for later so this
            // invokeAndWait returns and the preview can be waited for.
            SwingUtilities.invokeLater(() -> previews.get(1).doClick());
        });
        final InstallFrame preview = (InstallFrame) DialogRunner.waitFor(InstallFrame.class);
        System.out.println("preview: " + preview.getTitle() + " on screen: "
            + preview.getGraphicsConfiguration().getBounds().contains(preview.getBounds()));
        SwingUtilities.invokeAndWait(() -> preview.setVisible(false));

        SwingUtilities.invokeAndWait(() -> {
            // de is added only once; marking the project dirty makes Save write it.
            if (!frame.installer.getLocalesToBuild().contains("de")) {
                frame.installer.getLocalesToBuild().addElement("de");
            }
            frame.installer.setSaveDirty(true);
        });
        menu("Save");
        // Save is taken as done when the dirty flag clears, polled for up to 10 s.
        for (int i = 0; i < 100 && frame.installer.getSaveDirty(); i++) {
            Thread.sleep(100);
        }
        System.out.println("saved texts: en=" + new File("Probelocales/custom_en").isFile() + " de=" + new File("Probelocales/custom_de").isFile());

        // The Aqua look and feel names the item Quit.
        menu(LookAndFeelUtil.isAquaLookAndFeel() ? "Quit" : "Exit");
        // If the designer quits, the JVM ends during this sleep; otherwise the failure line and
        // exit code 1 follow.
        Thread.sleep(10000);
        System.out.println("the designer did not quit");
        System.exit(1);
    }

    /** Clicks (later, on the event thread) the window's menu item with this text. */
    private static void menu(final String text) throws Exception {
        // The item is looked up on the event thread, and its click is posted as a later event so a
        // modal dialog it opens does not block the main thread.
        SwingUtilities.invokeAndWait(() -> {
            JMenuItem item = item(frame.getJMenuBar(), text);
            SwingUtilities.invokeLater(() -> item.doClick());
        });
    }

    /**
     * Depth-first over menus and submenus, returning the first item with that text, or null.
     */
    private static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = item(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only the first showing tab button with that title is clicked.
     */
    private static void tab(final String title) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (TabButton tab : DialogRunner.find(frame.getContentPane(), TabButton.class)) {
                if (tab.isShowing() && title.equals(tab.getTitle())) {
                    tab.doClick();
                    return;
                }
            }
        });
    }

    /**
     * The first tabbed pane's selected title is used, with spaces trimmed.
     */
    private static String selectedTab(Window w) {
        JTabbedPane tabs = DialogRunner.find(w, JTabbedPane.class).get(0);
        return tabs.getTitleAt(tabs.getSelectedIndex()).trim();
    }

    /** Clicks the button and waits until the window is hidden. */
    private static void close(Window w, String button) throws Exception {
        DialogRunner.click(w, button);
        // Waits up to 10 s for the window to hide.
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(100);
        }
    }

    /** The chooser of the type in the first showing dialog that holds one, waited for up to 30 s. */
    private static <T> T chooser(Class<T> type) throws Exception {
        // 300 rounds of 100 ms make the 30 s limit.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !DialogRunner.find((JDialog) w, type).isEmpty()) {
                    return DialogRunner.find((JDialog) w, type).get(0);
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getName() + " shown");
    }
}
