/*
 * Builds a Unix self-extracting installer with UnixSeaBuilder, then runs it with sh and checks
 * that the installer's main class ran. The inputs are the bundled extractor and launcher scripts
 * plus a small archive. The archive holds Installer.zip containing the Marker class, a readme as
 * project data, and an installer.lax that names Marker as the main class and sets a class path.
 * Marker copies the readme to the path given on the command line. The copy's content therefore
 * proves both that the archive was unpacked and that the class started. The launcher is padded so
 * that the extractor script ends near a block boundary.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnixSeaBuilderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The installer's main class in the test archive: copies a project file to the path given. */
    public static class Marker {
        public static void main(String[] args) throws Exception {
            // The relative path resolves against the working directory, so it only works when the
            // installer starts Marker from the unpacked folder.
            Files.copy(new File("InstallerData/readme.txt").toPath(), new File(args[0]).toPath());
        }
    }

    private File resource(String name) throws Exception {
        File f = tmp.newFile(name);
        // A missing resource gives a null stream, and the copy then fails. REPLACE_EXISTING is
        // needed because newFile has already created the empty target.
        InputStream in = getClass().getResourceAsStream("/resource/build/unix/" + name);
        Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        in.close();
        return f;
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * sh unpacks the installer archive from the self-extracting file and starts its main class,
     * also when the header pushes the extractor script past a block boundary.
     */
    @Test(timeout = 120000)
    public void shUnpacksArchiveAndRunsInstaller() throws Exception {
        File extractor = resource("unix_extractor.sh");
        File launcher = resource("launchanywhere.sh");
        // fill the script up to 60 bytes short of a block, which the header then overruns
        long ending = "\nif [ -f $ZIPLOC/sea_loc ] ; then\nrm -Rf $ZIPLOC\nfi\n\nexit 0\n\n".length();
        // With these sizes, the extractor, the padded launcher and the script tail together end 60
        // bytes short of blockSize. For example, if the two scripts and the tail left 1000 bytes,
        // fill would be 1000 - 60 = 940.
        int fill = (int) (UnixSeaBuilder.blockSize - 60 - extractor.length() - launcher.length() - ending);
        // fill - 2 '#' characters plus the two newlines append exactly fill bytes, since
        // ISO-8859-1 uses one byte per char. Requires fill >= 2.
        char[] comment = new char[fill - 2];
        Arrays.fill(comment, '#');
        Files.write(launcher.toPath(), ("\n" + new String(comment) + "\n").getBytes("ISO-8859-1"), java.nio.file.StandardOpenOption.APPEND);

        File classes = tmp.newFile("Installer.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(classes));
        // Marker's class file is read from the test's own class path. It is stored under its
        // package path, so the lax class path can load it from Installer.zip.
        InputStream marker = Marker.class.getResourceAsStream("UnixSeaBuilderTest$Marker.class");
        put(zip, "unnamed/UnixSeaBuilderTest$Marker.class", marker.readAllBytes());
        marker.close();
        zip.close();
        Properties lax = new Properties();
        lax.setProperty("lax.main.class", Marker.class.getName());
        lax.setProperty("lax.class.path", "InstallerData/Installer.zip:InstallerData");
        File archive = tmp.newFile("archive.zip");
        zip = new ZipOutputStream(new FileOutputStream(archive));
        put(zip, "InstallerData/Installer.zip", Files.readAllBytes(classes.toPath()));
        put(zip, "InstallerData/readme.txt", "project file\n".getBytes("ISO-8859-1"));
        zip.putNextEntry(new ZipEntry("installer.lax"));
        // Properties.store writes into the open zip entry, and the entry is closed before the zip
        // itself.
        lax.store(zip, null);
        zip.closeEntry();
        zip.close();

        File installerFile = new File(tmp.getRoot(), "out/install.bin");
        installerFile.getParentFile().mkdirs();
        new UnixSeaBuilder("resource", new BuildFile(archive.getPath()), null, 0, null,
                new BuildFile(tmp.getRoot().getPath(), "extractor.sh"),
                new BuildFile(extractor.getPath()), new BuildFile(launcher.getPath()),
                new BuildFile(installerFile.getPath()), 0, null, "GUI", new Installer()).writeInstaller();

        File copied = new File(tmp.getRoot(), "copied.txt");
        ProcessBuilder sh = new ProcessBuilder("sh", installerFile.getPath(), copied.getPath());
        // JAVA_HOME points the script at the JVM running the test. TMPDIR keeps the unpacking
        // inside the temporary folder.
        sh.environment().put("JAVA_HOME", System.getProperty("java.home"));
        sh.environment().put("TMPDIR", tmp.getRoot().getPath());
        // sh's combined output goes to sh.log, and its text becomes the assertion message when the
        // copy is wrong.
        sh.redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "sh.log"));
        Process p = sh.start();
        // The wait is bounded. A hang or a failed start leaves copied.txt missing, so the
        // assertion compares against null.
        p.waitFor(100, TimeUnit.SECONDS);
        assertEquals(new String(Files.readAllBytes(new File(tmp.getRoot(), "sh.log").toPath())), "project file\n",
                copied.exists() ? new String(Files.readAllBytes(copied.toPath()), "ISO-8859-1") : null);
    }
}
