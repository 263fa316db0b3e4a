package unnamed;

import java.util.Vector;

import javax.swing.JComboBox;

/** Drop-down choice of the designer. */
public class DesignerComboBox extends JComboBox {

    public DesignerComboBox() {
    }

    public DesignerComboBox(Vector items) {
        super(items);
    }

    public DesignerComboBox(String[] items) {
        super(items);
    }

    /**
     * Selects the first item whose text is name; the selection stays as it is when there is none.
     * An item that is already selected is left alone, so a panel that calls this from its item
     * listener (through its refresh) is not told of the change again.
     */
    public void selectItem(String name) {
        for (int i = 0; i < getItemCount(); i++) {
            if (String.valueOf(getItemAt(i)).equals(name)) {
                if (i != getSelectedIndex()) {
                    setSelectedIndex(i);
                }
                return;
            }
        }
    }
}
