/*
 * Draws a centred message over a list according to its state. State 1, the starting state, shows
 * three hint lines. State 2 shows a single no-results line, and any other value adds nothing.
 * Callers switch between messages by setting the public state field.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.ListModel;

public class MainClassList extends JList {
   public int state;
   private final String noMainClassesMessage;
   private final String[] hintLines;

   public MainClassList(ListModel model) {
      super(model);
      this.state = 1;
      this.noMainClassesMessage = "No main classes found.";
      this.hintLines = new String[]{"Click \"Automatically Find", "Main Classes\" below to", "search for main class."};
   }

   public void paintComponent(Graphics graphics) {
      // The text is drawn after the list paints itself, so it lies on top of any rows already
      // there.
      super.paintComponent(graphics);
      FontMetrics fontMetrics = graphics.getFontMetrics();
      int lineHeight = fontMetrics.getHeight();
      int topMargin = 20;
      // state 1 shows a centered hint, state 2 the empty-result message
      switch (this.state) {
         case 1:
            // Each line is centred on its own width: a 200-pixel list and a 120-pixel line give x
            // 40. Baselines are one line height apart, starting at the line height plus 20.
            int x = (this.getWidth() - fontMetrics.stringWidth(this.hintLines[0])) / 2;
            graphics.drawString(this.hintLines[0], x, lineHeight + topMargin);
            x = (this.getWidth() - fontMetrics.stringWidth(this.hintLines[1])) / 2;
            graphics.drawString(this.hintLines[1], x, 2 * lineHeight + topMargin);
            x = (this.getWidth() - fontMetrics.stringWidth(this.hintLines[2])) / 2;
            graphics.drawString(this.hintLines[2], x, 3 * lineHeight + topMargin);
            break;
         case 2:
            int messageX = (this.getWidth() - fontMetrics.stringWidth("No main classes found.")) / 2;
            graphics.drawString("No main classes found.", messageX, lineHeight + topMargin);
            break;
         default:
            break;
      }
   }
}
