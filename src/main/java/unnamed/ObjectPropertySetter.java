package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ObjectPropertySetter extends DashboardPanel {

    public ObjectPropertySetter(String name) {
        super(name);
    }
}
