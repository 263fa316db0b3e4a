package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ActionProperties extends DashboardPanel {

    public ActionProperties(String name) {
        super(name);
    }
}
