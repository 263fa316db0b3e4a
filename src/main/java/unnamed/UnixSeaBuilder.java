package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Builds the Unix self-extracting binary installer.
 */
public class UnixSeaBuilder
{
    private BuildFile archiveFile;
    private BuildFile extractorScript;
    private BuildFile unixExtractor;
    private BuildFile launchScript;
    private InputStream jreStream = null;
    private long jreSize = 0;
    private String jreName = null;
    private BuildFile destinationFile;
    private int bufferSize;
    private String defaultPerms;

    private String validVmList = "";
    private String stderrRedirect = "";
    private String stdoutRedirect = "";
    private String minHeapSize;
    private String maxHeapSize;
    private String resourceDir;
    private String defaultUiMode;

    /**
     * The Unix "blocks" must be of the same size for easier manipulation
     */
    public static final int blockSize = Preferences.getInstance().getInt("designer.build.unix.sea.block.size", 32 * 1024);

    /**
     * @param resource_dir the resource directory written into the script
     * @param theInstallerClassZip the installation archive file
     * @param theJRE JRE to be embedded (possibly null)
     * @param theJRESize size in bytes of the embedded JRE
     * @param theJREName name of the embedded JRE
     * @param theExtractor the extractor script to be assembled
     * @param theUnixExtractor the unix self-extractor script
     * @param theLaunchAnywhere the unix launchanywhere script
     * @param theDestinationFile Specify the location for the final binary
     * self-extracting installer file.
     * @param buffer_size The buffer size to be used in this build
     * @param theDefaultPerms The default permissions that will be used to chmod
     * the files
     * @param uiMode the ui mode
     * @param installer supplies the build settings
     * @throws NullPointerException Throws this if any of the required files
     * is null.
     * @throws FileNotFoundException Throws this if any of the required files
     * doesn't exist.
     * @throws IOException if the destination can't be written
     */
    public UnixSeaBuilder(String resource_dir,
            BuildFile theInstallerClassZip,
            InputStream theJRE,
            long theJRESize,
            String theJREName,
            BuildFile theExtractor,
            BuildFile theUnixExtractor,
            BuildFile theLaunchAnywhere,
            BuildFile theDestinationFile,
            int buffer_size,
            String theDefaultPerms,
            String uiMode,
            Installer installer)
            throws FileNotFoundException, NullPointerException, IOException
    {
        defaultUiMode = uiMode;
        resourceDir = resource_dir;

        // Check the archive Zip file
        if (theInstallerClassZip == null) // must be specified
        {
            throw new NullPointerException("The installation archive File was null.");
        }
        if (!theInstallerClassZip.exists()) // exist
        {
            throw new FileNotFoundException("The installation archive File was not found.");
        }
        archiveFile = theInstallerClassZip;

        jreStream = theJRE;
        jreSize = theJRESize;
        jreName = theJREName;

        // Check the custom unix extractor script
        if (theExtractor == null) // must be specified
        {
            throw new NullPointerException("The unix self-extractor script destination was null.");
        }
        extractorScript = theExtractor;

        // Check the unix self extractor
        if (theUnixExtractor == null) // must be specified
        {
            throw new NullPointerException("The unix self-extractor script destination was null.");
        }
        if (!theUnixExtractor.exists()) // exists
        {
            throw new FileNotFoundException("The unix self-extractor script was not found.");
        }
        unixExtractor = theUnixExtractor;

        // Check unix launchanywhere
        if (theLaunchAnywhere == null) // must be specified
        {
            throw new NullPointerException("The unix launchanywhere script was null.");
        }
        if (!theLaunchAnywhere.exists()) // exists
        {
            throw new FileNotFoundException("The unix launchanywhere  script was not found.");
        }
        launchScript = theLaunchAnywhere;

        // Check the outfile name
        if (theDestinationFile == null)
        {
            throw new NullPointerException("The destination File was null.");
        }

        // Check if we can actually write to the destination file
        FileOutputStream overwriteDestination = null;
        try
        {
            overwriteDestination = new FileOutputStream(theDestinationFile);
            overwriteDestination.close();
        }

        catch (FileNotFoundException fnfe)
        {
            // Before we complain about not being able to write to the dest
            // make sure its parent structure really exists
            BuildFile destFileParentDir = new BuildFile(theDestinationFile.getParent());
            if (!destFileParentDir.mkdirs())
            {
                // We could not create the parent dir to put it in, so we will just
                // fall on the throw below
            }
            throw new IOException("Can't write to the location specified: " + theDestinationFile.getAbsolutePath());
        }
        catch (IOException ioe)
        {
            throw new IOException("Can't write to the location specified: " + theDestinationFile.getAbsolutePath());
        }
        finally
        {
            if (overwriteDestination != null)
            {
                overwriteDestination.close();
            }
            // Delete the file so that no empty installer is left lying around
            theDestinationFile.delete();
        }

        destinationFile = theDestinationFile;

        // Check buffer size, use a min size
        if (buffer_size < 65536)
        {
            bufferSize = 65536;
        }
        else
        {
            bufferSize = buffer_size;
        }

        // Check the permissions
        if (theDefaultPerms == null)
        {
            defaultPerms = "002";
        }
        else
        {
            defaultPerms = theDefaultPerms;
        }
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();

        // get the valid vm list
        validVmList = settings.getValidVMList();
        if (validVmList == null)
        {
            validVmList = "";
        }
        else
        {
            System.err.println("Using the VM list in the build settings");
        }
        stderrRedirect = settings.getStderrRedirect();
        stdoutRedirect = settings.getStdoutRedirect();

        maxHeapSize = settings.getMaxHeapSize();
        minHeapSize = settings.getMinHeapSize();
    }

    /**
     * Builds an installer
     */
    public void writeInstaller() throws Exception
    {
        BuildUtil.assembleScript(extractorScript, unixExtractor, launchScript);

        char nl = '\n';
        byte[] flag = new byte[]
        {
            (byte) nl
        };
        String[] ending = new String[]
        {
            "",
            "if [ -f $ZIPLOC/sea_loc ] ; then",
            "rm -Rf $ZIPLOC",
            "fi",
            "",
            "exit 0",
            "",};
        BuildUtil.appendLines(extractorScript, flag, ending);

        InputStream zipFileStream = new FileInputStream(archiveFile);
        if (zipFileStream == null)
        {
            throw new Exception("couldn't get an inputstream for installerZipFile"
                    + archiveFile.getAbsolutePath());
        }
        InputStream extractorFileStream = new FileInputStream(extractorScript);
        if (extractorFileStream == null)
        {
            throw new Exception("couldn't get an inputstream for extractor "
                    + extractorScript.getAbsolutePath());
        }
        OutputStream destinationFileStream = new BufferedOutputStream(new FileOutputStream(destinationFile.getPath()), 64 * 1024);
        PrintStream filePS = new PrintStream(destinationFileStream);

        long extractorFileLength = extractorScript.length();
        long archiveFileLength = archiveFile.length();

        int binaryBlockSize = blockSize;
        long sizeSoFar = 0;
        byte[] dataBuffer = new byte[bufferSize];

        // The header is written before the extractor, so the blocks are counted with it; as it
        // holds the counts, it is built again until its length stays the same
        StringBuffer extractorHeader = new StringBuffer();
        long headerLength;
        do
        {
        headerLength = extractorHeader.length();
        int extractorFileBlocks = (int) ((headerLength + extractorFileLength) / binaryBlockSize)
                + (((headerLength + extractorFileLength) % binaryBlockSize > 0) ? 1 : 0);
        int archiveFileBlocks = (int) (archiveFileLength / binaryBlockSize)
                + ((archiveFileLength % binaryBlockSize > 0) ? 1 : 0);
        int jreBlocks = extractorFileBlocks;

        // building extractor script text
        extractorHeader = new StringBuffer();
        extractorHeader.append("#!/bin/sh").append("\n");
        extractorHeader.append("").append("\n");
        extractorHeader.append("PATH=$PATH:/bin:/usr/bin:/sbin:/usr/sbin:/usr/local/bin").append("\n");
        extractorHeader.append("BLOCKSIZE=").append(binaryBlockSize).append("\n");
        if (jreStream != null)
        {
            extractorHeader.append("JRESTART=").append(jreBlocks).append("\n");
            extractorHeader.append("JREREALSIZE=").append(jreSize).append("\n");
            extractorHeader.append("ARCHSIZE=").append(archiveFileBlocks).append("\n");
            extractorHeader.append("ARCHREALSIZE=").append(archiveFileLength).append("\n");
            String jrePath = "jre/" + jreName;
            extractorHeader.append("LAX_NL_CURRENT_VM=").append(jrePath).append("\n");
            extractorHeader.append("LAX_INSTALLER_UNIX_INTERNAL_PROPERTY_0=").append(jreName).append("\n");
        }
        else
        {
            extractorHeader.append("ARCHSTART=").append(extractorFileBlocks).append("\n");
            extractorHeader.append("ARCHSIZE=").append(archiveFileBlocks).append("\n");
            extractorHeader.append("ARCHREALSIZE=").append(archiveFileLength).append("\n");
        }
        extractorHeader.append("DEFAULTPERMS=").append(defaultPerms).append("\n");
        extractorHeader.append("INSTALLER_OVERRIDE_VMLIST=\"").append(validVmList).append("\"\n");
        extractorHeader.append("INSTALLER_STDERR_REDIRECT=\"").append(stderrRedirect).append("\"\n");
        extractorHeader.append("INSTALLER_STDOUT_REDIRECT=\"").append(stdoutRedirect).append("\"\n");
        extractorHeader.append("INSTALLER_HEAP_SIZE_INITIAL=\"").append(minHeapSize).append("\"\n");
        extractorHeader.append("INSTALLER_HEAP_SIZE_MAX=\"").append(maxHeapSize).append("\"\n");
        extractorHeader.append("RESOURCE_DIR=\"").append(resourceDir).append("\"\n");
        extractorHeader.append("DEFAULT_UI_MODE=\"").append(defaultUiMode).append("\"\n");
        }
        while (extractorHeader.length() != headerLength);

        filePS.print(extractorHeader.toString());

        long extractorHeaderSize = extractorHeader.length();
        long extractorFileRealSize = BuildUtil.copyWithBuffer(extractorFileStream, destinationFileStream, dataBuffer);
        sizeSoFar = sizeSoFar + extractorHeaderSize + extractorFileRealSize;

        // Pad up to the next block boundary
        int offSet = (int) (sizeSoFar % binaryBlockSize);
        offSet = binaryBlockSize - (offSet > 0 ? offSet : binaryBlockSize);
        byte[] offset = new byte[offSet];
        destinationFileStream.write(offset);
        sizeSoFar += offSet;

        long jreRealSize = 0;
        if (jreStream != null)
        {
            jreRealSize = BuildUtil.copyWithBuffer(jreStream, destinationFileStream, dataBuffer);
            jreStream.close();
        }

        sizeSoFar = sizeSoFar + jreRealSize;

        offSet = (int) (sizeSoFar % binaryBlockSize);

        offSet = binaryBlockSize - (offSet > 0 ? offSet : binaryBlockSize);
        offset = new byte[offSet];
        destinationFileStream.write(offset);

        // Write out the archive
        sizeSoFar = sizeSoFar + offSet;
        long archiveFileRealSize = BuildUtil.copyWithBuffer(zipFileStream, destinationFileStream, dataBuffer);
        sizeSoFar = sizeSoFar + archiveFileRealSize;

        extractorFileStream.close();
        zipFileStream.close();
        destinationFileStream.flush();
        destinationFileStream.close();
        filePS = null;
    }
}
