package unnamed;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Base of the tree models of the task pages: the pages' lists and trees of project pieces below
 * a hidden root. A subclass gives the children (getChildCount, getChild) and the label of a
 * node, and hears the tree's selection through valueChanged once the model is bound to its tree.
 * reload tells the trees that everything below the root changed.
 */
public abstract class PieceTreeModel implements TreeModel, TreeSelectionListener, ActionsModel
{
    /** The hidden root of the tree. */
    public final Object rootNode = new String("Root");
    /** The page the model belongs to. */
    public Object owner;

    private final EventListenerList listeners = new EventListenerList();
    private JTree tree;

    public PieceTreeModel(Object owner)
    {
        this.owner = owner;
    }

    public abstract int getChildCount(Object parent);

    public abstract Object getChild(Object parent, int index);

    /** The text shown for a node. */
    public String getLabel(Object node)
    {
        return node == rootNode ? "Root" : String.valueOf(node);
    }

    /** The tree's selection changed; models that act on it override this. */
    public void valueChanged(TreeSelectionEvent event)
    {
    }

    public Object getRoot()
    {
        return rootNode;
    }

    public boolean isLeaf(Object node)
    {
        return node != rootNode && getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        int count = getChildCount(parent);
        for (int i = 0; i < count; i++)
        {
            if (getChild(parent, i) == child)
                return i;
        }
        return -1;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listeners.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners.remove(TreeModelListener.class, l);
    }

    /** Binds the model to its tree: with listen, the model hears the tree's selection. */
    public void bindTree(boolean listen, JTree tree)
    {
        this.tree = tree;
        if (listen)
            tree.addTreeSelectionListener(this);
    }

    public JTree getTree()
    {
        return tree;
    }

    /** Everything below the root may have changed. */
    public void reload()
    {
        TreeModelEvent event = new TreeModelEvent(this, new Object[] {rootNode});
        Object[] all = listeners.getListenerList();
        for (int i = all.length - 2; i >= 0; i -= 2)
        {
            if (all[i] == TreeModelListener.class)
                ((TreeModelListener) all[i + 1]).treeStructureChanged(event);
        }
    }

    /** The node changed its label. */
    public void refreshItem(Object node)
    {
        TreePath path = getPathFor(node);
        if (path == null || path.getParentPath() == null)
            return;
        Object parent = path.getParentPath().getLastPathComponent();
        TreeModelEvent event = new TreeModelEvent(this, path.getParentPath(),
            new int[] {getIndexOfChild(parent, node)}, new Object[] {node});
        Object[] all = listeners.getListenerList();
        for (int i = all.length - 2; i >= 0; i -= 2)
        {
            if (all[i] == TreeModelListener.class)
                ((TreeModelListener) all[i + 1]).treeNodesChanged(event);
        }
    }

    /** The number of nodes below the root, at any depth. */
    public int getNodeCount()
    {
        return count(rootNode);
    }

    public int getPieceCount()
    {
        return getNodeCount();
    }

    private int count(Object parent)
    {
        int n = getChildCount(parent);
        int total = n;
        for (int i = 0; i < n; i++)
            total += count(getChild(parent, i));
        return total;
    }

    /** The path from the root to the node, or null when the node is not in the tree. */
    public TreePath getPathFor(Object node)
    {
        if (node == null)
            return null;
        Vector path = new Vector();
        path.addElement(rootNode);
        return find(rootNode, node, path) ? new TreePath(path.toArray()) : null;
    }

    public TreePath getPathToPiece(Object piece)
    {
        return getPathFor(piece);
    }

    private boolean find(Object parent, Object node, Vector path)
    {
        if (parent == node)
            return true;
        int n = getChildCount(parent);
        for (int i = 0; i < n; i++)
        {
            Object child = getChild(parent, i);
            path.addElement(child);
            if (find(child, node, path))
                return true;
            path.removeElementAt(path.size() - 1);
        }
        return false;
    }

    /** Shows the node's children in the bound tree. */
    public void expandPiece(Object node)
    {
        TreePath path = getPathFor(node);
        if (node instanceof com.zerog.ia.installer.InstallPiece)
            ((com.zerog.ia.installer.InstallPiece) node).setNodeExpanded(true);
        if (tree instanceof PieceTree && path != null)
            ((PieceTree) tree).expandPathDirect(path);
        else if (tree != null && path != null)
            tree.expandPath(path);
    }
}
