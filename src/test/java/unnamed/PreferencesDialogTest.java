/*
 * Checks that the preferences dialog keeps its choices only when it is closed with OK. The test
 * starts the dialog three times, each in its own JVM, and all three runs share one temporary home
 * folder. Each run is this class's own main. It prints the radio button and check box states it
 * finds, flips both, and closes the dialog with the button named in its argument. The first run
 * closes with OK, so the second run must show the flipped values. The second run closes with
 * Cancel, so the third run must show those same values again.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.util.ZGPathManager;

/**
 * Preferences: OK keeps the choices (they are there in the next run), Cancel drops them.
 * Each run is a JVM of its own with the same home folder.
 */
public class PreferencesDialogTest {

    @Test(timeout = 240000)
    public void okStoresCancelDrops() throws Exception {
        // The stored preferences have to survive in this shared folder from one child JVM to the
        // next. The finally block deletes it even when an assertion fails.
        File home = Files.createTempDirectory("prefs").toFile();
        try {
            assertTrue(DialogRunner.run(getClass(), home, Collections.<String>emptyList(), "OK").contains("DONE"));
            String second = DialogRunner.run(getClass(), home, Collections.<String>emptyList(), "Cancel");
            // The first run saved its flipped state with OK. So if the defaults were
            // advanced=false auto=true, this run must now print advanced=true auto=false.
            assertTrue(second, second.contains("advanced=true auto=false"));
            String third = DialogRunner.run(getClass(), home, Collections.<String>emptyList(), "Cancel");
            // If Cancel had saved the second run's flip, this third run would print advanced=false
            // auto=true.
            assertTrue(third, third.contains("advanced=true auto=false"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    /** Opens the preferences, prints the choices shown, flips them and closes with args[0]. */
    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(60);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final JFrame owner = new JFrame("owner");
        final SettingsDialog[] dialog = new SettingsDialog[1];
        // The dialog is built on the event thread, and the main thread waits for that to finish,
        // so dialog[0] is set before anything reads it. The one-element array lets the anonymous
        // Runnable assign it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog[0] = new SettingsDialog(owner, "InstallAnywhere Preferences");
                dialog[0].setVisible(false);
            }
        });
        // Showing the dialog is only queued, so the main thread goes on to wait for the dialog and
        // then work with it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog[0].setVisible(true);
            }
        });
        DialogRunner.waitFor(SettingsDialog.class);
        final JRadioButton advanced = radio(dialog[0], "Advanced Designer");
        final JCheckBox auto = check(dialog[0], "InstallAnywhere will check for updates automatically");
        System.out.println("advanced=" + advanced.isSelected() + " auto=" + auto.isSelected());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A radio button in a group is not cleared by clicking it again. Turning Advanced
                // Designer off therefore means clicking Project Wizard instead.
                if (advanced.isSelected()) {
                    radio(dialog[0], "Project Wizard").doClick();
                } else {
                    advanced.doClick();
                }
                auto.doClick();
            }
        });
        DialogRunner.click(dialog[0], args[0]);
        // Polls up to 100 times at 100 ms, about 10 seconds, for the dialog to close before
        // printing DONE.
        for (int i = 0; i < 100 && dialog[0].isShowing(); i++) {
            Thread.sleep(100);
        }
        System.out.println("DONE");
        // Ends the child JVM explicitly, since the owner frame is still open.
        System.exit(0);
    }

    /**
     * Returns the first radio button in the dialog whose text matches exactly. If none matches, it
     * throws with the label as the message, so a renamed label makes the run fail.
     */
    private static JRadioButton radio(SettingsDialog d, String text) {
        for (JRadioButton b : DialogRunner.find(d, JRadioButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalStateException(text);
    }

    private static JCheckBox check(SettingsDialog d, String text) {
        for (JCheckBox b : DialogRunner.find(d, JCheckBox.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalStateException(text);
    }
}
