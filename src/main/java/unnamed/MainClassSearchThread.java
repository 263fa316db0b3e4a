/*
 * Runs a main-class search off the calling thread and then hides the dialog shown meanwhile. The
 * starter reads finished so it can skip showing the dialog when the search is already over.
 */
package unnamed;

import java.awt.Dialog;

public class MainClassSearchThread extends Thread {
   public MainClassFinder classFinder;
   public Dialog dialog;
   public boolean findAll;
   public boolean finished = false;

   public MainClassSearchThread(MainClassFinder classFinder, Dialog dialog, boolean findAll) {
      this.classFinder = classFinder;
      this.dialog = dialog;
      this.findAll = findAll;
   }

   public void run() {
      this.finished = false;
      Thread.yield();
      this.classFinder.collectClassNames(this.findAll);
      // Set before the hiding loop, so a starter checking it after this point does not show the
      // dialog.
      this.finished = true;

      try {
         Thread.sleep(100L);
      } catch (InterruptedException e) {
      }

      // Keep hiding the dialog until it stays hidden
      while(this.dialog.isVisible()) {
         this.dialog.setVisible(false);
         if(!this.dialog.isVisible()) {
            break;
         }

         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
         }
      }

   }
}
