/*
 * Adds no state or behaviour of its own: each constructor passes its text, its size labels (as an
 * array or a Vector), its icon, or text with icon, unchanged to DesignerButton.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class StyledButton extends DesignerButton {

    public StyledButton(String text) {
        super(text);
    }

    public StyledButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public StyledButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public StyledButton(Icon icon) {
        super(icon);
    }

    public StyledButton(String text, Icon icon) {
        super(text, icon);
    }
}
