/*
 * Builds a Windows self-extracting file from a five-byte stub and a base folder holding sub/a.txt,
 * then checks its byte layout. The expected layout is: the stub, a four-byte magic number, the
 * extra folder path "sub" zero-padded to 1024 bytes, a zip of the files, and the stub's size in
 * the last four bytes. Serializer.toBytes gives the expected four-byte form of each number.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Win32SeaBuilderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Layout: stub, magic number, extra folder path padded to 1024 bytes, zip, stub size. */
    @Test
    public void writesStubHeaderArchiveAndStubSize() throws Exception {
        File base = tmp.newFolder("base");
        new File(base, "sub").mkdir();
        Files.write(new File(base, "sub/a.txt").toPath(), "A".getBytes("ISO-8859-1"));
        File stub = tmp.newFile("stub.exe");
        Files.write(stub.toPath(), "STUB!".getBytes("ISO-8859-1"));
        File out = new File(tmp.getRoot(), "install.exe");

        new Win32SeaBuilder(new ExtendedFile[] { new ExtendedFile(base.getPath()) }, null,
                new ExtendedFile(base.getPath()), new ExtendedFile(base.getPath(), "sub"),
                new ExtendedFile(tmp.getRoot().getPath()), new ExtendedFile(out.getPath()),
                new ExtendedFile(stub.getPath()), null, 0).write();

        byte[] sea = Files.readAllBytes(out.toPath());
        Serializer serializer = new Serializer();
        assertArrayEquals("STUB!".getBytes("ISO-8859-1"), Arrays.copyOfRange(sea, 0, 5));
        // Offsets: the stub fills 0-4, the number 5-8, and the path 9-1032, so the zip starts at
        // 1033.
        assertArrayEquals(serializer.toBytes(5127771), Arrays.copyOfRange(sea, 5, 9));
        byte[] path = new byte[1024];
        System.arraycopy("sub".getBytes("ISO-8859-1"), 0, path, 0, 3);
        assertArrayEquals(path, Arrays.copyOfRange(sea, 9, 1033));
        assertArrayEquals(serializer.toBytes(5), Arrays.copyOfRange(sea, sea.length - 4, sea.length));

        // The zip's length is the total minus the 1033 leading bytes and the 4 trailing size
        // bytes, that is sea.length - 1037.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(sea, 1033, sea.length - 1037));
        ZipEntry entry = zip.getNextEntry();
        // The entry name is relative to the base folder, and it is the only entry.
        assertEquals("sub/a.txt", entry.getName());
        assertEquals("A", new String(zip.readAllBytes(), "ISO-8859-1"));
        assertNull(zip.getNextEntry());
    }
}
