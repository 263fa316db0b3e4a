/*
 * Runs update checks through an UpdateService and acts on the result, using one shared instance
 * created on first use. A check first calls resetPreferences, which clears the flags and fetches
 * the service, then records updateNeeded. When an update exists and the check was not canceled,
 * handleUpdateAvailable queues a dialog whose choice either sets updateOnExit or quits at once. At
 * quit, reportIAAboutToQuit runs the update only if both updateNeeded and updateOnExit are set.
 * Every public method except isConfigurationSupported does nothing on Solaris or Mac OS X.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.u2d.client.api.ServiceManager;
import com.zerog.u2d.client.api.UpdateService;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.AlertDialog;
import unnamed.DesignerFrame;
import unnamed.DialogQueue;
import unnamed.Platform;
import unnamed.Platform;
import unnamed.ShutdownHooks;
import unnamed.ZeroGfr;

public class UpdateFacade
{
    /**
     * Replaced by resetPreferences at the start of every check. It is used at quit only when
     * updateNeeded is true, which only a completed check can set.
     */
    UpdateService updateService = null;

    private static UpdateFacade instance;


    /**
     * Created on the first call and registered with ShutdownHooks once, at creation.
     */
    public static UpdateFacade getInstance()
    {
        if (instance == null)
        {
            instance = new UpdateFacade();
            ShutdownHooks.register(instance);
        }
        return instance;
    }


    /**
     * updateNeeded holds the last check's answer, updateOnExit holds the user's choice to update
     * at quit, and ignoreUpdate is set when the checking dialog is canceled. resetPreferences
     * clears all three.
     */
    boolean updateNeeded = false;
    private boolean updateOnExit = false;
    private boolean checkCanceled = false;
    boolean ignoreUpdate = false;


    private UpdateFacade()
    {
    }



    public boolean isConfigurationSupported()
    {
        return !Platform.isSolaris && !Platform.isMacOSX;
    }

    public void startCheckForUpdate()
    {
        // don't do anything unless the configuration is supported
        if (isConfigurationSupported())
        {
            // Automatic checks run only while the designer.update.check preference is true, which
            // is the default when it is unset. The checkbox in the update dialog sets this
            // preference.
            if (Preferences.getInstance().getBoolean("designer.update.check", true))
            {
                new UpdateFacadeClosure(this).start();
            }
        }
    }


    public void startCheckForUpdateWithUI()
    {
        // don't do anything unless the configuration is supported
        if (isConfigurationSupported())
        {
            // The check runs on a worker thread while this thread shows the checking dialog, whose
            // default button is relabelled Cancel.
            final AlertDialog checkingDialog = new AlertDialog(
                    getFrame(),
                    "Checking for InstallAnywhere Updates",
                    "Checking for updates.",
                    "InstallAnywhere is now checking for updates using PowerUpdate.",
                    2);
            checkingDialog.setDefaultButtonLabel("Cancel");

            Thread t = new Thread()
            {
                public void run()
                {
                    // resetPreferences clears ignoreUpdate here, so a Cancel from an earlier check
                    // does not suppress this one.
                    resetPreferences();
                    try
                    {
                        updateNeeded = updateService.checkForUpdate();
                    }
                    catch (Exception e)
                    {
                        System.err.println("Error checking for update: " + e);
                        e.printStackTrace(System.err);
                    }

                    // hidden by the event thread, after the dialog has been shown
                    javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { checkingDialog.setVisible(false); } });

                    // ignoreUpdate is set only after the checking dialog returns with button 1.
                    // Results are therefore dropped only when Cancel was registered before the
                    // worker reaches this test.
                    if (!ignoreUpdate)
                    {
                        if (updateNeeded)
                        {
                            handleUpdateAvailable();
                        } else
                        {
                            AlertDialog notAvailableDialog = new AlertDialog(
                                                                   getFrame(),
                                                                   "No Updates Available",
                                                                   "No Updates available.",
                                                                   "You are using the current version of InstallAnywhere. "
                                                                                       + "There are no updates available.",
                                                                   2);
                            notAvailableDialog.setDefaultButtonLabel("OK");
                            notAvailableDialog.show();
                        }
                    }
                }
            };
            t.start();
            checkingDialog.show();

            // if user clicks Cancel
            if (checkingDialog.getLastButtonPressed() == 1)
            {
                ignoreUpdate = true;
            }
        }
    }


    public void reportIAAboutToQuit()
    {
        // The update runs only when all three conditions hold. Any Throwable from it is printed so
        // that quitting still goes ahead.
        if (isConfigurationSupported())
        {
            if (updateNeeded)
            {
                if (updateOnExit)
                {
                    try
                    {
                        updateService.executeUpdate();
                    } catch (Throwable t)
                    {
                        System.err.println("Please report the following to IA Engineering:");
                        t.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Unlike the dialog-driven check, exceptions from the service propagate to the caller. The
     * return value reports whether an update exists even when checkCanceled or ignoreUpdate
     * suppresses the prompt.
     */
    final boolean doCheckForUpdate() throws Exception
    {
        resetPreferences();

        updateNeeded = updateService.checkForUpdate();
        boolean result = updateNeeded;

        if (updateNeeded && !checkCanceled && !ignoreUpdate)
        {
            handleUpdateAvailable();
        }
        return result;
    }


    /**
     * Returns the first open frame that is a ZeroGfr or DesignerFrame and stops at that match.
     * Returns null if there is none or if Frame.getFrames throws.
     */
    final Frame getFrame()
    {
        Frame result = null;
        try
        {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length && result == null; i++)
            {
                if (frames[i] instanceof ZeroGfr || frames[i] instanceof DesignerFrame)
                {
                    result = frames[i];
                }
            }
        } catch(Exception e)
        {
            System.err.println("It seems like we're running Java 1.x, the designer is only supported under Java 2.");
            System.err.print(e);
        }
        return result;
    }

    private void doQuit()
    {
        // When such a frame exists, quitting goes through that frame's own exit path.
        Frame frame = getFrame();

        if (frame instanceof ZeroGfr)
        {
            ZeroGfr wiz_frame = (ZeroGfr)frame;
            wiz_frame.requestExit();
        }
        else if (frame instanceof DesignerFrame)
        {
            ((DesignerFrame)frame).exit(true);
        } else
        {
            // no designer frame to quit through: run the quit handling directly
            reportIAAboutToQuit();
            System.exit(0);
        }
    }

    /**
     * Shows the update dialog and acts on the chosen button:
     * Now quits and updates, On Exit updates when quitting, Later skips the update.
     */
    final void handleUpdateAvailable()
    {

        // The listener handles only actions whose source is the dialog itself.
        final Preferences prefs = Preferences.getInstance();
        final AlertDialog dlg = createUpdateFoundDialog(getFrame());

        dlg.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                if (ae.getSource() == dlg)
                {
                    // The checkbox is saved to the preference before the button is acted on, so it
                    // is stored whichever button was pressed, including values the switch ignores.
                    boolean checkAutomaticallyPrefValue = dlg.isCheckboxSelected();
                    prefs.setBoolean("designer.update.check", checkAutomaticallyPrefValue);
                    prefs.save();
                    dlg.hide();
                    switch (dlg.getLastButtonPressed())
                    {
                        case  1:
                        {
                            updateNow();
                            break;
                        }
                        case  2:
                        {
                            updateOnExit();
                            break;
                        }
                        case  3:
                        {
                            updateLater();
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
            }
        });

        DialogQueue.getInstance().enqueue(dlg);
    }

    private void updateNow()
    {
        // The flag must be set before doQuit, because the direct quit path calls
        // reportIAAboutToQuit, which updates only when updateOnExit is true.
        updateOnExit = true;
        doQuit();
    }

    private void updateLater()
    {
        updateOnExit = false;
    }

    private void updateOnExit()
    {
        updateOnExit = true;
    }


    /**
     * Clears all three flags and fetches a fresh UpdateService. Every check calls this first,
     * which is why updateService is set before checkForUpdate runs.
     */
    final void resetPreferences()
    {
        updateOnExit = false;
        updateNeeded = false;
        ignoreUpdate = false;

        Preferences preferences = Preferences.getInstance();

        preferences.getBoolean("designer.update.proxy.enabled", false);

        updateService = ServiceManager.getUpdateService();
    }

    private AlertDialog createUpdateFoundDialog(Frame frame)
    {
        AlertDialog dlg = new UpdateFoundDialog(frame);
        // On a headless system, or with a toolkit that lacks always-on-top support, the dialog is
        // not kept on top. The headless test comes first, so the toolkit is not queried in that
        // case.
        if (Platform.isHeadless() || !java.awt.Toolkit.getDefaultToolkit().isAlwaysOnTopSupported())
            dlg.alwaysOnTop = false;
        return dlg;
    }
}
