package unnamed;

import java.util.EventListener;

/**
 * Listens to an object that points to another one (an action's target) for a change of that target.
 */
public interface TargetListener extends EventListener {

    void targetChanged(TargetEvent event);
}
