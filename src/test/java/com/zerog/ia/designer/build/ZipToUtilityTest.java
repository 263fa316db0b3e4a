/*
 * Checks that ZipToUtility.zipProject writes a project's files and launchers into a zip through a
 * ZipLayer. The project has one InstallFile whose source sits in a subfolder with a space in its
 * path, and one MakeExecutable, both under the same ghost directory. One no-VM platform is wanted
 * in the build settings. After finish, the test reads every entry name and requires exactly two:
 * the file's entry as BuildUtils.entryName gives it, and the Unix launcher entry.
 */
package com.zerog.ia.designer.build;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.BuildUtils;

public class ZipToUtilityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both fields are set when JUnit creates the test instance, before the test runs, so the After
     * method deletes only a build log this run created.
     */
    private final File buildLog = new File("buildlog.xml");
    private final boolean hadBuildLog = buildLog.exists();

    @After
    public void dropBuildLog() {
        if (!hadBuildLog)
            buildLog.delete();
    }

    /** The archive holds the project's files under their entry names and the launcher of each wanted platform. */
    @Test
    public void archiveHoldsProjectFilesAndLaunchers() throws Exception {
        File source = tmp.newFolder("My Project", "docs");
        Files.write(new File(source, "readme.txt").toPath(), "read me".getBytes("ISO-8859-1"));

        Installer installer = new Installer();
        // The project file is placed in My Project, the parent of the docs folder that holds the
        // source.
        installer.setProjectFile(new File(tmp.getRoot(), "My Project/My.iap_xml"));
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        settings.setWantLinuxNoVM(true);
        GhostDirectory installDir = installer.getGhostDirectory(MagicFolder.get(155));
        InstallFile readme = new InstallFile();
        readme.setSourcePath(source.getPath());
        readme.setSourceName("readme.txt");
        readme.setDestinationName("readme.txt");
        installDir.addVisualChild(readme);
        MakeExecutable launcher = new MakeExecutable();
        launcher.setDestinationName("My Product");
        installDir.addVisualChild(launcher);

        File archive = new File(tmp.getRoot(), "Installer.zip");
        ZipLayer zipLayer = new ZipLayer(archive);
        ZipToUtility.zipProject(installer, zipLayer, null);
        // finish must run before the ZipFile opens the archive, because the entries are read from
        // the finished file.
        zipLayer.finish();

        TreeSet names = new TreeSet();
        ZipFile zip = new ZipFile(archive);
        for (Enumeration e = zip.entries(); e.hasMoreElements();)
            names.add(((java.util.zip.ZipEntry) e.nextElement()).getName());
        // The expected name comes from BuildUtils.entryName on the same source path and name, so
        // the test does not fix the naming scheme itself.
        String readmeEntry = BuildUtils.entryName(source.getPath(), "readme.txt");
        assertEquals("read me", new String(zip.getInputStream(zip.getEntry(readmeEntry)).readAllBytes(), "ISO-8859-1"));
        zip.close();
        // Set equality allows no extra entries: one for the readme and one launcher for the single
        // wanted platform.
        assertEquals(new TreeSet(java.util.Arrays.asList(new String[] { readmeEntry, MakeExecutable.UNIX_LAUNCHER_ENTRY })), names);
    }
}
