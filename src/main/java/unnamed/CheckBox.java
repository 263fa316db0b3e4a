package unnamed;

/** The designer check box under the name its callers use. */
public class CheckBox extends DesignerCheckBox {

    public CheckBox() {
    }

    public CheckBox(String text) {
        super(text);
    }

    public CheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
