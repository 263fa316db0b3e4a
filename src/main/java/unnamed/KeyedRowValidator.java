package unnamed;

/** Decides when a KeyedRowTableModel refuses a row: a missing key or a key another row has. */
public interface KeyedRowValidator {

    public boolean requiresKey();

    public boolean hasValidKey(KeyedRow row);

    public boolean checksDuplicates();

    public boolean sameKey(KeyedRow row1, KeyedRow row2);
}
