/*
 * Checks the designer's file chooser across two child JVMs that share one home folder, so whatever
 * the chooser keeps under user.home carries from the first run to the second. The "add" run opens
 * the sources folder, clicks the Favorites item that starts with "Add ", and approves app.jar. The
 * "list" run opens the home folder and prints the other menu items. main shows the dialog with
 * invokeLater and then drives it from the main thread while the event thread is inside
 * showDialogFor.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The designer's file chooser: a folder added through its Favorites menu is offered again in
 * the next run, and choosing a file gives its name and folder.
 */
public class FileChooserTest {

    @Test(timeout = 120000)
    public void favoriteFolderIsKeptAndFileIsChosen() throws Exception {
        File home = Files.createTempDirectory("chooser").toFile();
        try {
            File folder = new File(home, "sources");
            folder.mkdirs();
            // An empty file is enough, because only its name is chosen.
            Files.write(new File(folder, "app.jar").toPath(), new byte[0]);
            String first = DialogRunner.run(getClass(), home, Collections.<String>emptyList(), folder.getPath(), "add");
            // The printed directory path ends with a separator, then a space and the file name,
            // e.g. ".../sources/ app.jar".
            assertTrue(first, first.contains("chosen: " + folder.getPath() + File.separator + " app.jar"));
            String second = DialogRunner.run(getClass(), home, Collections.<String>emptyList(), home.getPath(), "list");
            // The favorite shows up by its folder name even though the second run opens the home
            // folder.
            assertTrue(second, second.contains("favorite: sources"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    /** args: the folder to open, then "add" (add it to the favorites, choose app.jar) or "list". */
    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(60);
        final JFrame owner = new JFrame("owner");
        final FileChooserDialog chooser = new FileChooserDialog("Open", 0);
        chooser.setCurrentDirectory(new File(args[0]));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The print and exit follow showDialogFor in the same Runnable, so they run only
                // once it returns after approveSelection.
                chooser.showDialogFor(owner);
                System.out.println("chosen: " + chooser.getCurrentDirectoryPath() + " " + chooser.getApprovedFileName());
                System.exit(0);
            }
        });
        // This waits up to 300 × 100 ms = 30 s for the chooser to appear.
        for (int i = 0; i < 300 && !chooser.isShowing(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The click opens the Favorites popup, and the popup's path becomes the menu
                // selection that is read after the 500 ms pause.
                chooser.uiDelegate.favoritesButton.doClick();
            }
        });
        Thread.sleep(500);
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        // The first element of the selected path is taken as the popup; the cast fails if no popup
        // opened.
        JPopupMenu menu = (JPopupMenu) path[0];
        for (MenuElement e : menu.getSubElements()) {
            final JMenuItem item = (JMenuItem) e;
            // "list" prints every item except the "Add ..." one, and "add" clicks only that item,
            // which adds the current folder.
            if ("list".equals(args[1]) && !item.getText().startsWith("Add ")) {
                System.out.println("favorite: " + item.getText());
            } else if ("add".equals(args[1]) && item.getText().startsWith("Add ")) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        item.doClick();
                    }
                });
            }
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Clearing the selection closes the popup before the file is approved.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), "app.jar"));
                chooser.approveSelection();
            }
        });
        // If the dialog has not returned within 5 s, exit status 1 ends the run with no "chosen:"
        // line, and the assertion then fails.
        Thread.sleep(5000);
        System.exit(1);
    }
}
