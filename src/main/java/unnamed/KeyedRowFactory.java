package unnamed;

/** Makes the new, empty rows that a KeyedRowTableModel inserts and copies into. */
public interface KeyedRowFactory {

    public KeyedRow newRow();
}
