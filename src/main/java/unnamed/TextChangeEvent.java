package unnamed;

import java.util.EventObject;

/**
 * Tells a TextChangeListener that the user edited the text of a designer text field or text area;
 * the source is that field.
 */
public class TextChangeEvent extends EventObject {

    public TextChangeEvent(Object source) {
        super(source);
    }
}
