/*
 * Takes the project wizard through its steps to Build with only the pure-Java platform selected,
 * then checks the build result. The result must have status 1, an output folder named after the
 * project next to the project file, and a Java installer file inside that folder. The project file
 * must be saved, and the completion step must show its path. WizardTestSupport helpers do the
 * waiting, clicking and private field reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.WizardTestSupport.*;

import com.zerog.ia.installer.Installer;

import java.beans.Beans;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 3: platforms are chosen and Build is clicked; the installers are written to the build output
 * folder and the completion step shows where they and the project are.
 */
public class WizardBuildTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Assigned on the event thread and read from the test thread, and closed after each test.
     */
    private ZeroGfr wizard;

    @After
    public void closeWizard() throws Exception {
        close(wizard);
    }

    @Test(timeout = 90000)
    public void buildWritesTheInstallersAndShowsThem() throws Exception {
        File projectFile = new File(tmp.getRoot(), "My_Product.iap_xml");
        Beans.setDesignTime(true);
        Installer project = Installer.newInstaller(projectFile, "My_Product");
        ProjectController.getInstance(project).refreshViews();
        SwingUtilities.invokeLater(() -> wizard = new ZeroGfr(project));
        // no VM packs are installed here: the new project's "with VM" builds are turned off, and the user is told
        pressDefaultButton("VM Pack Resources Not Found");
        waitFor("the wizard", () -> wizard != null);
        waitForStep(wizard, ProjectInfoStep.class);
        // The main class is set in the project directly, so the build does not depend on a class
        // search.
        project.getWizardME().setMainClass("app.Hello");
        // Each Next must reach the listed step in this order before the next click.
        for (Class step : new Class[] {AddFilesStep.class, ChooseMainClassPanel.class, SetClasspathPanel.class, BuildStepPanel.class}) {
            click(shownStep(wizard).buttons.nextButton);
            waitForStep(wizard, step);
        }
        BuildStepPanel build = (BuildStepPanel) shownStep(wizard);
        // only the installer for other Java-enabled platforms
        for (String platform : new String[] {"windowsNoVmCheck", "macOsNoVmCheck", "macOsXNoVmCheck", "unixNoVmCheck",
                "linuxNoVmCheck", "solarisNoVmCheck", "hpUxNoVmCheck", "aixNoVmCheck", "pureJavaCheck"}) {
            JCheckBox check = (JCheckBox) field(build, platform);
            // Clicks only when the current state differs from the wanted one, which is selected
            // for pureJavaCheck alone. For example, a selected windowsNoVmCheck gives true !=
            // false, so it is clicked off.
            if (check.isSelected() != platform.equals("pureJavaCheck"))
                click(check);
        }
        click(build.buttons.nextButton);
        waitForStep(wizard, BuildCompleteStep.class);

        BuildResult result = (BuildResult) field(shownStep(wizard), "outputFiles");
        assertEquals(1, result.status);
        assertEquals(new File(tmp.getRoot(), "My_Product_Build_Output"), result.outputDir);
        assertTrue(result.javaInstaller.getPath(), result.javaInstaller.isFile());
        assertTrue(result.javaInstaller.getPath().startsWith(result.outputDir.getPath()));
        assertTrue("the project is saved by the build", projectFile.isFile());
        // The completion step shows the absolute project path, not the relative form.
        assertEquals(projectFile.getAbsolutePath(), ((JTextField) field(shownStep(wizard), "projectField")).getText());
    }
}
