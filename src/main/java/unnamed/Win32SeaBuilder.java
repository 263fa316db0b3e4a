package unnamed;

import com.zerog.util.ZipEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Win32SeaBuilder {

    /*
     * These are the files that build the archive that gets embedded into the SEA.
     */
    private final ExtendedFile[] archiveTarget;
    private ExtendedFile[] entryNames;
    private final ExtendedFile baseDir;
    private final ExtendedFile extraDir;
    private final ExtendedFile tempDir;

    /*
     * This is the SEA that we will be writing to.
     */
    private final ExtendedFile outputFile;

    /*
     * This is the stub that is written in front of the archive.
     */
    private final ExtendedFile stubFile;

    private final int bufferSize;

    /*
     * Stream containing the VM Pack (JRE).
     */
    private final InputStream jreStream;

    /**
     * @param filesToZip An array of files to include in the archive that will be embedded into the SEA.
     * @param entryNames (optional) For each entry of filesToZip, the directory its files are stored relative to.
     *   Ignored if its length differs from filesToZip.
     * @param baseDir The directory the files are stored relative to by default.
     * @param extraDir (optional) Its path relative to baseDir is written into the header of the SEA.
     * @param tempDir Where the temporary zip file is created.
     * @param outputFile File we will write to.
     * @param VMPackStub The stub that is written at the start of the output file.
     * @param VMPack (optional) An already opened zip stream containing only the VM Pack (JRE).
     * @param bufferSize Size of the buffers.  At least 256KB is used.
     */
    public Win32SeaBuilder(ExtendedFile[] filesToZip, ExtendedFile[] entryNames, ExtendedFile baseDir,
                   ExtendedFile extraDir, ExtendedFile tempDir,
                   ExtendedFile outputFile,
                   ExtendedFile VMPackStub,
                   InputStream VMPack,
                   int bufferSize)
            throws NullPointerException, FileNotFoundException {
        if (filesToZip == null) {
            throw new NullPointerException("filesToZip was null");
        }
        this.archiveTarget = filesToZip;

        this.entryNames = entryNames;
        if ((this.entryNames != null) && (this.entryNames.length != this.archiveTarget.length)) {
            this.entryNames = null;
        }

        this.baseDir = baseDir;

        this.extraDir = extraDir;

        this.tempDir = tempDir;


        if ((outputFile == null) || outputFile.isDirectory()) {
            throw new FileNotFoundException("Win32SEA: The output target, "
                    + outputFile
                    + ", is not valid.");
        }
        this.outputFile = outputFile;

        if ((VMPackStub == null) || VMPackStub.isDirectory()) {
            throw new FileNotFoundException("Win32SEA: The Win32 stub extractor, "
                    + VMPackStub
                    + ", is not valid.");
        }
        this.stubFile = VMPackStub;

        this.jreStream = VMPack;
        if (bufferSize < 256 * 1024) {
            this.bufferSize = 256 * 1024;
        } else {
            this.bufferSize = bufferSize;
        }
    }

    /**
     * Returns a File that doesn't exist when the method is called.
     */
    private synchronized ExtendedFile getUniqueTempFile(ExtendedFile dir, String prefix, String suffix) {
        if (!dir.exists() || !dir.isDirectory()) {
            dir = new ExtendedFile(System.getProperty("user.dir"));
            System.err.println("Win32SEA: getUniqueTempFile: suggested temp location "
                    + dir
                    + " didn't exist and/or wasnt't a dir.  Using user.dir instead.");
        }
        // Create a new file in the temp dir, and verify that
        // there's not a file with that name already.
        Random random = new Random();
        String proposedName = null;
        do {
            proposedName = prefix + Math.abs(random.nextInt()) + suffix;
        } while ((new ExtendedFile(dir.getAbsolutePath(), proposedName)).exists());
        return new ExtendedFile(dir.getAbsolutePath(), proposedName);
    }

    /**
     * Write the stub and the archive out to the SEA.
     * @throws NullPointerException if there was an error making the target
     *   output file/stream.
     */
    public void write()
            throws FileNotFoundException,
                   IOException,
                   NullPointerException {
        // Our own private serializer.
        Serializer serializer = new SimpleSerializer();

        // -------------------------------------------------------
        // Prep the output stream

        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), bufferSize / 4);
        if (outputStream == null) {
            throw new NullPointerException("Couldn't make a stream to the target.  Can't write the archive.");
        }

        // -------------------------------------------------------
        // Make the zip to put in the SEA

        File tempZipFile = createArchive(tempDir);

        // -------------------------------------------------------
        // Write the executable stub

        InputStream stubInput = new BufferedInputStream(new FileInputStream(stubFile), bufferSize / 4);

        int sizeOfStub = (int) BuildUtil.copyWithBuffer(stubInput, outputStream, new byte[bufferSize / 4]);
        stubInput.close();

        // -------------------------------------------------------
        // Now tack on the magic number

        outputStream.write(serializer.toBytes(5127771));

        // -------------------------------------------------------
        // Write the path of extraDir relative to baseDir, padded to 1024 bytes

        String trimmedInvocation = baseDir.getAbsolutePath();
        int trimmedLength = trimmedInvocation.length();

        int remainingToPad = 1024;
        if (extraDir != null) {
            trimmedInvocation = extraDir.getAbsolutePath().substring(trimmedLength + 1);
            byte[] invocationBytes = trimmedInvocation.getBytes();
            if (invocationBytes.length > remainingToPad) {
                throw new IOException("Win32SEA: the path of " + extraDir + " is longer than " + remainingToPad + " bytes.");
            }
            outputStream.write(invocationBytes);
            remainingToPad = remainingToPad - invocationBytes.length;
        }
        outputStream.write(new byte[remainingToPad]);

        // -------------------------------------------------------
        // Dump the zip

        InputStream zipInputStream = new BufferedInputStream(new FileInputStream(tempZipFile), bufferSize / 4);
        BuildUtil.copyWithBuffer(zipInputStream, outputStream, new byte[bufferSize]);
        zipInputStream.close();

        // -------------------------------------------------------
        // Write the size of the stub

        outputStream.write(serializer.toBytes(sizeOfStub));

        // -------------------------------------------------------
        // Stream space cleanup
        outputStream.flush();
        outputStream.close();

        // -------------------------------------------------------
        // Final cleanup; the temp zip file gets deleted.

        tempZipFile.delete();

    }

    /**
     * Creates the zip archive that gets embedded into the SEA.
     * @param tempDir Where to temporarily store the zip file.
     * @return The zip file that contains the files that go into the install.
     */
    private ExtendedFile createArchive(ExtendedFile tempDir)
            throws FileNotFoundException,
                   IOException,
                   NullPointerException {
        // -------------------------------------------------------
        // Get a temp file to hold our Zip

        ExtendedFile tempZipFile = getUniqueTempFile(tempDir, "win32sea", ".zip");
        // -------------------------------------------------------
        // Expand and collect the file list

        Vector[] fileList = new Vector[archiveTarget.length];

        ExtendedFile[] expandedTarget = new ExtendedFile[archiveTarget.length];
        for (int i = 0; i < archiveTarget.length; i++) {
            try {
                fileList[i] = archiveTarget[i].listAll(true);
            } catch (FileNotFoundException e) {
                System.err.println("fileToZip = " + archiveTarget[i].getAbsolutePath());
                e.printStackTrace();
            }
        }


        // -------------------------------------------------------
        // Make the zip

        ZipEngine zipEngine = new ZipEngine(tempZipFile.getAbsolutePath());

        for (int index = 0; index < archiveTarget.length; index++) {
            if (fileList[index] == null) {
                continue;
            }
            for (Enumeration fileEnumeration = fileList[index].elements(); fileEnumeration.hasMoreElements();) {
                ExtendedFile f = (ExtendedFile) fileEnumeration.nextElement();
                String archiveEntryName = null;
                ExtendedFile fileRelativeTo;
                if ((this.entryNames != null) && (this.entryNames[index] != null)) {
                    fileRelativeTo = this.entryNames[index];
                } else {
                    fileRelativeTo = this.baseDir;
                }

                if (f.isExcluded()) {
                    continue;
                }

                int compressionLevel = ZipOutputStream.DEFLATED;

                archiveEntryName = f.getAbsolutePath();
                zipEngine.addFile(fileRelativeTo.getAbsolutePath(), archiveEntryName, compressionLevel, -1L);
            }
        }

        // -------------------------------------------------------
        // Add the VM Pack entries under Windows\resource\jre\

        if (jreStream != null) {
            ZipInputStream zip = new ZipInputStream(jreStream);
            InputStream itemStream = null;
            ZipEntry item = null;
            while ((item = zip.getNextEntry()) != null) {
                if (!item.isDirectory()) {
                    String exp = BuildUtils.entryName("Windows/resource/jre", item.getName());
                    zipEngine.useFileAttributes = false;
                    zipEngine.addStream(null, zip, ZipOutputStream.DEFLATED, "", exp, -1L);
                }
                zip.closeEntry();
            }
            zip.close();
        }

        zipEngine.finish();

        return tempZipFile;
    }
}
