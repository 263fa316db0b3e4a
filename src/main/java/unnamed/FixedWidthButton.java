/*
 * Repeats DesignerButton's five constructors under another class name, each handing its arguments
 * straight to the matching DesignerButton constructor; what sizeLabels does is decided there.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class FixedWidthButton extends DesignerButton {

    public FixedWidthButton(String text) {
        super(text);
    }

    public FixedWidthButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public FixedWidthButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public FixedWidthButton(Icon icon) {
        super(icon);
    }

    public FixedWidthButton(String text, Icon icon) {
        super(text, icon);
    }
}
