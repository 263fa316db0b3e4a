package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class DesignerCustomizer extends DashboardPanel {

    public DesignerCustomizer(String name) {
        super(name);
    }
}
