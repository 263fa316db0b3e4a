package unnamed;

/** The designer check box under the name its callers use. */
public class DashboardCheckBox extends DesignerCheckBox {

    public DashboardCheckBox() {
    }

    public DashboardCheckBox(String text) {
        super(text);
    }

    public DashboardCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
