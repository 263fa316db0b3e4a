package unnamed;

/** The designer radio button under the name its callers use. */
public class DashboardRadioButton extends DesignerRadioButton {

    public DashboardRadioButton(String text) {
        super(text);
    }

    public DashboardRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
