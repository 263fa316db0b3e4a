package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZipLayer;

/**
 * One build of a project, as ProjectController.build runs it: the installer archive (the
 * project's files and resources, with the project itself) is written first into the output
 * folder; then the installer of each platform that the build settings ask for is made from it
 * (the Unix and Windows self-extracting installers from the designer's extractor resources, the
 * pure Java installer with its launcher properties), and the merge module. A platform whose
 * builder or resources fail is reported in the build log and the build fails; the others are
 * still made.
 */
class InstallerBuild implements BuildReporter
{
    /** Where the designer keeps the build resources: extractor scripts and the Windows stub. */
    static final String BUILD_RESOURCES = "resource" + File.separator + "build";

    private final Installer installer;
    private final BuildSettings settings;
    private int errors = 0;

    InstallerBuild(Installer installer)
    {
        this.installer = installer;
        this.settings = (BuildSettings) installer.getBuildSettings();
    }

    public void report(String message, boolean isError)
    {
        BuildLog.getInstance().logMessage(message, isError);
        if (isError)
            errors++;
    }

    /** The output folder: the one of the build settings, else <project>_Build_Output beside the project file. */
    File getOutputDirectory()
    {
        String location = settings.getBuildOutputLocation();
        if (location != null && location.trim().length() > 0)
            return new File(location);
        File project = installer.getProjectFile().getAbsoluteFile();
        String name = project.getName();
        int dot = name.indexOf('.');
        if (dot > 0)
            name = name.substring(0, dot);
        return new File(project.getParentFile(), name + "_Build_Output");
    }

    void build(BuildResult result) throws IOException
    {
        File outputDir = getOutputDirectory();
        result.outputDir = outputDir;
        File dataDir = new File(outputDir, "InstallerData");
        if (!dataDir.isDirectory() && !dataDir.mkdirs())
            throw new IOException("can't make the output folder " + dataDir);

        report("Building " + installer.getVisualNameSelf() + " into " + outputDir, false);
        File archive = new File(dataDir, "installer.zip");
        writeArchive(archive);

        String name = installer.getInstallerName() != null ? installer.getInstallerName() : "install";
        if (settings.getWantPureJava())
            buildJava(archive, new File(outputDir, "Java"), name, result);
        if (settings.getWantUnixVMOrNoVM() || settings.getWantLinuxNoVM() || settings.getWantLinux())
            buildUnix(archive, new File(outputDir, "Linux"), name, result);
        if (settings.getWantWindowsVMOrNoVM())
            buildWindows(archive, new File(outputDir, "Windows"), name, result);
        if (settings.getWantMerge())
            buildMergeModule(new File(outputDir, "MergeModule"));

        settings.setProjectBuildDate(new Date().toString());
        result.status = errors == 0 ? 1 : 0;
        report("Build " + (result.status == 1 ? "finished" : "failed with " + errors + " error(s)"), false);
    }

    /** The installer archive: the files and resources of every piece, and the project itself. */
    private void writeArchive(File archive) throws IOException
    {
        ZipLayer zipLayer = new ZipLayer(archive);
        ZipToUtility.zipProject(installer, zipLayer, new Hashtable());
        zipLayer.addStream(new ByteArrayInputStream(projectBytes()), "InstallScript.iap_xml", System.currentTimeMillis());
        zipLayer.finish();
    }

    private byte[] projectBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ProjectFile.write(installer, bytes);
        return bytes.toByteArray();
    }

    private void buildJava(File archive, File dir, String name, BuildResult result)
    {
        try
        {
            dir.mkdirs();
            File jar = new File(dir, name + ".jar");
            Files.copy(archive.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            laxWriter(name).write(installer, 3, new File(dir, name + ".lax"), this);
            result.javaInstaller = jar;
        }
        catch (Exception e)
        {
            report("Pure Java installer: " + e, true);
        }
    }

    private void buildUnix(File archive, File dir, String name, BuildResult result)
    {
        try
        {
            File resources = new File(BuildUtils.getHomeDirectory(), BUILD_RESOURCES + File.separator + "unix");
            dir.mkdirs();
            BuildFile destination = new BuildFile(dir.getPath(), name + ".bin");
            UnixSeaBuilder builder = new UnixSeaBuilder("resource", new BuildFile(archive.getPath()), null, 0, null,
                new BuildFile(dir.getPath(), name + ".sh"),
                new BuildFile(resources.getPath(), "unix_extractor.sh"),
                new BuildFile(resources.getPath(), "launchanywhere.sh"),
                destination, 0, installer.getUnixPermissions(), settings.getDefaultUnixUIMode(), installer);
            builder.writeInstaller();
            new File(dir.getPath(), name + ".sh").delete();
            result.unixInstaller = destination;
            result.linuxInstaller = destination;
        }
        catch (Exception e)
        {
            report("Unix installer: " + e, true);
        }
    }

    private void buildWindows(File archive, File dir, String name, BuildResult result)
    {
        try
        {
            File resources = new File(BuildUtils.getHomeDirectory(), BUILD_RESOURCES + File.separator + "win32");
            dir.mkdirs();
            ExtendedFile destination = new ExtendedFile(dir.getPath(), name + ".exe");
            File lax = new File(archive.getParentFile(), name + ".lax");
            laxWriter(name).write(installer, 1, lax, this);
            Win32SeaBuilder builder = new Win32SeaBuilder(
                new ExtendedFile[] {new ExtendedFile(archive.getPath()), new ExtendedFile(lax.getPath())}, null,
                new ExtendedFile(archive.getParent()), null, new ExtendedFile(dir.getPath()), destination,
                new ExtendedFile(resources.getPath(), "stub.exe"), null, 0);
            builder.write();
            result.windowsInstaller = destination;
        }
        catch (Exception e)
        {
            report("Windows installer: " + e, true);
        }
    }

    /** The merge module: the project file in a zip, which other projects import. */
    private void buildMergeModule(File dir)
    {
        try
        {
            dir.mkdirs();
            String base = installer.getProjectFile().getName();
            if (base.endsWith(".iap_xml"))
                base = base.substring(0, base.length() - ".iap_xml".length());
            OutputStream out = new FileOutputStream(new File(dir, base + ".iam.zip"));
            ZipOutputStream zip = new ZipOutputStream(out);
            try
            {
                zip.putNextEntry(new ZipEntry(base + ".iap_xml"));
                zip.write(projectBytes());
                zip.closeEntry();
            }
            finally
            {
                zip.close();
            }
        }
        catch (Exception e)
        {
            report("Merge module: " + e, true);
        }
    }

    private LaxPropertiesWriter laxWriter(String name)
    {
        return new LaxPropertiesWriter(name, "resource", false, true, "", false, "", "", "", "", settings.getDefaultUnixUIMode());
    }
}
