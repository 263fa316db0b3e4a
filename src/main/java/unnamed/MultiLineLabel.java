package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Read-only text that wraps at word boundaries to the width it is given. setAlignment takes 0 for
 * left, 1 for centred and 2 for right-aligned lines.
 */
public class MultiLineLabel extends JTextPane {

    public MultiLineLabel() {
        this("");
    }

    public MultiLineLabel(String text) {
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        setText(text);
    }

    public void setAlignment(int alignment) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setAlignment(attrs, alignment);
        StyledDocument doc = getStyledDocument();
        doc.setParagraphAttributes(0, doc.getLength(), attrs, false);
    }

    /** Lays the label out again after its text or width changed. */
    public void updateLayout() {
        revalidate();
        repaint();
    }
}
