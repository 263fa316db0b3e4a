/*
 * Validator that requires every row to have a non-null, non-empty key and treats two rows as
 * duplicates when their keys are equal.
 */
package unnamed;

public class DefaultKeyedRowValidator implements KeyedRowValidator {

  public boolean checksDuplicates() {
      return true;
  }

  public boolean sameKey(KeyedRow row1, KeyedRow row2) {
      if (row1.getKey().equals(row2.getKey()))
        return true;
      else
        return false;
  }

  public boolean requiresKey() {
      return true;
  }

  public boolean hasValidKey(KeyedRow row) {
      if (row == null || row.getKey() == null || row.getKey().equals(""))
        return false;
      else
        return true;
  }

}
