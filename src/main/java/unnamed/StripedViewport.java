/*
 * Fills a viewport with a background colour chosen per platform, then draws white horizontal lines
 * across it every rowSpacing pixels. The lines are shifted by the scroll position so they move
 * with the content.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JViewport;
import javax.swing.UIManager;

public class StripedViewport extends JViewport {
   private Component content;
   private int rowSpacing = 18;
   private static Color backgroundColor;
   private boolean painting = false;

   public StripedViewport(Component content) {
      this.content = content;
      super.setBackground(backgroundColor);
      super.setOpaque(true);
   }

   public void setRowSpacing(int spacing) {
      // Values of zero or less are ignored, because a spacing of zero would stop the drawing loop
      // below from ever advancing.
      if (spacing > 0) {
         this.rowSpacing = spacing;
      }

   }

   public void paintComponent(Graphics graphics) {
      // guards against re-entrant painting
      if (this.painting) {
         return;
      }

      this.painting = true;
      super.paintComponent(graphics);
      int height = this.getExtentSize().height;
      int width = this.getExtentSize().width;
      int y = -1;
      // Example: view y 40 and spacing 18 give an offset of 4, so lines fall at 14, 32, 50 and so
      // on until y reaches the extent height. An offset of 0 puts the first line at 17.
      int offset = this.getViewPosition().y % this.rowSpacing;
      if (offset > 0) {
         y = this.rowSpacing - offset;
         graphics.setColor(Color.white);
         graphics.drawLine(0, y, width, y);
      }

      while(y < height) {
         y += this.rowSpacing;
         graphics.setColor(Color.white);
         graphics.drawLine(0, y, width, y);
      }

      this.painting = false;
   }

   static {
      if (Platform.isMacOSX || Platform.isMacOS) {
         backgroundColor = SystemColor.control;
      } else if (Platform.isWindows && UIManager.getLookAndFeel().getName().toLowerCase().indexOf("windows") != -1) {
         backgroundColor = SystemColor.scrollbar;
      } else {
         backgroundColor = UIManager.getColor("ScrollBar.background");
      }

   }
}
