package unnamed;

import java.util.EventListener;

/**
 * Told when the user acts on an entry of a list (double click or Enter).
 */
public interface ListActionListener extends EventListener {

    void onListAction(ListActionEvent event);
}
