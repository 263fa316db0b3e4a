/*
 * Replaces the wizard bar's buttons with a set that adds an Advanced Designer button, and picks
 * one of two layouts through a feature check. Exit, Back and Next get a shared label list, and the
 * Advanced button goes either beside Exit or at the end of the row.
 */
package unnamed;

import java.awt.Insets;
import java.util.Vector;

public class DesignerButtonBar extends WizardButtonBar {
   public Vector buttonLabels;
   public WizardButton advancedDesignerButton;

   public DesignerButtonBar() {
   }

   public void createButtons() {
      // all labels are passed to the buttons so they can share one size
      this.buttonLabels = new Vector(4);
      // The list also holds About, Build and Try It, which get no button here, so the shared size
      // also covers labels these buttons never show.
      this.buttonLabels.addElement(WizardButtonBar.EXIT_LABEL);
      this.buttonLabels.addElement("About...");
      this.buttonLabels.addElement("Build");
      this.buttonLabels.addElement("Try It");
      this.buttonLabels.addElement("< Back");
      this.buttonLabels.addElement("Next >");
      super.exitButton = new WizardButton(WizardButtonBar.EXIT_LABEL, this.buttonLabels);
      super.exitButton.setStandardSize(true);
      this.advancedDesignerButton = new WizardButton("Advanced Designer...");
      this.advancedDesignerButton.setStandardSize(true);
      super.backButton = new WizardButton("< Back", this.buttonLabels);
      super.backButton.setStandardSize(true);
      super.nextButton = new WizardButton("Next >", this.buttonLabels);
      super.nextButton.setStandardSize(true);
      // Mnemonics are set only off the Mac platforms, the same split that picks Exit or Quit for
      // EXIT_LABEL.
      if (!Platform.isMacOS && !Platform.isMacOSX) {
         super.exitButton.setMnemonic('x');
         this.advancedDesignerButton.setMnemonic('a');
      }

   }

   public void layoutButtons() {
      // With the feature off, Advanced follows Exit and carries the 1.0D weight that Exit carries
      // in the base bar. With it on, Next is left out of the bar and Advanced moves to the end,
      // after Back.
      if (!Features.isEnabled(17)) {
         this.addComponent(super.exitButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 0.0D, 0.0D);
         this.addComponent(this.advancedDesignerButton, 1, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 1.0D, 0.0D);
         this.addComponent(super.backButton, 2, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 0.0D, 0.0D);
         this.addComponent(super.nextButton, 3, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0D, 0.0D);
      } else {
         this.addComponent(super.exitButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 17, 0.0D, 0.0D);
         this.addComponent(super.backButton, 1, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 0.0D, 0.0D);
         this.addComponent(this.advancedDesignerButton, 2, 0, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0D, 0.0D);
      }

   }
}
