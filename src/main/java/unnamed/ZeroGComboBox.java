package unnamed;

import java.util.Vector;

/** The designer combo box under the name its callers use. */
public class ZeroGComboBox extends DesignerComboBox {

    public ZeroGComboBox() {
    }

    public ZeroGComboBox(Vector items) {
        super(items);
    }

    public ZeroGComboBox(String[] items) {
        super(items);
    }
}
