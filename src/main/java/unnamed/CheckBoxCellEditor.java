package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor, TreeCellEditor {
        public EditorDelegate delegate;
        public int clickCountToStart = 1;
        public Component component;

        /**
         * Constructs a {@code CheckBoxCellEditor} using a check box.
         *
         * @param checkBox  the check box
         */
        public CheckBoxCellEditor(final JCheckBox checkBox,boolean stopEditOnFocusLost) {
             component = checkBox;
             delegate = new EditorDelegate() {
               public void setValue(Object value) {
               boolean selected = false;
               if (value instanceof Boolean) {
                     selected = ((Boolean)value).booleanValue();
               }
               else if (value instanceof String) {
                     selected = value.equals("true");
               }
               checkBox.setSelected(selected);
             }

             public Object getValue() {
               return new Boolean(checkBox.isSelected());
             }
      };
      if(stopEditOnFocusLost)
         checkBox.addMouseListener(
              new MouseAdapter() {
                 public void mouseExited(MouseEvent e) {
                   delegate.cancelEditing();
                 }
              });

      checkBox.addActionListener(delegate);
    }

    public CheckBoxCellEditor() {
    }

    //
    // Implementing the CellEditor Interface
    //

    /** Implements the {@code CellEditor} interface. */
    public Object getCellEditorValue() {
        return delegate.getValue();
    }

    /** Implements the {@code CellEditor} interface. */
    public boolean isCellEditable(EventObject anEvent) {
        return delegate.isEditable(anEvent);
    }

    /** Implements the {@code CellEditor} interface. */
    public boolean shouldSelectCell(EventObject anEvent) {
        return delegate.shouldSelect(anEvent);
    }

    /** Implements the {@code CellEditor} interface. */
    public boolean stopCellEditing() {
        return delegate.stopEditing();
    }

    /** Implements the {@code CellEditor} interface. */
    public void cancelCellEditing() {
        delegate.cancelEditing();
    }

    /** Makes {@code AbstractCellEditor}'s notification public. */
    public void fireEditingCanceled() {
        super.fireEditingCanceled();
    }

    /** Makes {@code AbstractCellEditor}'s notification public. */
    public void fireEditingStopped() {
        super.fireEditingStopped();
    }

    //
    //  Implementing the TreeCellEditor Interface
    //

    /** Implements the {@code TreeCellEditor} interface. */
    public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                boolean isSelected,
                                                boolean expanded,
                                                boolean leaf, int row) {
        String        stringValue = tree.convertValueToText(value, isSelected,
                         expanded, leaf, row, false);

        delegate.setValue(stringValue);
        return component;
    }

    //
    //  Implementing the TableCellEditor Interface
    //
    /** Implements the {@code TableCellEditor} interface. */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        delegate.setValue(value);
        return component;
    }


    //
    // EditorDelegate class
    //

    /**
     * The {@code EditorDelegate} class.
     */
    public class EditorDelegate implements ActionListener, ItemListener, Serializable {

        /** The value of this cell. */
        public Object value;

        /**
         * Returns the value of this cell.
         *
         * @return the value of this cell
         */
        public Object getValue() {
            return value;
        }

        /**
         * Sets the value of this cell.
         *
         * @param value the new value of this cell
         */
        public void setValue(Object value) {
            this.value = value;
        }

        /**
         * Returns true if {@code anEvent} is <b>not</b> a
         * {@code MouseEvent}.  Otherwise, it returns true
         * if the necessary number of clicks have occurred, and
         * returns false otherwise.
         *
         * @param   anEvent         the event
         * @return  true  if cell is ready for editing, false otherwise
         */
        public boolean isEditable(EventObject anEvent) {
            if (anEvent instanceof MouseEvent) {
                return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
            }
            return true;
        }

        /**
         * Returns true to indicate that the editing cell may be selected.
         *
         * @param   anEvent         the event
         * @return  true
         */
        public boolean shouldSelect(EventObject anEvent) { return true; }

        /**
         * Stops editing and returns true.
         */
        public boolean stopEditing() {
            fireEditingStopped();
            return true;
        }

        /**
         * Cancels editing.
         */
        public void cancelEditing() {
            fireEditingCanceled();
        }

        /**
         * When an action is performed, editing is ended.
         *
         * @param e the action event
         * @see #stopCellEditing
         */
        public void actionPerformed(ActionEvent e) {
            CheckBoxCellEditor.this.stopCellEditing();
        }

        /**
         * When an item's state changes, editing is ended.
         *
         * @param e the item event
         * @see #stopCellEditing
         */
        public void itemStateChanged(ItemEvent e) {
            CheckBoxCellEditor.this.stopCellEditing();
        }
    }
}
