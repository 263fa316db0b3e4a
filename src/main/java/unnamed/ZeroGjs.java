package unnamed;

import javax.swing.Icon;

/** The icon button under the name its callers use. */
public class ZeroGjs extends IconButton {

    public ZeroGjs() {
    }

    public ZeroGjs(Icon icon) {
        super(icon);
    }
}
