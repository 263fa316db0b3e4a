package unnamed;

/** The designer text field under the name its callers use. */
public class ZeroGTextField extends DesignerTextField {

    public ZeroGTextField() {
    }

    public ZeroGTextField(int columns) {
        super(columns);
    }

    public ZeroGTextField(String text) {
        super(text);
    }
}
