package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BundledVMPacksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void writePack(File dir, String name, String properties) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name)));
        zip.putNextEntry(new ZipEntry("vm.properties"));
        zip.write(properties.getBytes("ISO-8859-1"));
        zip.closeEntry();
        zip.close();
    }

    /** *.vm packs are sorted by platform; the Unix list of the named-Unix choice separates its groups. */
    @Test
    public void packsAreSortedByPlatform() throws Exception {
        File dir = tmp.newFolder("vms");
        writePack(dir, "linux.vm", "vm.platform=unix\nvm.platform.flavor=linux\nvm.name=Linux VM\nvm.exe.path=bin/java\n");
        writePack(dir, "aix.vm", "vm.platform=unix\nvm.platform.flavor=AIX\nvm.name=AIX VM\nvm.exe.path=jre/bin/java\n");
        writePack(dir, "win.vm", "vm.platform=windows\nvm.platform.flavor=win32\nvm.name=Win VM\nvm.exe.path=bin\\\\java.exe\n");
        Files.write(new File(dir, "notes.txt").toPath(), "not a pack".getBytes("ISO-8859-1"));
        // read once, when the class is first used
        Preferences.getInstance().setValue(Preferences.VMS_DIRECTORY_KEY, dir.getPath());

        BundledVMPacks packs = BundledVMPacks.getInstance();

        assertEquals(dir, BundledVMPacks.getVmsDirectory());
        assertEquals("[Win VM]", packs.getWindowsPacks().toString());
        assertEquals("[Linux VM]", packs.getLinuxPacks().toString());
        assertEquals("[AIX VM, ------, Linux VM]", packs.getNamedUnixPacks().toString());
        assertEquals("jre/bin/java", packs.getPackPath("aix.vm", 6));
        assertEquals("linux.vm", packs.findPack("linux.vm", 7).path);
        assertNull(packs.findPack("linux.vm", 0));
    }
}
