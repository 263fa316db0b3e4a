package unnamed;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.awt.event.ActionEvent;

/**
 * The application menu of the system (on Mac OS X the menu named after the program, with About,
 * Preferences and Quit): its commands go to the designer window's own commands. Where the system
 * has no such menu nothing is done.
 */
public class AppMenuHandler
{
    private AppMenuHandler()
    {
    }

    public static void start(final DesignerFrame frame)
    {
        if (!Desktop.isDesktopSupported())
            return;
        Desktop desktop = Desktop.getDesktop();
        if (desktop.isSupported(Desktop.Action.APP_ABOUT))
        {
            desktop.setAboutHandler(new AboutHandler()
            {
                public void handleAbout(AboutEvent e)
                {
                    frame.menuListener.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "About InstallAnywhere..."));
                }
            });
        }
        if (desktop.isSupported(Desktop.Action.APP_PREFERENCES))
        {
            desktop.setPreferencesHandler(new PreferencesHandler()
            {
                public void handlePreferences(PreferencesEvent e)
                {
                    frame.menuListener.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "Preferences..."));
                }
            });
        }
        if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
        {
            desktop.setQuitHandler(new QuitHandler()
            {
                public void handleQuitRequestWith(QuitEvent e, QuitResponse response)
                {
                    // the window asks to save and quits by itself when the user agrees
                    response.cancelQuit();
                    frame.requestQuit();
                }
            });
        }
    }
}
