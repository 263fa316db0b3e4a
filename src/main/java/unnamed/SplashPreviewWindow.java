package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Preview of the installer's start-up splash screen: the image in a window of its own, titled with
 * the languages the installer starts in; a click on the image (or closing the window) ends it.
 */
public class SplashPreviewWindow extends JDialog {

    private SplashPreviewWindow(Frame owner, Image image, Locale[] locales) {
        super(owner, title(locales), false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JLabel picture = image != null ? new JLabel(new ImageIcon(image)) : new JLabel("No splash screen image", SwingConstants.CENTER);
        picture.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                dispose();
            }
        });
        getContentPane().add(picture, BorderLayout.CENTER);
        pack();
        GuiUtil.centerOnParent(this, owner);
    }

    /** A preview of image for the given languages, owned by frame; not yet shown. */
    public static SplashPreviewWindow create(Image image, Locale[] locales, Frame frame) {
        return new SplashPreviewWindow(frame, image, locales);
    }

    private static String title(Locale[] locales) {
        StringBuffer title = new StringBuffer("Splash Screen Preview");
        for (int i = 0; locales != null && i < locales.length; i++) {
            title.append(i == 0 ? " (" : ", ").append(locales[i].getDisplayLanguage());
        }
        return locales != null && locales.length > 0 ? title.append(')').toString() : title.toString();
    }
}
