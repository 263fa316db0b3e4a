/*
 * Designer wizard panel that, after the superclass builds its components, sets the message area's
 * font and text color, and reports a fixed classpath-style image directory.
 */
package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

public class DesignerWizardPanel extends WizardPanel {

    private String imageDirectory = "com/zerog/ia/designer/wizard/images/";

    public void initComponents() {
        super.initComponents();
        setup();
    }

    private void setup() {
    	Color color = UIManager.getColor("Label.foreground");
      // Under any look and feel other than Metal, the label foreground color is replaced by the
      // color scheme's base color darkened three times.
      if ((UIManager.getLookAndFeel().getName().toLowerCase()).indexOf("metal") == -1) {
        color = ColorScheme.getBaseColor().darker().darker().darker();
      }
        messageArea.setFont(DesignerFonts.MESSAGE_FONT);
        messageArea.setTextColor(color);
    }


    public String getImagePath() {
        return imageDirectory;
    }
}
