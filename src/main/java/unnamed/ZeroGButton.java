/*
 * Adds no behaviour: each constructor hands its arguments unchanged to the matching DesignerButton
 * constructor, which handles the text, the size labels (as an array or a Vector) and the icons.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class ZeroGButton extends DesignerButton {

    public ZeroGButton(String text) {
        super(text);
    }

    public ZeroGButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public ZeroGButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public ZeroGButton(Icon icon) {
        super(icon);
    }

    public ZeroGButton(String text, Icon icon) {
        super(text, icon);
    }
}
