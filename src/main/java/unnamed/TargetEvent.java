package unnamed;

import java.util.EventObject;

/**
 * Tells a {@link TargetListener} that the object its source points to has changed.
 */
public class TargetEvent extends EventObject {

    public TargetEvent(Object source) {
        super(source);
    }
}
