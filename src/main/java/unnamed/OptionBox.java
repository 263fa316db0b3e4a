package unnamed;

/** The designer check box under the name its callers use. */
public class OptionBox extends DesignerCheckBox {

    public OptionBox() {
    }

    public OptionBox(String text) {
        super(text);
    }

    public OptionBox(String text, boolean selected) {
        super(text, selected);
    }
}
