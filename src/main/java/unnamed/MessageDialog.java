/*
 * Adds no behaviour: each of its four constructors passes its arguments unchanged to the
 * AlertDialog constructor with the same parameters, so owner, title, label, narrative, alert level
 * and modality mean what they mean there.
 */
package unnamed;

import java.awt.Frame;

/** MessageDialog: the name some designer files give to {@link AlertDialog}. */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Frame owner, String title, String narrative) {
        super(owner, title, narrative);
    }

    public MessageDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }

    public MessageDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title, label, narrative, alertLevel);
    }

    public MessageDialog(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, label, narrative, alertLevel, modal);
    }
}
