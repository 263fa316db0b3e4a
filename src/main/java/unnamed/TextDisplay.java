package unnamed;

import java.awt.Color;

/**
 * A read-only text view that the panels fill with a description (such as the filter patterns of a
 * folder action), as HTML where the view can show it: {@link HtmlPane} and its platform variants,
 * or a plain {@link DesignerTextArea}.
 */
public interface TextDisplay {

    /** "text/html" or "text/plain"; a view that shows plain text only ignores it. */
    void setContentType(String type);

    void setEditable(boolean editable);

    void setText(String text);

    void setBackground(Color color);
}
