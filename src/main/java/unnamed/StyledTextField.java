package unnamed;

/** The designer text field under the name its callers use. */
public class StyledTextField extends DesignerTextField {

    public StyledTextField() {
    }

    public StyledTextField(int columns) {
        super(columns);
    }

    public StyledTextField(String text) {
        super(text);
    }
}
