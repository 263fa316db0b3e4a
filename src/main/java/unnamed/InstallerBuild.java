/*
 * Runs one project build in a fixed order. The installer archive is written under
 * <output>/InstallerData first, since every platform step reads it. Each wanted platform installer
 * is then built from it, and its file is stored in the BuildResult. Only after that are the web
 * and CD-ROM folders filled, because they copy the files those fields name. Each platform step
 * catches its own exception and passes it to report, which counts errors, so one failing platform
 * does not stop the others; the error count sets the final status.
 */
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
import java.io.FileInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZipLayer;

/**
 * One build of a project, as ProjectController.build runs it: the installer archive (the
 * project's files and resources, with the project itself) is written first into the output
 * folder; then the installer of each platform that the build settings ask for is made from it,
 * in <output>/<platform>/VM or NoVM (the Unix and Windows self-extracting installers from the
 * designer's extractor resources, with the chosen VM pack when they have a VM; the Mac OS X
 * application zip; the pure Java installer with its launcher properties), and the merge module.
 * The web and CD-ROM outputs hold copies of the installers, the web one with its page install.htm.
 * A platform whose builder, resources or VM pack fail is reported in the build log and the build
 * fails; the others are still made.
 */
class InstallerBuild implements BuildReporter
{
    /** Where the designer keeps the build resources: extractor scripts, the Windows stub, the web page. */
    static final String BUILD_RESOURCES = "resource" + File.separator + "build";

    private final Installer installer;
    private final BuildSettings settings;
    /**
     * Raised only by report and read at the end of build to set the status, so any failure that
     * should fail the build must go through report.
     */
    private int errors = 0;

    InstallerBuild(Installer installer)
    {
        this.installer = installer;
        this.settings = (BuildSettings) installer.getBuildSettings();
    }

    public void report(String message, boolean isError)
    {
        // Every message goes to the shared build log, whether or not it is an error.
        BuildLog.getInstance().logMessage(message, isError);
        if (isError)
            errors++;
    }

    /** The output folder: the one of the build settings, else <project>_Build_Output beside the project file. */
    File getOutputDirectory()
    {
        String location = settings.getBuildOutputLocation();
        // A blank or whitespace-only location counts as none.
        if (location != null && location.trim().length() > 0)
            return new File(location);
        File project = installer.getProjectFile().getAbsoluteFile();
        String name = project.getName();
        // The name is cut at its first dot, not its last: MyApp.iap_xml gives MyApp_Build_Output
        // and My.App.iap_xml gives My_Build_Output. A name that starts with a dot is kept whole,
        // because dot is then 0.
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
        // An existing folder is reused; only a failure to make it stops the build, and that
        // happens before anything is written.
        if (!dataDir.isDirectory() && !dataDir.mkdirs())
            throw new IOException("can't make the output folder " + dataDir);

        report("Building " + installer.getVisualNameSelf() + " into " + outputDir, false);
        File archive = new File(dataDir, "installer.zip");
        // An IOException here reaches the caller, unlike the platform steps below, which catch and
        // report their own failures.
        writeArchive(archive);

        // With no installer name set, the files are named install.bin, install.exe and so on.
        String name = installer.getInstallerName() != null ? installer.getInstallerName() : "install";
        if (settings.getWantPureJava())
            buildJava(archive, new File(outputDir, "Java"), name, result);

        // the Unix installers: one a chosen flavour, with and without a bundled VM
        result.linuxInstaller = buildUnix(archive, outputDir, "Linux", true, settings.getWantLinux(), settings.getPathToLinuxVMPack(), 3, name);
        // The no-VM builds pass no pack path, so they never look up a VM pack.
        result.linuxAltInstaller = buildUnix(archive, outputDir, "Linux", false, settings.getWantLinuxNoVM(), null, 3, name);
        result.solarisInstaller = buildUnix(archive, outputDir, "Solaris", true, settings.getWantSolaris(), settings.getPathToSolarisVMPack(), 2, name);
        result.solarisAltInstaller = buildUnix(archive, outputDir, "Solaris", false, settings.getWantSolarisNoVM(), null, 2, name);
        result.aixInstaller = buildUnix(archive, outputDir, "AIX", true, settings.getWantAIX(), settings.getPathToAIXVMPack(), 6, name);
        result.aixAltInstaller = buildUnix(archive, outputDir, "AIX", false, settings.getWantAIXNoVM(), null, 6, name);
        result.hpUxInstaller = buildUnix(archive, outputDir, "HPUX", true, settings.getWantHpUx(), settings.getPathToHpUxVMPack(), 5, name);
        result.hpUxAltInstaller = buildUnix(archive, outputDir, "HPUX", false, settings.getWantHpUxNoVM(), null, 5, name);
        String namedUnix = settings.getNamedUnixPlatformName();
        if (namedUnix == null || namedUnix.trim().length() == 0)
            namedUnix = "NamedUnix";
        // The named Unix platform's folder takes its name from the settings, or NamedUnix when
        // that name is blank.
        result.unixFallbackInstaller = buildUnix(archive, outputDir, namedUnix, true, settings.getWantNamedUnixVM(), settings.getPathToUnixVMPack(), 1, name);
        File namedNoVM = buildUnix(archive, outputDir, namedUnix, false, settings.getWantNamedUnixNoVM(), null, 1, name);
        // The fallback is the VM build when it was made, else the no-VM one. When both are made,
        // the no-VM file stays on disk but is held in no result field, so no distribution copies
        // it.
        if (result.unixFallbackInstaller == null)
            result.unixFallbackInstaller = namedNoVM;
        result.unixInstaller = buildUnix(archive, outputDir, "GenericUnix", false, settings.getWantUnixNoVM(), null, 1, name);

        result.windowsInstaller = buildWindows(archive, outputDir, true, settings.getWantWindows(), name);
        result.windowsAltInstaller = buildWindows(archive, outputDir, false, settings.getWantWindowsNoVM(), name);
        if (settings.getWantMacOSXNoVM())
            result.macOSXInstaller = buildMacOSX(archive, new File(outputDir, "MacOSX"), name);
        // These options only add a log note and count as no error.
        if (settings.getWantMacOS() || settings.getWantMacOSNoVM())
            report("Mac OS 8.1 - 9.x: this designer builds no installers for it", false);
        if (settings.getWantMerge())
            buildMergeModule(new File(outputDir, "MergeModule"));

        // The distributions come last so that they see every installer field filled above.
        if (settings.getWantWeb())
            result.webInstallerDir = buildDistribution(outputDir, "Web_Installers", result, true);
        if (settings.getWantCdRom())
            result.cdRomInstallerDir = buildDistribution(outputDir, "CDROM_Installers", result, false);

        // The build date is set whether or not the build had errors.
        settings.setProjectBuildDate(new Date().toString());
        // Example: two reported failures give status 0 and the log line "Build failed with 2
        // error(s)".
        result.status = errors == 0 ? 1 : 0;
        report("Build " + (result.status == 1 ? "finished" : "failed with " + errors + " error(s)"), false);
    }

    /** The installer archive: the files and resources of every piece, and the project itself. */
    private void writeArchive(File archive) throws IOException
    {
        ZipLayer zipLayer = new ZipLayer(archive);
        // zipProject adds the pieces' files; the project itself then goes in under the fixed entry
        // name InstallScript.iap_xml, and finish completes the zip.
        ZipToUtility.zipProject(installer, zipLayer, new Hashtable());
        zipLayer.addStream(new ByteArrayInputStream(projectBytes()), "InstallScript.iap_xml", System.currentTimeMillis());
        zipLayer.finish();
    }

    private byte[] projectBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The project is serialised into memory afresh on each call.
        ProjectFile.write(installer, bytes);
        return bytes.toByteArray();
    }

    private void buildJava(File archive, File dir, String name, BuildResult result)
    {
        try
        {
            dir.mkdirs();
            File jar = new File(dir, name + ".jar");
            // The pure Java installer is the archive itself, copied under the jar name; a .lax
            // file of the same name is written beside it.
            Files.copy(archive.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            laxWriter(name, "").write(installer, 3, new File(dir, name + ".lax"), this);
            result.javaInstaller = jar;
        }
        catch (Exception e)
        {
            // The failure is logged and counted, and javaInstaller stays null, so no distribution
            // copies it.
            report("Pure Java installer: " + e, true);
        }
    }

    /**
     * The Unix self-extracting installer of one platform, in <output>/<platform>/VM or NoVM, with
     * the platform's VM pack when it has a VM; null when it is not wanted or fails.
     */
    private File buildUnix(File archive, File outputDir, String platform, boolean withVM, boolean wanted,
        String packPath, int packPlatform, String name)
    {
        if (!wanted)
            return null;
        try
        {
            File vmPack = null;
            VMPackInfo pack = null;
            if (withVM)
            {
                // findVMPack has already reported the missing pack, so returning null here still
                // fails the build.
                pack = findVMPack(platform, packPath, packPlatform);
                if (pack == null)
                    return null;
                vmPack = new File(BundledVMPacks.getVmsDirectory(), pack.path);
            }
            File resources = new File(BuildUtils.getHomeDirectory(), BUILD_RESOURCES + File.separator + "unix");
            // Example: platform Linux with a VM and the name install gives
            // <output>/Linux/VM/install.bin.
            File dir = new File(outputDir, platform + File.separator + (withVM ? "VM" : "NoVM"));
            dir.mkdirs();
            BuildFile destination = new BuildFile(dir.getPath(), name + ".bin");
            // Without a pack the builder gets a null stream, a length of 0 and no VM executable
            // path.
            InputStream vm = vmPack == null ? null : new FileInputStream(vmPack);
            UnixSeaBuilder builder = new UnixSeaBuilder("resource", new BuildFile(archive.getPath()), vm,
                vmPack == null ? 0 : vmPack.length(), pack == null ? null : pack.getExePath(),
                new BuildFile(dir.getPath(), name + ".sh"),
                new BuildFile(resources.getPath(), "unix_extractor.sh"),
                new BuildFile(resources.getPath(), "launchanywhere.sh"),
                destination, 0, installer.getUnixPermissions(), settings.getDefaultUnixUIMode(), installer);
            builder.writeInstaller();
            // The .sh file handed to the builder is deleted once the installer is written; only
            // the .bin is kept.
            new File(dir.getPath(), name + ".sh").delete();
            return destination;
        }
        catch (Exception e)
        {
            report(platform + " installer: " + e, true);
            return null;
        }
    }

    /** The VM pack the settings name for a platform, if it is in the VM packs folder; else the error is reported. */
    private VMPackInfo findVMPack(String platform, String packPath, int packPlatform)
    {
        BundledVMPacks packs = BundledVMPacks.getInstance();
        // No pack is found when the pack registry is absent, when the settings name no pack, or
        // when the registry does not know that path for that platform number.
        VMPackInfo pack = packs == null || packPath == null ? null : packs.findPack(packPath, packPlatform);
        // A pack that the registry knows but whose file is not in the VM packs folder counts as
        // missing too.
        if (pack == null || !new File(BundledVMPacks.getVmsDirectory(), pack.path).isFile())
        {
            // The message carries the platform and the configured path, which prints as null when
            // none is set.
            report(platform + ": " + new BuildErrorMessages().vmPackErrors[1] + " (" + packPath + ")", true);
            return null;
        }
        return pack;
    }

    private File buildWindows(File archive, File outputDir, boolean withVM, boolean wanted, String name)
    {
        if (!wanted)
            return null;
        try
        {
            InputStream vm = null;
            String jreDir = null;
            if (withVM)
            {
                VMPackInfo pack = findVMPack("Windows", settings.getPathToWin32VMPack(), 0);
                if (pack == null)
                    return null;
                vm = new FileInputStream(new File(BundledVMPacks.getVmsDirectory(), pack.path));
                // For the no-VM build jreDir stays null, and the properties writer receives null.
                jreDir = pack.getExePath();
            }
            File resources = new File(BuildUtils.getHomeDirectory(), BUILD_RESOURCES + File.separator + "win32");
            File dir = new File(outputDir, "Windows" + File.separator + (withVM ? "VM" : "NoVM"));
            dir.mkdirs();
            ExtendedFile destination = new ExtendedFile(dir.getPath(), name + ".exe");
            // Written beside the archive, handed to the builder together with it, and deleted
            // afterwards. The VM and no-VM builds run one after the other, so sharing this path
            // does not clash.
            File lax = new File(archive.getParentFile(), name + ".lax");
            laxWriter(name, jreDir).write(installer, 1, lax, this);
            Win32SeaBuilder builder = new Win32SeaBuilder(
                new ExtendedFile[] {new ExtendedFile(archive.getPath()), new ExtendedFile(lax.getPath())}, null,
                new ExtendedFile(archive.getParent()), null, new ExtendedFile(dir.getPath()), destination,
                new ExtendedFile(resources.getPath(), "stub.exe"), vm, 0);
            builder.write();
            lax.delete();
            return destination;
        }
        catch (Exception e)
        {
            report("Windows installer: " + e, true);
            return null;
        }
    }

    /**
     * The Mac OS X installer: <name>.zip holding the application bundle's Contents (its launcher
     * copies the installer files out of the bundle and starts them as the Unix launcher does).
     */
    private File buildMacOSX(File archive, File dir, String name)
    {
        try
        {
            dir.mkdirs();
            File destination = new File(dir, name + ".zip");
            File launcher = new File(BuildUtils.getHomeDirectory(),
                BUILD_RESOURCES + File.separator + "unix" + File.separator + "launchanywhere.sh");
            // The first lines copy the bundle's Resources/Java folder into a temporary folder
            // named with the shell's process number. The shared Unix launcher follows unchanged,
            // and a last line removes the temporary folder. The launcher is read as ISO-8859-1, so
            // each byte maps to one char and back unchanged.
            String script = "#!/bin/sh\n"
                + "APP_JAVA=\"`dirname \"$0\"`/../Resources/Java\"\n"
                + "ZIPLOC=\"${TMPDIR:-/tmp}/install.dir.$$\"\n"
                + "mkdir -p \"$ZIPLOC\" && cp -R \"$APP_JAVA/.\" \"$ZIPLOC\" || exit 1\n"
                + new String(Files.readAllBytes(launcher.toPath()), "ISO-8859-1")
                + "\nrm -Rf \"$ZIPLOC\"\n";
            // CFBundleExecutable names the script entry Contents/MacOS/<name>, written below, as
            // the program the bundle runs.
            String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
                + "<key>CFBundleExecutable</key><string>" + name + "</string>\n"
                + "<key>CFBundleName</key><string>" + name + "</string>\n"
                + "<key>CFBundlePackageType</key><string>APPL</string>\n"
                + "</dict>\n</plist>\n";
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(destination));
            ZipFile files = new ZipFile(archive);
            try
            {
                zip.putNextEntry(new ZipEntry("Contents/Info.plist"));
                zip.write(plist.getBytes("UTF-8"));
                zip.putNextEntry(new ZipEntry("Contents/MacOS/" + name));
                zip.write(script.getBytes("ISO-8859-1"));
                for (Enumeration e = files.entries(); e.hasMoreElements();)
                {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    // Directory entries are skipped, because each file entry's name already
                    // carries its folders.
                    if (entry.isDirectory())
                        continue;
                    zip.putNextEntry(new ZipEntry("Contents/Resources/Java/" + entry.getName()));
                    InputStream in = files.getInputStream(entry);
                    // transferTo leaves the output zip open; the entry is closed by the next
                    // putNextEntry or by close.
                    in.transferTo(zip);
                    in.close();
                }
            }
            finally
            {
                // Both zips are closed even when a write throws.
                files.close();
                zip.close();
            }
            return destination;
        }
        catch (Exception e)
        {
            report("Mac OS X installer: " + e, true);
            return null;
        }
    }

    /**
     * The web or CD-ROM installers: a copy of every built installer under its platform folder;
     * the web installers get the page install.htm that links them.
     */
    private File buildDistribution(File outputDir, String folder, BuildResult result, boolean web)
    {
        File dir = new File(outputDir, folder);
        try
        {
            // The order here is the order of the links on the page; positions 11 and 12 hold the
            // named Unix fallback and the generic Unix installer.
            File[] built = {result.windowsInstaller, result.windowsAltInstaller, result.macOSXInstaller,
                result.linuxInstaller, result.linuxAltInstaller, result.solarisInstaller, result.solarisAltInstaller,
                result.aixInstaller, result.aixAltInstaller, result.hpUxInstaller, result.hpUxAltInstaller,
                result.unixFallbackInstaller, result.unixInstaller, result.javaInstaller};
            StringBuffer links = new StringBuffer();
            String base = outputDir.getAbsolutePath() + File.separator;
            for (int i = 0; i < built.length; i++)
            {
                // Unbuilt installers are null and skipped. The generic Unix one is also skipped
                // when it is the same file as the fallback, so no file is copied or linked twice.
                if (built[i] == null || (i == 12 && built[i].equals(built[11])))
                    continue;
                // Each installer lies under the output folder, so cutting that prefix keeps its
                // platform folders: <output>/Linux/VM/install.bin is copied to
                // <output>/Web_Installers/Linux/VM/install.bin and linked as Linux/VM/install.bin.
                String relative = built[i].getAbsolutePath().substring(base.length());
                File copy = new File(dir, relative);
                copy.getParentFile().mkdirs();
                Files.copy(built[i].toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Links use forward slashes whatever the host's separator is.
                String link = relative.replace(File.separatorChar, '/');
                links.append("<li><a href=\"").append(link).append("\">").append(link).append("</a></li>\n");
            }
            if (web)
                writeWebPage(new File(dir, "install.htm"), links.toString());
            // The folder is returned even when no installer was built; the web page then lists
            // none.
            return dir;
        }
        catch (Exception e)
        {
            report(folder + ": " + e, true);
            return null;
        }
    }

    /** The web page from the template resource/build/web/install.htm, read through the web page filters. */
    private void writeWebPage(File page, String links) throws IOException
    {
        File template = new File(BuildUtils.getHomeDirectory(),
            BUILD_RESOURCES + File.separator + "web" + File.separator + "install.htm");
        Properties properties = new Properties();
        String product = installer.getProductName() != null ? installer.getProductName() : "";
        properties.setProperty("PRODUCT_NAME", product);
        // The template is read through WebGenInputStream with the PRODUCT_NAME property, one byte
        // at a time, into memory.
        InputStream in = new WebGenInputStream(new FileInputStream(template), properties);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            for (int c; (c = in.read()) != -1;)
                bytes.write(c);
        }
        finally
        {
            in.close();
        }
        // In the filtered text, $PRODUCT_NAME$ becomes the product name (empty when unset) and
        // $INSTALLERS$ becomes the list of links built by the caller.
        String html = bytes.toString("ISO-8859-1").replace("$PRODUCT_NAME$", product).replace("$INSTALLERS$", links);
        Files.write(page.toPath(), html.getBytes("ISO-8859-1"));
    }

    /** The merge module: the project file in a zip, which other projects import. */
    private void buildMergeModule(File dir)
    {
        try
        {
            dir.mkdirs();
            String base = installer.getProjectFile().getName();
            // Example: MyApp.iap_xml gives MergeModule/MyApp.iam.zip with the single entry
            // MyApp.iap_xml; a project file with another extension keeps its whole name.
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
                // Closing the zip also closes the file stream under it.
                zip.close();
            }
        }
        catch (Exception e)
        {
            report("Merge module: " + e, true);
        }
    }

    /** The launcher properties writer of an installer; jreDir is the bundled VM's folder, if any. */
    private LaxPropertiesWriter laxWriter(String name, String jreDir)
    {
        // Every installer shares these settings except the name and the VM folder: the pure Java
        // installer passes an empty folder, the Windows VM build passes its pack's executable
        // path, and the Windows no-VM build passes null.
        return new LaxPropertiesWriter(name, "resource", false, true, "", false, jreDir, "", "", "", settings.getDefaultUnixUIMode());
    }
}
