// Stand-in for the installer runtime (host program, not part of this project): console step that shows an important note.
package com.zerog.ia.installer.actions;

public class ImportantNoteActionConsole extends LicenseAgrActionConsole {

    public ImportantNoteActionConsole() {
        setTitle("Important Information");
    }
}
