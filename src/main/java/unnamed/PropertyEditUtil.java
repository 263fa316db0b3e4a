package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class PropertyEditUtil extends DashboardPanel {

    public PropertyEditUtil(String name) {
        super(name);
    }
}
