/*
 * Walks the user through making an application launcher for an installer. First a background
 * search for main classes runs behind a progress dialog, then the user picks one from a list, then
 * a launcher action is built with a shortcut that targets it. The steps share state through fields
 * and so depend on order. chooseMainClass reads the finder made by showFinderDialog,
 * updateLauncherNames needs the chosen name and the launcher from createLauncher, and
 * createShortcut needs the shortcut made there.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;

public class LauncherBuilder {
   private static final GridBagConstraints emptyConstraints = null;
   public MakeExecutable makeExecutable = null;
   public CreateShortcut shortcut = null;
   private MainClassFinder classFinder;
   private String mainClassName;
   public boolean cancelled = false;
   private Frame frame;
   private Installer installer;

   public LauncherBuilder(Installer installer, Frame frame) {
      this.installer = installer;
      this.frame = frame;
   }

   /**
    * Starts the search on its own thread and shows the progress dialog only if the search has not
    * already finished; the thread hides the dialog once the search is done. Cancel stops the
    * finder and sets cancelled.
    */
   public void showFinderDialog() {
      this.classFinder = new MainClassFinder(this.installer);
      BaseDialog dialog = new BaseDialog(this.frame, true);
      GridBagPanel panel = new GridBagPanel();
      DesignerLabel message1 = new DesignerLabel("Finding main classes");
      DesignerLabel message2 = new DesignerLabel("Please wait...");
      Component progressBar = (Component)ProgressIndicators.create(0);
      AbstractButton cancelButton = new DialogButton("Cancel");
      panel.addComponent(message1, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
      panel.addComponent(message2, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
      panel.addComponent(progressBar, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
      panel.addComponent(cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0D, 0.0D);
      dialog.getContentPane().add("Center", panel);
      dialog.pack();
      dialog.setForeground(Color.black);
      dialog.setBackground(Colors.BACKGROUND);
      dialog.setFont(Fonts.defaultFont);
      GuiUtil.centerWindow(dialog);
      MainClassSearchThread finderThread = new MainClassSearchThread(this.classFinder, dialog, true);
      if(Platform.raiseThreadPriority) {
         finderThread.setPriority(8);
      }

      finderThread.start();
      cancelButton.addActionListener(new ActionListener() {
         private final LauncherBuilder outer;

          {
              outer = LauncherBuilder.this;
          }

          public void actionPerformed(ActionEvent event) {
            LauncherBuilder.getClassFinder(this.outer).cancel();
            this.outer.cancelled = true;
         }
      });
      // The search thread hides the dialog once it has finished
      if(!finderThread.finished) {
         dialog.setVisible(true);
      }

      // The flag is cleared here, so cancelled reads false once this method has returned,
      // whichever way the dialog closed.
      if(this.cancelled) {
         this.cancelled = false;
         return;
      }
   }

   /**
    * Returns the class picked in the chooser. When no main classes were found, it shows a message
    * and returns the earlier mainClassName, which is null on a first call.
    */
   public String chooseMainClass() {
      Enumeration mains = this.classFinder.classNames.elements();
      if(mains.hasMoreElements()) {
         ListSelectionDialog chooser = new ListSelectionDialog(this.frame, "Choose a main class", false);
         chooser.addItems(mains);
         // Restores the default cursor before the chooser opens.
         this.frame.setCursor(Cursor.getPredefinedCursor(0));
         chooser.setVisible(true);
         this.mainClassName = chooser.selectedValue;
      } else {
         (new MessageDialog(this.frame, "Unable to Find Main Classes", "None of the files in the project contain main methods.")).setVisible(true);
      }

      return this.mainClassName;
   }

   /**
    * With multiple launchers enabled, a new launcher is always made, without setInstaller.
    * Otherwise it refuses when the installer already has one. Only the first launcher and shortcut
    * are registered on the installer through setWizardME and setWizardSC.
    */
   public void createLauncher() {
      if(Features.isEnabled(Features.multipleLaunchers)) {
         this.makeExecutable = new MakeExecutable();
      } else {
         if(this.installer.getWizardME() != null) {
            System.err.println("For some reason, trying to create new launcher. No way!");
            return;
         }

         this.makeExecutable = new MakeExecutable();
         if(this.installer != null) {
            this.makeExecutable.setInstaller(this.installer);
         }
      }

      this.shortcut = new CreateShortcut();
      this.shortcut.setTargetAction(this.makeExecutable);
      this.shortcut.setDestinationName((String)null);
      if(this.installer.getWizardME() == null) {
         this.installer.setWizardME(this.makeExecutable);
         this.installer.setWizardSC(this.shortcut);
      }

   }

   public void updateLauncherNames() {
      // Uses the text after the last dot as the launcher name: com.example.App gives App, and a
      // name with no dot is used whole. mainClassName must already be set by chooseMainClass.
      int dot = this.mainClassName.lastIndexOf(".");
      String shortname = dot == -1?this.mainClassName:this.mainClassName.substring(dot + 1);
      this.makeExecutable.setDestinationName(shortname);
      this.makeExecutable.setMainClass(this.mainClassName);
   }

   public CreateShortcut createShortcut() {
      // Places the shortcut under the installer's ghost directory for that MagicFolder and then in
      // the install tree; createLauncher must have run first.
      this.installer.getGhostDirectory(MagicFolder.get(158)).addVisualChild(this.shortcut);
      this.shortcut.addToInstallTree();
      return this.shortcut;
   }

   /**
    * Static accessor that the Cancel listener uses to reach the finder.
    */
   public static MainClassFinder getClassFinder(LauncherBuilder builder) {
      return builder.classFinder;
   }
}
