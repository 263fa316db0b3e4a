package unnamed;

/** The designer fonts under the name its callers use. */
public class DashboardFonts extends DesignerFonts {

    protected DashboardFonts() {
    }
}
