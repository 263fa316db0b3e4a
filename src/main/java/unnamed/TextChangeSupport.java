package unnamed;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter shared by the designer text field and text area: it drops the characters that
 * the field does not accept, and after each edit by the user it tells the field's text-change
 * listeners. While the field's own setText runs, text passes unfiltered and nobody is told.
 */
class TextChangeSupport extends DocumentFilter {

    private final Object source;
    private final Vector listeners = new Vector();
    boolean settingText = false;

    TextChangeSupport(Object source) {
        this.source = source;
    }

    void addListener(TextChangeListener listener) {
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    /** Whether the user may type or paste c into the field. */
    boolean accepts(char c) {
        return true;
    }

    private String accepted(String text) {
        if (text == null || settingText)
            return text;
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (accepts(c))
                buf.append(c);
        }
        return buf.toString();
    }

    private void fire() {
        if (settingText)
            return;
        TextChangeEvent event = new TextChangeEvent(source);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++)
            ((TextChangeListener) copy.elementAt(i)).handleChange(event);
    }

    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        text = accepted(text);
        if (text == null || text.length() == 0)
            return;
        fb.insertString(offset, text, attr);
        fire();
    }

    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        if (length == 0)
            return;
        fb.remove(offset, length);
        fire();
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        text = accepted(text);
        if (length == 0 && (text == null || text.length() == 0))
            return;
        fb.replace(offset, length, text, attrs);
        fire();
    }
}
