package unnamed;

/** The designer text field under the name its callers use. */
public class EditableField extends DesignerTextField {

    public EditableField() {
    }

    public EditableField(int columns) {
        super(columns);
    }

    public EditableField(String text) {
        super(text);
    }
}
