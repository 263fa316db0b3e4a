/*
 * Shows an InstallPiece hierarchy in a tree and can accept drag-and-drop onto it. setInstallPiece
 * builds the model and configures the tree. convertValueToText picks each node's label and writes
 * its icon into the shared renderer. The drop listener passes acceptable drops to an
 * DropTargetFilter handler, and while a drag is accepted the visible area is outlined in the list
 * selection colour.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeSelectionModel;

public class ActionJTree extends JTree {
   private ObjectFilter context;
   private boolean dragActive = false;
   public InstallPieceTreeModel treeModel;
   public static InstallPieceTreeModel sharedTreeModel = null;
   public Image emptyIcon = ImageLoader.loadImage("com/zerog/ia/designer/images/emptyIcon16.png");
   private static final Color SELECTION_COLOR;

   public ActionJTree() {
      super.setCellRenderer(new InstallPieceCellRenderer());
   }

   public void setInstallPiece(InstallPiece piece, ObjectFilter context) {
      this.setInstallPiece(piece, context, (String)null);
   }

   public void setInstallPiece(InstallPiece piece, ObjectFilter context, String name) {
      this.treeModel = new InstallPieceTreeModel(piece, context, name);
      super.setModel(this.treeModel);
      this.context = context;
      this.configureTree();
      this.treeModel.setRoot(piece, context);
   }

   private void configureTree() {
      DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
      // Mode 1 is single tree selection, so at most one node is selected at a time.
      selectionModel.setSelectionMode(1);
      // A large model only takes effect with a fixed positive row height, which the 24 pixels set
      // below supply.
      super.setLargeModel(true);
      super.setShowsRootHandles(true);
      super.setRowHeight(24);
      super.setSelectionModel(selectionModel);
   }

   public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      if (value != null && value instanceof InstallPiece) {
         // Needs the renderer installed by the constructor. That renderer is one shared label and
         // reads these icons back right after this call, so every InstallPiece row shows its own
         // TreeNodeIcon whether it is a leaf, open or closed.
         InstallPieceCellRenderer renderer = (InstallPieceCellRenderer)this.getCellRenderer();
         String visualName = ((InstallPiece)value).getVisualName();
         TreeNodeIcon icon;
         // placeholder entries get an empty icon
         if (!"No files".equals(visualName) && !"No jump labels".equals(visualName)) {
            icon = new TreeNodeIcon(this, value);
         } else {
            icon = new TreeNodeIcon(this, this.emptyIcon);
         }

         renderer.openIcon = icon;
         renderer.closedIcon = icon;
         renderer.leafIcon = icon;
         return visualName;
      } else {
         // A value that is not an InstallPiece gets empty text and leaves the renderer's icons as
         // the previous row set them.
         return "";
      }
   }

   private void setDragActive(boolean active) {
      // Repaints only when the flag actually changes, so repeated enter or exit calls add no work.
      if (this.dragActive != active) {
         this.dragActive = active;
         this.repaint();
      }

   }

   // distances of the visible part of the tree from each edge of the tree
   public Insets getVisibleBounds() {
      Insets insets = null;

      try {
         JViewport viewport = (JViewport)super.getParent();
         Dimension extentSize = viewport.getExtentSize();
         Point viewPosition = viewport.getViewPosition();
         Dimension size = this.getSize();
         // Example: a tree 500 pixels high in a viewport 200 pixels high, scrolled to y 100, gives
         // top 100 and bottom 200. A tree shorter than the viewport gets a bottom of 0.
         insets = new Insets(viewPosition.y, viewPosition.x, size.height >= extentSize.height ? size.height - (viewPosition.y + extentSize.height) : 0, size.width >= extentSize.width ? size.width - (viewPosition.x + extentSize.width) : 0);
         return insets;
      } catch (Exception e) {
         System.err.println("ActionJTree.getVisibleBounds: " + e);
         insets = new Insets(0, 0, 0, 0);
         return insets;
      }
   }

   public void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);
      if (this.dragActive) {
         Insets insets = this.getVisibleBounds();
         Dimension size = this.getSize();
         graphics.setColor(SELECTION_COLOR);
         // Two nested rectangles one pixel apart make a two-pixel border just inside the visible
         // area.
         graphics.drawRect(insets.left, insets.top, size.width - (insets.right + insets.left) - 1, size.height - (insets.bottom + insets.top) - 1);
         graphics.drawRect(insets.left + 1, insets.top + 1, size.width - (insets.right + insets.left) - 3, size.height - (insets.bottom + insets.top) - 3);
      }

   }

   public void enableDrop(final DropTargetFilter handler) {
      DropTarget dropTarget = new DropTarget(this, new DropTargetListener() {
         private DropTargetFilter filter = null;
         private final ActionJTree tree;

         {
            this.tree = ActionJTree.this;
            this.filter = handler;
         }

         public void dragEnter(DropTargetDragEvent event) {
            // Mask 3 means copy or move. The drag is accepted only for those actions, and only if
            // the handler supports one of the offered flavors.
            if ((event.getDropAction() & 3) != 0 && this.filter != null && this.filter.supportsFlavors(event.getCurrentDataFlavors())) {
               // Only dragEnter turns the outline on. dragOver and dropActionChanged repeat the
               // same test without touching it.
               ActionJTree.setDragActiveFor(this.tree, true);
               event.acceptDrag(3);
            } else {
               event.rejectDrag();
            }

         }

         public void dragExit(DropTargetEvent event) {
            ActionJTree.setDragActiveFor(this.tree, false);
         }

         public void dragOver(DropTargetDragEvent event) {
            if ((event.getDropAction() & 3) != 0 && this.filter != null && this.filter.supportsFlavors(event.getCurrentDataFlavors())) {
               event.acceptDrag(3);
            } else {
               event.rejectDrag();
            }

         }

         public void dropActionChanged(DropTargetDragEvent event) {
            if ((event.getDropAction() & 3) != 0 && this.filter != null && this.filter.supportsFlavors(event.getCurrentDataFlavors())) {
               event.acceptDrag(3);
            } else {
               event.rejectDrag();
            }

         }

         public void drop(DropTargetDropEvent event) {
            if (this.filter != null) {
               if (this.filter.supportsFlavors(event.getCurrentDataFlavors())) {
                  event.acceptDrop(event.getDropAction());
                  // The drop is accepted first, then reported as complete or failed according to
                  // the handler's accepts result for the drop point and data.
                  event.dropComplete(this.filter.accepts(event.getLocation(), event.getTransferable()));
               } else {
                  event.rejectDrop();
               }
            } else {
               event.rejectDrop();
            }

         }
      });
      dropTarget.setDefaultActions(3);
   }

   public static void setDragActiveFor(ActionJTree tree, boolean active) {
      tree.setDragActive(active);
   }

   static {
      SELECTION_COLOR = UIManager.getColor("List.selectionBackground");
   }
}
