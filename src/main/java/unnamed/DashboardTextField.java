package unnamed;

/** The designer text field under the name its callers use. */
public class DashboardTextField extends DesignerTextField {

    public DashboardTextField() {
    }

    public DashboardTextField(int columns) {
        super(columns);
    }

    public DashboardTextField(String text) {
        super(text);
    }
}
