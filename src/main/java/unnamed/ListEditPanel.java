/*
 * Edits a list of KeyedRow rows in a single-selection table backed by a KeyedRowTableModel, with
 * Add and Remove buttons below it and a static helper that wraps the panel in a modal dialog.
 * setData hands model.copyRows of the records to the model and keeps the originals in items, and
 * syncRecords later maps the edited rows back onto matching originals. Every move to another row
 * commits the open editor and calls the model's validateEdit first: editCellAt, Add, selection
 * changes and canLeave all do this. A busy flag keeps Add from running twice at once.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 * Panel with an editable table of records and Add/Remove buttons.
 */
public class ListEditPanel extends GridBagPanel implements ActionListener, ListSelectionListener, InputValidator {

    public EditableTable table;
    public ActionButton addButton, removeButton;

    public KeyedRowTableModel model;
    /**
     * Records last passed to setData; refresh reloads them and syncRecords matches rows against
     * them.
     */
    public Vector items;

    public JScrollPane scrollPane;

    public ListEditPanel(Class cls) {
        table = new EditableTable();
        model = new KeyedRowTableModel(null, table);
        model.rowType = cls;

        table.setModel(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);
        table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setAutoCreateColumnsFromModel(true);
        table.getSelectionModel().addListSelectionListener(this);

        // Alpha 0 makes the selection background transparent, so only the foreground colour marks
        // the selected row.
        table.setSelectionBackground(new Color(255, 255, 255, 0));
        table.setSelectionForeground(DesignerColors.getSelectionForeground());

        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);

        table.setRowHeight(20);

        scrollPane = new JScrollPane();
        scrollPane = JTable.createScrollPaneForTable(table);
        // A non-null text registers the table with Swing's tooltip manager; the text shown comes
        // from the overridden getToolTipText.
        table.setToolTipText("Blank Field");

        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        addButton = new ActionButton("Add");
        addButton.addActionListener(this);

        removeButton = new ActionButton("Remove");
        removeButton.addActionListener(this);


        BasicPanel buttonsPanel = new BasicPanel();
        buttonsPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonsPanel.add(addButton);
        buttonsPanel.add(removeButton);

        addComponent(scrollPane, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        addComponent(buttonsPanel, 1, 1, 0, 0, 0, new Insets(10, 0, 0, 0), 13, 1.0, 0.0);

    }

    /**
     * Selects row 0 only when rows exist and nothing is selected yet, so an existing selection is
     * kept.
     */
    public void selectFirstRow() {
        Vector rows = model.getRows();
        if (rows != null && rows.size() >= 1) {
            if (table.getSelectedRow() == -1) {
                table.setRowSelectionInterval(0, 0);
            }
        }
    }

    /** Builds a modal dialog around the given panel and returns it. */
    public static EditorDialog showDialog(Component parent, String title, final ListEditPanel panel, ActionListener acceptListener, ActionListener cancelListener) {
        return showDialog(parent, title, panel, null, acceptListener, cancelListener);
    }

    /**
     * Builds a modal EditorDialog, at least 500 by 600, holding an OkCancelPanel around
     * panel, with extraInfoPanel above it when given. The dialog is returned without being shown.
     */
    public static EditorDialog showDialog(Component parent, String title, final ListEditPanel panel, Component extraInfoPanel, ActionListener acceptListener, ActionListener cancelListener) {

        final OkCancelPanel dialogPanel = new OkCancelPanel(panel, title);
        dialogPanel.addAcceptListener(acceptListener);
        dialogPanel.addCancelListener(cancelListener);

        final EditorDialog dg = new EditorDialog(WindowUtil.getFrame(parent), true);

        dg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialogPanel.fireCancel();
            }
        });

        // Runs before the other cancel listeners and reloads the panel from items, so the table
        // shows the stored records again instead of the cancelled edits.
        ActionListener alwaysVisibleListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                panel.refresh();
            }
        };
        dialogPanel.validator = panel;
        dialogPanel.addFirstCancelListener(alwaysVisibleListener);

        GridBagPanel panelContainer = new GridBagPanel();
        if (extraInfoPanel == null) {
            panelContainer.addComponent(dialogPanel, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
        } else {
            panelContainer.addComponent(extraInfoPanel, 0, 0, 0, 1, 2, new Insets(10, 10, 00, 10), 17, 1.0, 0.0);
            panelContainer.addComponent(dialogPanel, 0, 1, 0, 0, 1, new Insets(10, 10, 10, 10), 18, 1.0, 1.0);
        }

        dg.setContentPane(panelContainer);

        dg.setTitle(title);

        dg.setSize(500, 600);

        // Shown selects the first row; a resize below 500 by 600 is pushed back up per dimension.
        // Example: 450 by 700 becomes 500 by 700, and 600 by 400 becomes 600 by 600.
        dg.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                panel.selectFirstRow();
            }

            public void componentResized(ComponentEvent e) {
                if (!dg.isVisible()) return;

                if (dg.getSize().width < 500) {
                    if (dg.getSize().height < 600)
                        dg.setSize(500, 600);
                    else
                        dg.setSize(500, dg.getSize().height);
                } else {
                    if (dg.getSize().height < 600)
                        dg.setSize(dg.getSize().width, 600);
                }
            }
        });

        return dg;
    }


    /**
     * A null list is replaced by an empty Vector that also becomes items, so refresh and
     * syncRecords never see null. A fresh header with reordering off is installed on every call,
     * keeping columns in model order.
     */
    public void setData(Vector recs) {
        if (recs == null)
            recs = new Vector();
        items = recs;

        model.setRows(model.copyRows(recs));

        JTableHeader h = new JTableHeader(table.getColumnModel());
        h.setReorderingAllowed(false);
        table.setTableHeader(h);

        model.fireTableDataChanged();
    }

    public void refresh() {
        setData(items);
    }



    /**
     * Both null match, one null never does; otherwise key, field count and every field must be
     * equal. Example: fields [x, null] match [x, null], but [x, y] fails against [x] on count.
     */
    private boolean matchesRecord(KeyedRow r, KeyedRow value) {
        if (r == null || value == null)
            return value == r;

        // check keys first since it is likely to work
        if (!equalOrNull(r.getKey(), value.getKey())) {
            return false;
        }
        if (r.getNumberFields() != value.getNumberFields())
            return false;

        for (int i = 0; i < r.getNumberFields(); i++) {
            if (!equalOrNull(r.getField(i), value.getField(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The two early returns mean s1.equals only runs when both strings are non-null or both are
     * null.
     */
    private boolean equalOrNull(String s1, String s2) {
        if (s1 == null && s2 != null)
            return false;
        if (s2 == null && s1 != null)
            return false;
        return (s1 == null && s2 == null) || s1.equals(s2);
    }
    // puts the original record objects back in place of the
    // edited rows that match them, copying the edited key and fields
    public Vector syncRecords() {
        // Works on the model's row vector in place and returns that same vector. Each row is
        // replaced by the first record in items that matches it, and that original then takes the
        // row's key and fields. Rows with no match stay as they are, and nothing is replaced when
        // items is null or empty.
        Vector rows = model.getRows();
        int rowCount;
        int curRowCount = items != null ? items.size() : 0;
        if (rows != null && items != null && curRowCount > 0) {
            rowCount = rows.size();
            for (int i = 0; i < rowCount; i++) {

                KeyedRow tempR = (KeyedRow) rows.elementAt(i);
                for (int j = 0; j < curRowCount; j++) {
                    KeyedRow curR = (KeyedRow) items.elementAt(j);
                    // see if the record matches the "original" one
                    if (matchesRecord(curR,tempR)) {
                        rows.removeElementAt(i);
                        rows.insertElementAt(curR, i);
                        curR.setKey(tempR.getKey());
                        for (int count = 0; count < tempR.getNumberFields(); count++) {
                            curR.setField(count, tempR.getField(count));
                        }
                        break;
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Set by tryBeginAction and cleared by endAction; while it is true, Add clicks are ignored.
     */
    public volatile boolean busy = false;

    /**
     * The test and the set happen under the panel's lock, so only one caller gets true until
     * endAction runs.
     */
    public synchronized boolean tryBeginAction() {
        if (!busy) {
            busy = true;
            return true;
        } else {
            // we were busy, do nothing
            return false;
        }
    }

    public void endAction() {
        busy = false;
    }


    /**
     * Disabling a container does not disable its children, so the buttons and the table are set as
     * well.
     */
    public void setEnabled(boolean bool) {
        super.setEnabled(bool);

        addButton.setEnabled(bool);
        removeButton.setEnabled(bool);
        table.setEnabled(bool);

    }

    /**
     * Table that tracks the mouse for tooltips, commits and validates before editing moves to
     * another row, and starts default editors on a double click.
     */
    protected class EditableTable extends JTable implements CellEditorListener {

        /**
         * Last mouse position over the table in pixels, -1 until the mouse first moves.
         */
        public int mouseX = -1;
        public int mouseY = -1;

        public EditableTable() {
            super();
            this.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    mouseX = e.getX();
                    mouseY = e.getY();
                }
            });
        }

        public void editingStopped(ChangeEvent e) {


            super.editingStopped(e);
        }

        // writes the active editor's value into the model
        // and removes the editor
        public void commitEdit() {

            // Nothing happens unless an editor is active at a real cell. A text field's current
            // text, or otherwise the editor's value, is written straight to the model, and
            // removeEditor then ends editing without a stop event from the editor.
            if (getCellEditor() != null) {
                if (hasActiveEditor()) {

                    if (getCellEditor() != null) {

                        // text field editors give their current text
                        TableCellEditor editor = getCellEditor();

                        if (editor instanceof DefaultCellEditor) {
                            if (((DefaultCellEditor)editor).getComponent() instanceof JTextField) {
                                JTextField tField = (JTextField)((DefaultCellEditor)editor).getComponent();
                                model.setValueAt(tField.getText(), table.getEditingRow(), table.getEditingColumn());
                            } else {
                                model.setValueAt(getCellEditor().getCellEditorValue(), table.getEditingRow(), table.getEditingColumn());
                            }
                        } else {
                            model.setValueAt(getCellEditor().getCellEditorValue(), table.getEditingRow(), table.getEditingColumn());
                        }


                        removeEditor();
                    }
                }
            }
        }

        public boolean hasActiveEditor() {
            int rowIndex = getEditingRow();
            int colIndex = getEditingColumn();

            if (getCellEditor() == null || rowIndex == -1 || colIndex == -1) {
                return false;
            }

            return true;
        }

        /**
         * Returns the row in x and the column in y. The row is mouseY divided by rowHeight: with
         * height 20, y = 45 gives row 2. The column is -1 when x lies past the last column.
         */
        private Point cellAtMouse() {
            int row = (int) Math.round(mouseY / this.rowHeight);
            int col = ((DefaultTableColumnModel) this.getColumnModel()).getColumnIndexAtX(mouseX);
            return (new Point(row, col));
        }

        /**
         * Asks the model for the editor with row -1, so only the column under the mouse is given.
         */
        private boolean hasMessageCell() {
            Point cell = cellAtMouse();

            int col;
            col = cell.y;

            TableCellEditor editor = model.getCellEditor(-1, col);

            if (editor instanceof ModifyTextCellEditor) {
                return true;
            } else {
                return false;
            }
        }

        private String wrapTooltipHtml(String s) {

            int maxLength = 40;
            int maxWordLength = 30;
            String res = "";
            int start = 0;
            int end = 0;
            int count = 0;
            res = "<HTML><font face=\"sans serif\" size=\"-1\">";

            while (end < s.length()) {
                end += maxLength;
                if (end < s.length()) {
                    count = 0;
                    while (end < s.length() && s.charAt(end) != ' ' && count < maxWordLength) {
                        end++;
                        count++;
                    }
                } else {
                    end = s.length();
                }

                res += "&nbsp;" + s.substring(start, end) + (end++ < s.length() ? "<br>" : "");
                start = end;
            }
            res += "</font></HTML>";
            return res;
        }
        private String cellText() {
            Point cell = cellAtMouse();

            Object val = model.getValueAt(cell.x, cell.y);
            if (val == null) {
                return "";
            } else {
                return val.toString();
            }
        }

        /**
         * Only columns with a ModifyTextCellEditor get a tooltip; null means none is shown.
         */
        public String getToolTipText() {

            if (hasMessageCell()) {
                return wrapTooltipHtml(cellText());
            } else {
                return null;
            }
        }

        public JToolTip createToolTip() {
            return new JToolTip();
        }

        // override so that we can call our validateEdit before we start editing a new row

        public boolean editCellAt(int row, int col, EventObject e) {
            // only do this if we are trying to edit a different row
            if (model.editIndex != -99 && model.editIndex != row) {
                // Skipped when editIndex is -99 or already equals row. Otherwise the pending value
                // is stored and a failed validation refuses the edit, keeping the user on the
                // invalid row.
                commitEdit();
                if (!model.validateEdit()) {
                    return false;
                }
            }
            boolean res = super.editCellAt(row, col, e);
            // The row is recorded on the model after the editor starts, even when super.editCellAt
            // returned false.
            model.beginEdit(row);
            return res;
        }

        // override to get any special cell editors from our model
        public TableCellEditor getCellEditor(int row, int col) {


            // Both the model's editors and the table defaults start on two clicks, so a single
            // click only selects.
            TableCellEditor tmpEditor = model.getCellEditor(row, col);
            if (tmpEditor == null) {

                TableCellEditor tEditor = super.getCellEditor(row, col);
                if (tEditor != null && tEditor instanceof DefaultCellEditor)
                    ((DefaultCellEditor) tEditor).setClickCountToStart(2);

                return tEditor;
            } else {
                if (tmpEditor instanceof DefaultCellEditor)
                    ((DefaultCellEditor) tmpEditor).setClickCountToStart(2);


                return tmpEditor;
            }
        }

        public void setRowSelectionInterval(int start, int end) {



            super.setRowSelectionInterval(start, end);
        }

        /**
         * Adds an etched border to the enclosing scroll pane, but only when this table is that
         * pane's main viewport view.
         */
        public void configureEnclosingScrollPane() {
            super.configureEnclosingScrollPane();
            Component comp = this.getParent();
            if (comp instanceof JViewport) {
                Container parentComp = comp.getParent();
                if (parentComp instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane) parentComp;
                    // Make certain we are the viewPort's view and not, for
                    // example, the rowHeaderView of the scrollPane -
                    // an implementor of fixed columns might do this.
                    JViewport viewport = scrollPane.getViewport();
                    if (viewport == null ||
                            viewport.getView() != this) {
                        return;
                    }
                    scrollPane.setBorder(new EtchedBorder());
                }
            }
        } // End of configureEnclosingScrollPane() method definition

    }

    /**
     * Add validates the open edit first; on failure the earlier selection is restored and nothing
     * is inserted. Otherwise the new row goes below the selected row, or below the last row when
     * nothing is selected. Example: with 5 rows and row 2 selected, newRow is 3; with none
     * selected, row becomes 4 and newRow is 5. Remove deletes the selected row and selects the row
     * above it, or row 0 when the first row was removed.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == addButton) {
            if (tryBeginAction()) {
                table.requestFocus();
                int row = table.getSelectedRow();
                table.commitEdit();
                // if the row wasn't validated, then we need to make sure
                // we still have the old selected row
                if (!model.validateEdit()) {
                    // restore the row that was selected before
                    // the action was performed
                    if (row >= 0 && row < model.getRowCount()) {
                        table.setRowSelectionInterval(row, row);
                    }
                    // no matter what, we have to make sure the
                    // busy bit gets released
                    endAction();
                    return;
                }
                if (row == -1 || row >= model.getRowCount()) {
                    row = model.getRowCount() - 1;
                }
                int newRow;
                if (model.getRowCount() != 0) {
                    newRow = row + 1;
                } else {
                    newRow = 0;
                }

                model.beginInsert(newRow);

                // In an empty table row is still -1, so the new row at 0 is not selected here.
                if (row >= 0 && row < model.getRowCount()) {
                    table.setRowSelectionInterval(newRow, newRow);
                    table.setColumnSelectionInterval(0, 0);
                }
                endAction();
            }
        } else {
            if (e.getSource() == removeButton) {
                int row = table.getSelectedRow();
                if (table.hasActiveEditor())
                    table.removeEditor();
                if (row != -1 && model.getRowCount() != 0) {
                    model.removeRow(row);
                    if (row == 0 && model.getRowCount() != 0) {
                        table.setRowSelectionInterval(0, 0);
                    } else if (row - 1 >= 0 && row - 1 < model.getRowCount()) {
                        table.setRowSelectionInterval(row - 1, row - 1);
                    }


                }



            }
        }
        scrollToSelectedRow();
    }
    /**
     * Scrolls by the least amount that shows the whole selected row. Example: with height 20,
     * margin 1 and row 10, rowY is 210 and the bottom is 230; in a 100-pixel view at top 0, the
     * new top is 130. The top is kept between 0 and row count times row height.
     */
    public void scrollToSelectedRow() {

        if (table.getSelectedRow() > -1 && table.getSelectedRow() < model.getRowCount()) {
            int row = table.getSelectedRow();
            int rowHeight = table.getRowHeight();
            int verticalSpacing = table.getRowMargin();
            int rowY = row * (rowHeight + verticalSpacing);
            int rowBottom = rowY + rowHeight;
            int visibleHeight = scrollPane.getViewport().getBounds().height;
            Point currentPosition = scrollPane.getViewport().getViewPosition();
            int currentTop = currentPosition.y;
            int currentBottom = currentPosition.y + visibleHeight;

            int newY;

            if (rowY < currentTop) {
                newY = rowY;
            } else if (rowBottom > currentBottom) {
                newY = rowBottom - visibleHeight;
            } else {
                newY = currentPosition.y;
            }

            if (newY < 0) {
                newY = 0;
            }
            int maxY = table.getRowCount() * rowHeight;
            if (newY > maxY) {
                newY = maxY;
            }
            scrollPane.getViewport().setViewPosition(new Point(currentPosition.x, newY));

        }

    }

    /**
     * When a settled selection lands on a valid row other than editIndex, the row being left is
     * validated. The result is ignored here, and the selection is then scrolled into view.
     */
    public void valueChanged(ListSelectionEvent e) {

        if (!e.getValueIsAdjusting()) {
            if (table.getSelectedRow() > -1 && table.getSelectedRow() < model.getRowCount()) {
                if (e.getFirstIndex() != -1 && model.editIndex != table.getSelectedRow()) {
                    model.validateEdit();
                }
            }
        }

        if (!e.getValueIsAdjusting()) {

            scrollToSelectedRow();


        }
    }


    /**
     * Commits the open editor and returns the model's validation, telling callers whether the
     * current row may be left.
     */
    public boolean canLeave() {
        table.commitEdit();
        if (model.validateEdit())
            return true;
        else
            return false;
    }

}
