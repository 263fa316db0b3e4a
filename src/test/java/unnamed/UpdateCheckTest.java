/*
 * Runs the update check in child JVMs, pointed by a system property at a local folder of update
 * descriptions. The first run, with an empty folder, must show "No Updates Available". Before the
 * second run, the test adds next.properties with a higher version and a touch command. That run
 * must show "Update Available", and choosing On Exit followed by the quit notice must run the
 * command, which creates a marker file. main answers the first result dialog it finds and exits.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.update.UpdateFoundDialog;

/**
 * Help > Check for Updates against a local folder of update descriptions: with none newer,
 * "No Updates"; with a newer one, the update dialog, whose "On Exit" runs the update's command
 * when the designer quits.
 */
public class UpdateCheckTest {

    @Test(timeout = 120000)
    public void noUpdateThenUpdateOnExit() throws Exception {
        File home = Files.createTempDirectory("update").toFile();
        try {
            File folder = new File(home, "updates");
            folder.mkdirs();
            String none = DialogRunner.run(getClass(), home, Arrays.asList("-Ddesigner.update.folder=" + folder));
            assertTrue(none, none.contains("shown: No Updates Available"));

            File marker = new File(home, "updated");
            Files.write(new File(folder, "next.properties").toPath(),
                ("version=99.0\ncommand=touch " + marker + "\n").getBytes());
            String found = DialogRunner.run(getClass(), home, Arrays.asList("-Ddesigner.update.folder=" + folder));
            assertTrue(found, found.contains("shown: Update Available"));
            // Polls up to 50 times at 100 ms, instead of checking once, before deciding the update
            // did not run.
            for (int i = 0; i < 50 && !marker.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue("the update ran on exit", marker.exists());
        } finally {
            DialogRunner.delete(home);
        }
    }

    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(60);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                UpdateFacade.getInstance().startCheckForUpdateWithUI();
            }
        });
        for (int i = 0; i < 300; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // The progress dialog is skipped by its title, so only a result dialog is printed
                // and answered.
                if (w instanceof AlertDialog && w.isShowing() && !"Checking for InstallAnywhere Updates".equals(((AlertDialog) w).getTitle())) {
                    System.out.println("shown: " + ((AlertDialog) w).getTitle());
                    // An update dialog gets On Exit and any other alert gets OK. Then the facade
                    // is told the designer is quitting, which is when an On Exit update runs.
                    DialogRunner.click((AlertDialog) w, w instanceof UpdateFoundDialog ? "On Exit" : "OK");
                    Thread.sleep(500);
                    UpdateFacade.getInstance().reportIAAboutToQuit();
                    System.exit(0);
                }
            }
            Thread.sleep(100);
        }
        // After 300 passes of 100 ms with no result dialog, the child exits with 1, and its output
        // has no "shown:" line.
        System.exit(1);
    }
}
