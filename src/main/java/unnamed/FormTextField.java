package unnamed;

/** The designer text field under the name its callers use. */
public class FormTextField extends DesignerTextField {

    public FormTextField() {
    }

    public FormTextField(int columns) {
        super(columns);
    }

    public FormTextField(String text) {
        super(text);
    }
}
