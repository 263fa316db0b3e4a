/*
 * Writes a VM pack zip whose java is a shell script that creates a marker file, and points the VM
 * packs preference at its folder. It makes a project that wants Linux with that pack and Solaris
 * with a pack that does not exist, then runs a non-interactive build and waits on an observer
 * latch. It checks the build log text added during this run and the request's status and
 * installers. Finally it runs the Linux installer with sh, without JAVA_HOME, and expects the
 * marker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * VM pack job: a project whose Linux installer has a VM bundles the chosen pack, and the
 * installer runs with it; a VM pack that is not in the VM packs folder is reported and its
 * installer is not built. BundledVMPacks reads its folder once per JVM, so this test runs in a
 * JVM of its own.
 */
public class BundledVMPacksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void chosenPackIsBundledAndAMissingOneIsReported() throws Exception {
        File vms = tmp.newFolder("vms");
        File marker = new File(tmp.getRoot(), "ran-with-bundled-vm");
        // the pack's "VM" is a script that tells it ran
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(vms, "linux.vm")));
        zip.putNextEntry(new ZipEntry("vm.properties"));
        // vm.exe.path names the bin/java entry written next.
        zip.write("vm.platform=unix\nvm.platform.flavor=linux\nvm.name=Linux VM\nvm.exe.path=bin/java\n".getBytes("ISO-8859-1"));
        zip.putNextEntry(new ZipEntry("bin/java"));
        zip.write(("#!/bin/sh\ntouch '" + marker + "'\n").getBytes("ISO-8859-1"));
        zip.close();
        // The preference is set before the build so the pack folder is read from vms.
        Preferences.getInstance().setValue(Preferences.VMS_DIRECTORY_KEY, vms.getPath());

        Installer installer = Installer.newInstaller(new File(tmp.getRoot(), "Tool.iap_xml"), "Tool");
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        // All platform keys are removed so only the two platforms set below are built.
        for (java.util.Enumeration e = settings.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(BuildSettings.PLATFORM))
                settings.remove(key);
        }
        settings.setWantLinux(true);
        settings.setPathToLinuxVMPack("linux.vm");
        settings.setWantSolaris(true);
        settings.setPathToSolarisVMPack("gone.vm");

        File log = BuildLog.getInstance().getLogFile();
        // An existing log's length is remembered so only this build's messages are read, and the
        // log is deleted afterwards only if this run created it.
        boolean hadLog = log.exists();
        long logStart = hadLog ? log.length() : 0;
        BuildRequest request = new BuildRequest();
        request.interactive = false;
        final CountDownLatch done = new CountDownLatch(1);
        // Any notification from the controller releases the latch.
        ProjectController.getInstance(installer).addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                done.countDown();
            }
        });
        try {
            ProjectController.getInstance(installer).build(null, request, false);
            assertTrue("the build ends", done.await(30, TimeUnit.SECONDS));
            // Only the text after the log's earlier length is kept.
            String messages = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring((int) logStart);
            assertTrue(messages, messages.contains("Solaris: The selected VM Pack for the platform was not found. (gone.vm)"));
        } finally {
            if (!hadLog)
                log.delete();
        }
        assertEquals(0, request.status);
        // The Solaris installer is not built because its pack is missing, yet the status is 0 and
        // Linux is still built.
        assertNull(request.solarisInstaller);
        assertNotNull(request.linuxInstaller);

        ProcessBuilder sh = new ProcessBuilder("sh", request.linuxInstaller.getPath());
        sh.environment().put("TMPDIR", tmp.getRoot().getPath());
        // With JAVA_HOME removed, only the bundled pack's java can run and create the marker.
        sh.environment().remove("JAVA_HOME");
        sh.redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "sh.log"));
        // The installer must end within 30 s.
        assertTrue(sh.start().waitFor(30, TimeUnit.SECONDS));
        assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "sh.log").toPath())), marker.exists());
    }
}
