/*
 * Checks that DesignerTextField and DesignerTextArea report edits made through replaceSelection to
 * TextChangeListeners, and that setText reports nothing. It also checks that a field's
 * invalidChars are dropped from inserted text. Each event is recorded in a list, and JUnit builds
 * a new instance for each test, so the list starts empty every time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextFieldChangeTest {

    private final List<TextChangeEvent> events = new ArrayList<TextChangeEvent>();

    private final TextChangeListener recorder = new TextChangeListener() {
        public void handleChange(TextChangeEvent event) {
            events.add(event);
        }
    };

    @Test
    public void userEditsReachListenersButSetTextDoesNot() {
        DesignerTextField field = new DesignerTextField("old");
        field.addTextChangeListener(recorder);

        // setText is the path that refreshes the shown value, so it must not count as a change.
        field.setText("shown by refresh");
        assertEquals(0, events.size());

        field.selectAll();
        field.replaceSelection("typed");
        assertEquals("typed", field.getText());
        assertEquals(1, events.size());
        assertSame(field, events.get(0).getSource());
    }

    @Test
    public void invalidCharactersCannotBeTyped() {
        DesignerTextField field = new DesignerTextField();
        // Each of these characters is stripped on insert. For example, "my:in*staller" loses ':'
        // and '*', leaving "myinstaller", and that still counts as a single event.
        field.invalidChars = "\\/:*?\"<>|";
        field.addTextChangeListener(recorder);

        field.replaceSelection("my:in*staller");
        assertEquals("myinstaller", field.getText());
        assertEquals(1, events.size());
    }

    @Test
    public void textAreaEditsReachListeners() {
        DesignerTextArea area = new DesignerTextArea("", 2, 20);
        area.addTextChangeListener(recorder);
        area.setText("placeholder");
        assertEquals(0, events.size());

        // The edit goes through the inner area, yet the event's source is the wrapping
        // DesignerTextArea.
        area.area.replaceSelection(" more");
        assertEquals(1, events.size());
        assertSame(area, events.get(0).getSource());
    }
}
