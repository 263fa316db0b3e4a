package unnamed;

/**
 * A tree walked node by node: the root, the first child and the next sibling of a node (null
 * when there is none), its parent and the text shown for it. Nodes are opaque to the caller.
 */
public interface TreeSource {

    public Object getRoot();

    public Object getFirstChild(Object node);

    public Object getNextSibling(Object node);

    public Object getParent(Object node);

    public String getLabel(Object node);
}
