package unnamed;

/** The designer radio button under the name its callers use. */
public class OptionRadio extends DesignerRadioButton {

    public OptionRadio(String text) {
        super(text);
    }

    public OptionRadio(String text, boolean selected) {
        super(text, selected);
    }
}
