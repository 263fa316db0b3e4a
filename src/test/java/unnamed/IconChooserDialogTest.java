/*
 * Checks the launcher icon dialog in a child JVM whose user.home is a temp folder holding a 32×32
 * GIF. main builds a binding whose large icon is old.gif and opens the dialog. It clicks "Choose
 * GIF File..." and finds the chooser inside another showing JDialog. It then approves big.gif and
 * clicks Cancel on the icon dialog, printing the binding's icon name after each step.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

/**
 * The launcher icon dialog (its icon file is missing): a GIF chosen with its file chooser is
 * taken into the icon setting, and Cancel puts the setting back as it was.
 */
public class IconChooserDialogTest {

    @Test(timeout = 120000)
    public void chosenIconIsDroppedOnCancel() throws Exception {
        File home = Files.createTempDirectory("icons").toFile();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "gif", new File(home, "big.gif"));
            // No args are passed; main finds the GIF through user.home.
            String out = DialogRunner.run(getClass(), home, Collections.<String>emptyList());
            assertTrue(out, out.contains("after choosing: big.gif"));
            // After Cancel the binding holds old.gif again and okPressed is false.
            assertTrue(out, out.contains("after cancel: old.gif false"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(60);
        final JFrame owner = new JFrame("owner");
        final BindingWin32 binding = new BindingWin32("/old", "old.gif", null, null, null, null);
        final IconChooserDialog[] dialog = new IconChooserDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The dialog is built on the event thread and shown later with invokeLater, so the
                // main thread stays free to drive it while it is visible.
                dialog[0] = new IconChooserDialog(owner, new Installer(), binding, true);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog[0].setVisible(true);
            }
        });
        DialogRunner.waitFor(IconChooserDialog.class);
        DialogRunner.click(dialog[0], "Choose GIF File...");
        DesignerFileChooser chooser = null;
        // This polls for up to 30 s for a showing JDialog, other than the icon dialog, that
        // contains a DesignerFileChooser.
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != dialog[0] && w.isShowing()
                        && !DialogRunner.find((JDialog) w, DesignerFileChooser.class).isEmpty()) {
                    chooser = DialogRunner.find((JDialog) w, DesignerFileChooser.class).get(0);
                }
            }
        }
        final DesignerFileChooser gifChooser = chooser;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // user.home is the temp folder where the test wrote big.gif.
                gifChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
                gifChooser.setSelectedFile(new File(System.getProperty("user.home"), "big.gif"));
                gifChooser.approveSelection();
            }
        });
        // The half-second pause gives the event thread time to take the choice into the binding
        // before it is read.
        Thread.sleep(500);
        System.out.println("after choosing: " + binding.getLargeIconName());
        DialogRunner.click(dialog[0], "Cancel");
        // This waits up to 50 × 100 ms = 5 s for the dialog to close after Cancel.
        for (int i = 0; i < 50 && dialog[0].isShowing(); i++) {
            Thread.sleep(100);
        }
        System.out.println("after cancel: " + binding.getLargeIconName() + " " + dialog[0].okPressed);
        System.exit(0);
    }
}
