/*
 * Opens designer windows, either for a project path or for a blank project, and closes them. The
 * JVM exits when the last tracked window closes. openDesigners is the shared registry:
 * closeDesigner removes a window from it and exits with status 0 once it is empty. The temp
 * directory and the build version file are located by scanning the class path for an entry ending
 * in "resource".
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class DesignerLauncher
{
	/**
	 * Initial capacity 3, growing by 1. In the shown code only the blank-designer path of
	 * openProject adds to it.
	 */
	public static Vector openDesigners = new Vector(3,1);

	/**
	 * Stops any live background build thread, waits one second, closes the project controller and
	 * then removes the window. Returns whether the window was registered; it never returns when
	 * the registry becomes empty.
	 */
	public static boolean closeDesigner(Frame designer, Installer installer)
	{
		if(installer != null)
		{
			BuildSettings bs = (BuildSettings)installer.getBuildSettings();

			Thread builder = bs.getBackgroundBuilder();
			if(builder != null)
			{
				if(builder.isAlive())
					builder.stop();
				try
				{
					Thread.currentThread().sleep(1000);
				}
				catch(InterruptedException exc)
				{

				}
			}

			ProjectController gr = (ProjectController)ProjectController.getInstance(installer);

			gr.close2();
		}

		boolean ret = openDesigners.removeElement(designer);

		if(openDesigners.isEmpty())
		{
			UpdateFacade.getInstance().reportIAAboutToQuit();
			System.exit(0);
		}

		return(ret);
	}

	/**
	 * Returns the first entry whose normalized path ends with className. If none matches, the loop
	 * leaves the last entry, or null for an empty class path. Example: with "a.jar:lib/resource"
	 * and "resource", it returns "lib/resource".
	 */
	public static String findClassPathEntry(String className)
	{
		StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));

		String entry = null;
		while(st.hasMoreElements())
		{
			entry = (String)st.nextElement();
			if(FileUtil.normalizePath(entry).endsWith(FileUtil.normalizePath(className)))
				break;
		}
		return(entry);
	}

	public static String getBuildVersion()
	{

		String version="Development build"; // used when no BuildVersion file exists
		try
		{
			DataInputStream in= new DataInputStream(
									new FileInputStream(
										findClassPathEntry("resource") + File.separator +"BuildVersion"));
			// Reads a four-byte big-endian int; a stored 1234 yields "Build 1234". A missing file
			// leaves the default silently.
			int buildNumber = in.readInt();
			version = "Build " + buildNumber;

			in.close(); in=null;

		}
		catch (FileNotFoundException e)
		{
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return version;
	}

	public static void openBlankDesigner()
	{
		openProject(null);
	}

	public static void openProject(String path)
	{


		// Set the design-time flag for beans
		Beans.setDesignTime(true);


		// Create the temp directory
		File tempDirectory = new File(findClassPathEntry("resource"),
			  "designerTemp");
		// mkdirs on the dummy file also creates designerTemp as its parent. Deleting the dummy
		// afterwards leaves only designerTemp.
		File f = new ExtendedFile(tempDirectory.getPath(),"dummy.txt");
		f.mkdirs();
		f.delete();


		// Create a new installer
		Installer installer = null;
		DesignerFrame advancedDesigner = null;
		File installerFile = null;

		if(path != null)
		{
			File designProject = new File(path);
			installerFile = new File(designProject.getAbsolutePath());
		}

		if((installerFile != null) && installerFile.exists())
		{

			// Create a temporary Frame
			Frame tempFrame = new Frame();
			tempFrame.addNotify();
			// Registers the hidden frame as the GUI parent so that dialogs raised during loading
			// have an owner.
			GuiUtil.setParentFrame(tempFrame);

			try
			{
				installer = ProjectController.loadInstaller(tempFrame,
					   installerFile,
					   tempDirectory,
					   true);
			}
			catch(Exception ex)
			{
				System.err.println("IADesigner: error attempting to load project file: "+path);
				ex.printStackTrace();
			}
		}

		// The path check comes first because installerFile is null when path is null.
		if((path != null) && installerFile.exists() && (installer != null))
		{
			SplashDialog splash = new SplashDialog(null, true);
			splash.setOpen(true);

			advancedDesigner = new DesignerFrame(false,tempDirectory);
			advancedDesigner.initialize();

			advancedDesigner.setInstaller((Object) installer);

			((ProjectController)ProjectController.getInstance(installer)).buildInBackground();

			splash.setOpen(false);
			splash.release();
			advancedDesigner.setVisible(true);

			// Marks the freshly loaded project as unmodified, so opening it does not count as an
			// unsaved edit.
			installer.setSaveDirty(false);
		}
		else
		{
			if(path != null)
			{
				if(!installerFile.exists())
					System.err.println("InstallAnywhere: "+path+" doesn't exist.");
				else
					System.err.println("InstallAnywhere: error occurred while loading: "+path);
			}

			// If no project was passed in, or it didn't exist, or it could not
			// be loaded, open a blank Advanced Designer.

			Frame tempFrame = new Frame();
			tempFrame.addNotify();

			try
			{
				advancedDesigner = (DesignerFrame) new DesignerFrame(tempDirectory);
				advancedDesigner.initialize();
				openDesigners.addElement(advancedDesigner);
			}
			catch(Exception loadException)
			{
				ByteArrayOutputStream exStream = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter(exStream,true);
				loadException.printStackTrace(pw);

				loadException.printStackTrace();

				MessageDialog d = new MessageDialog(advancedDesigner,
							   "InstallAnywhere Designer Error",
							   "An error has occurred. Please report the following information to Acme Corp (support@acme.example):\n\n" + exStream.toString() + "\n\nYou may be able to continue working, but you should save and quit the program to avoid data loss.");

				d.setDefaultButtonLabel("Quit now");
				d.setCancelButtonLabel("Continue");
				d.setCancelButtonVisible(true);

				d.setVisible(true);


				// A last button of 1 exits with status 1. File.delete removes the temp directory
				// only if it is empty. Any other choice keeps the designer running.
				if(d.getLastButtonPressed() == 1)
				{
					tempDirectory.delete();
					System.exit(1);
				}
			}

		}
	}
}
