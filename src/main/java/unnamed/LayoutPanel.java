package unnamed;

/** The grid bag panel under the name its callers use. */
public class LayoutPanel extends GridBagPanel {

    public LayoutPanel() {
    }
}
