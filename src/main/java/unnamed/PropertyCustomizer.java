package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class PropertyCustomizer extends DashboardPanel {

    public PropertyCustomizer(String name) {
        super(name);
    }
}
