package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/**
 * Multi-line text box of the designer: a word-wrapping text area inside its own scroll pane.
 * Every edit the user makes is reported to the TextChangeListeners; setText is not.
 */
public class DesignerTextArea extends JScrollPane implements TextDisplay {

    protected final JTextArea area;
    private final TextChangeSupport changes;

    public DesignerTextArea() {
        this("", 0, 0);
    }

    public DesignerTextArea(String text) {
        this(text, 0, 0);
    }

    public DesignerTextArea(String text, int rows, int columns) {
        area = new JTextArea(text, rows, columns);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        changes = new TextChangeSupport(this);
        ((AbstractDocument) area.getDocument()).setDocumentFilter(changes);
        setViewportView(area);
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        changes.addListener(listener);
    }

    public void setText(String text) {
        changes.settingText = true;
        try {
            area.setText(text);
        } finally {
            changes.settingText = false;
        }
    }

    public String getText() {
        return area.getText();
    }

    /** The area shows plain text only; the type is not used. */
    public void setContentType(String type) {
    }

    public void setEditable(boolean editable) {
        area.setEditable(editable);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        area.setEnabled(enabled);
    }

    public void setRows(int rows) {
        area.setRows(rows);
        revalidate();
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (area != null)
            area.setForeground(color);
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (area != null)
            area.setFont(font);
    }
}
