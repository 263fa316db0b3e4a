/*
 * Starts the designer with -a on a saved project in a child JVM whose home and working folder are
 * a temporary folder, and checks two printed lines. main saves a new project, runs
 * InstallAnywhere.main on a thread, and waits for the DesignerFrame. It opens the Install tab and
 * clicks Add Action. In the chooser it selects Comment on the General tab and clicks Add. In the
 * same event it finds the showing actions container whose selection is a Comment and prints its
 * first component and the project's state.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The designer started with -a and a project: on the Install tab, Add Action opens the action
 * chooser; a Comment added there goes into the project and its panel opens below the tree.
 */
public class ChooseActionAddTest {

    @Test(timeout = 120000)
    public void actionAddedThroughTheChooserOpensItsPanel() throws Exception {
        // Without a display the test is skipped.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        File home = Files.createTempDirectory("designer").toFile();
        try {
            // the designer's working folder is the home folder; ia_debug keeps its output on the console
            Files.createFile(new File(home, "ia_debug").toPath());
            // user.home and the working folder are both the temporary folder.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), getClass().getName(), home.getPath())
                .directory(home).redirectErrorStream(true).redirectOutput(new File(home, "out.txt")).start();
            // The JVM is killed after 90 s; the log is still read.
            if (!p.waitFor(90, TimeUnit.SECONDS)) {
                p.destroyForcibly().waitFor();
            }
            String out = new String(Files.readAllBytes(new File(home, "out.txt").toPath()));
            assertTrue(out, out.contains("panel=AComment showing=true"));
            assertTrue(out, out.contains("inProject=true dirty=true"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    /** In the child JVM: makes a project in args[0], starts the designer on it, adds a Comment. */
    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(80);
        FactoryManagerLoader.load();
        ZGPathManager.getInstance().initialize();
        final File project = new File(args[0], "Probe.iap_xml");
        // The project is saved first so the designer opens an existing file.
        ProjectController.getInstance(DialogRunner.withoutVmBuilds(Installer.newInstaller(project, "Probe"))).save(null, false);
        Thread designer = new Thread(() -> InstallAnywhere.main(new String[] {"-a", project.getPath()}), "designer");
        designer.start();
        // join waits only for InstallAnywhere.main to return; the frame is then waited for
        // separately.
        designer.join();
        final DesignerFrame frame = (DesignerFrame) DialogRunner.waitFor(DesignerFrame.class);
        SwingUtilities.invokeAndWait(() -> {
            for (TabButton tab : DialogRunner.find(frame.getContentPane(), TabButton.class)) {
                if (tab.isShowing() && tab.getTitle().equals("Install")) {
                    tab.doClick();
                }
            }
        });
        DialogRunner.click(frame.getContentPane(), "Add Action...");
        final ChooseActionDialog chooser = (ChooseActionDialog) DialogRunner.waitFor(ChooseActionDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = DialogRunner.find(chooser.getContentPane(), JTabbedPane.class).get(0);
            // The tab title includes spaces on both sides.
            tabs.setSelectedIndex(tabs.indexOfTab(" General "));
            // The list's elements are action classes; true scrolls the selection into view.
            DialogRunner.find(chooser.generalScroll, JList.class).get(0).setSelectedValue(Comment.class, true);
            for (AbstractButton b : DialogRunner.find(chooser.getContentPane(), AbstractButton.class)) {
                if ("Add".equals(b.getText())) {
                    b.doClick();
                }
            }
            // This runs in the same event as the Add click, so the container's state is read right
            // after the add.
            for (AbstractActionsContainer c : DialogRunner.find(frame.getContentPane(), AbstractActionsContainer.class)) {
                if (c.isShowing() && c.getSelectedObject() instanceof Comment) {
                    // The container's first component is taken as the action's panel; the test
                    // expects AComment.
                    Component panel = c.getComponent(0);
                    Comment added = (Comment) c.getSelectedObject();
                    System.out.println("panel=" + panel.getClass().getSimpleName() + " showing=" + panel.isShowing());
                    // The comment must belong to this frame's installer and have a parent, and the
                    // project must be marked unsaved.
                    System.out.println("inProject=" + (added.getInstaller() == frame.installer && added.getVisualParent() != null)
                        + " dirty=" + frame.installer.getSaveDirty());
                }
            }
            chooser.closeDialog();
            frame.dispose();
        });
        System.exit(0);
    }
}
