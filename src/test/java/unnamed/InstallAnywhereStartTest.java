package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * Starts the designer as its start command does (InstallAnywhere.main, which ends with
 * System.exit, in a JVM of its own, in an empty working folder that is also the user's home,
 * with the class path entry "resource" of the start command). Window jobs run this class's main,
 * which starts the designer and reports the first window of the wanted class that shows.
 */
public class InstallAnywhereStartTest
{
    private Path work;

    @Before
    public void makeWorkingFolder() throws Exception
    {
        work = Files.createTempDirectory("designer");
    }

    @After
    public void removeWorkingFolder() throws Exception
    {
        Files.walk(work).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }

    /** Runs the designer's JVM (main class, then its arguments); returns its exit code and output. */
    private Object[] run(String mainClass, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Duser.home=" + work, "-cp", System.getProperty("java.class.path") + File.pathSeparator + "resource", mainClass));
        cmd.addAll(Arrays.asList(args));
        File log = work.resolve("console.txt").toFile();
        Process p = new ProcessBuilder(cmd).directory(work.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly().waitFor();
        return new Object[] { p.exitValue(), new String(Files.readAllBytes(log.toPath())) };
    }

    private void debugToConsole() throws Exception
    {
        Files.createFile(work.resolve("ia_debug"));
    }

    @Test(timeout = 90000)
    public void versionOptionPrintsTheVersionLine() throws Exception
    {
        debugToConsole();
        Object[] r = run("unnamed.InstallAnywhere", "-v");
        assertEquals(0, r[0]);
        assertTrue((String) r[1], ((String) r[1]).startsWith("InstallAnywhere " + Installer.getVersionString() + " "));
    }

    @Test(timeout = 90000)
    public void unknownOptionPrintsTheErrorAndTheUsage() throws Exception
    {
        debugToConsole();
        String out = (String) run("unnamed.InstallAnywhere", "-x")[1];
        assertTrue(out, out.startsWith("InstallAnywhere: -x is not a valid option or project file."));
        assertTrue(out, out.contains("Usage: InstallAnywhere [ flags ] [ file | [ options ] ]"));
    }

    @Test(timeout = 90000)
    public void withoutIaDebugTheOutputGoesToTheLogFiles() throws Exception
    {
        String console = (String) run("unnamed.InstallAnywhere", "-?")[1];
        assertFalse(console, console.contains("Usage"));
        assertTrue(new String(Files.readAllBytes(work.resolve("ia_errlog.txt"))).startsWith("Usage: InstallAnywhere"));
        assertTrue(Files.exists(work.resolve("ia_outlog.txt")));
    }

    /** Runs the designer through this class's main (see there); asserts that it ends with 0. */
    private void runJob(String window, String project, String... args) throws Exception
    {
        debugToConsole();
        List<String> all = new ArrayList<String>(Arrays.asList(window, project));
        all.addAll(Arrays.asList(args));
        Object[] r = run(InstallAnywhereStartTest.class.getName(), all.toArray(new String[0]));
        assertEquals(r[1].toString(), 0, r[0]);
    }

    @Test(timeout = 90000)
    public void noArgumentsOpensTheWizard() throws Exception
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        runJob(ZeroGfr.class.getName(), "-");
    }

    @Test(timeout = 90000)
    public void bareProjectFileOpensInTheWizard() throws Exception
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        runJob(ZeroGfr.class.getName(), "Probe.iap_xml", "Probe.iap_xml");
    }

    @Test(timeout = 90000)
    public void advancedOptionOpensTheAdvancedDesignerStartDialog() throws Exception
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        runJob(SplashDialog.class.getName(), "-", "-a");
    }

    @Test(timeout = 90000)
    public void advancedOptionWithAProjectOpensItInTheAdvancedDesigner() throws Exception
    {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        runJob(DesignerFrame.class.getName(), "Probe.iap_xml", "-a", "Probe.iap_xml");
    }

    @Test(timeout = 90000)
    public void buildOptionBuildsTheProject() throws Exception
    {
        runJob("-", "Probe.iap_xml", "-b", "Probe.iap_xml", "+J");
        assertTrue(Files.isRegularFile(work.resolve("Probe_Build_Output/Java/install.jar")));
    }

    @Test(timeout = 90000)
    public void buildOptionTakesAPropertiesFileAndRemovesPlatforms() throws Exception
    {
        Files.write(work.resolve("build.properties"), "com.zerog.ia.build.platform.java.novm=true\n".getBytes("ISO-8859-1"));
        runJob("-", "Probe.iap_xml", "-b", "Probe.iap_xml", "-p", "build.properties", "-L", "-LV");
        assertTrue(Files.isRegularFile(work.resolve("Probe_Build_Output/Java/install.jar")));
        assertFalse(Files.exists(work.resolve("Probe_Build_Output/Linux")));
    }

    /**
     * The designer's JVM for the jobs that need more than the start command: args[0] is the class
     * of the window to wait for ("-": none, the designer ends by itself), args[1] a project file to
     * make first ("-": none), the rest are the designer's arguments. Messages shown on the way
     * are answered with their default button. Exits with 0 when such a window shows, else with 1.
     */
    public static void main(String[] args) throws Exception
    {
        if (!args[1].equals("-"))
        {
            FactoryManagerLoader.load();
            ZGPathManager.getInstance().initialize();
            File file = new File(args[1]).getAbsoluteFile();
            ProjectController.getInstance(Installer.newInstaller(file, "Probe")).save(null, false);
        }
        Class<?> wanted = args[0].equals("-") ? null : Class.forName(args[0]);
        String[] designerArgs = Arrays.copyOfRange(args, 2, args.length);
        Thread designer = new Thread(() -> InstallAnywhere.main(designerArgs), "designer");
        designer.start();
        if (wanted == null)
        {
            designer.join();
            System.exit(1);
        }
        for (int i = 0; i < 400; i++)
        {
            for (Window w : Window.getWindows())
                if (wanted.isInstance(w) && w.isShowing())
                {
                    System.out.println("SHOWING " + w.getClass().getName());
                    System.exit(0);
                }
                else if (w instanceof AlertDialog && w.isShowing())
                {
                    // a message on the way (e.g. missing VM packs): answer it with its default button
                    System.out.println("ANSWERED " + ((AlertDialog) w).getTitle());
                    SwingUtilities.invokeLater(() -> ((AlertDialog) w).getRootPane().getDefaultButton().doClick());
                }
            Thread.sleep(100);
        }
        System.exit(1);
    }
}
