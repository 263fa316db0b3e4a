/*
 * Rotates an image a quarter turn by loading it, grabbing its pixels, reordering them and building
 * a new image with swapped width and height.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/*
    Rotates images by 90 degrees counter-clockwise.
*/
public class ImageRotator {

    public static Image rotateImage(Image img, Component c) {
        MediaTracker t = new MediaTracker(c);
        t.addImage(img, 0);
        try {
            // Waits for loading so the size is known; an interruption or a failed pixel grab makes
            // the method return null.
            t.waitForAll();
            int w = img.getWidth(c);
            int h = img.getHeight(c);
            int pix[] = new int[w * h];
            PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, pix, 0, w);
            if (pg.grabPixels()) {
                int newPix[] = rotatePixels(pix, w, h);
                return (c.createImage(new MemoryImageSource(h, w, newPix, 0, h)));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads source columns right to left, each top to bottom, into output rows: for w=2, h=3 and
     * rows ab, cd, ef the result is rows bdf and ace. A pix length other than w*h gives null.
     */
    public static int[] rotatePixels(int pix[], int w, int h) {
        int newPix[] = null;
        if (w * h == pix.length) {
            newPix = new int[w * h];
            int c = 0;
            for (int i = w - 1; i >= 0; i--) {
                for (int j = 0; j < h; j++) {
                    newPix[c++] = pix[j * w + i];
                }
            }
        }
        return newPix;
    }

}
