/*
 * Displays a project's imported suite objects (merge modules) in a tree, with a card panel below
 * that shows the customizer for the selected object. createUI builds the tree area first, then the
 * card panel, then registers the button listeners. refresh and the button handlers rely on the
 * fields that createUI sets, so createUI must run before them. The inner model derives the root's
 * children from the project's imported-suite-object vector, so every reload reflects the project's
 * current state. Selection changes switch the visible card and the Remove button's state, while
 * import and remove change the project, reload the model and reselect a neighbouring object.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.SuiteObject;
import com.zerog.ia.installer.actions.Subinstaller;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ActionButton;
import unnamed.DesignerColors;
import unnamed.BasicPanel;
import unnamed.PanelStyler;
import unnamed.ProjectWindow;
import unnamed.DesignerFlags;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.DesignerCardLayout;
import unnamed.PieceTree;
import unnamed.PieceTreeModel;
import unnamed.TabHeader;
import unnamed.TabButton;
import unnamed.TreePanel;
import unnamed.GuiUtil;

/**
 * The Products customizer
 */
public class TProduct extends TaskCustomizer implements ActionListener {

  /**
   * Hosts the PieceTree; assigned in createTreeArea and read through getTree and the static
   * accessor getTreePanel.
   */
  private TreePanel treePanel;
  /**
   * Model whose root children are the project's imported suite objects; it also receives the
   * tree's expansion events.
   */
  private SuiteObjectsTreeModel treeModel;

  /**
   * The card shown when a non-root node is selected; selectionChanged passes it the selected
   * object.
   */
  private InstallProductCust productCust;
  private DesignerCardLayout cardLayout;
  private BasicPanel cardPanel;

  private ActionButton
      importButton,
      removeButton;

  /**
   * Width handed to the TreePanel constructor.
   */
  public final int treeWidth = 390;

  /**
   * Only passes the labeler on; the components are built later by createUI.
   */
  public TProduct(TabButton treeLabeler) {
    super(treeLabeler);
  }

  /**
   * Do the UI
   */
  public void createUI() {


    setForeground(DesignerColors.getTextColor());
    setBackground(DesignerColors.BACKGROUND);
    setFont(Fonts.defaultFont);

    //Add the tree area
    JComponent tree = createTreeArea();
    // The tree sits at grid cell (0,0) with both weights 1.0, so it grows in both directions.
    addComponent(tree,
        0,
        0,
        1,
        1,
        1,
        new Insets(2, 4, 0, 3),
        GridBagConstraints.CENTER,
        1.0,
        1.0);

    //Add the card panel below the tree
    boolean devel = DesignerFlags.compactMode;
    // Any one of the three flags selects the compact branch.
    devel |= DesignerFlags.embeddedMode;

    // Normal layout: the card panel also gets vertical weight 1.0, so it shares extra height with
    // the tree.
    if (!devel) {
      JComponent list = createCardPanel();
      addComponent(list,
          0,
          1,
          1,
          1,
          1,
          new Insets(3, 3, 0, 0),
          GridBagConstraints.CENTER,
          1.0,
          1.0);
    }
    else {
      // Compact layout: vertical weight 0.0 keeps the card panel at its preferred height and gives
      // all extra height to the tree.
      JComponent panel = createCardPanel();
      addComponent(panel,
          0,
          1,
          1,
          1,
          1,
          new Insets(3, 3, 0, 0),
          GridBagConstraints.CENTER,
          1.0,
          0.0);
    }
    // Must follow createTreeArea, because that is where the buttons are created.
    registerListeners();
    PanelStyler.apply(this);

  }

  /**
   * Refresh the list of products
   */
  public void refresh() {
    // Rebuilds the tree, clears the selection and selects the first imported object; with none,
    // oPiece is null and Remove is disabled.
    treePanel.rebuild();
    treePanel.getTree().clearPieceSelection();
    Object oPiece = treeModel.getChild(treeModel.getRoot(), 0);
    if (oPiece != null) {
      treePanel.getTree().selectPiece(oPiece);
    }
    updateRemoveState(oPiece);

  }

  /**
   * Contains the tree and the buttons
   */
  private JComponent createTreeArea() {
    GridBagPanel treeArea = new GridBagPanel();

    // The model is created before the TreePanel because the panel is built from it.
    treeModel = new SuiteObjectsTreeModel(this);
    TabHeader psTree = new TabHeader(this, 0, "Modules", "Imported Merge Module List");
    treePanel = new TreePanel(
        treeModel,
        psTree,
        "com/zerog/ia/designer/images/installSetIcon.png",
        treeWidth);
    // Runs after treePanel is assigned, because getTree reads that field.
    treeModel.bindTree(true, getTree());
    // Lets the model copy expand and collapse state onto each InstallPiece.
    getTree().addTreeExpansionListener(treeModel);

    // Show Handles
    treePanel.getTree().setShowsRootHandles(true);
    Container buttonPanel = new BasicPanel();
    Container buttonPanel2 = new BasicPanel();

    buttonPanel.setLayout(new GridLayout());
    buttonPanel2.setLayout(new GridLayout());

    importButton = new ActionButton("Import Merge Module...");
    removeButton = new ActionButton("Remove");

    treeArea.setFont(Fonts.defaultFont);

    buttonPanel.add(importButton);
    buttonPanel.add(removeButton);

    // The tree occupies row 1 and takes all extra space inside the tree area.
    treeArea.addComponent(treePanel,
        0,
        1,
        0,
        1,
        1,
        new Insets(0, 0, 0, 0),
        GridBagConstraints.CENTER,
        1.0,
        1.0);

    // The import and remove buttons sit right-aligned in row 2.
    treeArea.addComponent(buttonPanel,
        0,
        2,
        1,
        1,
        0,
        new Insets(0, 0, 0, 10),
        GridBagConstraints.EAST,
        1.0,
        0.0);
    treeArea.addComponent(buttonPanel2,
        1,
        2,
        1,
        1,
        0,
        new Insets(0, 10, 0, 0),
        GridBagConstraints.WEST,
        1.0,
        0.0);

    return treeArea;
  }

  /**
   * The card panel showing the customizer of the selected object
   */
  private JComponent createCardPanel() {
    // Card names "productCust" and "noProduct" must match the names selectionChanged shows;
    // "noProduct" is visible until something is selected.
    cardPanel = new BasicPanel();
    cardLayout = new DesignerCardLayout();
    cardPanel.setLayout(cardLayout);
    productCust = new InstallProductCust();
    cardPanel.add("productCust", productCust);
    cardPanel.add("noProduct", new ANoModules());
    cardLayout.show(cardPanel, "noProduct");
    return cardPanel;
  }

  /**
   * Enable the remove button only for removable suite objects
   */
  public void updateRemoveState(Object o) {
    // Null and non-SuiteObject values both disable Remove; otherwise the object's own isRemovable
    // decides.
    if (o != null && o instanceof SuiteObject) {
      removeButton.setEnabled(((SuiteObject) o).isRemovable());
    }
    else {
      removeButton.setEnabled(false);
    }
  }

  /**
   * Listen to the Buttons
   */
  private void registerListeners() {
    importButton.addActionListener(this);
    removeButton.addActionListener(this);
  }


  /**
   * Get the last product added (for editor selection purposes)
   */
  private Object getLastImportedSuiteObject() {
    // Takes the last element of the imported vector, which actionPerformed selects after an
    // import; returns null when the vector is empty.
    Vector v = getInstaller().getImportedSuiteObjects();
    if (v.size() > 0) {
      return v.elementAt(v.size() - 1);
    }
    return null;
  }

  /**
   * The buttons have been pressed
   */
  public void actionPerformed(ActionEvent ae) {
    // The only registered sources are the two buttons, so the cast holds.
    Component source = (Component) ae.getSource();
    Object newPiece = null;

    // The editor performs the import, and the last imported object then becomes the piece to
    // select.
    if (source == importButton) {
      getEditor().importMergeModule();
      newPiece = getLastImportedSuiteObject();
    }
    else if (source == removeButton) {
      InstallPiece pieceToDelete = (InstallPiece)
          treePanel.getTree().getSelectedPiece();

      // With no imported objects or no selection there is nothing to delete, so Remove is disabled
      // and the method returns.
      if (treeModel.getChildCount(treeModel.getRoot()) < 1) {
        updateRemoveState(null);
        return;
      }
      if (pieceToDelete == null) {
        updateRemoveState(null);
        return;
      }
      // The follow-up selection is chosen before removal while the piece is still in the vector.
      // With [A,B,C], deleting B selects C; deleting C finds no sibling and falls back to A.
      newPiece = treeModel.getNextSibling(pieceToDelete);
      if (newPiece == null) {
        newPiece = treeModel.getChild(treeModel.getRoot(), 0);
      }
      // Notifies listeners, detaches the piece from its trees, prunes empty ghost directories and
      // marks the editor as modified.
      pieceToDelete.notifyAllTargetListeners();
      pieceToDelete.removeFromTrees();
      getInstaller().removeEmptyGhostDirectories();
      notifyEditor();

      // If the list is now empty, the tree is reloaded with no selection, Remove is disabled, and
      // the reselect steps below are skipped.
      if (treeModel.getChildCount(treeModel.getRoot()) < 1) {
        treeModel.reload();
        getTree().clearPieceSelection();
        treePanel.invalidate();
        updateRemoveState(null);
        return;
      }
    }

    // When no piece was chosen, such as after an import that left the vector empty, the current
    // selection is kept.
    if (newPiece == null) {
      newPiece = getTree().getSelectedPiece();
    }
    // The model is reloaded before selecting, so the new piece exists in the displayed tree.
    treeModel.reload();

    if (newPiece != null) {
      getTree().selectPiece(newPiece);
      treePanel.scrollToSelection();
    }
    treePanel.invalidate();

    updateRemoveState(newPiece);
  }

  /**
   * Return the products tree
   */
  public PieceTree getTree() {
    return treePanel.getTree();
  }

  /**
   * Get the editor window
   */
  private ProjectWindow getEditor() {
    // The window that contains this panel is cast to DesignerEditor.
    return (ProjectWindow) GuiUtil.getFrame(this);
  }

  /**
   * Notify the editor of the modification
   */
  private void notifyEditor() {
    getEditor().notifyModified();
  }


  /**
   * A flat tree model: the root's children are the imported suite objects, every other node has no
   * children, and every non-root node's parent is the root.
   */
  public class SuiteObjectsTreeModel extends PieceTreeModel implements TreeExpansionListener {

    private TProduct owner;

    public SuiteObjectsTreeModel(TProduct pOwner) {
      super(pOwner);
      // Keeps the enclosing TProduct for the static accessors; in createTreeArea this is the same
      // object as owner.
      productRef = TProduct.this;
      owner = pOwner;
    }

    /**
     * Returns the node at the given position in the visible traversal order
     *
     * @param  index position of the node in the traversal
     * @return Node at the given position
     */

    public Object getNodeAt(int index) {
      // Walks getNextNode index times from the root's first child. Index 0 returns the first
      // object, index 2 the third visible node, and an index past the end returns null.
      Object node = null;
      if (owner != null) {
        Object root = getChild(rootNode, 0);
        node = root;
        while (index > 0 && node != null) {
          node = getNextNode(node);
          index--;
        }
      }
      return node;
    }

    /**
     * Returns the next node from the current node
     *
     * @param node The current tree node
     */

    private Object getNextNode(Object node) {
      // Goes to the first child if the node is expanded, otherwise to the next sibling, otherwise
      // climbs to parents. Since getParent returns the root for any other node, the climb stops
      // after one step and reaching the root yields null.
      Object nextNode = null;
      if (node != null) {
        if (isExpanded(node)) {
          nextNode = getChild(node, 0);
        }
        if (nextNode == null) {
          nextNode = getNextSibling(node);
        }
        while (nextNode == null) {
          node = getParent(node);
          if (node != null && node != rootNode) {
            nextNode = getNextSibling(node);
          }
          else {
            nextNode = rootNode;
          }
        }
        nextNode = (nextNode == rootNode) ? null : nextNode;
      }
      return nextNode;
    }

    /**
     * Returns the next sibling of node in the parent's child array
     *
     * @param  node node whose sibling is to be found
     * @return The next sibling in the tree
     */

    public Object getNextSibling(Object node) {
      // Only Project and Subinstaller nodes have siblings, taken from their position in the
      // imported vector. With size 3, index 1 returns element 2, and index 2 returns null.
      InstallPiece pieceNode = (InstallPiece) node;

      if (!(pieceNode instanceof Project) && !(pieceNode instanceof Subinstaller)) {
        return null;
      }
      else {
        int index = productRef.getInstaller().getImportedSuiteObjects().indexOf(pieceNode);
        if (index < productRef.getInstaller().getImportedSuiteObjects().size() - 1) {
          return productRef.getInstaller().getImportedSuiteObjects().elementAt(index + 1);
        }
        else {
          return null;
        }
      }
    }

    /**
     * Only the root reports children, and only when the customizer has a current object and a
     * project.
     */
    public int getChildCount(Object node) {
      // The children of the root are the imported suite objects.
      if (node == rootNode && owner != null && owner.customizedObject != null && owner.getInstaller() != null) {
        return owner.getInstaller().getImportedSuiteObjects().size();
      }
      return 0;
    }

    public Object getChild(Object node, int i) {
      // The children of the root are the imported suite objects.
      if (node == rootNode) {
        // An index at or beyond the vector size returns null, which getNodeAt and
        // countVisibleNodes treat as the end.
        Object root = owner.customizedObject;

        if (root != null && root instanceof InstallPiece && owner.getInstaller().getImportedSuiteObjects().size() > i) {
          return owner.getInstaller().getImportedSuiteObjects().elementAt(i);
        }
      }
      return null;
    }

    /**
     * Non-root nodes are cast to SuiteObject for their display name.
     */
    public String getLabel(Object node) {
      if (node != rootNode) {
        return ((SuiteObject) node).getVisualNameSelf();
      }
      else {
        return "Root";
      }
    }

    public Object getParent(Object node) {
      InstallPiece pieceNode = (InstallPiece) node;
      if (node == rootNode) {
        return null;
      }
      return rootNode;
    }

    public boolean isLeaf(Object node) {
      if (node == rootNode) {
        return false;
      }
      return true;
    }

    /**
     * Count all the visible nodes in the tree.
     */

    public int countVisibleNodes() {
      // Steps through the root's children by index until getChild returns null; an expanded child
      // is counted together with its expanded descendants, and a collapsed one counts as 1.
      if (owner != null) {
        Object firstNode = getChild(rootNode, 0);

        int count = 0;
        int index = 0;
        Object nextNode = firstNode;
        while (nextNode != null) {
          if (isExpanded(nextNode)) {
            count += countExpanded(nextNode);
          }
          else {
            count++;
          }
          index++;
          nextNode = getChild(rootNode, index);
        }
        return count;
      }
      return 0;
    }


    /**
     * Count all the expanded children of the node.
     */

    private int countExpanded(Object node) {
      // Starts at 1 to count the node itself.
      int count = 1;
      if (isExpanded(node)) {
        int index = 0;
        Object nextNode = getChild(node, index);
        while (nextNode != null) {
          if (isExpanded(node)) {
            count += countExpanded(nextNode);
          }
          index++;
          nextNode = getChild(node, index);
        }
      }

      return count;
    }

    /**
     * Expansion state is stored on the InstallPiece itself, not in the JTree; treeExpanded and
     * treeCollapsed keep it in sync.
     */
    public boolean isExpanded(Object node) {
      InstallPiece pieceNode = (InstallPiece) node;
      return pieceNode.isNodeExpanded();
    }

    /**
     * Update flag in the node when the tree is expanded.
     */

    public void treeExpanded(TreeExpansionEvent treeexpansionevent) {
      // Records the new state on the piece and selects it, which in turn updates the card panel.
      InstallPiece piece = (InstallPiece)
          treeexpansionevent.getPath().getLastPathComponent();
      piece.setNodeExpanded(true);
      getTreePanel(productRef).getTree().selectPiece(piece);
    }

    /**
     * Update flag in the node when the tree is collapsed.
     */

    public void treeCollapsed(TreeExpansionEvent treeexpansionevent) {
      InstallPiece piece = (InstallPiece)
          treeexpansionevent.getPath().getLastPathComponent();
      piece.setNodeExpanded(false);
      getTreePanel(productRef).getTree().selectPiece(piece);
    }

    /**
     * Called when the tree selection changes.
     */

    public void selectionChanged(TreeSelectionEvent event) {

      // A non-root selection shows the product card and loads the object into it; an empty path or
      // a root selection shows the "noProduct" card.
      TreePath path = event.getNewLeadSelectionPath();
      Object lastComponent = null;

      if (path != null && (lastComponent = path.getLastPathComponent()) != null && lastComponent != rootNode) {
        getCardLayout(productRef).show(getCardPanel(TProduct.this), "productCust");
        getProductCust(productRef).setObject(lastComponent);
      }
      else {
        getCardLayout(productRef).show(getCardPanel(TProduct.this), "noProduct");
      }
      // lastComponent stays null when the path is null, so Remove is disabled in that case.
      updateRemoveState(lastComponent);
    }

    private final TProduct productRef;
  }

  /**
   * These static accessors give the inner model access to the enclosing panel's private fields.
   */
  public static TreePanel getTreePanel(TProduct prod) {
    return prod.treePanel;
  }

  public static BasicPanel getCardPanel(TProduct prod) {
    return prod.cardPanel;
  }

  public static DesignerCardLayout getCardLayout(TProduct prod) {
    return prod.cardLayout;
  }

  public static InstallProductCust getProductCust(TProduct prod) {
    return prod.productCust;
  }


}
