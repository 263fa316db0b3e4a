package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Base of the designer's dialogs. Unless the caller places the dialog itself
 * ({@link #customLocation}), showing it puts it in the middle of the window it belongs to:
 * the window of {@link #ownerComponent} if set, else the owner frame; a {@link #standalone}
 * dialog, or one whose owner is not on screen, goes in the middle of the screen.
 */
public class BaseDialog extends JDialog {

    /** The caller has placed the dialog; showing it leaves the location alone. */
    public boolean customLocation = false;

    /** The dialog does not belong to a designer window; it is shown in the middle of the screen. */
    public boolean standalone = false;

    /** A floating palette (not modal) that places itself; showing it leaves the location alone. */
    public boolean floating = false;

    /** The component the dialog was opened for; the dialog is centred over its window. */
    public Component ownerComponent;

    public BaseDialog(Frame owner) {
        super(owner);
    }

    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public BaseDialog(Frame owner, String title) {
        super(owner, title);
    }

    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /** Places the dialog (see the class comment) and shows it; setVisible(true) comes here too. */
    @Deprecated
    public void show() {
        if (!customLocation && !floating && !isVisible()) {
            placeDialog();
        }
        super.show();
    }

    private void placeDialog() {
        if (standalone) {
            GuiUtil.centerOnParent(this, null);
            return;
        }
        Window parent = null;
        if (ownerComponent != null) {
            parent = ownerComponent instanceof Window ? (Window) ownerComponent
                                                      : SwingUtilities.getWindowAncestor(ownerComponent);
        }
        if (parent == null) {
            parent = getOwner();
        }
        GuiUtil.centerOnParent(this, parent);
    }
}
