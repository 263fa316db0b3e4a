package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class PropertyEditSupport extends DashboardPanel {

    public PropertyEditSupport(String name) {
        super(name);
    }
}
