package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.ScriptObject;

/**
 * Finds the object of an open project by its reference id (the id in the names of the project's
 * locale properties, "&lt;Class&gt;.&lt;id&gt;.&lt;property&gt;"). The projects are the installers that have
 * been added; resolve searches their visual trees, their pre- and post-install actions, their
 * install sets and bundles, and the script objects held by the externalized properties of these.
 */
public class ReferenceResolver {

    private static ReferenceResolver instance = null;

    private final Vector installers = new Vector();

    public static synchronized ReferenceResolver getInstance() {
        if (instance == null) {
            instance = new ReferenceResolver();
        }
        return instance;
    }

    /** Adds the project of this installer to the ones searched (once). */
    public synchronized void addInstaller(Installer installer) {
        if (installer != null && !installers.contains(installer)) {
            installers.addElement(installer);
        }
    }

    /** The object with this reference id, or null. */
    public synchronized Object resolve(String referenceID) {
        if (referenceID == null) {
            return null;
        }
        for (int i = 0; i < installers.size(); i++) {
            Installer installer = (Installer) installers.elementAt(i);
            Vector seen = new Vector();
            Object found = search(installer, referenceID, seen);
            found = found != null ? found : searchAll(installer.getPreInstallActions().elements(), referenceID, seen);
            found = found != null ? found : searchAll(installer.getPostInstallActions().elements(), referenceID, seen);
            found = found != null ? found : searchAll(installer.getInstallSets(), referenceID, seen);
            found = found != null ? found : searchAll(installer.getInstallBundles(), referenceID, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object searchAll(Enumeration objects, String referenceID, Vector seen) {
        while (objects != null && objects.hasMoreElements()) {
            Object found = search(objects.nextElement(), referenceID, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object search(Object object, String referenceID, Vector seen) {
        if (!(object instanceof ScriptObject) || seen.contains(object)) {
            return null;
        }
        seen.addElement(object);
        ScriptObject scriptObject = (ScriptObject) object;
        if (referenceID.equals(scriptObject.getReferenceID())) {
            return object;
        }
        Object found = null;
        if (object instanceof HierarchicalScriptObject) {
            Enumeration children = (object instanceof Installer) ? ((Installer) object).getVisualChildren(true)
                    : ((HierarchicalScriptObject) object).getVisualChildren();
            found = searchAll(children, referenceID, seen);
        }
        String[] props = scriptObject.getExternalizedProperties();
        for (int i = 0; found == null && props != null && i < props.length; i++) {
            Object value;
            try {
                value = object.getClass().getMethod("get" + Character.toUpperCase(props[i].charAt(0))
                        + props[i].substring(1)).invoke(object);
            } catch (Exception e) {
                continue;
            }
            found = (value instanceof Vector) ? searchAll(((Vector) value).elements(), referenceID, seen)
                    : search(value, referenceID, seen);
        }
        return found;
    }
}
