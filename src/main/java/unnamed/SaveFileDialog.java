package unnamed;

/** SaveFileDialog: the name some designer files give to {@link DesignerFileChooser}. */
public class SaveFileDialog extends DesignerFileChooser {

    /** A chooser with this title; type 1 saves (FileDialog.SAVE). */
    public SaveFileDialog(String title, int dialogType) {
        super(title, dialogType);
    }
}
