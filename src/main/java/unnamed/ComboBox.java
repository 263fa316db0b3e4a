package unnamed;

import java.util.Vector;

/** The designer combo box under the name its callers use. */
public class ComboBox extends DesignerComboBox {

    public ComboBox() {
    }

    /** The box keeps a list of its own: items added to it don't go into the caller's vector. */
    public ComboBox(Vector items) {
        super(new Vector(items));
    }

    public ComboBox(String[] items) {
        super(items);
    }
}
