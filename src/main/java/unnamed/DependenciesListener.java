package unnamed;

import java.util.EventListener;

/** Told by a DependenciesPanel each time its list of dependencies changes. */
public interface DependenciesListener extends EventListener {

    public void dependenciesChanged(DependenciesPanel panel);
}
