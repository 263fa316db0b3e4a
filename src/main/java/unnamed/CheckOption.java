package unnamed;

/** The designer check box under the name its callers use. */
public class CheckOption extends DesignerCheckBox {

    public CheckOption() {
    }

    public CheckOption(String text) {
        super(text);
    }

    public CheckOption(String text, boolean selected) {
        super(text, selected);
    }
}
