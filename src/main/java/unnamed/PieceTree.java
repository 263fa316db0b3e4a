/*
 * JTree of install pieces that can act as a drag source, a drop target, or both. Dragging a piece
 * row wraps it in a PieceTransferable, together with a half-transparent image of the row. The drop
 * listener from enableDrop accepts drags whose flavors its DropHandler accepts, draws a short line
 * under the row nearest the pointer, expands a hovered node after a pause, and hands the drop to
 * the handler. When the platform cannot show drag images, the listener paints the image itself
 * from the tree's dragImage and dragOffset, which dragDropEnd clears.
 */
package unnamed;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

public class PieceTree extends JTree implements ActionsPanel, DragSourceListener, DragGestureListener, Autoscroll {
        public int dropRow = -1;
        private TreePath dragPath;
        /**
         * Image of the row being dragged, or the placeholder built by the drop listener; the
         * listener's hand painting reads it, and dragDropEnd sets it to null.
         */
        private BufferedImage dragImage;
        /**
         * Pointer position inside the dragged row's bounds, so the hand-painted image keeps the
         * same offset from the pointer.
         */
        private Point dragOffset = new Point();

        /**
         * JVM-local object MIME type, so the transfer hands over the InstallPiece object itself,
         * which can only be used inside this JVM.
         */
        public static final DataFlavor PIECE_FLAVOR = new DataFlavor(
                        DataFlavor.javaJVMLocalObjectMimeType, "InstallPiece");

        private static final DataFlavor FLAVORS[] = { PIECE_FLAVOR };

        public PieceTree(PieceTreeModel model, int dropRow) {
                super(model);
                this.dropRow = dropRow;
                // Client property read by the Metal look and feel to draw angled connecting lines.
                this.putClientProperty("JTree.lineStyle", "Angled");
        }

        /**
         * When dragHandler is true, this tree also becomes a drag source for copy or move
         * gestures. The drop target is installed in either case, and a null dropHandler makes it
         * reject every drag and drop.
         */
        public void enableDrop(final DropHandler dropHandler, boolean dragHandler) {
                if (dragHandler) {
                        DragSource.getDefaultDragSource()
                                        .createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
                }
                final PieceTree tree = this;
                DropTarget target = new DropTarget(this, new DropTargetListener() {
                        // hoverPath is the path of the row closest to the pointer; targetPath is
                        // the path exactly under the pointer, or null, and it is what the timer
                        // expands.
                        private TreePath hoverPath = null, targetPath = null;
                        // dropRect is the drop line drawn last, and dragRect is where the
                        // hand-painted drag image was drawn last; both are kept so they can be
                        // erased.
                        private Rectangle dropRect = new Rectangle(), dragRect = new Rectangle();
                        private Color lineColor;
                        // Last pointer location, used to skip repeated dragOver calls at the same
                        // point.
                        private Point lastLocation = new Point();

                        private Timer autoscrollTimer;

                        private DropHandler handler = null;

                        {
                                // The timer calls tree.expandPath, so only InstallPiece nodes are
                                // expanded, and they are expanded through the model.
                                handler = dropHandler;
                                lineColor = DesignerColors.getHighlight();
                                // fires once after hovering over the same row for 1.5 seconds
                                autoscrollTimer = new Timer(1500, new java.awt.event.ActionListener() { public void actionPerformed(java.awt.event.ActionEvent e) { if (targetPath != null) tree.expandPath(targetPath); } });
                                autoscrollTimer.setRepeats(false);
                        }

                        public void dragEnter(DropTargetDragEvent event) {
                                // A drag is accepted only if its action includes copy or move, a
                                // handler exists, and the handler accepts the offered flavors;
                                // dragOver and dropActionChanged repeat this test as the drag goes
                                // on.
                                if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0
                                                && handler != null && handler.acceptsFlavors(event.getCurrentDataFlavors())) {
                                        event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
                                } else {
                                        event.rejectDrag();
                                }
                        }

                        public void dragExit(DropTargetEvent event) {
                                // When the platform draws the drag image itself, nothing was
                                // hand-painted; otherwise the image and drop-line areas are
                                // repainted to erase them.
                                if (!DragSource.isDragImageSupported()) {
                                        tree.repaint(dragRect.getBounds());
                                        tree.repaint(dropRect.getBounds());
                                }
                        }

                        public void dragOver(DropTargetDragEvent event) {
                                if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0
                                                && handler != null && handler.acceptsFlavors(event.getCurrentDataFlavors())) {
                                        event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
                                } else {
                                        event.rejectDrag();
                                }
                                Point currentLocation = event.getLocation();
                                // The accept or reject above still runs, but a pointer that has
                                // not moved needs no scrolling or repainting.
                                if (currentLocation.equals(lastLocation))
                                        return;
                                if (PlatformInfo.manualAutoscroll) {
                                        Insets i = tree.getAutoscrollInsets();
                                        // Scrolls when the pointer is inside the autoscroll
                                        // insets. With the tree 1000 high, viewed from y 100
                                        // through a 300-high extent, top is 115 and bottom is 1000
                                        // - 400 + 15 = 615, so y below 115 or above 385 scrolls.
                                        if (currentLocation.y < i.top
                                                        || currentLocation.y + i.bottom > tree.getSize().height) {
                                                PieceTree.scrollTreeTo(tree, currentLocation);
                                        }
                                }
                                lastLocation = new Point(currentLocation);
                                // With no stored image and no platform drag images, a file-list
                                // drag gets a half-transparent "Add Files/Folders" label, rendered
                                // once and kept on the tree for later calls.
                                if (PieceTree.getDragImage(tree) == null && !DragSource.isDragImageSupported()) {
                                        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                                                JLabel label = new JLabel();
                                                label.setText("Add Files/Folders");
                                                label.setIcon(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/installer/images/file.gif")));
                                                label.setForeground(DesignerColors.getHighlight());
                                                label.setFont(DesignerFonts.defaultFont);
                                                label.setSize(label.getPreferredSize().width,
                                                                label.getPreferredSize().height);
                                                PieceTree.setDragImage(tree, new BufferedImage(label.getPreferredSize().width,
                                                                label.getPreferredSize().height, BufferedImage.TYPE_INT_ARGB_PRE));
                                                Graphics2D graphics = PieceTree.getDragImage(tree).createGraphics();
                                                // SRC with alpha 0.5 writes the label's pixels at
                                                // half their opacity instead of blending them over
                                                // the image.
                                                graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, .5f));
                                                label.paint(graphics);
                                                graphics.dispose();
                                        }
                                }
                                paintFeedback(currentLocation);
                        }

                        // Draws the drop feedback straight onto the tree's Graphics, outside the
                        // normal paint cycle, and erases old marks with paintImmediately.
                        private void paintFeedback(Point currentLocation) {
                                TreePath currentPath = tree.getClosestPathForLocation(currentLocation.x,
                                                currentLocation.y);
                                // Compares TreePath references rather than using equals, so this
                                // is true whenever a different path object comes back.
                                boolean rectChanged = (currentPath != hoverPath);
                                // Restarting the timer here makes the expand delay count from the
                                // moment a new node comes under the pointer; when no node is under
                                // the pointer, the timer stops.
                                if (rectChanged || targetPath == null) {
                                        hoverPath = currentPath;
                                        targetPath = tree.getPathForLocation(currentLocation.x, currentLocation.y);
                                        if (targetPath != null) {
                                                autoscrollTimer.restart();
                                        } else {
                                                autoscrollTimer.stop();
                                        }
                                }
                                Graphics2D graphics = (Graphics2D) tree.getGraphics();
                                Rectangle oldRect = null;
                                if (PieceTree.getDragImage(tree) != null && !DragSource.isDragImageSupported()) {
                                        // The old area is saved before dragRect moves. The image's
                                        // corner is the pointer minus dragOffset, so pointer (120,
                                        // 60) with offset (20, 8) puts it at (100, 52).
                                        oldRect = new Rectangle(dragRect);
                                        dragRect.setRect(
                                                        currentLocation.x - PieceTree.getDragOffset(tree).x,
                                                        currentLocation.y - PieceTree.getDragOffset(tree).y,
                                                        PieceTree.getDragImage(tree).getWidth(), PieceTree.getDragImage(tree)
                                                                        .getHeight());
                                        tree.paintImmediately(oldRect.getBounds());
                                        graphics.drawImage(PieceTree.getDragImage(tree),
                                                        AffineTransform.getTranslateInstance(dragRect.getX(), dragRect.getY()), null);
                                }
                                if (rectChanged) {
                                        // Copied before dropRect moves, so the old line's area can
                                        // be erased below.
                                        oldRect = new Rectangle(dropRect);
                                }
                                Rectangle hoverBounds = tree.getPathBounds(currentPath);
                                // A 75-by-2 line along the row's bottom edge: row bounds with y 40
                                // and height 18 put it at y 57.
                                dropRect.setRect(hoverBounds.x, hoverBounds.y
                                                + (int) hoverBounds.getHeight() - 1, 75, 2);
                                if (rectChanged) {
                                        tree.paintImmediately(oldRect.getBounds());
                                }
                                graphics.setColor(lineColor);
                                graphics.fill(dropRect);
                        }

                        public void dropActionChanged(DropTargetDragEvent event) {
                                if ((event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0
                                                && handler != null && handler.acceptsFlavors(event.getCurrentDataFlavors())) {
                                        event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
                                } else {
                                        event.rejectDrag();
                                }
                        }

                        public void drop(DropTargetDropEvent event) {
                                // Stopped first, so a pending expansion does not fire after the
                                // drop.
                                autoscrollTimer.stop();
                                if (handler != null) {
                                        if (handler.acceptsFlavors(event.getCurrentDataFlavors())) {
                                                // Accepts with the user's action, then reports the
                                                // handler's result as the drop's success.
                                                event.acceptDrop(event.getDropAction());
                                                event.dropComplete(handler.handleDrop(event.getLocation(),
                                                                event.getTransferable()));
                                        } else {
                                                event.rejectDrop();
                                        }
                                } else {
                                        event.rejectDrop();
                                }
                        }
                });
                target.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE);
        }

        public void clearPieceSelection() {
                clearSelection();
        }

        public void selectPiece(Object srcPiece) {
                // The model maps the piece to its path, and the tree then selects that path.
                TreePath selectionPath = ((PieceTreeModel) getModel()).getPathFor(srcPiece);
                this.setSelectionPath(selectionPath);
        }

        public Object getSelectedPiece() {
                // Last component of the lead selection path, or null when there is no lead path.
                TreePath selectionPath = this.getLeadSelectionPath();
                if (selectionPath != null)
                        return selectionPath.getLastPathComponent();
                return null;
        }

        public int getSelectedRow() {
                // -1 when nothing is selected; otherwise the lead selection row.
                if (getSelectionCount() > 0)
                        return getLeadSelectionRow();
                return -1;
        }

        // Expansion of install pieces is routed through the model.
        public void expandPath(TreePath path) {
                Object lastComponent = path.getLastPathComponent();
                // Any other kind of node is not expanded by this call; expandPathDirect bypasses
                // the model.
                if (lastComponent instanceof InstallPiece)
                        ((PieceTreeModel) getModel()).expandPiece(lastComponent);
        }

        public void expandPathDirect(TreePath path) {
                super.expandPath(path);
        }

        public void autoscroll(Point p) {
                // With manual autoscroll, dragOver scrolls through scrollTreeTo instead, so this
                // callback does nothing.
                if (!PlatformInfo.manualAutoscroll)
                        scrollToPoint(p);
        }

        private void scrollToPoint(Point point) {
                // -1 when the tree has no rows.
                int row = getClosestRowForLocation(point.x, point.y);
                if (row < 0)
                        return;
                Rectangle nodeBounds = getBounds();
                // Inside a viewport, getBounds().y is minus the scroll offset, so this tests for
                // the top 12 visible pixels. Scrolled by 100, pointer y 105 gives 5, and the
                // previous row is shown; elsewhere the next row is shown, except at the last row.
                if (point.y + nodeBounds.y <= 12) {
                        row = row <= 0 ? 0 : row - 1;
                } else {
                        if (row < getRowCount() - 1) {
                                row++;
                        }
                }
                scrollRowToVisible(row);
        }

        public Insets getAutoscrollInsets() {
                Insets newInsets;
                try {
                        // Insets are in tree coordinates: each edge lies 15 pixels inside the
                        // visible area, and bottom or right is 0 when the tree is smaller than the
                        // extent.
                        JViewport viewport = (JViewport) getParent();
                        Dimension viewportSize = viewport.getExtentSize();
                        Point topLeft = viewport.getViewPosition();
                        Dimension viewSize = getSize();
                        newInsets = new Insets(topLeft.y + 15, topLeft.x
                                        + 15, viewSize.height >= viewportSize.height ? viewSize.height
                                        - (topLeft.y + viewportSize.height) + 15
                                        : 0,
                                        viewSize.width >= viewportSize.width ? viewSize.width - (topLeft.x + viewportSize.width)
                                                        + 15
                                                        : 0);
                } catch (Exception ex) {
                        // A parent that is not a viewport, or no parent, fails above, and a flat
                        // 15-pixel border is used instead.
                        System.err.println("TTTree.getAutoScrollInsets: " + ex);
                        newInsets = new Insets(15, 15, 15, 15);
                }
                return newInsets;
        }

        public void dragGestureRecognized(DragGestureEvent event) {
                Point point = event.getDragOrigin();
                TreePath path = this.getPathForLocation(point.x, point.y);
                // Only InstallPiece rows other than GhostDirectory start a drag; a press anywhere
                // else does nothing.
                if (path != null
                                && path.getLastPathComponent() instanceof InstallPiece
                                && !(path.getLastPathComponent() instanceof GhostDirectory)) {
                        this.setSelectionPath(path);
                        Rectangle pathBounds = getPathBounds(path);
                        // A press at (120, 60) on a row at (100, 52) gives offset (20, 8).
                        dragOffset.setLocation(point.x - pathBounds.x, point.y - pathBounds.y);
                        // The renderer's component is cast to JLabel and drawn as a selected row,
                        // sized to the path bounds.
                        JLabel label = (JLabel) getCellRenderer().getTreeCellRendererComponent(this,
                                        path.getLastPathComponent(), true, isExpanded(path),
                                        getModel().isLeaf(path.getLastPathComponent()), 0, false);
                        label.setSize((int) pathBounds.getWidth(), (int) pathBounds.getHeight());
                        dragImage = new BufferedImage((int) pathBounds.getWidth(), (int) pathBounds.getHeight(),
                                        BufferedImage.TYPE_INT_ARGB_PRE);
                        Graphics2D graphics = dragImage.createGraphics();
                        // With manual autoscroll, the image first gets a near-transparent white
                        // fill before the half-opacity label is drawn.
                        if (PlatformInfo.manualAutoscroll) {
                                graphics.setColor(new Color(255, 255, 255, 10));
                                graphics.fillRect(0, 0, (int) pathBounds.getWidth(), (int) pathBounds.getHeight());
                        }
                        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, .5f));
                        label.paint(graphics);
                        graphics.dispose();

                        PieceTransferable row = new PieceTransferable(this,
                                        (InstallPiece) path.getLastPathComponent());

                        dragPath = path;
                        // A null cursor lets the drag source pick its default; the image is offset
                        // by (5, 5) from the pointer, and this tree listens for the end of the
                        // drag.
                        event.startDrag(null, dragImage, new Point(5, 5), row, this);
                }
        }

        /**
         * The source-side drag events need no handling; only dragDropEnd does any work.
         */
        public void dragEnter(DragSourceDragEvent event) {
        }

        public void dragOver(DragSourceDragEvent event) {
        }

        public void dragExit(DragSourceEvent event) {
        }

        public void dropActionChanged(DragSourceDragEvent event) {
        }

        public void dragDropEnd(DragSourceDropEvent event) {
                // Clearing the image stops the drop listener from hand-painting it, and the
                // repaint wipes the marks painted outside the paint cycle.
                dragImage = null;
                repaint();
        }

        /**
         * These static accessors give the drop listener from enableDrop access to this tree's drag
         * state.
         */
        public static void scrollTreeTo(PieceTree tree, Point p) {
                tree.scrollToPoint(p);
        }

        public static BufferedImage getDragImage(PieceTree tree) {
                return tree.dragImage;
        }

        /**
         * Stores the image and returns it, so a caller can assign it and use it in one step.
         */
        public static BufferedImage setDragImage(PieceTree tree, BufferedImage image) {
                tree.dragImage = image;
                return tree.dragImage;
        }

        public static Point getDragOffset(PieceTree tree) {
                return tree.dragOffset;
        }

        /**
         * The array holds PIECE_FLAVOR alone and is returned as it is.
         */
        public static DataFlavor[] getFlavors() {
                return FLAVORS;
        }
}
