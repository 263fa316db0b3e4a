package unnamed;

import java.util.EventListener;

/**
 * Listens to the edits of a designer text field or text area (addTextChangeListener); called once
 * for every edit the user makes, not for setText.
 */
public interface TextChangeListener extends EventListener {

    void handleChange(TextChangeEvent event);
}
