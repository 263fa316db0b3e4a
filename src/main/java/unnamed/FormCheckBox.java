package unnamed;

/** The designer check box under the name its callers use. */
public class FormCheckBox extends DesignerCheckBox {

    public FormCheckBox() {
    }

    public FormCheckBox(String text) {
        super(text);
    }

    public FormCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
