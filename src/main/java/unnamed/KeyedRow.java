package unnamed;

/**
 * One row of a KeyedRowTableModel: a key (column 0) followed by a fixed number of text fields
 * (columns 1..n), with the labels of the columns and an optional cell editor per field.
 */
public interface KeyedRow {

    public String getKey();

    public void setKey(String key);

    public int getNumberFields();

    /** Field i, 0-based, after the key. */
    public String getField(int i);

    public void setField(int i, String value);

    /** The TableCellEditor of field i (-1 is the key), or null for the table's default editor. */
    public Object getFieldEditor(int i);

    public String getKeyLabel();

    public String getFieldLabel(int i);
}
