package unnamed;

/** The designer text field under the name its callers use. */
public class WizardTextField extends DesignerTextField {

    public WizardTextField() {
    }

    public WizardTextField(int columns) {
        super(columns);
    }

    public WizardTextField(String text) {
        super(text);
    }
}
