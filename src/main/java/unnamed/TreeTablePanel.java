/*
 * Builds a tree and a table side by side that give their rows the same height and share one
 * vertical scroll position, so that table row n stays level with tree row n. Expanding or
 * collapsing a tree node repaints the table, and resetView reloads the tree model before
 * repainting the table. Only the scroll pane of the tree is given a preferred size; the table
 * fills the width that is left.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A page's tree with a table beside it: each row of the table belongs to the tree row beside it
 * (e.g. the Default check box of an install set). A header sits above both.
 */
public class TreeTablePanel extends PlainContainer
{
    private final PieceTreeModel treeModel;
    private final TableModel tableModel;
    private final PieceTree tree;
    private final JTable table;

    /**
     * @param renderer the tree's cell renderer, or the resource path of the icon of its nodes
     */
    public TreeTablePanel(PieceTreeModel treeModel, TableModel tableModel, Component header, Object renderer, int treeWidth, int rowHeight)
    {
        this.treeModel = treeModel;
        this.tableModel = tableModel;
        tree = new PieceTree(treeModel, -1);
        tree.setRootVisible(false);
        tree.setRowHeight(rowHeight);
        // A renderer of any other type, or null, leaves the tree's default renderer in place.
        if (renderer instanceof TreeCellRenderer)
        {
            tree.setCellRenderer((TreeCellRenderer) renderer);
        }
        else if (renderer instanceof String)
        {
            // Only the leaf icon is replaced; if the image does not load, the new renderer is
            // still used with its default icons.
            DefaultTreeCellRenderer icons = new DefaultTreeCellRenderer();
            java.awt.Image image = ImageLoader.loadImage((String) renderer);
            if (image != null)
                icons.setLeafIcon(new ImageIcon(image));
            tree.setCellRenderer(icons);
        }
        treeModel.bindTree(true, tree);
        table = new JTable(tableModel);
        table.setRowHeight(rowHeight);
        // Without a header, the table's first row starts at the top of its scroll pane, level with
        // the tree's first row.
        table.setTableHeader(null);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Expanding or collapsing a node shifts the tree rows below it, so the table is redrawn to
        // match.
        tree.addTreeExpansionListener(new TreeExpansionListener()
        {
            public void treeExpanded(TreeExpansionEvent e)
            {
                refreshTable();
            }

            public void treeCollapsed(TreeExpansionEvent e)
            {
                refreshTable();
            }
        });
        PlainContainer rows = new PlainContainer();
        rows.setLayout(new BorderLayout());
        // With no fixed preferred size, the tree takes its size from its rows, and the scroll pane
        // can scroll over all of them.
        tree.setPreferredSize(null);
        JScrollPane treeScroll = new JScrollPane(tree);
        // For example, with rowHeight 20 the tree area asks for 120 pixels of height, room for six
        // rows.
        treeScroll.setPreferredSize(new Dimension(treeWidth, rowHeight * 6));
        JScrollPane tableScroll = new JScrollPane(table);
        // Both scroll bars share one range model, so scrolling either pane moves the other by the
        // same amount.
        tableScroll.getVerticalScrollBar().setModel(treeScroll.getVerticalScrollBar().getModel());
        rows.add(treeScroll, BorderLayout.WEST);
        rows.add(tableScroll, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        if (header != null)
            add(header, BorderLayout.NORTH);
        add(rows, BorderLayout.CENTER);
    }

    public PieceTree getTree()
    {
        return tree;
    }

    public PieceTreeModel getTreeModel()
    {
        return treeModel;
    }

    public JTable getTable()
    {
        return table;
    }

    /** The tree and the table show the models' nodes and values again. */
    public void resetView()
    {
        treeModel.reload();
        refreshTable();
    }

    public void refreshTable()
    {
        table.revalidate();
        table.repaint();
    }

    public void scrollToSelection()
    {
        TreePath path = tree.getSelectionPath();
        if (path != null)
            tree.scrollPathToVisible(path);
    }
}
