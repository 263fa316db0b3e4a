package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;

/** An actions container that shows its actions as a tree (reloaded when an action changes). */
public class ActionTreeContainer extends AbstractActionsContainer {

    public ActionTreeContainer(ActionsView owner) {
        super(owner);
    }
}
