package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class IconLabel extends DesignerLabel {

    public IconLabel() {
    }

    public IconLabel(String text) {
        super(text);
    }

    public IconLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public IconLabel(Icon icon) {
        super(icon);
    }
}
