package unnamed;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

/**
 * The pieces of a list (e.g. a project's install sets) as a tree of one level: every element is a
 * top-level node, in list order, labelled with its visual name.
 */
public class VectorTreeSource implements TreeSource {

    private final Vector elements;

    public VectorTreeSource(Vector elements) {
        this.elements = elements;
    }

    public Object getRoot() {
        return elements.isEmpty() ? null : Integer.valueOf(0);
    }

    public Object getFirstChild(Object node) {
        return null;
    }

    public Object getNextSibling(Object node) {
        int next = ((Integer) node).intValue() + 1;
        return next < elements.size() ? Integer.valueOf(next) : null;
    }

    public Object getParent(Object node) {
        return null;
    }

    public String getLabel(Object node) {
        Object element = elements.elementAt(((Integer) node).intValue());
        if (element instanceof InstallPiece) {
            return ((InstallPiece) element).getVisualName();
        }
        return element == null ? null : element.toString();
    }
}
