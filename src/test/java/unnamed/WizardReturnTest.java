/*
 * Runs the return from the designer window to the wizard in a child JVM with its own home folder
 * and checks what that run prints. main opens a DesignerFrame on a new project with its VM builds
 * removed, picks the first item of the third menu, waits for the wizard, and prints whether the
 * wizard holds the same Installer object, whether the designer was disposed, and the wizard's
 * title. The test passes only when both expected lines appear.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/** The designer window's Wizard > Start Wizard... goes back to the wizard with the same project. */
public class WizardReturnTest {

    @Test(timeout = 120000)
    public void startWizardShowsTheSameProject() throws Exception {
        // The child's output doubles as the assertion message, so a failure shows what it printed.
        String out = DialogRunner.runInNewHome(getClass());
        assertTrue(out, out.contains("sameProject=true designerClosed=true"));
        assertTrue(out, out.contains("title=InstallAnywhere Project Wizard - Return"));
    }

    /** In the child JVM: the window on a new project in args[0]; Start Wizard; the wizard shown. */
    public static void main(final String[] args) throws Exception {
        DialogRunner.watchdog(80);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        // One-element array so the anonymous Runnable can hand the frame back to main.
        final DesignerFrame[] frame = new DesignerFrame[1];
        // invokeAndWait lets main go on only once the frame is built and shown.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new DesignerFrame(false, new File(args[0], "temp"));
                frame[0].initialize();
                frame[0].setInstaller(DialogRunner.withoutVmBuilds(Installer.newInstaller(new ProjectPath(new File(args[0], "Return.iap_xml").getPath()), "Return")));
                frame[0].setVisible(true);
                frame[0].showProjectView();
            }
        });
        final Installer installer = frame[0].installer;
        // invokeLater keeps main from waiting on the menu action, so it can poll for the wizard.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Relies on the menu order: third menu, first item.
                JMenu wizardMenu = frame[0].getJMenuBar().getMenu(2);
                wizardMenu.getItem(0).doClick();
            }
        });
        final ZeroGfr shown = (ZeroGfr) DialogRunner.waitFor(ZeroGfr.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // == checks identity, so a copy of the project would print false.
                System.out.println("sameProject=" + (shown.currentInstaller == installer) + " designerClosed=" + !frame[0].isDisplayable());
                System.out.println("title=" + shown.getTitle());
                shown.dispose();
            }
        });
        // Ends the child JVM even though the AWT event thread is still running.
        System.exit(0);
    }
}
