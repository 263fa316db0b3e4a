/*
 * Drives a designer window end to end in a child JVM: the test starts main through
 * DialogRunner.runInNewHome and checks only the key=value lines main prints. main runs in two
 * event-thread batches with a polling wait between them. The first batch builds the window, clicks
 * the tabs, sets a product name and triggers Save. After the dirty flag clears, the second batch
 * registers the file as recent and loads it into a second window.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The advanced designer window on a new project: every task tab opens its page; File > Save
 * writes the project, and a second window opens it again (Open Recent) with what was entered.
 */
public class DesignerWindowTest {

    @Test(timeout = 120000)
    public void tabsAndSaveOpenRoundTrip() throws Exception {
        String out = DialogRunner.runInNewHome(getClass());
        // The tab names must come in exactly this order, which is the depth-first container order
        // that find returns; a tab is listed only if clicking it made it the current page.
        assertTrue(out, out.contains("tabs=Project,Organization,Pre-Install,Install,Post-Install,Build"));
        assertTrue(out, out.contains("saved=true"));
        assertTrue(out, out.contains("reopened=Round Trip Product"));
    }

    /** In the child JVM: opens the window on a new project in args[0], clicks the tabs, saves, reopens. */
    public static void main(String[] args) throws Exception {
        // 80 s is below both the 90 s that run waits for the child and the 120 s test timeout, so
        // a hung window ends the child with TIMEOUT in its output.
        DialogRunner.watchdog(80);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final File project = new File(args[0], "Round_Trip.iap_xml");
        // The arrays let the anonymous Runnables store the windows, since captured locals must be
        // final; index 0 is the edited window and index 1 the reopening one.
        final DesignerFrame[] frames = new DesignerFrame[2];
        // This buffer is filled on the event thread and read on the main thread once invokeAndWait
        // has returned.
        final StringBuffer tabs = new StringBuffer();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frames[0] = new DesignerFrame(false, new File(args[0], "temp1"));
                frames[0].initialize();
                frames[0].setInstaller(DialogRunner.withoutVmBuilds(Installer.newInstaller(new ProjectPath(project.getPath()), "Round_Trip")));
                frames[0].setVisible(true);
                frames[0].showProjectView();
                List<TabButton> buttons = DialogRunner.find(frames[0].getContentPane(), TabButton.class);
                for (TabButton tab : buttons) {
                    // Only showing tabs whose grandparent is the content pane count, so tab
                    // buttons nested deeper inside pages are skipped.
                    if (tab.isShowing() && tab.getParent().getParent() == frames[0].getContentPane()) {
                        tab.doClick();
                        // doClick runs synchronously here on the event thread, so currentPageName
                        // has already changed when it is compared.
                        if (frames[0].currentPageName.equals(tab.getTitle())) {
                            tabs.append(tabs.length() == 0 ? "" : ",").append(tab.getTitle());
                        }
                    }
                }
                frames[0].installer.setProductName("Round Trip Product");
                // Marking the project dirty gives Save something to write; the loop after this
                // batch treats the flag clearing as the sign that the save finished.
                frames[0].installer.setSaveDirty(true);
                frames[0].menuListener.actionPerformed(new ActionEvent(frames[0], ActionEvent.ACTION_PERFORMED, "Save"));
            }
        });
        System.out.println("tabs=" + tabs);
        // This polls for up to 100 × 100 ms = 10 s off the event thread, so work the save queues
        // can still run; if the flag stays set, saved prints false.
        for (int i = 0; i < 100 && frames[0].installer.getSaveDirty(); i++) {
            Thread.sleep(100);
        }
        System.out.println("saved=" + (project.isFile() && !frames[0].installer.getSaveDirty()));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The second window has its own temp folder and loads the file by absolute path,
                // so the printed name comes from the saved file, not from the first window's
                // installer.
                frames[0].addRecentFile(project);
                frames[1] = new DesignerFrame(false, new File(args[0], "temp2"));
                frames[1].initialize();
                frames[1].loadRecentProject(project.getAbsolutePath());
                System.out.println("reopened=" + frames[1].installer.getInstallerInfoData().getProductName());
                frames[0].dispose();
                frames[1].dispose();
            }
        });
        // An explicit exit is needed because open Swing windows keep the JVM alive; the test reads
        // the output only after the process ends.
        System.exit(0);
    }
}
