package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class ZeroGLabel extends DesignerLabel {

    public ZeroGLabel() {
    }

    public ZeroGLabel(String text) {
        super(text);
    }

    public ZeroGLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public ZeroGLabel(Icon icon) {
        super(icon);
    }
}
