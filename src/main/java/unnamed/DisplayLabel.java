package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class DisplayLabel extends DesignerLabel {

    public DisplayLabel() {
    }

    public DisplayLabel(String text) {
        super(text);
    }

    public DisplayLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public DisplayLabel(Icon icon) {
        super(icon);
    }
}
