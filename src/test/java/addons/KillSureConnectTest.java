/*
 * Runs the com.valletor.KillSureConnect action twice through AddOnHost. The first run, with
 * user.home pointed at a fresh home, must write launchers into its Desktop and .gnome-desktop
 * folders. The second run comes after dorvonex.SureConnect is started in its own JVM. It must end
 * that program, empty both folders and leave no shortcut.ini in the home. bound() tells whether
 * the router program is registered with RMI on port 1099.
 */
package addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import host.AddOnHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KillSureConnectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// install writes the launchers into the desktop folders of a home of its own; uninstall ends a running
	// router program (dorvonex.SureConnect, started from a copy of sureconnect/) and removes them
	@Test(timeout = 90000)
	public void installWritesLaunchersUninstallEndsTheRouterProgramAndRemovesThem() throws Exception
	{
		// The test is skipped rather than failed when such a program is already registered.
		// Otherwise the start-up wait would pass at once, and the uninstall would end a program
		// the test did not start.
		assumeFalse("another router program is registered at port 1099", bound());
		File home = tmp.newFolder("home");
		File kde = new File(home, "Desktop");
		File gnome = new File(home, ".gnome-desktop");
		kde.mkdir();
		gnome.mkdir();
		File inst = tmp.newFolder("inst");
		// The install folder's shortcut.ini, with CRLF line ends, names the launchers per section.
		// With PRODUCT_NAME=Router Setup, "Uninstall $PRODUCT_NAME$" becomes the "Uninstall Router
		// Setup" file checked below.
		Files.write(new File(inst, "shortcut.ini").toPath(), ("[EXECUTABLE]\r\nExecutable=SureConnect\r\n"
			+ "Uninstall=Uninstall_SureConnect\r\n[LOGO]\r\nExecutable=logo.gif\r\nUninstall=uninstall.gif\r\n"
			+ "[SHORTCUT]\r\nExecutable=$PRODUCT_NAME$\r\nUninstall=Uninstall $PRODUCT_NAME$\r\n"
			+ "[SUB_DIR]\r\nImages=images\r\nUninstall=UninstallerData\r\n").getBytes());
		String userHome = System.getProperty("user.home");
		// Swapped so the desktop folders resolve inside the test home; the old value is put back
		// in finally.
		System.setProperty("user.home", home.getPath());
		Process program = null;
		try
		{
			AddOnHost host = new AddOnHost(new String[] { "USER_INSTALL_DIR=" + inst, "PRODUCT_NAME=Router Setup" });
			// true is the install run; the uninstall run below passes false.
			assertEquals(0, host.runAction("com.valletor.KillSureConnect", true));
			for (File desktop : new File[] { kde, gnome })
			{
				String launcher = new String(Files.readAllBytes(new File(desktop, "Router Setup").toPath()));
				assertTrue(launcher, launcher.startsWith("[Desktop Entry]\nName=Router Setup\n"));
				assertTrue(launcher, launcher.endsWith("Exec=" + inst + "/SureConnect"));
				assertTrue(new File(desktop, "Uninstall Router Setup").exists());
			}

			File work = tmp.newFolder("sureconnect");
			// A relative path, so sureconnect is taken from the test run's working directory.
			// Files.walk yields parents before children, so each folder exists before its entries
			// are copied to the same relative path under work.
			Path from = Paths.get("sureconnect");
			try (Stream<Path> files = Files.walk(from))
			{
				for (Path p : (Iterable<Path>) files::iterator)
					if (!p.equals(from))
						Files.copy(p, work.toPath().resolve(from.relativize(p).toString()));
			}
			// Uses the same java and class path, with the test home as user.home; all output goes
			// to out.txt in work.
			program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
				"-cp", System.getProperty("java.class.path"), "dorvonex.SureConnect").directory(work)
				.redirectErrorStream(true).redirectOutput(new File(work, "out.txt")).start();
			// Polls every 250 ms, for up to 40 s, until the RMI name appears, and fails early if
			// the process dies.
			long end = System.currentTimeMillis() + 40000;
			while (!bound())
			{
				assertTrue("the router program did not come up", program.isAlive() && System.currentTimeMillis() < end);
				Thread.sleep(250);
			}

			// A host with no settings runs the uninstall. The program must then exit within 20 s
			// and leave both desktop folders empty.
			assertEquals(0, new AddOnHost(new String[0]).runAction("com.valletor.KillSureConnect", false));
			assertTrue(program.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, kde.list().length);
			assertEquals(0, gnome.list().length);
			assertFalse(new File(home, "shortcut.ini").exists());
		}
		finally
		{
			System.setProperty("user.home", userHome);
			// Kills the program if the uninstall did not end it.
			if (program != null)
				program.destroyForcibly();
		}
	}

	private static boolean bound()
	{
		try
		{
			// Any failure, such as no registry on the port or no object under that name, counts as
			// not bound.
			Naming.lookup("//localhost:1099/USR_SureconnecConfigurator_Instance");
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
