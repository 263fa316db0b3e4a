package unnamed;

/** The designer text field under the name its callers use. */
public class FilteredTextField extends DesignerTextField {

    public FilteredTextField() {
    }

    public FilteredTextField(int columns) {
        super(columns);
    }

    public FilteredTextField(String text) {
        super(text);
    }
}
