/*
 * Runs one project file through the File menu in a child JVM with a fresh home, and the test
 * matches three lines that main prints. The sequence is: save as "Saved Name", change the name,
 * Revert to Saved, change it again, Save a Copy As, then Exit and answer Save. menu queues each
 * click so that the main thread can go on to find the modal dialog through dialog and answer it.
 * Each state is printed from the event thread. name reads a product name back from a file by plain
 * text search.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The designer window's File menu on a saved project that was changed: Revert to Saved takes
 * the saved project back; Save a Copy As writes the changes to the copy while the project keeps
 * its file and stays unsaved; Exit asks to save, saves and quits.
 */
public class FileMenuTest {

    @Test(timeout = 120000)
    public void revertCopyAndExitWithSave() throws Exception {
        String out = DialogRunner.runInNewHome(getClass());
        // After the revert, the name comes from the saved file and the project is no longer dirty.
        assertTrue(out, out.contains("reverted=Saved Name dirty=false"));
        // The copy holds the changed name, while the project file still holds the saved one, the
        // installer still points at Menu.iap_xml and it is still dirty.
        assertTrue(out, out.contains("copy=Changed Name project=Saved Name file=Menu.iap_xml dirty=true"));
        // The shutdown hook prints this after Exit has saved the changed name into the project
        // file.
        assertTrue(out, out.contains("quit: project=Changed Name"));
    }

    /**
     * This field is set on the event thread in main and read by menu and by later steps on both
     * threads.
     */
    static DesignerFrame frame;

    /** Chooses the File menu's item (later, on the event thread), as the user does. */
    static void menu(final String item) throws Exception {
        // The menu is searched inside invokeAndWait, but the click is posted with invokeLater, so
        // a modal dialog that the item opens does not hold up menu's caller.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final JMenu file = frame.getJMenuBar().getMenu(0);
                // The menu is selected before the click and deselected after it, as when a user
                // opens it.
                file.setSelected(true);
                for (int i = 0; i < file.getItemCount(); i++) {
                    // getItem returns null for separators, so those entries are skipped; every
                    // item with matching text is clicked.
                    if (file.getItem(i) != null && item.equals(file.getItem(i).getText())) {
                        final int index = i;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                file.getItem(index).doClick();
                                file.setSelected(false);
                            }
                        });
                    }
                }
            }
        });
    }

    /** The modal dialog that shows next. */
    static Dialog dialog() throws Exception {
        // This polls for up to 300 × 100 ms = 30 s and returns the first showing modal dialog in
        // Window.getWindows, which would also be one that was already open.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no dialog shown");
    }

    static String name(File project) throws Exception {
        String text = new String(Files.readAllBytes(project.toPath()));
        // "Changed Name" is tested first, so a file holding both names counts as changed; "?"
        // means neither name was found.
        return text.contains("Changed Name") ? "Changed Name" : text.contains("Saved Name") ? "Saved Name" : "?";
    }

    /** In the child JVM: a project saved in args[0], then changed, reverted, copied, changed and quit. */
    public static void main(final String[] args) throws Exception {
        DialogRunner.watchdog(80);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final File project = new File(args[0], "Menu.iap_xml");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new DesignerFrame(false, new File(args[0], "temp"));
                frame.initialize();
                frame.setInstaller(DialogRunner.withoutVmBuilds(Installer.newInstaller(new ProjectPath(project.getPath()), "Menu")));
                frame.setVisible(true);
                frame.showProjectView();
                frame.installer.setProductName("Saved Name");
                // Dirty gives Save something to write; the loop after menu("Save") waits up to 10
                // s for the flag to clear.
                frame.installer.setSaveDirty(true);
            }
        });
        menu("Save");
        for (int i = 0; i < 100 && frame.installer.getSaveDirty(); i++) {
            Thread.sleep(100);
        }

        // The name in memory now differs from the file and the project is marked unsaved; Revert
        // to Saved then shows a modal dialog that is answered with OK.
        frame.installer.setProductName("Changed Name");
        frame.installer.setSaveDirty(true);
        menu("Revert to Saved...");
        Dialog revert = dialog();
        DialogRunner.click(revert, "OK");
        // This waits up to 10 s for the confirmation dialog to close, so the revert has run before
        // the state is printed.
        for (int i = 0; i < 100 && revert.isShowing(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                System.out.println("reverted=" + frame.installer.getInstallerInfoData().getProductName() + " dirty=" + frame.installer.getSaveDirty());
                frame.installer.setProductName("Changed Name");
                frame.installer.setSaveDirty(true);
            }
        });

        menu("Save a Copy As...");
        // Save a Copy As opens a modal JDialog whose content contains the chooser; the first one
        // found is used.
        final FileChooserDialog chooser = DialogRunner.find(((JDialog) dialog()).getContentPane(), FileChooserDialog.class).get(0);
        final File copy = new File(args[0], "Copy of Menu.iap_xml");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setCurrentDirectory(copy.getParentFile());
                chooser.setSelectedFile(copy);
                chooser.approveSelection();
            }
        });
        // This waits up to 10 s for the copy to appear on disk before both files are read.
        for (int i = 0; i < 100 && !copy.isFile(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    System.out.println("copy=" + name(copy) + " project=" + name(project) + " file=" + frame.installer.getProjectFile().getName()
                        + " dirty=" + frame.installer.getSaveDirty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exit ends the JVM from inside the designer, so the project's final content is printed by
        // a hook that is registered before Exit.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                try {
                    System.out.println("quit: project=" + name(project));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        menu("Exit");
        DialogRunner.click(dialog(), "Save");
        // If the designer quits, the JVM ends during this sleep; otherwise this line and exit
        // status 1 record it after 20 s.
        Thread.sleep(20000);
        System.out.println("the designer did not quit");
        System.exit(1);
    }
}
