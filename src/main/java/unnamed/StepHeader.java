package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Header of a wizard step: the step's picture on the left and its instruction text beside it.
 * init makes the parts and layoutComponents places them; the pictures of the steps are found in
 * the folder getImagePath names (by default the top of the class path).
 */
public class StepHeader extends GridBagPanel {
    public JLabel imageLabel;
    public MultiLineLabel messageLabel;

    public void init() {
        imageLabel = new JLabel();
        messageLabel = new MultiLineLabel("");
        messageLabel.setFont(DesignerFonts.defaultFont);
        messageLabel.setOpaque(false);
    }

    public void layoutComponents() {
        addComponent(imageLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                GridBagConstraints.NORTHWEST, 0.0, 0.0);
        addComponent(messageLabel, 1, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0),
                GridBagConstraints.WEST, 1.0, 1.0);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public String getMessage() {
        return messageLabel.getText();
    }

    public void setImage(Image image) {
        imageLabel.setIcon(image == null ? null : new ImageIcon(image));
    }

    public String getImagePath() {
        return "";
    }
}
