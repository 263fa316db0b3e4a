package unnamed;

/**
 * Gives the text an object is sorted by (see {@link CommonUtil#sortByKey}).
 */
public interface SortKeyProvider {

    String getSortKey(Object object);
}
