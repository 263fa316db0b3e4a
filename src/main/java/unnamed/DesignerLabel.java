/*
 * A JLabel whose constructors pass straight to Swing; the no-argument one shows no text and no
 * icon.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/** Label of the designer's forms. */
public class DesignerLabel extends JLabel {

    public DesignerLabel() {
    }

    public DesignerLabel(String text) {
        super(text);
    }

    /**
     * horizontalAlignment takes a SwingConstants value such as LEFT, CENTER or RIGHT.
     */
    public DesignerLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public DesignerLabel(Icon icon) {
        super(icon);
    }
}
