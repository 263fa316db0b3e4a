package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.AddFilesDialog;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DropHandler;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.InstallTreeCustomizer;
import unnamed.PieceTree;
import unnamed.PieceTreeModel;
import unnamed.ProjectWindow;
import unnamed.RulesPanel;
import unnamed.TabButton;
import unnamed.TabStyle;
import unnamed.TabbedPanel;
import unnamed.TreePanel;

/**
 * The Install task: the tree of what the installer installs (the folders of the target system
 * with the files, folders and other actions in them). Files are added with Add Files, other
 * actions with Add Action; the selected action is edited in the properties area below the tree
 * and its rules on the Rules tab beside it. Actions are moved by dragging them in the tree.
 */
public class TActions extends InstallTreeCustomizer implements ActionListener
{
    private DesignerButton addFilesButton;
    private DesignerButton addActionButton;
    private DesignerButton removeButton;

    public TActions(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    public JComponent createHeaderPanel()
    {
        GridBagPanel header = new GridBagPanel();
        header.setOpaque(false);
        DesignerLabel title = new DesignerLabel("Install: the files, folders and actions the installer installs");
        title.setFont(DesignerFonts.titleFont);
        addFilesButton = new DesignerButton("Add Files...");
        addActionButton = new DesignerButton("Add Action...");
        removeButton = new DesignerButton("Remove");
        addFilesButton.addActionListener(this);
        addActionButton.addActionListener(this);
        removeButton.addActionListener(this);
        header.addComponent(title, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), GridBagConstraints.WEST, 1.0, 0.0);
        header.addComponent(addFilesButton, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), GridBagConstraints.EAST, 0.0, 0.0);
        header.addComponent(addActionButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), GridBagConstraints.EAST, 0.0, 0.0);
        header.addComponent(removeButton, 3, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), GridBagConstraints.EAST, 0.0, 0.0);
        // the tree goes with the header, so that the tree stays in place when the properties
        // area below it changes size
        treeModel = new InstallActionsModel();
        treeHolder = new TreePanel(treeModel, header, null, -1);
        treeHolder.setBackground(DesignerColors.getTreeBackground());
        treeModel.bindTree(true, treeHolder.getTree());
        treeHolder.getTree().enableDrop(new InstallActionsDropHandler(), true);
        return treeHolder;
    }

    /** The properties area of the selected action and its rules. */
    public JComponent createTreePanel()
    {
        TabbedPanel tabs = new TabbedPanel(0);
        actionsContainer = new AbstractActionsContainer(this);
        ruleClipboard = new RulesPanel(this);
        tabs.addPage("Properties", actionsContainer, TabStyle.getActive(), TabStyle.getInactive());
        tabs.addPage("Rules", ruleClipboard, TabStyle.getActive(), TabStyle.getInactive());
        return tabs;
    }

    public void finishLayout()
    {
        actionsContainer.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                bindPiece((InstallPiece) event.getItem());
                refreshSelection((InstallPiece) event.getItem());
            }
        });
        // the window clears its Edit menu when the tab changes: the shown page's selection sets it again
        addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent event)
            {
                onChanged(getTree().getSelectedPiece());
            }
        });
    }

    public void setObject(Object object)
    {
        super.setObject(object);
        refreshSelection(null);
    }

    /** The project's actions changed elsewhere: the tree shows them again, keeping the selection. */
    public void refresh()
    {
        if (treeModel != null && getInstaller() != null)
            refreshSelection(null);
    }

    public void onChanged(Object input)
    {
        boolean piece = input instanceof InstallPiece && !(input instanceof GhostDirectory);
        if (removeButton != null)
            removeButton.setEnabled(piece);
        if (designer != null)
        {
            designer.clearEditFlags();
            if (piece)
                designer.setEditEnabled(((InstallPiece) input).getRulesVector().size() > 0);
            designer.refreshPasteFlags();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if (getInstaller() == null)
            return;
        if (e.getSource() == addFilesButton)
        {
            InstallPiece added = addFiles();
            if (added != null)
                refreshSelection(added);
        }
        else if (e.getSource() == addActionButton)
        {
            actionsContainer.addAction();
        }
        else if (e.getSource() == removeButton)
        {
            clear();
        }
    }

    /** Whether the piece can go into the Install task: an action the designer lists there. */
    public boolean canPaste(InstallPiece piece)
    {
        if (piece == null || piece instanceof Rule || piece instanceof Installer)
            return false;
        try
        {
            return Boolean.TRUE.equals(piece.getClass().getMethod(getEnabledMethodName(), new Class[0]).invoke(null, new Object[0]));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** The folder the selection is in (or is), where new files and actions go. */
    private InstallPiece getTargetFolder()
    {
        Object selected = getTree().getSelectedPiece();
        if (selected instanceof GhostDirectory || selected instanceof InstallDirectory)
            return (InstallPiece) selected;
        if (selected instanceof InstallPiece && ((InstallPiece) selected).getVisualParent() != null)
            return ((InstallPiece) selected).getVisualParent();
        return getInstaller().getGhostDirectory(MagicFolder.get(155));
    }

    /**
     * Lets the user choose files and folders and adds them to the selected folder (a folder with
     * everything in it); returns the last piece added, or null.
     */
    public InstallPiece addFiles()
    {
        AddFilesDialog dialog = new AddFilesDialog(GuiUtil.getFrame(this), getInstaller());
        dialog.openDefaultDirectory();
        dialog.showDialog();
        InstallPiece folder = getTargetFolder();
        InstallPiece last = null;
        for (Enumeration files = dialog.getSelectedFiles(); files.hasMoreElements();)
            last = addFile(folder, (File) files.nextElement());
        if (last != null)
            getInstaller().setDirtyFlags();
        return last;
    }

    private InstallPiece addFile(InstallPiece folder, File file)
    {
        FileAction action = file.isDirectory() ? (FileAction) new InstallDirectory() : new InstallFile();
        action.setDestinationName(file.getName());
        if (!file.isDirectory())
        {
            action.setSourceName(file.getName());
            action.setSourcePath(file.getAbsoluteFile().getParent() + File.separator);
        }
        folder.addVisualChild(action);
        action.addToInstallTree();
        if (file.isDirectory())
        {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++)
                addFile(action, children[i]);
        }
        return action;
    }

    /** Puts the piece into the tree after the selection (into the selection when it is a folder). */
    public void bindPiece(InstallPiece piece)
    {
        if (piece == null)
            return;
        Object selected = getTree().getSelectedPiece();
        InstallPiece parent;
        int index;
        if (selected instanceof GhostDirectory || selected instanceof InstallDirectory || !(selected instanceof InstallPiece))
        {
            parent = getTargetFolder();
            index = parent.getNumberVisualChildren();
        }
        else
        {
            parent = ((InstallPiece) selected).getVisualParent();
            index = parent.getVisualChildrenVector().indexOf(selected) + 1;
        }
        parent.insertVisualChild(piece, index);
        joinComponentsOf(parent, piece);
        getInstaller().setDirtyFlags();
    }

    /** The piece is installed by the components that install its folder. */
    private static void joinComponentsOf(InstallPiece parent, InstallPiece piece)
    {
        if (piece instanceof FileAction)
        {
            ((FileAction) piece).addToInstallTree();
            return;
        }
        Object[] parents = parent.getInstallParentsVector().toArray();
        for (int i = 0; i < parents.length; i++)
            piece.addInstallParent((InstallPiece) parents[i]);
    }

    public void insertCopy(InstallPiece original, InstallPiece copy)
    {
        InstallPiece parent = original.getVisualParent();
        if (parent == null)
            return;
        parent.insertVisualChild(copy, parent.getVisualChildrenVector().indexOf(original) + 1);
        getInstaller().setDirtyFlags();
    }

    /** Takes the piece out of the project; returns the piece to select next. */
    public InstallPiece clonePiece(InstallPiece piece, boolean includingChildren)
    {
        if (piece == null || piece instanceof GhostDirectory)
            return null;
        InstallPiece parent = piece.getVisualParent();
        Vector siblings = parent != null ? parent.getVisualChildrenVector() : new Vector();
        int index = siblings.indexOf(piece);
        if (piece instanceof FileAction)
            ((FileAction) piece).removeFromClasspath();
        piece.removeFromTrees();
        piece.notifyAllTargetListeners();
        getInstaller().setDirtyFlags();
        if (!siblings.isEmpty())
            return (InstallPiece) siblings.elementAt(Math.min(Math.max(index, 0), siblings.size() - 1));
        return parent;
    }

    public void removeNotify()
    {
        super.removeNotify();
    }

    /** The folders of the target system, each with what is installed into it. */
    private class InstallActionsModel extends PieceTreeModel
    {
        InstallActionsModel()
        {
            super(TActions.this);
        }

        private Vector childrenOf(Object parent)
        {
            Installer installer = getInstaller();
            if (installer == null)
                return new Vector();
            if (parent == rootNode)
                return installer.actions;
            return ((InstallPiece) parent).getVisualChildrenVector();
        }

        public int getChildCount(Object parent)
        {
            return childrenOf(parent).size();
        }

        public Object getChild(Object parent, int index)
        {
            Vector children = childrenOf(parent);
            return index >= 0 && index < children.size() ? children.elementAt(index) : null;
        }

        public String getLabel(Object node)
        {
            return node == rootNode ? "Install" : ((InstallPiece) node).getVisualName();
        }

        public void valueChanged(TreeSelectionEvent event)
        {
            TreePath path = event.getNewLeadSelectionPath();
            Object selected = path != null ? path.getLastPathComponent() : null;
            notifyChanged(selected == rootNode ? null : selected);
        }
    }

    /** A piece dragged in the tree moves after the piece it is dropped on. */
    private class InstallActionsDropHandler implements DropHandler
    {
        public boolean acceptsFlavors(DataFlavor[] flavors)
        {
            for (int i = 0; i < flavors.length; i++)
            {
                if (PieceTree.PIECE_FLAVOR.equals(flavors[i]))
                    return true;
            }
            return false;
        }

        public boolean handleDrop(Point location, Transferable transferable)
        {
            try
            {
                PieceTree tree = getTree();
                TreePath path = tree.getClosestPathForLocation(location.x, location.y);
                if (path == null)
                    return false;
                Object target = path.getLastPathComponent();
                InstallPiece dropped = (InstallPiece) transferable.getTransferData(PieceTree.PIECE_FLAVOR);
                if (dropped == null || dropped == target || dropped instanceof GhostDirectory || isInside(target, dropped))
                    return false;
                InstallPiece former = dropped.getVisualParent();
                if (former != null)
                    former.removeVisualChild(dropped);
                tree.selectPiece(target);
                bindPiece(dropped);
                refreshSelection(dropped);
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }

        /** Whether the node is the piece or below it (a folder can't go into itself). */
        private boolean isInside(Object node, InstallPiece piece)
        {
            for (Object n = node; n instanceof InstallPiece; n = ((InstallPiece) n).getVisualParent())
            {
                if (n == piece)
                    return true;
            }
            return false;
        }
    }
}
