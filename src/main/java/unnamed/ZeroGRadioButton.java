package unnamed;

/** The designer radio button under the name its callers use. */
public class ZeroGRadioButton extends DesignerRadioButton {

    public ZeroGRadioButton(String text) {
        super(text);
    }

    public ZeroGRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
