package unnamed;

/** The designer text field under the name its callers use. */
public class TextInput extends DesignerTextField {

    public TextInput() {
    }

    public TextInput(int columns) {
        super(columns);
    }

    public TextInput(String text) {
        super(text);
    }
}
