/*
 * Wraps a JList over a DefaultListModel in a scroll pane and turns its low-level events into the
 * designer's: settled selection changes go to ActionListeners with the command "selection", double
 * clicks on an entry go to ListActionListeners as a ListActionEvent. The entry methods edit the
 * model and the selection methods hand on to the JList. Listeners are kept in Vectors, and each
 * dispatch walks a clone, so a listener that adds another during the call does not change that
 * loop; added listeners are never removed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Scrolling list of entries of the designer. Selection listeners get an ActionEvent, whose source
 * is this list, each time the user's selection settles; list action listeners are told when the
 * user double-clicks an entry.
 */
public class SelectionList extends JScrollPane {

    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    private final Vector selectionListeners = new Vector();
    private final Vector actionListeners = new Vector();

    public SelectionList() {
        setViewportView(list);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are dropped, so a drag across several rows notifies once, when
                // the mouse is released.
                if (e.getValueIsAdjusting())
                    return;
                // Programmatic changes such as selectIndex or setEntries fire here too, not only
                // the user's clicks.
                ActionEvent event = new ActionEvent(SelectionList.this, ActionEvent.ACTION_PERFORMED, "selection");
                Vector copy = (Vector) selectionListeners.clone();
                for (int i = 0; i < copy.size(); i++)
                    ((ActionListener) copy.elementAt(i)).actionPerformed(event);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex is -1 only for an empty list; a double click in the blank area
                // below the last entry maps to the nearest entry and still fires.
                if (e.getClickCount() != 2 || list.locationToIndex(e.getPoint()) == -1)
                    return;
                ListActionEvent event = new ListActionEvent(SelectionList.this);
                Vector copy = (Vector) actionListeners.clone();
                for (int i = 0; i < copy.size(); i++)
                    ((ListActionListener) copy.elementAt(i)).onListAction(event);
            }
        });
    }

    public void addListActionListener(ListActionListener listener) {
        actionListeners.addElement(listener);
    }

    public void addSelectionListener(ActionListener listener) {
        selectionListeners.addElement(listener);
    }

    /**
     * Unlike addSelectionListener, this listener sits on the JList itself and also gets the
     * adjusting events.
     */
    public void addListSelectionListener(ListSelectionListener listener) {
        list.addListSelectionListener(listener);
    }

    /** Replaces all entries by those of entries (null leaves the list empty). */
    public void setEntries(Vector entries) {
        // Entries are added one by one, each firing its own model event; the old selection goes
        // with the removed entries.
        model.removeAllElements();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++)
                model.addElement(entries.elementAt(i));
        }
    }

    public void addItem(Object entry) {
        model.addElement(entry);
    }

    /**
     * An index outside 0 to getEntryCount() - 1 throws from the model.
     */
    public Object getItem(int index) {
        return model.getElementAt(index);
    }

    public int getEntryCount() {
        return model.getSize();
    }

    public void removeAllItems() {
        model.removeAllElements();
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public int[] getSelectedIndices() {
        return list.getSelectedIndices();
    }

    public Object getSelectedEntry() {
        return list.getSelectedValue();
    }

    public Object[] getSelectedObjects() {
        // The selected entries in index order; an empty array when none is selected.
        return list.getSelectedValuesList().toArray();
    }

    public void selectIndex(int index) {
        list.setSelectedIndex(index);
    }

    public void setSelectedIndices(int[] indices) {
        list.setSelectedIndices(indices);
    }

    /** Selects the first entry whose text is entry; nothing happens when there is none. */
    public void selectEntry(String entry) {
        for (int i = 0; i < model.getSize(); i++) {
            // Compares each entry's text through String.valueOf, so a null entry reads as "null";
            // a null argument never matches.
            if (String.valueOf(model.getElementAt(i)).equals(entry)) {
                list.setSelectedIndex(i);
                return;
            }
        }
    }

    public void scrollToIndex(int index) {
        list.ensureIndexIsVisible(index);
    }

    public void setSelectionMode(int mode) {
        list.setSelectionMode(mode);
    }

    public void setVisibleRowCount(int rows) {
        list.setVisibleRowCount(rows);
    }

    /**
     * The list is a separate component inside the pane, so it must be disabled too or it would
     * still take clicks.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        list.setEnabled(enabled);
    }

    /**
     * The list covers the viewport, so the tip shows over the entries only when the list carries
     * it as well.
     */
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        list.setToolTipText(text);
    }
}
