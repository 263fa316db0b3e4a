/*
 * Saves a project built in memory and loads it again, checking that values, tree links and build
 * settings survive the trip. The first test fills an Installer with info values, an install set
 * holding a feature that holds a component, and a pre-install Comment with a rule. It also sets a
 * build setting and a magic folder name. It then saves through the ProjectController while an
 * Observer counts notifications, changes the folder name and loads the file through
 * ProjectController.loadInstaller, and compares what comes back. The second test feeds a
 * well-formed file naming a class that does not exist and expects null instead of an exception.
 */
package com.zerog.ia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.ProjectController;
import unnamed.ProjectManager;

/** A project saved through the designer's project operations and opened again holds what was entered. */
public class ProjectRoundTripTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 20000)
    public void savedProjectOpensWithWhatWasEntered() throws Exception {
        File file = new File(folder.getRoot(), "My_Product.iap_xml");
        Installer installer = Installer.newInstaller(file, "My Product");
        // The vendor name carries <, &, > and double quotes, so the equality check after the load
        // shows the saved file escapes and restores XML special characters.
        installer.getInstallerInfoData().setVendorName("Acme <&> \"Tools\"");
        installer.getInstallerInfoData().setProductVersionMajor(3);

        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.addVisualChild(typical);
        InstallBundle feature = new InstallBundle();
        feature.setBundleName("Application");
        installer.addVisualChild(feature);
        // Each piece is added both as a visual child of the installer and as an install child of
        // its parent, and the loaded copy is checked for both kinds of link.
        typical.addInstallChild(feature);
        InstallComponent component = new InstallComponent();
        component.setComponentName("Core");
        installer.addVisualChild(component);
        feature.addInstallChild(component);

        Comment note = new Comment();
        // CR LF and a tab are in the text, so the load must give back whitespace exactly as
        // entered.
        note.setCommentStr("line one\r\nline two\ttab");
        PlatformChk rule = new PlatformChk();
        // After the load this rule must still point back to the comment as its container.
        note.addRule(rule);
        Vector pre = new Vector();
        pre.addElement(note);
        installer.setPreInstallActions(pre);
        ((BuildSettings) installer.getBuildSettings()).setWantPureJava(true);
        // This object is set to Other before the load and must read the saved name again
        // afterwards, so the load writes the name from the file back into this same object.
        InstallDirMF installDir = (InstallDirMF) MagicFolder.get(155);
        installDir.setFolderName("AcmeTools");

        // A one-element array lets the anonymous observer increment a count that the test method
        // reads. Every notification is counted, so the check below expects exactly one from the
        // save.
        final int[] told = new int[1];
        ProjectController controller = ProjectController.getInstance(installer);
        controller.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                told[0]++;
            }
        });
        controller.save(null, false);
        assertEquals("the observers are told that the save is written", 1, told[0]);
        // A finished save clears the dirty flag.
        assertFalse(installer.getSaveDirty());

        installDir.setFolderName("Other");
        // The manager is told a load begins before loadInstaller runs, and refreshViews is called
        // on the loaded project's controller once it exists.
        ProjectManager.getInstance().beginLoad();
        Installer loaded = ProjectController.loadInstaller(null, file, folder.getRoot(), false);
        assertNotNull(loaded);
        ProjectController.getInstance(loaded).refreshViews();

        assertEquals("My Product", loaded.getProductName());
        assertEquals("Acme <&> \"Tools\"", loaded.getInstallerInfoData().getVendorName());
        assertEquals(3, loaded.getInstallerInfoData().getProductVersionMajor());
        // The loaded installer keeps the file it came from, and a freshly loaded project is not
        // dirty.
        assertEquals(file, loaded.getProjectFile());
        assertFalse(loaded.getSaveDirty());
        assertEquals("AcmeTools", installDir.getFolderName());

        assertEquals(1, loaded.installSets.size());
        InstallSet set = (InstallSet) loaded.installSets.elementAt(0);
        assertEquals("Typical", set.getInstallSetName());
        InstallBundle bundle = (InstallBundle) set.getInstallChildrenVector().elementAt(0);
        assertEquals("Application", bundle.getBundleName());
        // assertSame shows that the bundle reached through the install set is the very object in
        // installBundles, so a shared reference loads as one instance.
        assertSame(loaded.installBundles.elementAt(0), bundle);
        InstallComponent core = (InstallComponent) bundle.getInstallChildrenVector().elementAt(0);
        assertEquals("Core", core.getComponentName());
        // The component's visual parent is the installer while its install parent is the bundle,
        // matching how it was added before saving.
        assertSame(loaded, core.getVisualParent());
        assertTrue(core.getInstallParentsVector().contains(bundle));

        Comment loadedNote = (Comment) loaded.getPreInstallActions().elementAt(0);
        assertEquals("line one\r\nline two\ttab", loadedNote.getCommentStr());
        assertEquals(1, loadedNote.getRulesVector().size());
        // The rule's container is the loaded comment, so back links from rules are rebuilt on
        // load.
        assertSame(loadedNote, ((PlatformChk) loadedNote.getRulesVector().elementAt(0)).getContainer());

        BuildSettings settings = (BuildSettings) loaded.getBuildSettings();
        assertTrue(settings.getWantPureJava());
        assertSame(loaded, settings.getInstaller());
        // After the round trip the settings name the loaded installer as theirs and hold a save
        // date, and the file on disk begins with an XML declaration.
        assertNotNull(settings.getProjectSaveDate());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("<?xml"));
    }

    @Test(timeout = 20000)
    public void fileThatIsNoProjectLoadsAsNothing() throws Exception {
        File file = folder.newFile("broken.iap_xml");
        // The XML is well formed and only the class lookup fails, and loadInstaller must report
        // that as a null result.
        Files.write(file.toPath(), "<project format=\"1\"><object id=\"0\" class=\"java.lang.Nope\"/></project>".getBytes("UTF-8"));
        assertEquals(null, ProjectController.loadInstaller(null, file, folder.getRoot(), false));
    }
}
