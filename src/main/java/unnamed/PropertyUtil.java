package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class PropertyUtil extends DashboardPanel {

    public PropertyUtil(String name) {
        super(name);
    }
}
