package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class DesignerBase extends DashboardPanel {

    public DesignerBase(String name) {
        super(name);
    }
}
