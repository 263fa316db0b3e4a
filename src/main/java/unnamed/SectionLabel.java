package unnamed;

import javax.swing.Icon;

/** The designer label under the name its callers use. */
public class SectionLabel extends DesignerLabel {

    public SectionLabel() {
    }

    public SectionLabel(String text) {
        super(text);
    }

    public SectionLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public SectionLabel(Icon icon) {
        super(icon);
    }
}
