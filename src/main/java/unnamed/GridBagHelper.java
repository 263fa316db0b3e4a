package unnamed;

/** The grid bag panel under the name its callers use. */
public class GridBagHelper extends GridBagPanel {

    public GridBagHelper() {
    }
}
