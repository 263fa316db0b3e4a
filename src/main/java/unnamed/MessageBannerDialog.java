/*
 * Shows a fixed-size, non-resizable dialog with a message area above an image component, both
 * placed in a grid-bag panel at the centre of the content pane. The constructor styles the dialog,
 * builds the panel and then packs it, so the window takes the size of its contents. setVisible
 * then paints the image as soon as the dialog is shown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.WindowConstants;

public class MessageBannerDialog extends BaseDialog {

    // UI Members:
    private MultiLineLabel buildUi;
    private Component imageComponent;
    private GridBagPanel layout;
    private static final GridBagConstraints defaultConstraints = null;
    private final int padding = 5;
    private Frame owner;
    private String message;

// Constructors

    public MessageBannerDialog(Frame parent, String title, String message, boolean modal) {
        super(parent, title, modal);
        owner = parent;
        this.message = message;
        // The icon is set on the parent frame, so parent must not be null or this line throws
        // NullPointerException.
        parent.setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", parent));
        setFont(DesignerFonts.defaultFont);
        setForeground(Color.black);
        setBackground(DesignerColors.BACKGROUND);
        buildUi();
        pack();
        setResizable(false);
        // Clicking the window's close box does nothing; the dialog stays until code hides or
        // disposes it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    private void buildUi() {
        buildUi = new MultiLineLabel(message);
        imageComponent = (Component) ImageFactory.create(0);
        layout = new GridBagPanel();
        // Scales the image's side insets: with padding 5 the sides get 30 pixels when wide margins
        // are on and 20 otherwise, with 5 above and 10 below.
        int multiple = DesignerEnvironment.useWideMargins ? 6 : 4;
        int row = 0;
        layout.addComponent(buildUi, 0, row++, 1, 1, 2, new Insets(padding, padding, 0, padding), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        layout.addComponent(imageComponent, 0, row++, 1, 1, 0, new Insets(padding, multiple * padding, padding * 2, multiple * padding), GridBagConstraints.CENTER, 0.0, 1.0);
        getContentPane().add("Center", layout);
    }

//	 *******************************************************
//	 ******* Paint the image as soon as it is shown ********
//	 *******************************************************

	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			// getGraphics returns null while the component is not displayable, and the immediate
			// paint is skipped then.
			Graphics g = imageComponent.getGraphics();
			if (g != null) {
				imageComponent.paint(g);
			} // end if
		} // end if
	}
}
