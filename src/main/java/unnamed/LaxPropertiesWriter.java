/*
 * Builds a LAX launcher properties file for one target platform and writes it out as key=value
 * lines. The write method fills a Hashtable with properties shared by every platform, then adds
 * the properties for the chosen platform, and then passes the table to writePropertiesFile. That
 * method creates missing parent directories, picks the line separator and streams the entries. The
 * constructor values are kept in public fields and read only when write runs, so changing a field
 * before calling write changes the output.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class LaxPropertiesWriter
{

    public String applicationName;
    public boolean consoleMode;
    public boolean redirectToInstallFiles;
    public String macJreDir;
    public boolean macFlag;
    public String winJreDir;
    public String defaultVm;
    public String unixJreDir;
    public String javaVm;
    public String resourceDirectory;
    public String unixUiDefault;

    /**
     * Stores each argument unchecked; nulls are only caught later, when a value is put into the
     * Hashtable and put throws NullPointerException.
     */
    public LaxPropertiesWriter(String theName, String theResourceDirecotry, boolean isConsole, boolean redirectToInstall, String theMacJreDir, boolean hasMacJreZip, String theWinJreDir, String theDefaultVm, String theUnixJreDir, String theJavaVm, String theUnixUiDefault)
    {
        unixUiDefault = theUnixUiDefault;
        applicationName = theName;
        consoleMode = isConsole;
        redirectToInstallFiles = redirectToInstall;
        macJreDir = theMacJreDir;
        macFlag = hasMacJreZip;
        winJreDir = theWinJreDir;
        defaultVm = theDefaultVm;
        unixJreDir = theUnixJreDir;
        javaVm = theJavaVm;
        resourceDirectory = theResourceDirecotry;

    }

    public void write(Installer installer, int os, File outputFile, BuildReporter self) throws IOException
    {
        // Hashtable rejects null keys and values, so every value the add methods read must be
        // non-null or put throws NullPointerException.
        Hashtable properties = new Hashtable();
        addCommonProperties(installer, properties);
        // The header string is written as the first line of the file, followed by a blank line.
        String buildResources = "";
        switch (os)
        {
            // Codes 0 to 3 select a platform; any other code is treated as Unix. For example, os 7
            // gets the Unix header and properties and separator type 2.
            case 0:
                buildResources = "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (MAC OS)  http://www.vendor.example/";
                addMacProperties(properties);
                writePropertiesFile(outputFile, buildResources, properties, 0, self);
                break;
            case 1:
                buildResources = "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (WIN 32)  http://www.vendor.example/";
                addWin32Properties(properties);
                writePropertiesFile(outputFile, buildResources, properties, 1, self);
                break;
            case 2:
                buildResources = "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (SOLARIS)  http://www.vendor.example/";
                addUnixProperties(properties);
                writePropertiesFile(outputFile, buildResources, properties, 2, self);
                break;
            case 3:
                buildResources = "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (JAVA)  http://www.vendor.example/";
                addJavaProperties(properties);
                // Type 3 has no case of its own in writeProperties, so Java output uses the LF
                // separator, as Unix does.
                writePropertiesFile(outputFile, buildResources, properties, 3, self);
                break;
            default:
                buildResources = "#THIS FILE IS MACHINE GENERATED; DO NOT MODIFY. (UNIX)  http://www.vendor.example/";
                addUnixProperties(properties);
                writePropertiesFile(outputFile, buildResources, properties, 2, self);
                break;
        }

    }

    public static void writePropertiesFile(File file, String headerComment, Hashtable properties, int lineSeparatorType, BuildReporter buildResources) throws IOException
    {
        // getParent returns null for a path with no directory part, and new File(null) then throws
        // NullPointerException, so outputFile must name a parent.
        File parentDirectory = new File(file.getParent());
        if (!parentDirectory.exists() && !parentDirectory.mkdirs())
        {
            // A failed mkdirs is only reported; writing goes on, and the FileOutputStream then
            // throws if the directory is still missing.
            buildResources.report("Unable to create directory to hold the Installer's LAX properties file.", false);
        }
        writeProperties(new FileOutputStream(file), headerComment, properties, lineSeparatorType);
    }

    public static void writeProperties(OutputStream os, String headerComment, Hashtable properties, int lineSeparatorType) throws IOException
    {
        byte[] lineSeparator = null;
        // 0: Mac OS (CR), 1: Win32 (CR LF), anything else: LF
        switch (lineSeparatorType)
        {
            case 0:
                lineSeparator = new byte[]
                {
                    (byte) '\r'
                };
                break;
            case 1:
                lineSeparator = new byte[]
                {
                    (byte) '\r', (byte) '\n'
                };
                break;
            default:
                lineSeparator = new byte[]
                {
                    (byte) '\n'
                };
                break;
        }
        // Ownership of the stream passes to writeEntries, which closes it.
        writeEntries(os, headerComment, properties, lineSeparator);
    }

    public static void writeEntries(OutputStream os, String headerComment, Hashtable properties, byte[] lineSeparator) throws IOException
    {
        String equalSign = "=";
        // getBytes uses the platform default charset here and for every key and value below.
        byte[] byteEqualSign = equalSign.getBytes();

        // Hashtable enumeration order is not sorted and not insertion order, so the order of
        // entries can differ from one build to the next.
        Enumeration enu = properties.keys();

        os.write(headerComment.getBytes());
        os.write(lineSeparator);
        os.write(lineSeparator);

        while (enu.hasMoreElements())
        {
            String key = (String) enu.nextElement();
            String uKey = BuildUtil.toPropertiesString(key);
            String uValue = BuildUtil.toPropertiesString((String) properties.get(key));

            // A null result for the value is written as an empty value, giving a line such as
            // "key=".
            if (uValue == null)
            {
                uValue = "";
            }
            os.write(uKey.getBytes());
            os.write(byteEqualSign);
            os.write(uValue.getBytes());
            os.write(lineSeparator);
            // Each entry is followed by two separators, so entries are split by blank lines; with
            // CR LF, one entry ends in four bytes.
            os.write(lineSeparator);
        }
        os.write(lineSeparator);
        os.flush();
        // The stream is closed here even though the caller opened it, so the caller must not write
        // to it again.
        os.close();
    }

    private void addCommonProperties(Installer installer, Hashtable props)
    {
        props.put("lax.version", Installer.getVersionString());
        props.put("lax.nl.java.launcher.main.class", "com.zerog.lax.LAX");
        props.put("lax.nl.java.launcher.main.method", "main");

        props.put("lax.main.class", "com.zerog.ia.installer.Main");
        props.put("lax.main.method", "main");

        props.put("lax.application.name", applicationName);
        props.put("lax.user.dir", ".");
        props.put("lax.resource.dir", resourceDirectory);

        props.put("lax.nl.java.option.verify.mode", "none");
        props.put("lax.nl.java.option.check.source", "off");

        // Get the valid VM list from the build settings
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        // A null or empty list from the build settings falls back to the fixed default list.
        String validVMs = settings.getValidVMList();
        if (validVMs != null && !validVMs.equals(""))
        {
            props.put("lax.nl.valid.vm.list", validVMs);
        }
        else
        {
            props.put("lax.nl.valid.vm.list", "J2,J1,MRJ,MSJ");
        }

        props.put("lax.command.line.args", "$CMD_LINE_ARGUMENTS$");

        // Console mode sends all three standard streams to the console and overrides the redirect
        // choice below.
        if (consoleMode)
        {
            props.put("lax.stdin.redirect", "console");
            props.put("lax.stdout.redirect", "console");
            props.put("lax.stderr.redirect", "console");
        }
        else
        {

            props.put("lax.stdin.redirect", "");

            // When output is not sent to the install files, both redirect targets come from the
            // build settings, and both must be non-null for put to succeed.
            if (redirectToInstallFiles)
            {
                props.put("lax.stdout.redirect", "install.stdout");
                props.put("lax.stderr.redirect", "install.stderr");

            }
            else
            {

                String stderr = settings.getStderrRedirect();
                props.put("lax.stdout.redirect", settings.getStdoutRedirect());
                props.put("lax.stderr.redirect", stderr);
            }
        }

        // The heap sizes from the settings are copied as given, with no check of their range or
        // format.
        String min = settings.getMinHeapSize();
        String max = settings.getMaxHeapSize();

        props.put("lax.nl.java.option.java.heap.size.initial", min);
        props.put("lax.nl.java.option.java.heap.size.max", max);
    }

    private void addMacProperties(Hashtable props)
    {

        StringBuffer aBuf = new StringBuffer();
        // The class path is colon-separated and the Unix path uses the same entries. It is tried
        // relative to both the parent directory and the current directory.
        String firstEntry = "../InstallerData/";
        aBuf.append(firstEntry).append("IAClasses.zip:");
        aBuf.append(firstEntry).append("Installer.zip:");
        aBuf.append("InstallerData/Installer.zip:");
        aBuf.append("../InstallerData:");
        aBuf.append("InstallerData");

        String classpath = aBuf.toString();

        props.put("lax.class.path", classpath);
        // The current VM comes from defaultVm, while macJreDir and macFlag are not read here.
        props.put("lax.nl.current.vm", defaultVm);
    }

    private void addWin32Properties(Hashtable props)
    {
        // Build class path
        StringBuffer classPathBuf = new StringBuffer();
        // Windows uses semicolons between entries and adds resource/jdglue.zip as the second
        // entry.
        classPathBuf.append("../InstallerData/IAClasses.zip;");
        classPathBuf.append("resource/jdglue.zip;");
        classPathBuf.append("../InstallerData/Installer.zip;");
        classPathBuf.append("InstallerData/Installer.zip;");
        classPathBuf.append("../InstallerData;");
        classPathBuf.append("InstallerData");
        String classPath = classPathBuf.toString();
        props.put("lax.class.path", classPath);

        String vmToUse;
        // A blank or whitespace-only winJreDir gives an empty current VM. For example, winJreDir
        // "jre1" gives resource\jre\jre1.
        if (winJreDir != null && !winJreDir.trim().equals(""))
        {
            vmToUse = "resource\\jre\\" + winJreDir;
        }
        else
        {
            vmToUse = "";
        }
        props.put("lax.nl.current.vm", vmToUse);
        // The internal property keeps the untrimmed winJreDir, so a value of "  " is written here
        // even though the current VM is empty.
        props.put("lax.installer.win32.internal.property.0", winJreDir == null ? "" : winJreDir);

        props.put("lax.nl.win32.i386.microsoft.java.compiler", "on");
        props.put("lax.nl.win32.microsoftvm.min.version", "3167");

    }

    private void addUnixProperties(Hashtable props)
    {
        // Build class path
        StringBuffer aBuf = new StringBuffer();
        String firstEntry = "../InstallerData/";

        aBuf.append(firstEntry).append("IAClasses.zip:");
        aBuf.append(firstEntry).append("Installer.zip:");
        aBuf.append("InstallerData/Installer.zip:");
        aBuf.append("../InstallerData:");
        aBuf.append("InstallerData");

        String classPath = aBuf.toString();
        props.put("lax.class.path", classPath);
        String vmToUse = "";

        // Works like the Windows case but with forward slashes. For example, "jre1" gives
        // resource/jre/jre1, and null or blank gives an empty current VM.
        if (unixJreDir != null && !unixJreDir.trim().equals(""))
        {
            vmToUse = "resource/jre/" + unixJreDir;
        }

        props.put("lax.nl.current.vm", vmToUse);
        props.put("lax.installer.unix.internal.property.0", unixJreDir == null ? "" : unixJreDir);
        // unixUiDefault is put unchecked and must be non-null.
        props.put("lax.installer.unix.ui.default", unixUiDefault);

    }

    private void addJavaProperties(Hashtable props)
    {
        // Java targets get a single install.zip on the class path and take the VM name directly
        // from javaVm.
        props.put("lax.class.path", "install.zip");
        props.put("lax.nl.current.vm", javaVm);
    }
}
