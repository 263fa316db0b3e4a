package unnamed;

import javax.swing.JCheckBox;

/** Check box of the designer's forms; it lets the panel's background show through. */
public class DesignerCheckBox extends JCheckBox {

    public DesignerCheckBox() {
        this("", false);
    }

    public DesignerCheckBox(String text) {
        this(text, false);
    }

    public DesignerCheckBox(String text, boolean selected) {
        super(text, selected);
        setOpaque(false);
    }
}
