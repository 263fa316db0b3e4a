package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * One-line text field of the designer. Every edit the user makes is reported to the
 * TextChangeListeners; setText is not. Characters in invalidChars, and with numericOnly everything
 * but digits, cannot be typed or pasted in.
 */
public class DesignerTextField extends JTextField {

    /** Characters the user cannot enter, e.g. those not allowed in file names; null for none. */
    public String invalidChars = null;
    public boolean numericOnly = false;

    private final TextChangeSupport changes = new TextChangeSupport(this) {
        boolean accepts(char c) {
            if (numericOnly && !Character.isDigit(c))
                return false;
            return invalidChars == null || invalidChars.indexOf(c) == -1;
        }
    };

    public DesignerTextField() {
        this(null, 0);
    }

    public DesignerTextField(int columns) {
        this(null, columns);
    }

    public DesignerTextField(String text) {
        this(text, 0);
    }

    private DesignerTextField(String text, int columns) {
        super(text, columns);
        ((AbstractDocument) getDocument()).setDocumentFilter(changes);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        changes.addListener(listener);
    }

    public void setText(String text) {
        // runs in the constructor before the filter exists
        if (changes == null) {
            super.setText(text);
            return;
        }
        changes.settingText = true;
        try {
            super.setText(text);
        } finally {
            changes.settingText = false;
        }
    }
}
