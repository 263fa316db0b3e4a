package unnamed;

/** The grid bag panel under the name its callers use. */
public class GridPanel extends GridBagPanel {

    public GridPanel() {
    }
}
