/*
 * Builds a one-file project end to end and checks what the build produces. The test writes a small
 * text file into a temporary folder and attaches it as an InstallFile to a ghost directory of a
 * fresh Installer. It turns on two outputs in the BuildSettings and starts a non-interactive build
 * through the ProjectController. An Observer counts down a latch when the controller announces a
 * BuildRequest, and only then are the request's status, the installer jar and the merge module
 * archive inspected.
 */
package com.zerog.ia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.BuildRequest;
import unnamed.ProjectController;

/**
 * A build through the project operations makes the installers the build settings ask for (here
 * the pure Java installer and the merge module), and the merge module opens as a project.
 */
public class ProjectBuildTest {

    /**
     * Each run gets a fresh folder that JUnit deletes afterwards, so the project file and the
     * source file do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The 30 second limit is longer than the 20 second latch wait below, so a stuck build fails
     * the latch assertion with its message before JUnit's timeout ends the test.
     */
    @Test(timeout = 30000)
    public void buildMakesTheInstallerAndAMergeModuleThatOpens() throws Exception {
        // the build log goes to the working folder; a log this test makes is removed again
        File buildLog = new File("buildlog.xml");
        // Checked before the build, so the cleanup can tell a log this run wrote from one that was
        // already there, which is kept.
        boolean hadLog = buildLog.exists();
        try {
            build();
        } finally {
            if (!hadLog) {
                buildLog.delete();
            }
        }
    }

    private void build() throws Exception {
        // The file must exist with content before the build reads it, and the writer is closed
        // first so the text is on disk.
        File readme = folder.newFile("readme.txt");
        FileWriter writer = new FileWriter(readme);
        writer.write("hello");
        writer.close();
        Installer installer = Installer.newInstaller(new File(folder.getRoot(), "Tool.iap_xml"), "Tool");
        InstallFile file = new InstallFile();
        // The source path is the folder with a trailing separator, and the file name goes
        // separately into the source name.
        file.setSourcePath(folder.getRoot().getAbsolutePath() + File.separator);
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        // The entry count check on the jar below relies on this file being packed from this ghost
        // directory.
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        settings.setWantPureJava(true);
        settings.setWantMerge(true);

        // A count of one means the first BuildRequest notification releases the waiting test
        // thread.
        final CountDownLatch done = new CountDownLatch(1);
        ProjectController controller = ProjectController.getInstance(installer);
        controller.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                // Other notifications from the controller are ignored, and only one carrying a
                // BuildRequest counts as the end of the build.
                if (arg instanceof BuildRequest) {
                    done.countDown();
                }
            }
        });
        BuildRequest request = new BuildRequest();
        request.interactive = false;
        controller.build(null, request, false);
        // await returns false if 20 seconds pass without the notification, which fails here with a
        // message instead of hanging.
        assertTrue("the build ends", done.await(20, TimeUnit.SECONDS));

        // The results are read from the same request object that was handed to build, which is why
        // they are only read after the wait.
        assertEquals(1, request.status);
        assertTrue(installer.getBuilt());
        ZipFile jar = new ZipFile(request.javaInstaller);
        try {
            assertNotNull(jar.getEntry("InstallScript.iap_xml"));
            // The script checked above is one entry, so the installed file must add at least one
            // more.
            assertTrue("the installed file is in the installer", jar.size() >= 2);
        } finally {
            jar.close();
        }
        // The merge module is looked up at a fixed place under the request's output directory,
        // named after the project.
        File module = new File(request.outputDir, "MergeModule" + File.separator + "Tool.iam.zip");
        // Loading it as a project and reading back the product name shows the archive holds a
        // loadable project, not just a file at that path.
        Installer merged = ProjectController.loadInstaller(null, module, folder.getRoot(), false);
        assertNotNull(merged);
        assertEquals("Tool", merged.getProductName());
    }
}
