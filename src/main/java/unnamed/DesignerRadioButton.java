package unnamed;

import javax.swing.JRadioButton;

/** Radio button of the designer's forms; it lets the panel's background show through. */
public class DesignerRadioButton extends JRadioButton {

    public DesignerRadioButton(String text) {
        this(text, false);
    }

    public DesignerRadioButton(String text, boolean selected) {
        super(text, selected);
        setOpaque(false);
    }
}
