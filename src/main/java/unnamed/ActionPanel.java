package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ActionPanel extends DashboardPanel {

    public ActionPanel(String name) {
        super(name);
    }
}
