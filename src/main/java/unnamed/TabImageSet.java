/*
 * Holds the images for a tab's up, down, over, rollover and selected-down looks, all loaded once
 * when the set is constructed. It also carries pressed and rolled-over flags that callers set. The
 * set passes itself to the loader for each image.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;

public class TabImageSet extends Component {
   public boolean pressed = false;
   public boolean rolledOver = false;
   public String downName = null;
   public String upName = null;
   public String overName = null;
   public String rolloverName = null;
   public String selectedDownName = null;
   public Image downImage = null;
   public Image upImage = null;
   public Image overImage = null;
   public Image rolloverImage = null;
   public Image selectedDownImage = null;

   public TabImageSet() {
      // The defaults reuse files: over and rollover both load tabOver.png, and down and
      // selected-down both load tabDown.png, all from the designer images folder.
      this.overName = "tabOver.png";
      this.downName = "tabDown.png";
      this.upName = "tabUp.png";
      this.rolloverName = "tabOver.png";
      this.selectedDownName = "tabDown.png";
      this.downImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + this.downName, this);
      this.upImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + this.upName, this);
      this.overImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + this.overName, this);
      this.rolloverImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + this.rolloverName, this);
      this.selectedDownImage = ImageLoader.loadImage("com/zerog/ia/designer/images/" + this.selectedDownName, this);
   }

   /**
    * The arguments come in a different order from the fields: over, down, up, selected-down, then
    * rollover. Names go to the loader as given, with no folder prefix added.
    */
   public TabImageSet(String overName, String downName, String upName, String selectedDownName, String rolloverName) {
      this.overName = overName;
      this.downName = downName;
      this.upName = upName;
      this.rolloverName = rolloverName;
      this.selectedDownName = selectedDownName;
      this.downImage = ImageLoader.loadImage(downName, this);
      this.upImage = ImageLoader.loadImage(upName, this);
      this.overImage = ImageLoader.loadImage(overName, this);
      this.rolloverImage = ImageLoader.loadImage(rolloverName, this);
      this.selectedDownImage = ImageLoader.loadImage(selectedDownName, this);
   }

   /**
    * Only the down, up and rollover images have synchronized getters. The over and selected-down
    * images are reachable only through their public fields.
    */
   public synchronized Image getDownImage() {
      return this.downImage;
   }

   public synchronized Image getUpImage() {
      return this.upImage;
   }

   public synchronized Image getRolloverImage() {
      return this.rolloverImage;
   }
}
