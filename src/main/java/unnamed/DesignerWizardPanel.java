/*
 * Designer wizard panel that, after the superclass builds its components, sets the message area's
 * font and text color, and reports a fixed classpath-style image directory.
 */
package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

public class DesignerWizardPanel extends StepHeader {

    private String imageDirectory = "com/zerog/ia/designer/wizard/images/";

    public void init() {
        super.init();
        setup();
    }

    private void setup() {
    	Color color = UIManager.getColor("Label.foreground");
      // Under any look and feel other than Metal, the label foreground color is replaced by the
      // color scheme's base color darkened three times.
      if ((UIManager.getLookAndFeel().getName().toLowerCase()).indexOf("metal") == -1) {
        color = ColorScheme.BACKGROUND.darker().darker().darker();
      }
        messageLabel.setFont(DesignerFonts.defaultFont);
        messageLabel.setForeground(color);
    }


    public String getImagePath() {
        return imageDirectory;
    }
}
