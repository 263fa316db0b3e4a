/*
 * Gives DesignerButton's five constructors under another class name, each passing its arguments
 * unchanged to the matching DesignerButton constructor.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class FormButton extends DesignerButton {

    public FormButton(String text) {
        super(text);
    }

    public FormButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    /**
     * Takes the size labels as a Vector instead of an array; DesignerButton handles both forms.
     */
    public FormButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public FormButton(Icon icon) {
        super(icon);
    }

    public FormButton(String text, Icon icon) {
        super(text, icon);
    }
}
