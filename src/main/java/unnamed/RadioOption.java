package unnamed;

/** The designer radio button under the name its callers use. */
public class RadioOption extends DesignerRadioButton {

    public RadioOption(String text) {
        super(text);
    }

    public RadioOption(String text, boolean selected) {
        super(text, selected);
    }
}
