/*
 * Stacks several images into one icon by drawing them all at the same spot in list order, so later
 * images cover earlier ones. The first image becomes the icon's own image, and the ImageIcon size
 * comes from that image.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class LayeredImageIcon extends ImageIcon {
   public Vector images;

   public LayeredImageIcon(Vector images) {
      this.images = null;
      this.images = images;
      if (images != null && images.size() != 0) {
         Image first = (Image)images.elementAt(0);
         super.setImage(first);
      }

   }

   public LayeredImageIcon() {
      this.images = null;
   }

   // draws all images on top of each other at the same position
   public synchronized void paintIcon(Component component, Graphics graphics, int x, int y) {
      if (this.images != null) {
         Enumeration elements = this.images.elements();

         while(elements.hasMoreElements()) {
            Image image = (Image)elements.nextElement();
            graphics.drawImage(image, x, y, component);
         }
      } else {
         // With no list it paints as a plain ImageIcon; an empty list paints nothing.
         super.paintIcon(component, graphics, x, y);
      }

   }
}
