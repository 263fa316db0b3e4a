package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Push button of the designer. Buttons built with a list of labels are all as wide as the widest of
 * those labels, so a row of them lines up; a standard-size button is in addition never narrower
 * than STANDARD_WIDTH.
 */
public class DesignerButton extends JButton {

    public static final int STANDARD_WIDTH = 80;

    private String[] sizeLabels;
    private boolean standardSize = false;

    public DesignerButton(String text) {
        super(text);
    }

    public DesignerButton(String text, String[] sizeLabels) {
        super(text);
        this.sizeLabels = sizeLabels;
    }

    public DesignerButton(String text, Vector sizeLabels) {
        super(text);
        this.sizeLabels = new String[sizeLabels.size()];
        sizeLabels.copyInto(this.sizeLabels);
    }

    public DesignerButton(Icon icon) {
        super(icon);
    }

    public DesignerButton(String text, Icon icon) {
        super(text, icon);
    }

    public void setButtonFont(Font font) {
        setFont(font);
        revalidate();
    }

    public void setStandardSize(boolean standardSize) {
        this.standardSize = standardSize;
        revalidate();
    }

    /** A styled button uses the designer's own font instead of the look and feel's. */
    public void setStyled(boolean styled) {
        if (styled)
            setFont(DesignerFonts.defaultFont);
    }

    /** A compact button has narrow margins, for use beside a field. */
    public void setCompact(boolean compact) {
        setMargin(compact ? new Insets(1, 6, 1, 6) : null);
    }

    /** A highlighted button shows its label in bold. */
    public void setHighlighted(boolean highlighted) {
        Font font = getFont();
        setFont(font.deriveFont(highlighted ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (sizeLabels != null && getText() != null) {
            FontMetrics fm = getFontMetrics(getFont());
            int own = fm.stringWidth(getText());
            for (int i = 0; i < sizeLabels.length; i++) {
                if (sizeLabels[i] != null)
                    size.width = Math.max(size.width, size.width - own + fm.stringWidth(sizeLabels[i]));
            }
        }
        if (standardSize)
            size.width = Math.max(size.width, STANDARD_WIDTH);
        return size;
    }
}
