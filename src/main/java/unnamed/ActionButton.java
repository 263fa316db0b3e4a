/*
 * Subclass of DesignerButton that adds nothing: each constructor passes its arguments unchanged to
 * the matching superclass constructor.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class ActionButton extends DesignerButton {

    public ActionButton(String text) {
        super(text);
    }

    /**
     * Array and Vector forms of the size labels go to separate superclass constructors.
     */
    public ActionButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public ActionButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public ActionButton(Icon icon) {
        super(icon);
    }

    public ActionButton(String text, Icon icon) {
        super(text, icon);
    }
}
