/*
 * Shows a fixed 120 by 75 image on the left and, on the right, a bordered message area whose
 * height follows the image label's current height. initComponents must run before
 * layoutComponents, since layout places the widgets that init creates. After that, setImage
 * changes the picture and setMessage changes the text.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImageMessagePanel extends GridPanel {
    private String imagePath;
    private ImageIcon imageIcon;
    private JLabel imageLabel;
    private GridPanel textPanel;
    public MultiLineLabel messageArea;
    private String message;

    public ImageMessagePanel() {
        // Set only here; this class merely returns it through getImagePath.
        imagePath = "com/zerog/util/wizard/images/";
    }

    public void initComponents() {
        imageIcon = new ImageIcon();
        // All four size queries return 120 by 75, so layout managers can neither grow nor shrink
        // the image cell.
        imageLabel = new JLabel(imageIcon) {
            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }

            public Dimension getSize() {
                Dimension d = new Dimension(120, 75);
                return d;
            }

        };
        imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        textPanel = new GridPanel() {
            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }

            public Dimension getSize() {
                // Width is the text panel's own current width, while height is copied from the
                // image label's laid-out height, so the message box lines up with the picture.
                // getImageLabel is how this inner class reaches the label.
                return new Dimension(super.getWidth(), ImageMessagePanel.getImageLabel(ImageMessagePanel.this).getHeight());
            }
        };
        textPanel.setBorder(new DarkShadowEtchedBorder());
        messageArea = new MultiLineLabel();
    }

    public void layoutComponents() {
        textPanel.addComponent(messageArea, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        addComponent(imageLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 18, 0.0D, 1.0D);
        addComponent(textPanel, 1, 0, 0, 1, 1, new Insets(0, 10, 0, 0), 10, 1.0D, 1.0D);
        messageArea.updateLayout();
    }

    public void setImage(Image img) {
        imageIcon.setImage(img);
        // Repaints immediately only when the panel is visible.
        if(isVisible())
            repaint();
    }

    public void setMessage(String msg) {
        message = msg;
        messageArea.setText(message);
    }

    public String getImagePath() {
        return imagePath;
    }

    public static JLabel getImageLabel(ImageMessagePanel panel) {
        return panel.imageLabel;
    }
}
