package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class BeanCustomizer extends DashboardPanel {

    public BeanCustomizer(String name) {
        super(name);
    }
}
