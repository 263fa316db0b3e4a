/*
 * Passes each constructor straight to DesignerButton, so this button sizes and styles itself
 * exactly as DesignerButton does.
 */
package unnamed;

import java.util.Vector;
import javax.swing.Icon;

/** The designer button under the name its callers use. */
public class DashboardButton extends DesignerButton {

    public DashboardButton(String text) {
        super(text);
    }

    /**
     * Built with labels, the button is as wide as the widest of them, so a row of such buttons
     * lines up.
     */
    public DashboardButton(String text, String[] sizeLabels) {
        super(text, sizeLabels);
    }

    public DashboardButton(String text, Vector sizeLabels) {
        super(text, sizeLabels);
    }

    public DashboardButton(Icon icon) {
        super(icon);
    }

    public DashboardButton(String text, Icon icon) {
        super(text, icon);
    }
}
