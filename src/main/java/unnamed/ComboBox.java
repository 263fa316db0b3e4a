package unnamed;

import java.util.Vector;

/** The designer combo box under the name its callers use. */
public class ComboBox extends DesignerComboBox {

    public ComboBox() {
    }

    public ComboBox(Vector items) {
        super(items);
    }

    public ComboBox(String[] items) {
        super(items);
    }
}
