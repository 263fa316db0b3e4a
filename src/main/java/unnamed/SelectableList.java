package unnamed;

/** The designer selection list under the name its callers use. */
public class SelectableList extends SelectionList {

    public SelectableList() {
    }
}
