package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class HintLabel extends DesignerLabel {

    public HintLabel() {
    }

    public HintLabel(String text) {
        super(text);
    }

    public HintLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public HintLabel(Icon icon) {
        super(icon);
    }
}
