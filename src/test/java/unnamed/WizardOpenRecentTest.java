/*
 * Saves a fresh project, registers it as a recent project and checks that the wizard's Open option
 * preselects it, loads it on Next and hands the same Installer object to the Advanced Designer.
 * Recent projects live in user-wide preferences, so @Before copies every slot and @After writes
 * them back and saves. Both windows are kept in fields so @After disposes whichever one opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static unnamed.WizardTestSupport.*;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;
import java.beans.Beans;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 4: a recent project is opened, then the Advanced Designer takes over the same project. */
public class WizardOpenRecentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ZeroGfr wizard;
    private DesignerFrame designer;
    /**
     * One entry per recent-project slot, keyed RECENT_PROJECT_KEY plus the slot index; a slot with
     * no value is kept as null.
     */
    private final String[] recentProjects = new String[Preferences.MAX_RECENT_PROJECTS];

    @Before
    public void keepRecentProjects() {
        for (int i = 0; i < recentProjects.length; i++)
            recentProjects[i] = Preferences.getInstance().getValue(Preferences.RECENT_PROJECT_KEY + i, null);
    }

    @After
    public void closeWindows() throws Exception {
        close(wizard);
        close(designer);
        for (int i = 0; i < recentProjects.length; i++)
            Preferences.getInstance().setValue(Preferences.RECENT_PROJECT_KEY + i, recentProjects[i]);
        Preferences.getInstance().save();
    }

    @Test(timeout = 90000)
    public void recentProjectOpensAndGoesToTheAdvancedDesigner() throws Exception {
        Beans.setDesignTime(true);
        File projectFile = new File(tmp.getRoot(), "Recent.iap_xml");
        // The project is written to disk before it is registered, so the wizard opens a real file.
        Installer saved = Installer.newInstaller(projectFile, "Recent Product");
        ProjectController.getInstance(saved).save(null, false);
        Preferences.getInstance().addProjectFile(projectFile);

        wizard = startWizard();
        waitForStep(wizard, OpenProjectStep.class);
        OpenProjectStep open = (OpenProjectStep) shownStep(wizard);
        // Choosing Open must select the project just registered.
        click((JRadioButton) field(open, "openRadio"));
        assertEquals(projectFile.getAbsoluteFile(), wizard.selectedFile.getAbsoluteFile());
        click(open.buttons.nextButton);
        // no VM packs are installed here: the project's "with VM" builds are turned off, and the user is told
        pressDefaultButton("VM Pack Resources Not Found");
        waitForStep(wizard, ProjectInfoStep.class);
        // The info step can appear before the project is loaded, so the installer is polled
        // separately.
        waitFor("the loaded project", () -> wizard.currentInstaller != null);
        Installer project = wizard.currentInstaller;
        assertEquals(projectFile.getAbsoluteFile(), project.getProjectFile().getAbsoluteFile());
        assertEquals("Recent Product", ((JTextField) field(shownStep(wizard), "productNameField")).getText());

        click((JButton) field(wizard, "switchButton"));
        // Scans every frame for a showing DesignerFrame, and also requires the wizard to be
        // disposed.
        waitFor("the Advanced Designer", () -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof DesignerFrame && f.isShowing())
                    designer = (DesignerFrame) f;
            return designer != null && !wizard.isDisplayable();
        });
        assertFalse(wizard.isShowing());
        // Compares by identity: the designer must hold the very object the wizard loaded, not a
        // reloaded copy.
        waitFor("the project in the Advanced Designer", () -> field(designer, "installer") == project);
        assertSame(project, field(designer, "installer"));
    }
}
