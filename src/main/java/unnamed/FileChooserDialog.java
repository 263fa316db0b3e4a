package unnamed;

/** FileChooserDialog: the name some designer files give to {@link DesignerFileChooser}. */
public class FileChooserDialog extends DesignerFileChooser {

    /** A chooser with this title; type 0 opens (FileDialog.LOAD), 1 saves (FileDialog.SAVE). */
    public FileChooserDialog(String title, int dialogType) {
        super(title, dialogType);
    }
}
