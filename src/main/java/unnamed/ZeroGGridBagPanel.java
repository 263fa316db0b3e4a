package unnamed;

/** The grid bag panel under the name its callers use. */
public class ZeroGGridBagPanel extends GridBagPanel {

    public ZeroGGridBagPanel() {
    }
}
