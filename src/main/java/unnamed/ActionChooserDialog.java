package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

/**
 * A dialog that lets the user pick one of the project's actions: the project's tree of pieces,
 * with the pieces the filter accepts (and the folders on the way to them). OK takes the selected
 * piece if the filter accepts it; Cancel or closing the dialog picks nothing.
 */
public class ActionChooserDialog extends JDialog implements ActionListener
{
    private final ObjectFilter filter;
    private final JTree tree;
    private final DesignerButton okButton = new DesignerButton("OK");
    private final DesignerButton cancelButton = new DesignerButton("Cancel");
    private final InstallPiece rootPiece;
    private InstallPiece selectedAction;

    public ActionChooserDialog(Frame owner, Installer installer, ObjectFilter filter)
    {
        this(owner, installer, filter, null);
    }

    /**
     * The tree below rootPiece (the root itself can't be chosen); when no piece is accepted,
     * emptyText (if any) stands under the root instead.
     */
    public ActionChooserDialog(Frame owner, InstallPiece rootPiece, ObjectFilter filter, String emptyText)
    {
        super(owner, "Choose an Action", true);
        this.filter = filter;
        this.rootPiece = rootPiece;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootPiece);
        if (rootPiece != null && !addChildren(root, rootPiece) && emptyText != null)
            root.add(new DefaultMutableTreeNode(emptyText));
        tree = new JTree(new DefaultTreeModel(root));
        tree.setCellRenderer(new InstallPieceCellRenderer()
        {
            public Icon getIconFor(Object value)
            {
                Object piece = ((DefaultMutableTreeNode) value).getUserObject();
                return piece != null ? IconRegistry.getIcon(piece.getClass()) : null;
            }
        });
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        tree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2 && chosen() != null)
                    okButton.doClick();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setSize(400, 420);
        setLocationRelativeTo(owner);
    }

    /** Adds the pieces below the parent that are accepted or lead to accepted ones; true if any. */
    private boolean addChildren(DefaultMutableTreeNode node, InstallPiece parent)
    {
        boolean any = false;
        Enumeration children = parent.getVisualChildren();
        while (children != null && children.hasMoreElements())
        {
            Object child = children.nextElement();
            if (!(child instanceof InstallPiece))
                continue;
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
            boolean below = addChildren(childNode, (InstallPiece) child);
            if (below || filter == null || filter.accept(child))
            {
                node.add(childNode);
                any = true;
            }
        }
        return any;
    }

    private InstallPiece chosen()
    {
        TreePath path = tree.getSelectionPath();
        if (path == null)
            return null;
        Object piece = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (!(piece instanceof InstallPiece) || piece == rootPiece)
            return null;
        return filter == null || filter.accept(piece) ? (InstallPiece) piece : null;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            selectedAction = chosen();
            if (selectedAction == null)
            {
                getToolkit().beep();
                return;
            }
        }
        else
        {
            selectedAction = null;
        }
        setVisible(false);
        dispose();
    }

    /** The piece chosen with OK, or null. */
    public InstallPiece getSelectedAction()
    {
        return selectedAction;
    }
}
