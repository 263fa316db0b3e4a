package unnamed;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.zerog.ia.installer.util.DependenciesPropertyData;

/**
 * Edits the files an action or rule depends on (rows of DependenciesPropertyData: file, folder,
 * archive path) in place: every change the user makes to the list goes at once to the
 * dependencies listeners, with the edited list in {@link #dependencies}.
 */
public class DependenciesPanel extends ListEditPanel implements TableModelListener {

    /** The edited list (null while it is empty), as the listeners store it. */
    public Vector dependencies;

    private final Vector listeners = new Vector();

    /** True while setDependencies loads a list, which is no change by the user. */
    private boolean loading = false;

    public DependenciesPanel() {
        super(DependenciesPropertyData.class);
        model.addTableModelListener(this);
    }

    public void setDependencies(Vector dependencies) {
        loading = true;
        try {
            setData(dependencies);
        } finally {
            loading = false;
        }
        this.dependencies = dependencies;
    }

    public void addDependenciesListener(DependenciesListener listener) {
        listeners.addElement(listener);
    }

    public void tableChanged(TableModelEvent e) {
        if (loading) {
            return;
        }
        dependencies = syncRecords();
        Vector targets = (Vector) listeners.clone();
        for (int i = 0; i < targets.size(); i++) {
            ((DependenciesListener) targets.elementAt(i)).dependenciesChanged(this);
        }
    }
}
