package unnamed;

/** The designer text field under the name its callers use. */
public class InputTextField extends DesignerTextField {

    public InputTextField() {
    }

    public InputTextField(int columns) {
        super(columns);
    }

    public InputTextField(String text) {
        super(text);
    }
}
