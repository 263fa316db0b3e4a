package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/** A read-only styled text view (plain text or HTML) in the designer's font. */
public class HtmlPane extends JEditorPane implements TextDisplay {

    public HtmlPane() {
        setEditable(false);
        setFont(DesignerFonts.defaultFont);
    }

    public HtmlPane(URL page) throws IOException {
        super(page);
        setEditable(false);
    }

    /** Colour of the shown text. */
    public void setTextColor(Color color) {
        setForeground(color);
    }
}
