/*
 * Edits an ordered list of install actions that a subclass supplies through createActions(),
 * together with the header title, the subtitle and the name of a static enablement method.
 * createHeaderPanel builds a flat tree whose model reads the shared actions vector directly, plus
 * Add, Remove, Up and Down buttons, and createTreePanel builds the Properties and Rules tabs.
 * finishLayout wires listeners to what both create methods built, so it must run after them, and
 * refresh must follow createHeaderPanel because it reloads treeHolder. Tree selection flows
 * through ActionsTreeModel.valueChanged into notifyChanged and onChanged, which set button state
 * and the rules target, while the buttons, item events and drops reorder or insert into the same
 * vector before reselecting.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ImageLoader;
import unnamed.DesignerFlags;
import unnamed.DesignerColors;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.PlainContainer;
import unnamed.DesignerFonts;
import unnamed.LayeredImageIcon;
import unnamed.ProjectWindow;
import unnamed.PieceTreeModel;
import unnamed.InstallPieceCellRenderer;
import unnamed.TabHeader;
import unnamed.TabButton;
import unnamed.TabStyle;
import unnamed.InstallTreeCustomizer;
import unnamed.PieceTree;
import unnamed.DropHandler;
import unnamed.IconButton;
import unnamed.TreePanel;
import unnamed.RulesPanel;
import unnamed.TabbedPanel;
import unnamed.ActionTreeContainer;

public abstract class TAbstractPrePostActionCust extends InstallTreeCustomizer implements ActionListener {
   private boolean ready = false;
   /**
    * Shared list behind the tree: the model's getChild and getChildCount read it live, and the
    * buttons, bindPiece and clonePiece mutate it in place; refresh replaces it with a fresh
    * createActions() result.
    */
   private Vector actions;
   /**
    * True while refresh runs; it also starts true, so it stays set until the first refresh
    * completes.
    */
   private boolean refreshing = true;
   public final int preferredWidth = 405;
   public final int preferredHeight = 25;
   private DesignerButton addButton;
   private DesignerButton removeButton;
   private IconButton moveUpButton;
   private IconButton moveDownButton;
   public Object currentObject = null;
   /**
    * Set whenever a different object is bound, so the next refresh selects the first action
    * instead of restoring the previous selection.
    */
   public boolean needsRootSelection = true;
   public boolean dirty = false;

   public abstract Vector createActions();

   public abstract String getTitle();

   public abstract String getSubtitle();

   public abstract String getEnabledMethodName();

   public TAbstractPrePostActionCust(TabButton context, ProjectWindow host) {
      super(context, host);
   }

   /**
    * Identity comparison: re-binding the same object leaves needsRootSelection as it was, and the
    * superclass is told in both cases.
    */
   public synchronized void setObject(Object object) {
      if (this.currentObject != object) {
         this.currentObject = object;
         this.needsRootSelection = true;
      }

      super.setObject(object);
   }

   public void refresh() {
      this.refreshing = true;
      this.actions = this.createActions();

      // Every element must be an InstallPiece or this cast throws; each one is tied to the current
      // installer before the tree is reloaded.
      for(int index = 0; index < this.actions.size(); ++index) {
         ((InstallPiece)this.actions.elementAt(index)).setInstaller(this.getInstaller());
      }

      // The selection is read before reload and clearPieceSelection, because those discard it.
      Object selected = super.treeHolder.getTree().getSelectedPiece();
      super.treeHolder.reload();
      super.treeHolder.getTree().clearPieceSelection();
      // For example, after binding a new installer whose list holds three actions, the first
      // action is selected; with ActionsTreeModel an empty list makes getChild return null, so
      // nothing is selected or notified.
      if (selected == null || this.needsRootSelection) {
         this.needsRootSelection = false;
         selected = super.treeHolder.getTreeModel().getChild(super.treeHolder.getTreeModel().getRoot(), 0);
      }

      if (selected != null) {
         super.treeHolder.getTree().selectPiece(selected);
         this.notifyChanged(selected);
      }

      // The rules tab is detached here and reattached by onChanged when notifyChanged leads to a
      // selection event.
      if (DesignerFlags.rulesEnabled && super.ruleClipboard != null) {
         super.ruleClipboard.setTarget((Object)null);
      }

      this.refreshing = false;
   }

   public JComponent createHeaderPanel() {
      GridBagPanel panel = new GridBagPanel();
      panel.setBackground(this.getBackground());
      // The model must exist before the renderer and TreePanel, since both are built from it and
      // refresh later reloads through treeHolder.
      super.treeModel = new ActionsTreeModel(this);
      ActionTreeCellRenderer renderer = new ActionTreeCellRenderer(super.treeModel);
      TabHeader header = new TabHeader(this, 6, this.getTitle(), this.getSubtitle(), null);
      super.treeHolder = new TreePanel(super.treeModel, header, renderer, -1);
      super.treeHolder.getTree().setShowsRootHandles(true);
      super.treeHolder.getTreeModel().bindTree(true, super.treeHolder.getTree());
      super.treeHolder.getTree().enableDrop(new PrePostActionsTreeDropTargetListener(), true);
      Container editButtons = new PlainContainer();
      Container moveButtons = new PlainContainer();
      editButtons.setLayout(new GridLayout());
      moveButtons.setLayout(new GridLayout());
      this.addButton = new DesignerButton("Add Action...");
      this.removeButton = new DesignerButton("Remove");
      this.moveUpButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
      this.moveDownButton = new IconButton(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
      this.moveUpButton.setToolTipText("Move Action Up");
      this.moveDownButton.setToolTipText("Move Action Down");
      panel.setFont(DesignerFonts.defaultFont);
      super.treeHolder.setBackground(DesignerColors.getTreeBackground());
      editButtons.add(this.addButton);
      editButtons.add(this.removeButton);
      moveButtons.add(this.moveUpButton);
      moveButtons.add(this.moveDownButton);
      panel.addComponent((Component)super.treeHolder, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
      panel.addComponent(editButtons, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 10), 10, 1.0D, 0.0D);
      panel.addComponent(moveButtons, 2, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
      return panel;
   }

   /**
    * Creates actionsContainer and ruleClipboard, which onChanged, refresh, finishLayout and
    * openDashboard all use without null checks, except openDashboard and getOwnerWindow.
    */
   public JComponent createTreePanel() {
      TabbedPanel tabs = new TabbedPanel(0);
      super.actionsContainer = new ActionTreeContainer(this);
      super.ruleClipboard = new RulesPanel(this);
      tabs.addPage("Properties", super.actionsContainer, TabStyle.getActive(), TabStyle.getInactive());
      tabs.addPage("Rules", super.ruleClipboard, TabStyle.getActive(), TabStyle.getInactive());
      return tabs;
   }

   /**
    * Does nothing while hidden; the componentShown listener from finishLayout replays the current
    * selection when the panel appears.
    */
   public void onChanged(Object selected) {
      if (this.isShowing()) {
         super.designer.clearEditFlags();
         if (selected != null && selected instanceof InstallPiece) {
            // A GhostDirectory cannot be removed, and its move buttons follow its position in the
            // parent Installer's own actions vector rather than this.actions: if it is element 0
            // of four, Up is disabled and Down enabled.
            if (selected instanceof GhostDirectory) {
               this.removeButton.enable(false);
               Vector installerActions = ((Installer)((InstallPiece)selected).getVisualParent()).actions;
               this.moveUpButton.enable(installerActions.elementAt(0) != selected);
               this.moveDownButton.enable(installerActions.elementAt(installerActions.size() - 1) != selected);
               this.ruleClipboard.setTarget(null);
            } else {
               this.removeButton.enable(true);
               this.moveUpButton.enable(true);
               this.moveDownButton.enable(true);
               // Edit is enabled only when the piece has at least one rule.
               Enumeration rules = ((InstallPiece)selected).getRules();
               super.designer.setEditEnabled(rules.hasMoreElements());
               this.ruleClipboard.setTarget(selected);
            }
         } else {
            // Root, an empty selection or a non-piece disables every list button and clears the
            // rules target.
            this.removeButton.enable(false);
            this.moveUpButton.enable(false);
            this.moveDownButton.enable(false);
            this.ruleClipboard.setTarget(null);
         }

         this.ruleClipboard.repaint();
         super.designer.refreshPasteFlags();
      }
   }

   /**
    * Must run after createHeaderPanel and createTreePanel, since it dereferences the buttons and
    * actionsContainer they create.
    */
   public void finishLayout() {
      this.addButton.addActionListener(this);
      this.removeButton.addActionListener(this);
      this.moveUpButton.addActionListener(this);
      this.moveDownButton.addActionListener(this);
      // An item reported by the actions container is inserted after the current selection and then
      // selected.
      super.actionsContainer.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent event) {
            TAbstractPrePostActionCust.this.bindPiece((InstallPiece)event.getItem());
            TAbstractPrePostActionCust.this.refreshSelection((InstallPiece)event.getItem());
         }
      });
      this.addComponentListener(new ComponentAdapter() {
         public void componentShown(ComponentEvent event) {
            TAbstractPrePostActionCust.this.onChanged((Object)TAbstractPrePostActionCust.this.getTree().getSelectedPiece());
         }
      });
   }

   /**
    * Every branch ends in refreshSelection; Add leaves piece null, and Up or Down with no
    * selection return early without it.
    */
   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      InstallPiece piece = null;
      if (source == this.addButton) {
         super.actionsContainer.addAction();
      } else if (source == this.removeButton) {
         piece = this.duplicatePiece((InstallPiece)this.getTree().getSelectedPiece());
         super.actionsContainer.actionRemoved();
      } else {
         int index;
         if (source == this.moveUpButton) {
            piece = (InstallPiece)this.getTree().getSelectedPiece();
            if (piece == null) {
               return;
            }

            // With actions [A, B, C] and B selected, index 1 becomes 0, giving [B, A, C]; at index
            // 0 nothing moves and no dirty flag is set.
            index = this.actions.indexOf(piece);
            if (index != 0) {
               this.actions.removeElement(piece);
               this.actions.insertElementAt(piece, --index);
               piece.setDirtyFlags();
            }
         } else if (source == this.moveDownButton) {
            piece = (InstallPiece)this.getTree().getSelectedPiece();
            if (piece == null) {
               return;
            }

            // With [A, B, C] and B selected, index 1 becomes 2, giving [A, C, B]; the last element
            // stays put.
            index = this.actions.indexOf(piece);
            if (index != this.actions.size() - 1) {
               this.actions.removeElement(piece);
               this.actions.insertElementAt(piece, ++index);
               piece.setDirtyFlags();
            }
         }
      }

      this.refreshSelection(piece);
   }

   /**
    * Pending property edits are committed before the selection is read so the dashboard sees them;
    * only InstallPanelAction pieces get a dashboard refresh, looked up by the piece's class.
    */
   public void openDashboard() {
      if (super.actionsContainer != null) {
         super.actionsContainer.commitChanges();
      }

      InstallPiece piece = (InstallPiece)this.getTree().getSelectedPiece();
      if (piece instanceof InstallPanelAction) {
         ((InstallPanelActionDashboard)(ActionDashboard)DesignerClassProvider.getInstance().getCustomizer(super.actionsContainer, piece.getClass())).refreshAll();
      }

   }

   /**
    * Returns null until createTreePanel has built the actions container.
    */
   public Window getOwnerWindow() {
      Window window = null;
      if (super.actionsContainer != null) {
         window = ((AbstractActionsContainer)super.actionsContainer).window;
      }

      return window;
   }

   /**
    * With [A, B, C] and B selected, a new piece X lands at index 2, giving [A, B, X, C]; a
    * selection missing from the list gives indexOf -1 and so index 0, and a null piece changes
    * nothing.
    */
   public void bindPiece(InstallPiece piece) {
      InstallPiece selected = (InstallPiece)this.getTree().getSelectedPiece();
      int index;
      // insert right after the current selection, or at the top when nothing is selected
      if (selected == null) {
         index = 0;
      } else {
         index = this.actions.indexOf(selected) + 1;
      }

      if (piece != null) {
         this.actions.insertElementAt(piece, index);
         ((Installer)this.customizedObject).setSaveDirty(true);
      }

   }

   /**
    * The original is ignored; the copy is placed after the current selection like any newly bound
    * piece.
    */
   public void insertCopy(InstallPiece original, InstallPiece copy) {
      this.bindPiece(copy);
   }

   /**
    * Despite the name, this removes the piece, marks the installer dirty and returns the piece
    * that should be selected next, or null for a null piece or an emptied list.
    */
   public InstallPiece clonePiece(InstallPiece piece, boolean flag) {
      InstallPiece next = null;
      if (piece == null) {
         return next;
      } else {
         ((Installer)this.customizedObject).setDirtyFlags();
         int index = this.actions.indexOf(piece);
         this.actions.removeElement(piece);
         piece.notifyAllTargetListeners();
         // pick the neighbour that now occupies the removed slot, or the new last one
         if (this.actions.size() != 0) {
            // With [A, B, C], removing C leaves size 2 at index 2, so index drops to 1 and B is
            // returned; removing B returns C, which now sits at index 1.
            if (index == this.actions.size()) {
               --index;
            }

            next = (InstallPiece)this.actions.elementAt(index);
         }

         return next;
      }
   }

   /**
    * Any failure (no such method, a non-static or non-Boolean method, a null result, a null piece)
    * is printed and reported as false.
    */
   public boolean canPaste(InstallPiece piece) {
      boolean supported = false;

      try {
         // invokes the static boolean method named by getEnabledMethodName() on the piece's class
         Boolean result = (Boolean)piece.getClass().getMethod(this.getEnabledMethodName()).invoke((Object)null);
         if (result) {
            supported = true;
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

      return supported;
   }

   /**
    * Flat tree: the root's children are the outer actions vector read live, so callers reload
    * after changing it.
    */
   public class ActionsTreeModel extends PieceTreeModel {
      private TAbstractPrePostActionCust owner;
      private Vector cachedActions = null;

      public ActionsTreeModel(TAbstractPrePostActionCust customizer) {
         super(customizer);
         this.owner = customizer;
      }

      /**
       * Unlike getChild, this does no range or null check, so an out-of-range index throws.
       */
      public Object getActionAt(int index) {
         return TAbstractPrePostActionCust.this.actions.elementAt(index);
      }

      public int getActionCount() {
         return TAbstractPrePostActionCust.this.actions != null ? TAbstractPrePostActionCust.this.actions.size() : 0;
      }

      public int getChildCount(Object parent) {
         if (parent != rootNode) {
            return 0;
         } else {
            return TAbstractPrePostActionCust.this.actions != null ? TAbstractPrePostActionCust.this.actions.size() : 0;
         }
      }

      /**
       * Indices outside the list, a null list, or any parent other than root yield null instead of
       * throwing.
       */
      public Object getChild(Object parent, int index) {
         if (parent == rootNode) {
            Object child = null;
            if (TAbstractPrePostActionCust.this.actions != null && index >= 0 && index < TAbstractPrePostActionCust.this.actions.size()) {
               child = TAbstractPrePostActionCust.this.actions.elementAt(index);
            }

            return child;
         } else {
            return null;
         }
      }

      public String getLabel(Object node) {
         return node != rootNode ? ((InstallPiece)node).getVisualNameSelf() : "Root";
      }

      /**
       * Root, an empty path or a cleared selection are all forwarded as null, so onChanged
       * disables the list buttons.
       */
      public void valueChanged(TreeSelectionEvent event) {
         TreePath path = event.getNewLeadSelectionPath();
         Object selected;
         if (path != null && (selected = path.getLastPathComponent()) != null && selected != rootNode) {
            TAbstractPrePostActionCust.this.notifyChanged(selected);
            TAbstractPrePostActionCust.this.onChanged(selected);
         } else {
            TAbstractPrePostActionCust.this.notifyChanged((Object)null);
            TAbstractPrePostActionCust.this.onChanged((Object)null);
         }

      }
   }

   /**
    * The model argument is not used.
    */
   public class ActionTreeCellRenderer extends InstallPieceCellRenderer {
      public ActionTreeCellRenderer(PieceTreeModel model) {
      }

      /**
       * Non-pieces, such as the root node, get no icon.
       */
      public Icon getIconFor(Object value) {
         Object icon = null;
         if (value instanceof InstallPiece) {
            icon = new LayeredImageIcon(((InstallPiece)value).getInstanceIcons());
         }

         return (Icon)icon;
      }
   }

   private class PrePostActionsTreeDropTargetListener implements DropHandler {
      private PrePostActionsTreeDropTargetListener() {
      }

      /**
       * Accepts the drag if any offered flavor equals the piece flavor.
       */
      public boolean acceptsFlavors(DataFlavor[] flavors) {
         boolean accepted = false;

         for(int index = 0; index < flavors.length; ++index) {
            if (PieceTree.PIECE_FLAVOR.equals(flavors[index])) {
               accepted = true;
               break;
            }
         }

         return accepted;
      }

      public synchronized boolean handleDrop(Point location, Transferable transferable) {
         try {
            if (transferable.isDataFlavorSupported(PieceTree.PIECE_FLAVOR)) {
               PieceTree tree = ((InstallTreeCustomizer)TAbstractPrePostActionCust.this).treeHolder.getTree();
               TreePath path = tree.getClosestPathForLocation(location.x, location.y);
               InstallPiece target = (InstallPiece)path.getLastPathComponent();
               InstallPiece dropped = (InstallPiece)transferable.getTransferData(PieceTree.PIECE_FLAVOR);
               // Drops onto the dragged piece itself, and drags of a GhostDirectory, are refused.
               if (dropped != null && dropped != target && !(dropped instanceof GhostDirectory)) {
                  // take the dragged piece out and put it back next to the drop target
                  TAbstractPrePostActionCust.this.duplicatePiece(dropped);
                  tree.selectPiece(target);
                  TAbstractPrePostActionCust.super.revealPiece(dropped);
                  TAbstractPrePostActionCust.this.refreshSelection(dropped);
                  return true;
               }

               return false;
            } else {
               // A transfer without the piece flavor is logged and refused.
               System.err.println("Rejected: " + transferable);
               return false;
            }
         } catch (IOException exception) {
            exception.printStackTrace();
         } catch (UnsupportedFlavorException exception) {
            exception.printStackTrace();
         }

         return false;
      }
   }
}
