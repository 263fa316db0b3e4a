/*
 * Adds no behaviour: every constructor forwards its text, size labels (array or Vector) or icon
 * unchanged to the DesignerButton constructor with the same parameters.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class ZeroGex extends DesignerButton {

    public ZeroGex(String text) {
        super(text);
    }

    public ZeroGex(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public ZeroGex(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public ZeroGex(Icon icon) {
        super(icon);
    }

    public ZeroGex(String text, Icon icon) {
        super(text, icon);
    }
}
