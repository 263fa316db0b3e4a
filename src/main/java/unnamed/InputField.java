package unnamed;

/** The designer text field under the name its callers use. */
public class InputField extends DesignerTextField {

    public InputField() {
    }

    public InputField(int columns) {
        super(columns);
    }

    public InputField(String text) {
        super(text);
    }
}
