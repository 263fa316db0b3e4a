/*
 * Builds the update prompt with three buttons and a checkbox: the default button is labelled Now,
 * the details button Later, and the cancel button On Exit. The checkbox starts from the
 * designer.update.check preference, which defaults to true. UpdateFacade saves the checkbox state
 * back to that preference whenever the dialog fires an action.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;

import unnamed.AlertDialog;

public class UpdateFoundDialog extends AlertDialog
{
    private static final String TITLE                   = "Update Available";
    private static final String LABEL                   = "An InstallAnywhere update is available.";
    private static final String NARRATIVE               = "An update is available for InstallAnywhere. "
            + "The update provides several enhancements and resolutions to identified issues.\n\n"
            + "You can update InstallAnywhere:\n"
            + "Now: InstallAnywhere will quit, and start the update immediately.\n"
            + "On Exit: The update will occur when you quit InstallAnywhere.\n"
            + "Later: InstallAnywhere will not be updated. You will be reminded "
            + "again the next time InstallAnywhere checks for updates.\n";
    private static final String NOW                     = "Now";
    private static final String LATER                   = "Later";
    private static final String ON_EXIT                 = "On Exit";
    private static final String CHECK_AUTOMATICALLY     = "InstallAnywhere will check for updates automatically.";

    public UpdateFoundDialog(Frame owner)
    {
        super(owner, TITLE, LABEL, NARRATIVE, 1, false);
        setAlertLevel(3);
        setDefaultButtonLabel(NOW);
        setDetailsButtonLabel(LATER);
        setCancelButtonLabel(ON_EXIT);
        setCheckboxLabel(CHECK_AUTOMATICALLY);
        setDetailsButtonVisible(true);
        setCancelButtonVisible(true);
        setCheckboxVisible(true);

        // The preference is read each time the dialog is built, so the checkbox shows the saved
        // setting, and leaving it unchanged rewrites the same value.
        Preferences prefs = Preferences.getInstance();
        boolean defaultIsOn = prefs.getBoolean("designer.update.check", true);
        setCheckboxSelected(defaultIsOn);
    }
}
