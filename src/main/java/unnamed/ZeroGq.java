/*
 * Adds nothing to AlertDialog: each of its four constructors passes the owner frame, title,
 * optional label, narrative, alert level and modality unchanged to the super constructor with the
 * same parameters.
 */
package unnamed;

import java.awt.Frame;

/** ZeroGq: the name some designer files give to {@link AlertDialog}. */
public class ZeroGq extends AlertDialog {

    public ZeroGq(Frame owner, String title, String narrative) {
        super(owner, title, narrative);
    }

    public ZeroGq(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }

    public ZeroGq(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title, label, narrative, alertLevel);
    }

    public ZeroGq(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, label, narrative, alertLevel, modal);
    }
}
