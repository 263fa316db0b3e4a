package unnamed;

/** The designer check box under the name its callers use. */
public class OptionCheckBox extends DesignerCheckBox {

    public OptionCheckBox() {
    }

    public OptionCheckBox(String text) {
        super(text);
    }

    public OptionCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
