package unnamed;

/** The designer colours under the name its callers use. */
public class DashboardColors extends DesignerColors {

    protected DashboardColors() {
    }
}
