package unnamed;

/** The designer text field under the name its callers use. */
public class PathField extends DesignerTextField {

    public PathField() {
    }

    public PathField(int columns) {
        super(columns);
    }

    public PathField(String text) {
        super(text);
    }
}
