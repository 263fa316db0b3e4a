package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class FieldLabel extends DesignerLabel {

    public FieldLabel() {
    }

    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public FieldLabel(Icon icon) {
        super(icon);
    }
}
