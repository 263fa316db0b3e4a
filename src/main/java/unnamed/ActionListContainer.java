package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;

/** An actions container that shows its actions as a flat list (repainted when an action changes). */
public abstract class ActionListContainer extends AbstractActionsContainer {

    public ActionListContainer(ActionsView owner) {
        super(owner);
    }
}
