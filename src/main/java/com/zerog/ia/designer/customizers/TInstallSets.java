/*
 * Builds the designer tab that shows an installer's install sets as a tree paired with a
 * one-column table of default markers, plus add, remove, move-up and move-down buttons and a
 * Properties/Rules tab panel for the selected set. The tree and table models read straight from
 * the installer's installSets vector. Each button handler and the drop handler edits that vector
 * and then calls updateSelection, which reloads the tree, reselects a piece and pushes it to the
 * properties and rules panels. createUI must run before refresh or any event, because it creates
 * every model, panel and button the other methods use.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerPanel;
import unnamed.TabbedPanel;
import unnamed.ImageLoader;
import unnamed.TabStyle;
import unnamed.DropHandler;
import unnamed.GridBagPanel;
import unnamed.ProjectWindow;
import unnamed.IconButton;
import unnamed.LayeredImageIcon;
import unnamed.PieceTableModel;
import unnamed.PieceTree;
import unnamed.InstallPieceCellRenderer;
import unnamed.PieceTreeModel;
import unnamed.RulesPanel;
import unnamed.TabButton;
import unnamed.TreeSource;
import unnamed.TabHeader;
import unnamed.TreeTablePanel;
import unnamed.PanelStyler;

public class TInstallSets extends TaskCustomizer implements ActionListener {

    private TreeTablePanel treePanel;
    private ISTreeModel treeModel;
    private ISTableModel tableModel;

    private InstallSetCust propertiesPanel;
    private RulesPanel rulesPanel;

    private DesignerButton addButton;
    private DesignerButton removeButton;
    private IconButton moveUpButton;
    private IconButton moveDownButton;

    /**
     * Fixed tree column width and row height, handed to the TreeTablePanel once in
     * createTreePanel; changing them later has no effect on an existing panel.
     */
    public final int treeWidth = 390;
    public final int rowHeight = 25;

    public TInstallSets(TabButton abstractLooks, ProjectWindow guiClosure) {
        super(abstractLooks, guiClosure);
    }

    public void createUI() {
        setForeground(DesignerColors.getTextColor());
        setBackground(DesignerColors.BACKGROUND);
        setFont(DesignerFonts.defaultFont);
        addComponent(createTreePanel(), 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), 10, 1.0D, 1.0D);
        // Must follow createTreePanel, because createPropertiesPanel reads treePanel.getTree().
        addComponent(createPropertiesPanel(), 0, 1, 1, 1, 2, new Insets(3, 3, 0, 0), 10, 1.0D, 0.0D);
        addListeners();
        PanelStyler.apply(this);
    }

    /**
     * Resets the view, then selects the first install set (root child 0) when there is one;
     * getChild returns null when the installer has no sets or the customized object is not an
     * InstallPiece. Passing null to updateButtonStates then disables remove and both move buttons.
     */
    public void refresh() {
        treePanel.resetView();
        treePanel.getTree().clearPieceSelection();
        Object root = treeModel.getRoot();
        Object isClosure = treeModel.getChild(root, 0);
        if (isClosure != null) {
            treePanel.getTree().selectPiece(isClosure);
        }
        updateButtonStates(null);
    }

    private JComponent createTreePanel() {
        GridBagPanel p = new GridBagPanel();
        // Both models get this customizer so they can reach the installer and the customized
        // object.
        treeModel = new ISTreeModel(this);
        tableModel = new ISTableModel(this);
        InstallSetTreeCellRenderer r = new InstallSetTreeCellRenderer(treeModel);
        TabHeader b = new TabHeader(this, 0, "Create Install Sets", "Install Set List", "Select Default");
        treePanel = new TreeTablePanel(treeModel, tableModel, b, r, treeWidth, rowHeight);
        treePanel.getTree().setShowsRootHandles(true);
        // Drops on the tree are handled by InstallSetTreeDropTargetListener, which reorders
        // installSets.
        treePanel.getTree().enableDrop(new InstallSetTreeDropTargetListener(), true);
        Container bp = new DesignerPanel();
        Container bp2 = new DesignerPanel();
        bp.setLayout(new GridLayout());
        bp2.setLayout(new GridLayout());
		addButton = new DesignerButton("Add Install Set");
		removeButton = new DesignerButton("Remove");
		moveUpButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
		moveDownButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
		moveUpButton.setToolTipText("Move Install Set Up");
		moveDownButton.setToolTipText("Move Install Set Down");
        p.setFont(DesignerFonts.defaultFont);
        bp.add(addButton);
        bp.add(removeButton);
        bp2.add(moveUpButton);
        bp2.add(moveDownButton);
        // The tree panel sits above one row that holds the add/remove pair and the arrow pair side
        // by side.
        p.addComponent(treePanel, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        p.addComponent(bp, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 1.0D, 0.0D);
        p.addComponent(bp2, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
        return p;
    }

    private JComponent createPropertiesPanel() {
        TabbedPanel d = new TabbedPanel(1);
        propertiesPanel = new InstallSetCust();
        rulesPanel = new RulesPanel(this);
        // Shares the same tree with the properties panel, which is why treePanel must already
        // exist here.
        propertiesPanel.panel = treePanel.getTree();
        d.addPage("Properties", propertiesPanel, TabStyle.getActive(), TabStyle.getInactive());
        d.addPage("Rules", rulesPanel, TabStyle.getActive(), TabStyle.getInactive());
        return d;
    }

    /**
     * Remove is enabled only for an InstallPiece when the root has at least two sets, so the last
     * set cannot be removed; with one set, getChildCount is 1 < 2 and remove stays off. Both move
     * buttons are enabled for any piece, even the first or last, because actionPerformed checks
     * the bounds itself. Null or a non-piece disables all three; the add button is never changed.
     */
    public void updateButtonStates(Object t) {
        if (t != null && (t instanceof InstallPiece)) {
            if (treeModel.getChildCount(treeModel.getRoot()) < 2) {
                removeButton.enable(false);
            } else {
                removeButton.enable(true);
            }
            moveUpButton.enable(true);
            moveDownButton.enable(true);
        } else {
            removeButton.enable(false);
            moveUpButton.enable(false);
            moveDownButton.enable(false);
        }
    }

    private void addListeners() {
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
    }

    /**
     * Dispatches on the button that fired. Each branch either returns early with nothing changed
     * or sets newSelection, and the shared tail passes the result to updateSelection.
     */
    public void actionPerformed(ActionEvent ae) {
        Component component = (Component) ae.getSource();
        Object newSelection = null;
        if (component == addButton) {
            InstallSet newSet = new InstallSet();
            Installer i = getInstaller();
            i.addVisualChild(newSet);
            i.addInstallChild(newSet);
            Object whatIsSelected = getTree().getSelectedPiece();

            // place the new set right after the selected one
            if (whatIsSelected != null) {
                // Moves the new set to the slot after the selected one. Example: sets [A,B,C] with
                // A selected: remove N, indexOf(A)=0, insert at 1 gives [A,N,B,C]. If the
                // selection is not in installSets, indexOf gives -1 and N goes to index 0.
                i.installSets.removeElement(newSet);
                int index = i.installSets.indexOf(whatIsSelected);
                i.installSets.insertElementAt(newSet, index + 1);
            }
            newSelection = newSet;
            updateButtonStates(newSelection);
        } else if (component == removeButton) {
            Object selectedObject = ( (InstallPiece) treePanel.getTree().getSelectionPath().getLastPathComponent());
            // Keeps at least one set: with fewer than two children the click does nothing.
            if (treeModel.getChildCount(treeModel.getRoot()) < 2) {
                return;
            } else if (selectedObject == null) {
                return;
            }

            // Chooses the set after the removed one, or wraps to the first set when the removed
            // one is last; removing C from [A,B,C] selects A. This must happen before
            // removeFromTrees, because getNextSibling finds the set by indexOf in installSets.
            newSelection = ISTreeModel.getSiblingAfter(treeModel, selectedObject);
            if (newSelection == null) {
                newSelection = treeModel.getChild(treeModel.getRoot(), 0);
            }
            ((InstallPiece) selectedObject).notifyAllTargetListeners();
            ((InstallPiece) selectedObject).removeFromTrees();
        } else if (component == moveUpButton) {
            Object selectedObject = (InstallPiece) treePanel.getTree().getSelectionPath().getLastPathComponent();
            if (selectedObject == null) {
                return;
            }
            ((InstallPiece) selectedObject).setDirtyFlags();
            // Uses the lead selection row as the index into installSets, relying on tree rows
            // matching the vector order.
            int selectedIndex = treePanel.getTree().getLeadSelectionRow();
            // The first set (row 0) cannot move up; its dirty flags were already set above.
            if (selectedIndex <= 0) {
                return;
            }
            // Swaps the selected set with the one before it; the same piece stays selected
            // afterwards.
            getInstaller().swapInstallSetsVectorElements(getInstaller().installSets.elementAt(selectedIndex), getInstaller().installSets.elementAt(selectedIndex - 1));
            newSelection = selectedObject;
        } else if (component == moveDownButton) {
            Object ipInitial = treePanel.getTree().getSelectionPath().getLastPathComponent();
            if (ipInitial == null) {
                return;
            }
            ((InstallPiece) ipInitial).setDirtyFlags();
            int selectedIndex = treePanel.getTree().getLeadSelectionRow();
            if (selectedIndex < 0) {
                return;
            }
            // The last set cannot move down; with 3 sets, row 2 returns here.
            if (selectedIndex >= getInstaller().installSets.size() - 1) {
                return;
            }
            getInstaller().swapInstallSetsVectorElements(getInstaller().installSets.elementAt(selectedIndex), getInstaller().installSets.elementAt(selectedIndex + 1));
            newSelection = ipInitial;
        }
        // Keeps the tree's current selection when no branch chose one, e.g. for an event from some
        // other component.
        if (newSelection == null) {
            newSelection = getTree().getSelectedPiece();
        }
        updateSelection((InstallPiece) newSelection);
    }

    /**
     * Reloads the tree model first so the rows reflect the edited installSets, then clears and
     * reselects the piece and scrolls to it. Finally it updates the buttons, properties and rules
     * for it. Null leaves nothing selected and disables the remove and move buttons.
     */
    private void updateSelection(InstallPiece newSelection) {
        treeModel.reload();
        getTree().clearPieceSelection();
        if (newSelection != null) {
            getTree().selectPiece(newSelection);
            treePanel.scrollToSelection();
        }
        treePanel.invalidate();
        updateButtonStates(newSelection);
        propertiesPanel.setObject(newSelection);
        rulesPanel.setTarget(newSelection);
    }

    public PieceTree getTree() {
        return treePanel.getTree();
    }

    /**
     * Empty: this customizer registers no property change listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    private class InstallSetTreeDropTargetListener
            implements DropHandler {

        private InstallSetTreeDropTargetListener() {
        }

        /**
         * Returns true as soon as any offered flavor equals PIECE_FLAVOR; an empty array gives
         * false.
         */
        public boolean acceptsFlavors(DataFlavor dataflavor[]) {
            boolean flag = false;
            for (int i = 0; i < dataflavor.length; i++) {
                if (PieceTree.PIECE_FLAVOR.equals(dataflavor[i])) {
                    flag = true;
                    break;
                }
            }

            return flag;
        }

        // Moves the dropped install set to just below the drop target
        public synchronized boolean handleDrop(Point point, Transferable transferable) {
            try {
                if (transferable.isDataFlavorSupported(PieceTree.PIECE_FLAVOR)) {
                    // The target is the row nearest the drop point, so a drop below the last row
                    // lands on the last set.
                    InstallPiece target = (InstallPiece) getTree().getClosestPathForLocation(point.x, point.y).getLastPathComponent();
                    InstallPiece droppedPiece = (InstallPiece) transferable.getTransferData(PieceTree.PIECE_FLAVOR);
                    // A null transfer, or a piece dropped on itself, is refused with no change.
                    if (droppedPiece != null && droppedPiece != target) {
                        Vector installSets = getInstaller().installSets;
                        // Removes the piece before looking up the target's index, so the insert
                        // slot is computed on the shortened vector. Example: [A,B,C,D], drop A on
                        // C: removing A gives [B,C,D], indexOf(C)=1, insert at 2 gives [B,C,A,D].
                        installSets.removeElementAt(installSets.indexOf(droppedPiece));
                        installSets.insertElementAt(droppedPiece, installSets.indexOf(target) + 1);
                        updateSelectionOf(TInstallSets.this, droppedPiece);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Transfers without the piece flavor are logged to standard error and refused.
                    System.err.println((new StringBuffer()).append("Rejected: ").append(transferable).toString());
                    return false;
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return false;
            } catch (UnsupportedFlavorException ufe) {
                ufe.printStackTrace();
                return false;
            }
        }
    }

    public class InstallSetTreeCellRenderer extends InstallPieceCellRenderer {

        public InstallSetTreeCellRenderer(PieceTreeModel treeModel) {
        }

        /**
         * Builds a layered icon from the piece's own instance icons; any other object gets null,
         * so no icon is shown.
         */
        public Icon getIconFor(Object obj) {
            LayeredImageIcon icon = null;
            if (obj instanceof InstallPiece) {
                icon = new LayeredImageIcon(((InstallPiece) obj).getInstanceIcons());
            }
            return icon;
        }
    }

    /**
     * Table beside the tree with a single column whose cells say whether the set in that row is
     * the installer's default; the row count comes from the tree model.
     */
    public class ISTableModel extends PieceTableModel {
        private TreeSource installSetCursor = null;
        private TInstallSets sets;
        public ISTableModel(TInstallSets sets) {
            super(sets);
            this.sets = sets;
        }

        public int getColumnCount() {
            return 1;
        }

        /**
         * With no cursor, columns are named "Column" plus the index, e.g. "Column0". With a
         * cursor, it walks the cursor's tree depth-first from the root, taking columnindex steps
         * (first child, else next sibling, else the parent's next sibling), and returns the label
         * of the node reached, or null if the walk ran out.
         */
        public String getColumnName(int columnindex) {
            if (installSetCursor != null) {
                Object object = installSetCursor.getRoot();
                boolean exit = false;
                Object temp = object;
                int i = 0;
                Object object1;
                // step through the nodes in depth-first order up to the column index
                for (; i < columnindex && temp != null && !exit; temp = object1, i++) {
                    object1 = installSetCursor.getFirstChild(temp);
                    if (object1 == null) {
                        object1 = installSetCursor.getNextSibling(temp);
                        while (object1 == null && !exit) {
                            Object parent = installSetCursor.getParent(temp);
                            if (parent == null) {
                                exit = true;
                                continue;
                            }
                            object1 = installSetCursor.getNextSibling(parent);
                        }
                    }
                }

                if (temp != null) {
                    return installSetCursor.getLabel(temp);
                } else {
                    return null;
                }
            } else {
                return (new StringBuffer()).append("Column").append(new Integer(columnindex).toString()).toString();
            }
        }

        public int getRowCount() {
            if (sets != null) {
                return TInstallSets.getTreeModel(sets).getNodeCount();
            } else {
                return 0;
            }
        }

        /**
         * Compares the row's set by identity with the installer's default set; any column outside
         * 0..getColumnCount()-1 gives false.
         */
        public Object getValueAt(int row, int column) {
            if (column >= 0 && column < getColumnCount()) {
                InstallSet is = (InstallSet) TInstallSets.getTreeModel(sets).getInstallSetAt(row);
                return new Boolean(is == is.getInstaller().getDefaultInstallSet());
            } else {
                return new Boolean(false);
            }
        }

        /**
         * Any value set on a valid column makes that row's set the default and obj is ignored, so
         * unchecking the current default leaves it the default.
         */
        public void setValueAt(Object obj, int row, int column) {
            if (column >= 0 && column < getColumnCount()) {
            	InstallSet is = (InstallSet) TInstallSets.getTreeModel(sets).getInstallSetAt(row);
                Installer i = is.getInstaller();
                if (is != i.getDefaultInstallSet()) {
                    i.setDefaultInstallSet(is);
                }
            }
        }

        /**
         * Row -1 is TableModelEvent.HEADER_ROW, so listeners treat the whole table as changed; the
         * panel then redraws its table.
         */
        public void refreshData() {
            newDataAvailable(new TableModelEvent(this, -1));
            TInstallSets.getTreePanel(TInstallSets.this).refreshTable();
        }
    }

    /**
     * Flat tree: the root's children are the installer's installSets in vector order and no set
     * has children. The tree is empty unless the customized object is an InstallPiece.
     */
    public class ISTreeModel extends PieceTreeModel {
        private TInstallSets sets;

        public ISTreeModel(TInstallSets sets) {
            super(sets);
            this.sets = sets;
        }

        /**
         * The row number indexes installSets directly; Vector.elementAt throws for a row out of
         * range.
         */
        public Object getInstallSetAt(int row) {
            return TInstallSets.this.getInstaller().installSets.elementAt(row);
        }

        /**
         * Returns the set after obj, or null when obj is last; if obj is not in the vector,
         * indexOf gives -1 and the first set is returned.
         */
        private Object getNextSibling(Object obj) {
        	InstallPiece is = (InstallPiece) obj;
            int nextindex = sets.getInstaller().installSets.indexOf(is);
            if (nextindex + 1 < sets.getInstaller().installSets.size()) {
                return sets.getInstaller().installSets.elementAt(nextindex + 1);
            }
            return null;
        }

        public int getChildCount(Object parent) {
            if (parent == rootNode) {
                if (sets != null) {
                    Object object = sets.customizedObject;
                    if (object != null && (object instanceof InstallPiece)) {
                        return sets.getInstaller().installSets.size();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        /**
         * An index past the end of installSets, or any non-root parent, yields null.
         */
        public Object getChild(Object parent, int index) {
            if (parent == rootNode) {
                Object object = sets.customizedObject;
                if (object != null && (object instanceof InstallPiece) && sets.getInstaller().installSets.size() > index) {
                    return sets.getInstaller().installSets.elementAt(index);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Every node other than the root is treated as an InstallSet.
         */
        public String getNodeName(Object object) {
            if (object != rootNode) {
            	InstallSet is = (InstallSet) object;
                return is.getVisualNameSelf();
            } else {
                return "Root";
            }
        }

        /**
         * Selecting a set forwards it; clearing the selection or selecting the root forwards null.
         */
        public void valueChanged(TreeSelectionEvent treeselectionevent) {
            Object object = null;
            TreePath treepath = treeselectionevent.getNewLeadSelectionPath();
            if (treepath != null && (object = treepath.getLastPathComponent()) != null && object != rootNode) {
                selectObject(object);
            } else {
                selectObject(null);
            }
        }

        /**
         * Keeps the properties panel, rules panel and buttons in step with the tree selection.
         */
        public void selectObject(Object object) {
            TInstallSets.getPropertiesPanel(TInstallSets.this).setObject(object);
            TInstallSets.getRulesPanel(TInstallSets.this).setTarget(object);
            TInstallSets.this.updateButtonStates(object);
        }

        public static Object getSiblingAfter(ISTreeModel model, Object treenode) {
            return model.getNextSibling(treenode);
        }
    }

    /**
     * Static accessors give the inner classes access to this customizer's private fields and its
     * updateSelection.
     */
    public static InstallSetCust getPropertiesPanel(TInstallSets sets) {
        return sets.propertiesPanel;
    }

    public static RulesPanel getRulesPanel(TInstallSets sets) {
        return sets.rulesPanel;
    }

    public static ISTreeModel getTreeModel(TInstallSets sets) {
        return sets.treeModel;
    }

    public static TreeTablePanel getTreePanel(TInstallSets sets) {
        return sets.treePanel;
    }

    public static void updateSelectionOf(TInstallSets sets, InstallPiece newSelectedPiece) {
        sets.updateSelection(newSelectedPiece);
    }

}
