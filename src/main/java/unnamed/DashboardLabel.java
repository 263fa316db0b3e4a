package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class DashboardLabel extends DesignerLabel {

    public DashboardLabel() {
    }

    public DashboardLabel(String text) {
        super(text);
    }

    public DashboardLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public DashboardLabel(Icon icon) {
        super(icon);
    }
}
