/*
 * Builds a bottom bar for a wizard with Exit, Back and Next buttons, and paints an etched line
 * above them. createButtons must run before layoutButtons, because layoutButtons adds the fields
 * that createButtons fills in. Subclasses override both methods to change the button set.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Insets;

public class WizardButtonBar extends GridBagPanel {
   public WizardButton exitButton;
   public WizardButton backButton;
   public WizardButton nextButton;
   public static final String EXIT_LABEL;

   public WizardButtonBar() {
   }

   public void createButtons() {
      this.exitButton = new WizardButton(EXIT_LABEL);
      this.exitButton.setStandardSize(true);
      this.backButton = new WizardButton("< Back");
      this.backButton.setStandardSize(true);
      this.nextButton = new WizardButton("Next >");
      this.nextButton.setStandardSize(true);
   }

   public void layoutButtons() {
      this.addComponent(this.exitButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 1.0D, 0.0D);
      this.addComponent(this.backButton, 1, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 0.0D, 0.0D);
      this.addComponent(this.nextButton, 2, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0D, 0.0D);
   }

   public void paintComponent(Graphics graphics) {
      int margin = 10;
      // With a width of 400 this gives 379, so the line runs from x 10 to 389 and leaves 10 pixels
      // free on each side.
      int lineWidth = this.getSize().width - margin * 2 - 1;
      super.paintComponent(graphics);
      // etched separator along the top edge
      graphics.setColor(this.getBackground().darker());
      // A rectangle of zero height draws as a one-pixel line: the dark line sits on row 0 and the
      // light one on row 1 just below it.
      graphics.drawRect(margin, 0, lineWidth, 0);
      graphics.setColor(this.getBackground().brighter());
      graphics.drawRect(margin, 1, lineWidth, 0);
   }

   static {
      EXIT_LABEL = !Platform.isMacOS && !Platform.isMacOSX ? "Exit" : "Quit";
   }
}
