/*
 * Drives the registration tab of the settings dialog in a child JVM, then checks what happened
 * from the child's output and the files it left. main fills the registration fields twice and
 * prints whether the Register button is enabled each time. The first fill leaves the e-mail empty;
 * the second fill completes it. It then registers, answers the error dialog with Save to File...,
 * and saves through its file chooser as IAReg.txt in the home folder. The test reads that file
 * back to check its header and its serial/e-mail line. Finally it confirms that the printed key
 * info does not report the designer as licensed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * Registration: Register stays off while a required field is empty; the serial check and the
 * registration (DNS lookups under .example domains) fail here, so the registration is refused,
 * can be saved to a file, and the designer stays unlicensed.
 */
public class RegistrationTest {

    @Test(timeout = 120000)
    public void refusedRegistrationIsSavedToAFile() throws Exception {
        File home = Files.createTempDirectory("reg").toFile();
        try {
            // The test expects IAReg.txt in this folder, which the child picks as user.home. So
            // the child's home directory is this temporary folder.
            String out = DialogRunner.run(getClass(), home, Collections.<String>emptyList());
            assertTrue(out, out.contains("register with an empty e-mail: false"));
            assertTrue(out, out.contains("register when filled: true"));
            String saved = new String(Files.readAllBytes(new File(home, "IAReg.txt").toPath()));
            assertTrue(saved, saved.startsWith(RegistrationPanel.REGISTRATION_HEADER));
            // The saved line pairs the serial from the last field with the e-mail value set by the
            // second fill.
            assertTrue(saved, saved.contains("ZX4-TEST-0000,reg,email,ann@example.com"));
            assertTrue(out, out.contains("key info: "));
            assertFalse(out, out.contains("key info: Licensed"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(90);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final JFrame owner = new JFrame("owner");
        final SettingsDialog[] dialog = new SettingsDialog[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog[0] = new SettingsDialog(owner, "InstallAnywhere Preferences");
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog[0].showRegistrationTab();
            }
        });
        DialogRunner.waitFor(SettingsDialog.class);
        final RegistrationPanel panel = SettingsDialog.getRegistrationPanel(dialog[0]);
        final List<InputTextField> fields = DialogRunner.find(panel, InputTextField.class);
        // Values are matched to text fields in the order find returns them. Index 10 is the field
        // the test treats as the e-mail. Indexes 4 and 6 stay blank in both fills.
        final String[] values = { "Ann", "Lee", "Acme", "1 Main St", "", "Springfield", "", "12345", "Nowhere",
            "555-0100", "", "ZX4-TEST-0000" };
        fill(panel, fields, values);
        System.out.println("register with an empty e-mail: " + SettingsDialog.getOkButton(dialog[0]).isEnabled());
        // Only index 10 changes between the two fills. So Register turning from off to on comes
        // from that field alone, while 4 and 6 stay empty.
        values[10] = "ann@example.com";
        fill(panel, fields, values);
        System.out.println("register when filled: " + SettingsDialog.getOkButton(dialog[0]).isEnabled());

        DialogRunner.click(dialog[0], "Register");
        DialogRunner.click(DialogRunner.waitFor(RegistrationErrorDialog.class), "Save to File...");
        // Polls up to 300 times at 100 ms, about 30 seconds, for a showing JDialog that contains a
        // DesignerFileChooser. Within a pass, a later match replaces an earlier one.
        DesignerFileChooser chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !DialogRunner.find((JDialog) w, DesignerFileChooser.class).isEmpty()) {
                    chooser = DialogRunner.find((JDialog) w, DesignerFileChooser.class).get(0);
                }
            }
        }
        // Copied into a final local so the anonymous Runnable can use it. It is still null if no
        // chooser appeared, and then the Runnable fails.
        final DesignerFileChooser saveChooser = chooser;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                saveChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
                saveChooser.selectFileNamed("IAReg.txt");
                saveChooser.approveSelection();
            }
        });
        DialogRunner.click(DialogRunner.waitFor(RegistrationSavedDialog.class), "OK");
        // Up to 100 passes of 200 ms: any showing AlertDialog gets OK until the settings dialog
        // closes.
        for (int i = 0; i < 100 && dialog[0].isShowing(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof AlertDialog && w.isShowing()) {
                    DialogRunner.click((AlertDialog) w, "OK");
                }
            }
            Thread.sleep(200);
        }
        // Printed only after the dialogs are gone, so the parent sees the licence state that
        // results from the refused registration.
        System.out.println("key info: " + Installer.getKeyInfo(true));
        System.exit(0);
    }

    /**
     * Sets every field on the event thread, then sends one change event whose source is the first
     * field. That explicit handleChange is what makes the panel re-check its fields after setText.
     * Requires at least as many fields as values, or get throws.
     */
    private static void fill(final RegistrationPanel panel, final List<InputTextField> fields, final String[] values)
            throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < values.length; i++) {
                    fields.get(i).setText(values[i]);
                }
                panel.handleChange(new TextChangeEvent(fields.get(0)));
            }
        });
    }
}
