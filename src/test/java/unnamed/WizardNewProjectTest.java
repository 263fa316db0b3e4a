/*
 * Creates a new project through the wizard's Save As, fills the four name fields on the
 * project-info step, goes forward to the add-files step and back, then checks that the fields and
 * the project object both kept the typed text. The WizardTestSupport helpers click and type on the
 * event thread and poll with a time limit. The wizard is kept in a field so the @After method
 * disposes it even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.WizardTestSupport.*;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.beans.Beans;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 1: the names of a new project are entered; Back and Next keep them. */
public class WizardNewProjectTest {
    /**
     * Holds the new project file and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ZeroGfr wizard;

    @After
    public void closeWizard() throws Exception {
        // Does nothing when the wizard never started, since close skips a null window.
        close(wizard);
    }

    @Test(timeout = 60000)
    public void namesEnteredStayOverBackAndNext() throws Exception {
        Beans.setDesignTime(true);
        wizard = startWizard();
        waitForStep(wizard, OpenProjectStep.class);
        OpenProjectStep start = (OpenProjectStep) shownStep(wizard);

        // Save As...: the new project's file is named in the file chooser
        clickLater((JButton) field(start, "saveButton"));
        File projectFile = new File(tmp.getRoot(), "Hello.iap_xml");
        JFileChooser chooser = waitForFileChooser();
        // Runs on the event thread; approveSelection closes the chooser as if Save were pressed.
        onEdt(() -> {
            chooser.setSelectedFile(projectFile);
            chooser.approveSelection();
        });
        // no VM packs are installed here: the new project's "with VM" builds are turned off, and the user is told
        pressDefaultButton("VM Pack Resources Not Found");
        // The project and an enabled Next button may come only after the alert closes, so both are
        // polled together.
        waitFor("the new project", () -> wizard.currentInstaller != null && start.buttons.nextButton.isEnabled());
        Installer project = wizard.currentInstaller;
        assertEquals(projectFile.getAbsoluteFile(), project.getProjectFile().getAbsoluteFile());
        assertEquals("Hello.iap_xml", ((JTextField) field(start, "nameField")).getText());
        click(start.buttons.nextButton);
        waitForStep(wizard, ProjectInfoStep.class);
        ProjectInfoStep info = (ProjectInfoStep) shownStep(wizard);

        // Each type call selects everything first, so default text the step filled in is replaced
        // rather than appended to.
        type((JTextField) field(info, "productNameField"), "Hello App");
        type((JTextField) field(info, "installerNameField"), "HelloSetup");
        type((JTextField) field(info, "folderField"), "HelloApp");
        type((JTextField) field(info, "appNameField"), "Hello");

        click(info.buttons.nextButton);
        waitForStep(wizard, AddFilesStep.class);
        click(shownStep(wizard).buttons.backButton);
        waitForStep(wizard, ProjectInfoStep.class);

        // These read the fields of the step object taken before leaving it.
        assertEquals("Hello App", ((JTextField) field(info, "productNameField")).getText());
        assertEquals("HelloSetup", ((JTextField) field(info, "installerNameField")).getText());
        assertEquals("HelloApp", ((JTextField) field(info, "folderField")).getText());
        assertEquals("Hello", ((JTextField) field(info, "appNameField")).getText());
        // The typed values must also have reached the project, including the folder name of the
        // magic folder looked up by 155.
        assertEquals("Hello App", project.getProductName());
        assertEquals("HelloSetup", project.getInstallerName());
        assertEquals("HelloApp", ((InstallDirMF) MagicFolder.get(155)).getFolderName());
        assertEquals("Hello", project.getWizardME().getDestinationName());
        assertEquals(true, wizard.getTitle().endsWith("Hello App (Hello.iap_xml)"));
    }
}
