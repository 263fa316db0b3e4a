/*
 * Handles the startup dialog's three buttons for a DesignerFrame. Open and New each run on a new
 * thread: loading begins, the project is opened or created, and then either the frame is shown and
 * the dialog hidden, or handleNoProject runs when no project came out. Exit deletes the session
 * lock file and ends the process.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DesignerFrame$1 implements ActionListener {
   private final DesignerFrame frame;

   public DesignerFrame$1(DesignerFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      Object result = null;
      if (source == this.frame.startupDialog.openButton) {
         // Running the work on its own thread lets actionPerformed return at once instead of
         // blocking while the project loads.
         Runnable openTask = new Runnable() {
            private final DesignerFrame$1 listener;

            {
               this.listener = DesignerFrame$1.this;
            }

            public void run() {
               DesignerFrame$1.getOwner(this.listener).beginLoading();
               DesignerFrame$1.getOwner(this.listener).openProject();
               if (DesignerFrame$1.getOwner(this.listener).project != null) {
                  DesignerFrame$1.getOwner(this.listener).setVisible(true);
                  DesignerFrame$1.getOwner(this.listener).startupDialog.setDialogVisible(false);
               } else {
                  DesignerFrame$1.getOwner(this.listener).handleNoProject();
               }

            }
         };
         (new Thread(openTask)).start();
      } else if (source == this.frame.startupDialog.newButton) {
         Runnable newTask = new Runnable() {
            private final DesignerFrame$1 listener;

            {
               this.listener = DesignerFrame$1.this;
            }

            public void run() {
               DesignerFrame$1.getOwner(this.listener).beginLoading();
               DesignerFrame.createNewProject(DesignerFrame$1.getOwner(this.listener));
               if (DesignerFrame$1.getOwner(this.listener).project != null) {
                  DesignerFrame$1.getOwner(this.listener).setVisible(true);
                  DesignerFrame$1.getOwner(this.listener).startupDialog.setDialogVisible(false);
               } else {
                  DesignerFrame$1.getOwner(this.listener).handleNoProject();
               }

               // A newly created project is then marked not dirty, so it does not start out as
               // needing a save.
               if (DesignerFrame$1.getOwner(this.listener).project != null) {
                  DesignerFrame$1.getOwner(this.listener).project.setSaveDirty(false);
               }

            }
         };
         (new Thread(newTask)).start();
      } else if (source == this.frame.startupDialog.exitButton) {
         // The lock file has to be deleted before System.exit, which does not return.
         DesignerFrame.getSession(this.frame).lockFile.delete();
         System.exit(0);
      }

   }

   /**
    * Gives the inner Runnables access to the frame that owns this listener.
    */
   public static DesignerFrame getOwner(DesignerFrame$1 listener) {
      return listener.frame;
   }
}
