package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ZeroGDashboard extends DashboardPanel {

    public ZeroGDashboard(String name) {
        super(name);
    }
}
