package unnamed;

import java.awt.Frame;

/** DesignerDialog: the name some designer files give to {@link BaseDialog}. */
public class DesignerDialog extends BaseDialog {

    public DesignerDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public DesignerDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
