package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class TextLabel extends DesignerLabel {

    public TextLabel() {
    }

    public TextLabel(String text) {
        super(text);
    }

    public TextLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public TextLabel(Icon icon) {
        super(icon);
    }
}
