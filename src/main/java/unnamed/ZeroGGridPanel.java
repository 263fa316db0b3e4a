package unnamed;

/** The grid bag panel under the name its callers use. */
public class ZeroGGridPanel extends GridBagPanel {

    public ZeroGGridPanel() {
    }
}
