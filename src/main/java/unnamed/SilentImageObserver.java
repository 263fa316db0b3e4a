package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An image observer for reading an image's size without a component: it asks for more updates
 * until the image is complete (or failed) and draws nothing.
 */
public class SilentImageObserver implements ImageObserver {

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        return (infoflags & (ALLBITS | ERROR | ABORT)) == 0;
    }
}
