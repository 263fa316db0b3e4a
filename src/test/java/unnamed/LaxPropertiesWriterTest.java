/*
 * Checks the launcher properties file that LaxPropertiesWriter writes. One test loads a Unix file
 * back through java.util.Properties and compares chosen keys with the project's build settings;
 * the other reads a Windows file as raw bytes to check its line ends. Both share a reporter that
 * fails on any report.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LaxPropertiesWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Any message the writer reports, error or not, throws AssertionError, so a test passes only
     * if write reports nothing.
     */
    private final BuildReporter failOnReport = new BuildReporter() {
        public void report(String message, boolean isError) {
            throw new AssertionError(message);
        }
    };

    /** The Unix launcher properties of a project without a bundled VM read back as written. */
    @Test
    public void unixPropertiesReadBack() throws Exception {
        Installer installer = new Installer();
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        settings.setValidVMList("J2");
        settings.setMaxHeapSize("67108864");
        settings.setStdoutRedirect("out:log.txt");
        // The InstallerData folder is never created here, so the test expects write to cope with a
        // missing parent folder.
        File laxFile = new File(tmp.getRoot(), "InstallerData/installer.lax");

        new LaxPropertiesWriter("My Product", "resource", false, false, null, false, null, null, null, null, "Console")
                .write(installer, 2, laxFile, failOnReport);

        Properties lax = new Properties();
        FileInputStream in = new FileInputStream(laxFile);
        lax.load(in);
        in.close();
        assertEquals("com.zerog.ia.installer.Main", lax.getProperty("lax.main.class"));
        // The expected class path lists five entries in order, separated by colons as on Unix.
        assertEquals("../InstallerData/IAClasses.zip:../InstallerData/Installer.zip:InstallerData/Installer.zip:../InstallerData:InstallerData",
                lax.getProperty("lax.class.path"));
        assertEquals("J2", lax.getProperty("lax.nl.valid.vm.list"));
        assertEquals("67108864", lax.getProperty("lax.nl.java.option.java.heap.size.max"));
        assertEquals("out:log.txt", lax.getProperty("lax.stdout.redirect"));
        assertEquals("Console", lax.getProperty("lax.installer.unix.ui.default"));
        // getProperty returns null for an absent key, so comparing with "" checks that the key is
        // written with an empty value.
        assertEquals("", lax.getProperty("lax.nl.current.vm"));
        assertEquals("", lax.getProperty("lax.installer.unix.internal.property.0"));
    }

    /** Windows launcher properties use CR LF line ends throughout. */
    @Test
    public void win32PropertiesUseCrLf() throws Exception {
        File laxFile = new File(tmp.getRoot(), "win.lax");
        // Against the Unix test, this writer differs in the product name, the fourth constructor
        // argument (true), the last argument and the second write argument (1).
        new LaxPropertiesWriter("P", "resource", false, true, null, false, null, null, null, null, "GUI")
                .write(new Installer(), 1, laxFile, failOnReport);

        // ISO-8859-1 maps each byte to one char, so the line-end bytes are seen exactly as
        // written.
        String text = new String(Files.readAllBytes(laxFile.toPath()), "ISO-8859-1");
        assertTrue(text.contains("lax.stdout.redirect=install.stdout\r\n"));
        // Once every CR LF pair is removed, any LF left would be a bare one; finding none proves
        // each line ends in CR LF.
        assertFalse(text.replace("\r\n", "").contains("\n"));
    }
}
