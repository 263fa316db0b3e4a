package unnamed;

/** The designer check box under the name its callers use. */
public class ZeroGCheckBox extends DesignerCheckBox {

    public ZeroGCheckBox() {
    }

    public ZeroGCheckBox(String text) {
        super(text);
    }

    public ZeroGCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
