package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class CustomizerPanel extends DashboardPanel {

    public CustomizerPanel(String name) {
        super(name);
    }
}
