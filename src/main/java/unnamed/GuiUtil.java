package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Window and image helpers of the designer: finds the frame a component belongs to, places
 * windows on the screen, and loads images (from the class path, else from the file system) with
 * a cache, so each image is read once.
 */
public class GuiUtil {

    private static Frame parentFrame;
    private static final Hashtable imageCache = new Hashtable();
    private static final Component trackerComponent = new Component() { };

    /** Sets the frame that dialogs fall back to when a component has no frame of its own. */
    public static void setParentFrame(Frame frame) {
        parentFrame = frame;
    }

    /**
     * The frame a component is in: the frame among its ancestors, or the owner frame of the
     * dialog it is in; failing that, the frame set with setParentFrame, else Swing's shared
     * frame (never null, so it can always own a dialog).
     */
    public static Frame getFrame(Component component) {
        Component c = component;
        while (c != null) {
            if (c instanceof Frame) {
                return (Frame) c;
            }
            c = (c instanceof Window) ? ((Window) c).getOwner() : c.getParent();
        }
        if (parentFrame != null) {
            return parentFrame;
        }
        return JOptionPane.getRootFrame();
    }

    /** Centres the window over its owner when the owner is showing, else on the screen. */
    public static void centerWindow(Window window) {
        centerOnParent(window, window.getOwner());
    }

    /** Centres the window over parent when parent is showing, else on the screen; keeps it on the screen. */
    public static void centerOnParent(Window window, Component parent) {
        Dimension size = window.getSize();
        Rectangle area;
        if (parent != null && parent.isShowing()) {
            area = new Rectangle(parent.getLocationOnScreen(), parent.getSize());
        } else {
            area = screenArea(window);
        }
        Point p = new Point(area.x + (area.width - size.width) / 2, area.y + (area.height - size.height) / 2);
        window.setLocation(adjustLocation(window, p));
    }

    /** The location nearest to the wanted one at which the whole window is on the screen. */
    public static Point adjustLocation(Window window, Point wanted) {
        Rectangle area = screenArea(window);
        Dimension size = window.getSize();
        int x = Math.max(area.x, Math.min(wanted.x, area.x + area.width - size.width));
        int y = Math.max(area.y, Math.min(wanted.y, area.y + area.height - size.height));
        return new Point(x, y);
    }

    /**
     * Places a frame beside the first of the given windows that is showing (to its right, else to
     * its left, when there is room), else in the middle of that window or of the screen; with
     * center the frame is centred vertically on that window.
     */
    public static void positionFrame(Frame frame, boolean center, Window[] besides) {
        Window window = null;
        for (int i = 0; besides != null && i < besides.length && window == null; i++) {
            if (besides[i] != null && besides[i].isShowing()) {
                window = besides[i];
            }
        }
        frame.pack();
        if (window == null) {
            centerOnParent(frame, null);
            return;
        }
        Rectangle area = screenArea(frame);
        Rectangle other = window.getBounds();
        Dimension size = frame.getSize();
        int y = center ? other.y + (other.height - size.height) / 2 : other.y;
        if (other.x + other.width + size.width <= area.x + area.width) {
            frame.setLocation(adjustLocation(frame, new Point(other.x + other.width, y)));
        } else if (other.x - size.width >= area.x) {
            frame.setLocation(adjustLocation(frame, new Point(other.x - size.width, y)));
        } else {
            centerOnParent(frame, window);
        }
    }

    /** The screen location for a window wanted at x, y, moved so that the whole window is on the screen. */
    public static Point locationOnScreen(Window window, int x, int y) {
        return adjustLocation(window, new Point(x, y));
    }

    private static Rectangle screenArea(Window window) {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle(0, 0, 1024, 768);
        }
        GraphicsConfiguration gc = window.getGraphicsConfiguration();
        if (gc == null) {
            gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        }
        Rectangle bounds = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        return new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
                             bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
    }

    /**
     * The image at path: a class path resource (e.g. "com/zerog/ia/designer/images/folder.png"),
     * else a file; null if neither exists. Images are cached by path.
     */
    public static Image loadImage(String path) {
        if (path == null) {
            return null;
        }
        Image image = (Image) imageCache.get(path);
        if (image != null) {
            return image;
        }
        URL url = GuiUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        if (url != null) {
            image = Toolkit.getDefaultToolkit().createImage(url);
        } else if (new File(path).isFile()) {
            image = Toolkit.getDefaultToolkit().createImage(path);
        }
        if (image != null) {
            imageCache.put(path, image);
        }
        return image;
    }

    /** Like loadImage(path), and waits until the image is loaded (so its size is known). */
    public static Image loadImage(String path, Component component) {
        Image image = loadImage(path);
        if (image != null) {
            waitFor(image, component);
        }
        return image;
    }

    /** The image at path, loaded and scaled to width x height; null if there is none. */
    public static Image loadImage(String path, Component component, int width, int height) {
        Image image = loadImage(path, component);
        return image == null ? null : getScaledImage(image, width, height);
    }

    /** The image scaled to width x height, loaded. */
    public static Image getScaledImage(Image image, int width, int height) {
        Image scaled = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        waitFor(scaled, null);
        return scaled;
    }

    private static void waitFor(Image image, Component component) {
        MediaTracker tracker = new MediaTracker(component != null ? component : trackerComponent);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
