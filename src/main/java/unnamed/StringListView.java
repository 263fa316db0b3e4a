package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A plain, scrolling list of lines that a dashboard shows for reading (e.g. the variables an
 * action sets), in place of a table.
 */
public class StringListView extends JScrollPane {

    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);

    public StringListView() {
        setViewportView(list);
    }

    public void clear() {
        model.removeAllElements();
    }

    public void addItem(String item) {
        model.addElement(item);
    }

    /** Shows exactly the given lines. */
    public void setItems(String[] items) {
        model.removeAllElements();
        for (int i = 0; i < items.length; i++) {
            model.addElement(items[i]);
        }
    }
}
