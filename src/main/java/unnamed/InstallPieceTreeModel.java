/*
 * Adapts a tree of InstallPiece objects to Swing's TreeModel, optionally filtering each node's
 * children through an ObjectFilter. getVisualChildren computes a node's child list, and
 * getCachedChildren stores it per node after dropping GhostDirectory entries that have no visual
 * children. Every TreeModel query reads through that cache, so the pieces only show changes after
 * setRoot or fireTreeStructureChanged discards the cache and notifies listeners. A missing root,
 * or an empty root or ghost directory, shows a single placeholder FileAction named by the
 * alternate root string.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class InstallPieceTreeModel implements TreeModel {
	public InstallPiece root = null;
    public ObjectFilter visualFilter;
	public Vector rootChildren = null;
	/**
	 * This field is static, so all models share one placeholder. Each constructor renames it, and
	 * the last name set applies to every instance.
	 */
	public static FileAction placeholderAction;
	/**
	 * Maps each node to its filtered child Vector. The whole table is replaced on a structure
	 * change and never cleared entry by entry.
	 */
	public Hashtable childCache;
	public Vector treeListeners;

    public InstallPieceTreeModel() {
        this(null, null, null);
    }

    public InstallPieceTreeModel(InstallPiece rootPiece, ObjectFilter f, String alternateRootString) {
        childCache = new Hashtable();
        treeListeners = new Vector();
	    root = rootPiece;
	    visualFilter = f;
	    if (placeholderAction == null) {
		    placeholderAction = new FileAction();
            }
	    if (alternateRootString == null) {
            placeholderAction.setDestinationName("No files");
	    }
	    else {
            placeholderAction.setDestinationName(alternateRootString);
	    }
	    rootChildren = new Vector();
	    rootChildren.addElement(placeholderAction);
    }

    public void setRoot(InstallPiece rootPiece, ObjectFilter f) {
	    root = rootPiece;
	    visualFilter = f;
	    fireTreeStructureChanged();
    }

    public Object getRoot() {
	    return root;
    }

    /**
     * For an Installer root the children come from its actions field; every other node supplies
     * getVisualChildrenVector. A null node or null result becomes an empty Vector before
     * filtering.
     */
    public Vector getVisualChildren(Object o) {
        Vector children = null;
	    if (o == null) {
		    children = null;
	    } else if ((o == root) && (root instanceof Installer)) {
		    children = ((Installer)root).actions;
	    } else {
            children = ((InstallPiece)o).getVisualChildrenVector();
	    }
	    if (children == null) {
		    children = new Vector();
	    }
	    if (visualFilter != null) {
		    Vector v = new Vector();
		    Enumeration elements = children.elements();
		    while (elements.hasMoreElements()) {
			    Object candidate = elements.nextElement();
			    if (visualFilter.accept(candidate)) {
				    v.addElement(candidate);
			    }
		    }
		    children = v;
	    }

	// With no root, or for an empty root or ghost directory, show the placeholder entry.
	if ((root == null) || (((o == root) || (o instanceof GhostDirectory)) && (children.size() == 0))) {
		children = rootChildren;
	}
	return children;
    }

    /**
     * A null node bypasses the cache. For example, with children [A, G, B], where G is a
     * GhostDirectory with no visual children, G is removed and i steps back so that B, now at
     * index 1, is still checked, giving [A, B].
     */
    public Vector getCachedChildren(Object o) {
	if (o == null) {
	    return getVisualChildren(null);
	}
	Vector cachedChildren = (Vector)childCache.get(o);
	if (cachedChildren == null) {
	    cachedChildren = getVisualChildren(o);
	    for (int i = 0; i < cachedChildren.size(); i++) {
		Object child = cachedChildren.elementAt(i);
		if (child instanceof GhostDirectory) {
            if (((GhostDirectory)child).getNumberVisualChildren() == 0) {
			cachedChildren.removeElement(child);
			i--;
            }
		}
	    }
	    childCache.put(o, cachedChildren);
	}
	return cachedChildren;
    }

	public Object getChild(Object o, int i) {
		return getCachedChildren(o).elementAt(i);
	}

	public int getChildCount(Object o) {
		return getCachedChildren(o).size();
	}

	public boolean isLeaf(Object o) {
		if (root == null) {
			return true;
		} else {
			return (getChildCount(o) == 0);
           }
	}

	/**
	 * Returns -1 when the child is not in the cached list, as Vector.indexOf does.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		return getCachedChildren(parent).indexOf(child);
	}

	public void fireTreeStructureChanged() {
	    childCache = new Hashtable();
	    // The event path holds only the root, so listeners rebuild the whole tree from the top.
	    TreeModelEvent event = new TreeModelEvent(this, new TreePath(root));
	    Enumeration listeners = treeListeners.elements();
	    while (listeners.hasMoreElements()) {
		   ((TreeModelListener)listeners.nextElement()).treeStructureChanged(event);
	    }
	}


	/**
	 * Edits made through the view are ignored.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener listener) {
		treeListeners.addElement(listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		treeListeners.removeElement(listener);
	}
}
