package unnamed;

/** The designer radio button under the name its callers use. */
public class RadioButton extends DesignerRadioButton {

    public RadioButton(String text) {
        super(text);
    }

    public RadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
