package unnamed;

import java.awt.Frame;

/** EditorDialog: the name some designer files give to {@link BaseDialog}, as a DesignerDialog. */
public class EditorDialog extends DesignerDialog {

    public EditorDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public EditorDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
