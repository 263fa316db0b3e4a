package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class CaptionLabel extends DesignerLabel {

    public CaptionLabel() {
    }

    public CaptionLabel(String text) {
        super(text);
    }

    public CaptionLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public CaptionLabel(Icon icon) {
        super(icon);
    }
}
