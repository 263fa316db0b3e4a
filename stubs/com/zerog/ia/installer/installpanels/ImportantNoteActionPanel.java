// Stand-in for the installer runtime (host program, not part of this project): the panel of an important note step: the note's text.
package com.zerog.ia.installer.installpanels;

import java.awt.Container;

import com.zerog.ia.installer.actions.ImportantNoteAction;

public class ImportantNoteActionPanel extends LicenseAgrActionPanel {

    public ImportantNoteActionPanel(ImportantNoteAction action) {
        super(action);
    }

    /** A note is only read; there is nothing to accept. */
    void addChoices(Container panel) {
    }
}
