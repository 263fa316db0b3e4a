package unnamed;

import java.awt.Color;

/** Designer text area used as a viewer that text is appended to, such as a log. */
public class ScrollingTextArea extends DesignerTextArea {

    public ScrollingTextArea() {
    }

    public void append(String text) {
        area.append(text);
    }

    public void setLineWrap(boolean wrap) {
        area.setLineWrap(wrap);
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        if (area != null)
            area.setBackground(color);
    }
}
