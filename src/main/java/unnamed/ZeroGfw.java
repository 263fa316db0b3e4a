package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class ZeroGfw extends DesignerLabel {

    public ZeroGfw() {
    }

    public ZeroGfw(String text) {
        super(text);
    }

    public ZeroGfw(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public ZeroGfw(Icon icon) {
        super(icon);
    }
}
