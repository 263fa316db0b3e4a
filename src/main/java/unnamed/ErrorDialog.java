/*
 * Repeats each AlertDialog constructor under another class name and passes the arguments through
 * unchanged, so the dialog's look and behaviour come only from AlertDialog.
 */
package unnamed;

import java.awt.Frame;

/** ErrorDialog: the name some designer files give to {@link AlertDialog}. */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Frame owner, String title, String narrative) {
        super(owner, title, narrative);
    }

    public ErrorDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }

    /**
     * alertLevel is handed on as is; AlertDialog decides which values it accepts and what they
     * show.
     */
    public ErrorDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title, label, narrative, alertLevel);
    }

    public ErrorDialog(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, label, narrative, alertLevel, modal);
    }
}
