/*
 * Each of the five constructors passes its arguments unchanged to the DesignerButton constructor
 * taking the same parameters; the class adds no fields or methods, so it behaves exactly like that
 * button.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class SizedButton extends DesignerButton {

    public SizedButton(String text) {
        super(text);
    }

    public SizedButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public SizedButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public SizedButton(Icon icon) {
        super(icon);
    }

    public SizedButton(String text, Icon icon) {
        super(text, icon);
    }
}
