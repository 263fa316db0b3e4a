/*
 * Each of the five constructors hands its arguments unchanged to the DesignerButton constructor
 * with the same parameters, so this subclass adds no state or behaviour of its own.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class PushButton extends DesignerButton {

    public PushButton(String text) {
        super(text);
    }

    public PushButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public PushButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public PushButton(Icon icon) {
        super(icon);
    }

    public PushButton(String text, Icon icon) {
        super(text, icon);
    }
}
