package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class CustomizerBase extends DashboardPanel {

    public CustomizerBase(String name) {
        super(name);
    }
}
