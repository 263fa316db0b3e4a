package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class StyledLabel extends DesignerLabel {

    public StyledLabel() {
    }

    public StyledLabel(String text) {
        super(text);
    }

    public StyledLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public StyledLabel(Icon icon) {
        super(icon);
    }
}
