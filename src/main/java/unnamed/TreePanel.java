package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A page's tree of pieces: a header above a scrolling piece tree. The tree shows the model
 * without its root; a drop row of -1 lets the tree take drops anywhere.
 */
public class TreePanel extends PlainContainer
{
    private final PieceTreeModel model;
    private final PieceTree tree;
    private final JScrollPane scroller;

    /**
     * @param header the header shown above the tree, or null
     * @param renderer the tree's cell renderer, or its title (a String) or null for the default
     */
    public TreePanel(PieceTreeModel model, Component header, Object renderer, int dropRow)
    {
        this.model = model;
        tree = new PieceTree(model, dropRow);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        if (renderer instanceof TreeCellRenderer)
            tree.setCellRenderer((TreeCellRenderer) renderer);
        scroller = new JScrollPane(tree);
        setLayout(new BorderLayout());
        if (header != null)
            add(header, BorderLayout.NORTH);
        add(scroller, BorderLayout.CENTER);
    }

    public PieceTree getTree()
    {
        return tree;
    }

    public PieceTreeModel getTreeModel()
    {
        return model;
    }

    /** The model's nodes changed: the tree shows them again. */
    public void reload()
    {
        model.reload();
    }

    public void rebuild()
    {
        reload();
    }

    public void refresh()
    {
        tree.revalidate();
        tree.repaint();
    }

    public void scrollToSelection()
    {
        TreePath path = tree.getSelectionPath();
        if (path != null)
            tree.scrollPathToVisible(path);
    }

    public void setBackground(Color color)
    {
        super.setBackground(color);
        if (tree != null)
            tree.setBackground(color);
    }
}
