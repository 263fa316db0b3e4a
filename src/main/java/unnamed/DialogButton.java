/*
 * Passes each constructor straight to DesignerButton, so this button sizes itself as
 * DesignerButton does.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class DialogButton extends DesignerButton {

    public DialogButton(String text) {
        super(text);
    }

    public DialogButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    /**
     * The Vector's labels are copied into an array, so later changes to the Vector leave the
     * button's width alone.
     */
    public DialogButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public DialogButton(Icon icon) {
        super(icon);
    }

    public DialogButton(String text, Icon icon) {
        super(text, icon);
    }
}
