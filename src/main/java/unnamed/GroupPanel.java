package unnamed;

/** The grid bag panel under the name its callers use. */
public class GroupPanel extends GridBagPanel {

    public GroupPanel() {
    }
}
