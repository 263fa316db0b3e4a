package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/** Starts a built installer the way the Mac desktop opens an application. */
public class AppLauncher
{
    private AppLauncher()
    {
    }

    /** Opens the file with the desktop, as a double click in the Finder does. */
    public static void launchOnMacOS(File file)
    {
        try
        {
            Desktop.getDesktop().open(file);
        }
        catch (IOException e)
        {
            System.err.println("AppLauncher: can't open " + file + ": " + e);
        }
        catch (UnsupportedOperationException e)
        {
            System.err.println("AppLauncher: can't open " + file + ": " + e);
        }
    }

    /** Opens the application with /usr/bin/open. */
    public static void launchOnMacOSX(File file)
    {
        Platform.execCommandArray(new String[] {"/usr/bin/open", file.getAbsolutePath()}, false, "", true, false);
    }
}
