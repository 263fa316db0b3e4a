// Stand-in for the installer runtime (host program, not part of this project): panel that shows an important note from a file.
package com.zerog.ia.installer.actions;

public class ImportantNoteAction extends LicenseAgrAction {

    public ImportantNoteAction() {
        setTitle("Important Information");
    }
}
