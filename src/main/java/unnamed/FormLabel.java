package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class FormLabel extends DesignerLabel {

    public FormLabel() {
    }

    public FormLabel(String text) {
        super(text);
    }

    public FormLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public FormLabel(Icon icon) {
        super(icon);
    }
}
