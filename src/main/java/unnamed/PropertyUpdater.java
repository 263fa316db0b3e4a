package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class PropertyUpdater extends DashboardPanel {

    public PropertyUpdater(String name) {
        super(name);
    }
}
