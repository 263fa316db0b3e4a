package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class ActionPropertySetter extends DashboardPanel {

    public ActionPropertySetter(String name) {
        super(name);
    }
}
