/*
 * Adds no behaviour: each constructor hands its arguments unchanged to the matching DesignerButton
 * constructor, which handles the text, the size labels (as an array or a Vector) and the icons.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class WizardButton extends DesignerButton {

    public WizardButton(String text) {
        super(text);
    }

    public WizardButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public WizardButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public WizardButton(Icon icon) {
        super(icon);
    }

    public WizardButton(String text, Icon icon) {
        super(text, icon);
    }
}
