package unnamed;

import java.util.EventObject;

/**
 * Sent by a list when the user acts on an entry (double click or Enter); the source is the list.
 */
public class ListActionEvent extends EventObject {

    public ListActionEvent(Object source) {
        super(source);
    }
}
