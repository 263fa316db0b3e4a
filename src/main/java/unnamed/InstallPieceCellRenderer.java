/*
 * Renders every row of a tree with one shared, non-opaque label. Its text comes from the tree's
 * convertValueToText, and its colour and font follow the selection state. The icon is chosen in
 * this order: getIconFor, then customIcon, then the leaf, open or closed icon. The preferred width
 * is padded beyond the label's own, and layout, repaint and most property events are left out.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class InstallPieceCellRenderer extends JLabel implements TreeCellRenderer {
   public Icon customIcon = null;
   public Icon leafIcon;
   public Icon openIcon;
   public Icon closedIcon;
   private static Color textColor;
   public Dimension cachedSize;

   public InstallPieceCellRenderer() {
      super.setOpaque(false);
      super.setHorizontalAlignment(2);
      // On Mac OS X the open and closed states start with the folderX image, and elsewhere with
      // the plain folder image. Both states use the same picture.
      if (Platform.isMacOSX) {
         this.openIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/folderX.png"));
         this.closedIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/folderX.png"));
      } else {
         this.openIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/folder.png"));
         this.closedIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/folder.png"));
      }

      this.leafIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/installer/images/file.png"));
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      // The text is read first because ActionJTree's convertValueToText also replaces the leaf,
      // open and closed icons chosen below.
      String text = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
      super.setText(text);
      if (!selected) {
         super.setForeground(textColor);
         super.setFont(Fonts.defaultFont);
      } else {
         super.setForeground(DesignerColors.getSelectionForeground());
         super.setFont(Fonts.titleFont);
      }

      Icon icon = this.getIconFor(value);
      if (icon != null) {
         super.setIcon(icon);
      } else if (this.customIcon != null) {
         super.setIcon(this.customIcon);
      } else if (leaf) {
         super.setIcon(this.leafIcon);
      } else if (expanded) {
         super.setIcon(this.openIcon);
      } else {
         super.setIcon(this.closedIcon);
      }

      return this;
   }

   public Icon getIconFor(Object value) {
      // Returning null leaves the choice to customIcon and the state icons. A subclass can
      // override this to give a per-value icon that takes priority over all of them.
      return null;
   }

   public Dimension getPreferredSize() {
      // The preferred width is the label's own plus 100 pixels, so 80 becomes 180. The result is
      // also kept in cachedSize.
      this.cachedSize = super.getPreferredSize();
      if (this.cachedSize != null) {
         this.cachedSize.width += 100;
      }

      return this.cachedSize;
   }

   // the overrides below skip layout, repaint and event work a renderer does not need

   public void validate() {
   }

   public void revalidate() {
   }

   public void repaint(long tm, int x, int y, int width, int height) {
   }

   public void repaint(Rectangle rectangle) {
   }

   public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
      // Only text changes are passed on; every other property change, object or primitive, is
      // dropped.
      if (propertyName == "text") {
         super.firePropertyChange(propertyName, oldValue, newValue);
      }

   }

   public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
   }

   public void firePropertyChange(String propertyName, char oldValue, char newValue) {
   }

   public void firePropertyChange(String propertyName, short oldValue, short newValue) {
   }

   public void firePropertyChange(String propertyName, int oldValue, int newValue) {
   }

   public void firePropertyChange(String propertyName, long oldValue, long newValue) {
   }

   public void firePropertyChange(String propertyName, float oldValue, float newValue) {
   }

   public void firePropertyChange(String propertyName, double oldValue, double newValue) {
   }

   public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
   }

   static {
      textColor = UIManager.getColor("Tree.textForeground");
   }
}
