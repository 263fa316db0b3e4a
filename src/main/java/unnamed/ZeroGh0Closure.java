/*
 * Handles the startup dialog's three buttons (new, open, quit) for a DesignerFrame. Open and New
 * each run on a new thread: the dialog shows its progress, the project is opened or created, and
 * then either the frame is shown and the dialog closed, or the progress is hidden again when no
 * project came out. Exit deletes the session's temp folder (if empty) and ends the process.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZeroGh0Closure implements ActionListener {
   private final DesignerFrame frame;

   public ZeroGh0Closure(DesignerFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      Object result = null;
      if (source == this.frame.progressDialog.secondaryButton) {
         // Running the work on its own thread lets actionPerformed return at once instead of
         // blocking while the project loads.
         Runnable openTask = new Runnable() {
            private final ZeroGh0Closure listener;

            {
               this.listener = ZeroGh0Closure.this;
            }

            public void run() {
               ZeroGh0Closure.getOwner(this.listener).showProgress();
               ZeroGh0Closure.getOwner(this.listener).openChosenProject();
               if (ZeroGh0Closure.getOwner(this.listener).installer != null) {
                  ZeroGh0Closure.getOwner(this.listener).setVisible(true);
                  ZeroGh0Closure.getOwner(this.listener).progressDialog.setOpen(false);
               } else {
                  ZeroGh0Closure.getOwner(this.listener).hideProgress();
               }

            }
         };
         (new Thread(openTask)).start();
      } else if (source == this.frame.progressDialog.primaryButton) {
         Runnable newTask = new Runnable() {
            private final ZeroGh0Closure listener;

            {
               this.listener = ZeroGh0Closure.this;
            }

            public void run() {
               ZeroGh0Closure.getOwner(this.listener).showProgress();
               ZeroGh0Closure.getOwner(this.listener).saveProject();
               if (ZeroGh0Closure.getOwner(this.listener).installer != null) {
                  ZeroGh0Closure.getOwner(this.listener).setVisible(true);
                  ZeroGh0Closure.getOwner(this.listener).progressDialog.setOpen(false);
               } else {
                  ZeroGh0Closure.getOwner(this.listener).hideProgress();
               }

               // A newly created project is then marked not dirty, so it does not start out as
               // needing a save.
               if (ZeroGh0Closure.getOwner(this.listener).installer != null) {
                  ZeroGh0Closure.getOwner(this.listener).installer.setSaveDirty(false);
               }

            }
         };
         (new Thread(newTask)).start();
      } else if (source == this.frame.progressDialog.tertiaryButton) {
         // The temp folder has to be deleted before System.exit, which does not return.
         this.frame.tempFile.delete();
         System.exit(0);
      }

   }

   /**
    * Gives the inner Runnables access to the frame that owns this listener.
    */
   public static DesignerFrame getOwner(ZeroGh0Closure listener) {
      return listener.frame;
   }
}
