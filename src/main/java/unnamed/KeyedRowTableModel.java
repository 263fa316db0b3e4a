package unnamed;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class KeyedRowTableModel extends AbstractTableModel {

  //===================================================== Instance Data =======

  /**
   * The source data for this table model.
   */
  public Vector  rows;

  /**
   * Each member of <code>rows</code> must be an instance of <code>rowType</code> or a more derived type.
   */
  public Class   rowType;

  /**
   * Template row used for the column count, column names and default cell editors.
   * It is created on demand when null.
   */
  public KeyedRow templateRow = null;

  /**
   * The object for determining duplicates and empty keys when user make changes.
   */
  public KeyedRowValidator validator = new DefaultKeyedRowValidator();

  /**
   * Message to show when a duplicate key is detected.
   */
  public String duplicateMessage = "Can't add duplicate entry";
  
  /**
   * Message to show when user attempts to enter a row with a blank key.
   */
  public String blankKeyMessage = "Can't add entry with blank key";

  /**
   * A template instance that is used to hold any edits while the user is editing a row. If the
   * edits are to be discarded it's OK to destroy this row. If the edits are to be accepted then
   * this row is copied back to the edited row.
   */
  public KeyedRow editRow = null;

  /**
   * The index of the row being edited.
   */
  public int editIndex = -99;

  /**
   * State of the editor:
   * <ul>
   *  <li>-99: uninitialized
   *  <li>-30: inserting
   *  <li>-20: editing
   * </ul>
   */
  public int editState = -99;


  public KeyedRowFactory factory = null;


  /**
   * A simple flag to detect when reentering validateEdit()
   */
  public volatile boolean updating = false;

  /**
   * The table, used to set the selection and as the owner of warning dialogs.
   */
  public final JTable table;

  //========================================================= Constructor =====

  public KeyedRowTableModel(Vector rows, JTable table) {
    this.rows = rows;
    this.table = table;
  }

  //=========================================== Public Properties and Events ==

  public Vector getRows() {
    if (rows.size() == 0)
      return null;

    return rows;
  }

  public void setRows(Vector rows) {
    this.rows = rows;
    if (this.rows == null) {
      this.rows = new Vector();
    }
    fireTableStructureChanged();
  }

  //=================================================== Public Interface ======

  public int validateRow(int i) {
    KeyedRow row = getRow(i);
    KeyedRowValidator vObj = validator;
    if (vObj.requiresKey() && !vObj.hasValidKey(row)) {
      if (showBlankKeyWarning())
        return 3; // user pressed delete row
    return 2; // user says keep editing
    }
    else if (vObj.checksDuplicates() && hasDuplicateKey(row, i)) {
      if (showDuplicateWarning())
        return 3;
      return 2;
    }
    return 1; // success
  }

  private boolean hasDuplicateKey(KeyedRow row, int rowExcept) {
    for (int i = 0; i < rows.size(); i++)
      if (i != rowExcept && rows.elementAt(i) != null && validator.sameKey((KeyedRow) rows.elementAt(i), row))
        return true;
    return false;
  }

  private boolean showDuplicateWarning() {
    return showWarning(duplicateMessage);
  }

  private boolean showBlankKeyWarning() {
    return showWarning(blankKeyMessage);
  }

  private boolean showWarning(String msg) {
    MessageDialog dialog = new MessageDialog(GuiUtil.getFrame(table), "Warning", msg);
    dialog.setDefaultButtonLabel("Delete Invalid Row");
    dialog.setCancelButtonLabel("Keep Editing");
    dialog.setCancelButtonVisible(true);
    dialog.setVisible(true);
    if (dialog.getLastButtonPressed() == 1)
      return false;

    return true;
  }
  
  public void beginInsert(int i) {
    if (i < 0 || i > getRowCount())
      return;
    editIndex = i;
    editState = -30; // inserting
    KeyedRow row = createRow();
    insertRow(row, i);
    fireTableDataChanged();
  }

  public void beginEdit(int i) {
    if (i < 0 || i > getRowCount())
      return;

    if (editIndex != i || editState != -30) {    // not an insert
      if (editIndex != i || editState != -20)    // not an edit
        copyToEditRow(getRow(i));
      editIndex = i;
      editState = -20;  // editing
    }
  }

  public void copyToEditRow(KeyedRow row) {
    if (editRow == null)
      editRow = createRow();
    editRow.setKey(row.getKey());
    int nFields = getTemplateRow().getNumberFields();
    for (int i = 0; i < nFields; i++)
      editRow.setField(i, row.getField(i));
  }

  public void finishEdit() {
    switch (editState) {
    case -99:   // uninitialized
      break;
    case -30:   // inserting
      cancelInsert();
      break;
    case -20: ;   // editing
      commitEdit();
      break;
    }
  }

  public void cancelInsert() {
    removeRow(editIndex);
    editIndex = -99;
    editState = -99;  // uninitialized
  }

  public void commitEdit() {
    KeyedRow row = getRow(editIndex);
    row.setKey(editRow.getKey());
    int nFields = getTemplateRow().getNumberFields();
    for (int i = 0; i < nFields; i++)
      row.setField(i, editRow.getField(i));

    editIndex = -99;
    editState = -99;  // uninitialized
  }

  public boolean validateEdit() {
    if (updating)
      return true;
    updating = true;
    if (editIndex == -99) {
      updating = false;
      return true;
    }
    switch(validateRow(editIndex)) {

    case 1: // success
      updating = false;
      return true;

    case 2: // cancel
      finishEdit();
      updating = false;
      return false;

    case 3: // delete row
      selectRowLater();
      updating = false;
      return false;
    }

    updating = false;
    return false;
  }

  private void selectRowLater() {
    final int i = editIndex;
    Runnable selectRow = new Runnable() {
      public void run() {
        table.setRowSelectionInterval(i, i);
      }
    };
    SwingUtilities.invokeLater(selectRow);
  }

  public void insertRow(KeyedRow row, int i) {
    rows.insertElementAt(row, i);
  }

  public void removeRow(int i) {
    rows.removeElementAt(i);
    if (editIndex == i) {
      editIndex = -99;
      editState = -99;
    } else if (editIndex > i)
      editIndex--;  // the edited row moved up
    fireTableRowsDeleted(i, i);
  }

  public KeyedRow getRow(int i) {
    if (i > rows.size() || i < 0) {
      (new Throwable()).printStackTrace();
      return null;
    }
    return (KeyedRow) rows.elementAt(i);
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    if (aValue == null)
      return;
    String s = aValue.toString();
    String s2;
    if (getValueAt(rowIndex, columnIndex) == null)
      s2 = "";
    else
      s2 = getValueAt(rowIndex, columnIndex).toString();
    applyValue(aValue, rowIndex, columnIndex);
    fireTableRowsUpdated(rowIndex, rowIndex);
  }

  public boolean applyValue(Object aValue, int rowIndex, int columnIndex) {
    String s = aValue.toString();
    boolean fChanged = true;
    String s2;
    if (getValueAt(rowIndex, columnIndex) == null)
      s2 = "";
    else
      s2 = getValueAt(rowIndex, columnIndex).toString();
    setCellText(rowIndex, columnIndex, s);
    getRow(rowIndex);
    return fChanged;
  }

  public void setCellText(int row, int col, String text) {
    setRowCell(getRow(row), col, text);
  }

  public void setRowCell(KeyedRow row, int col, String text){
    if (col == 0)
      row.setKey(text);
    else
      row.setField(col-1, text);
  }

  public void setFactory(KeyedRowFactory factory) {
    this.factory = factory;
    templateRow = createRow();
  }

  private KeyedRow createRow() {
    if (factory == null)

      // Create a row dynamically and silently ignore failures.
      try {
        return (KeyedRow) rowType.getConstructor(null).newInstance(null);
      }
      catch (Exception e) {
        return null;
      }

    else
      return factory.newRow();
  }

  public Vector copyRows(Vector srcRows) {
    Vector destRows = new Vector();
    if (srcRows == null)
      return null;
    for (int i = 0; i < srcRows.size(); i++) {
      KeyedRow destRow = createRow();
      KeyedRow srcRow = (KeyedRow) srcRows.elementAt(i);
      destRow.setKey(srcRow.getKey());
      for (int j = 0; j < srcRow.getNumberFields(); j++)
        destRow.setField(j, srcRow.getField(j));
      destRows.addElement(destRow);
    }
    return destRows;
  }

  private KeyedRow getTemplateRow() {
    if (templateRow == null)
      templateRow = createRow();
    return templateRow;
  }

  //=================================================== TableModel ============

  public int getColumnCount() {
    return getTemplateRow().getNumberFields() + 1;
  }

  public int getRowCount() {
    if (rows == null)
      return 0;
    return rows.size();
  }

  private String cellValue(KeyedRow row, int column) {
    if (column == 0)
      return row.getKey();
    else
      return row.getField(column-1);
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    return cellValue(getRow(rowIndex), columnIndex);
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return true;
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    if(row >= 0 && row <= getRowCount() && getRow(row) != null)
      return (TableCellEditor)getRow(row).getFieldEditor(column - 1);
    else
      return (TableCellEditor)getTemplateRow().getFieldEditor(column - 1);
  }

  public String getColumnName(int column)
  {
    KeyedRow rowTemplate = getTemplateRow();
    if(column == 0)
      return rowTemplate.getKeyLabel();
    else
      return rowTemplate.getFieldLabel(column - 1);
  }

}
