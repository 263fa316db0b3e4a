package unnamed;

/** The dashboard base (DashboardPanel) under the name its callers use. */
public class BeanCustomizerPanel extends DashboardPanel {

    public BeanCustomizerPanel(String name) {
        super(name);
    }
}
