/*
 * Tree selection model whose row selection model allows only one row and drives the tree: when the
 * row selection settles, the tree selects the path at the lowest selected row. The updating flag
 * blocks re-entry, so changes made while syncing, or while the superclass rebuilds the row
 * selection from paths, do not loop back.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;

public class TableTreeSelectionModel extends DefaultTreeSelectionModel {
        public boolean updating;
        public JTree tree;
        public JTable table;

        public TableTreeSelectionModel(JTree tree, JTable table) {
                super();
                // With only one row selectable, getMinSelectionIndex in syncTreeFromTable is the
                // selected row.
                listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                getRowSelectionModel().addListSelectionListener(createRowListener());

                this.tree = tree;
                this.table = table;
        }

        public ListSelectionModel getRowSelectionModel() {
                return super.listSelectionModel;
        }

        public void resetRowSelection() {
                if (!updating) {
                        updating = true;
                        try {
                                // The superclass rewrites the row selection here, which fires the
                                // row listener; updating stops that listener from syncing back.
                                super.resetRowSelection();
                        } finally {
                                updating = false;
                        }
                }
        }

        public ListSelectionListener createRowListener() {
                return new ListSelectionListener() {
                        public void valueChanged(ListSelectionEvent e) {
                                if (!e.getValueIsAdjusting() && !updating)
                                        syncTreeFromTable();
                        }
                };
        }

        public void syncTreeFromTable() {
                if (!updating) {
                        updating = true;
                        try {
                                int row = listSelectionModel.getMinSelectionIndex();
                                // -1 means no row is selected, and the tree selection is then left
                                // as it is.
                                if (row != -1)
                                        setSelectionPath(tree.getPathForRow(row));
                        } finally {
                                updating = false;
                        }
                }
        }
}
