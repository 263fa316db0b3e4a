package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ActionHost extends DashboardPanel {

    public ActionHost(String name) {
        super(name);
    }
}
