package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ZeroGCustomizer extends DashboardPanel {

    public ZeroGCustomizer(String name) {
        super(name);
    }
}
