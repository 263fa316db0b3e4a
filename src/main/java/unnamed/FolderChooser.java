/*
 * Shows a modal chooser limited to directories and returns the chosen folder's path, or null. A
 * null title makes the chooser start in the last remembered directory, and the button text becomes
 * the dialog title.
 */
package unnamed;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FolderChooser {
  public static String chooseFolder(Frame parent, String title, String buttonText) {
    File dir = null;
    int option;

    if (title == null) {
      title = DesignerEnvironment.getLastDirectory();
    } // end if

    DesignerFileChooser chooser = new DesignerFileChooser(title);
    chooser.setDialogTitle(buttonText);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setApproveButtonToolTipText("Choose Selected Folder");
    chooser.setApproveButtonText("Select");
    chooser.setMultiSelectionEnabled(false);
    chooser.setAcceptAllFileFilterUsed(false);
    chooser.addChoosableFileFilter(new FileFilter () {
      public boolean accept(File f) {
        return f.isDirectory();
      } // end accept

      public String getDescription() {
        return "Folders";
      } // end getDescription
    } // end FileFilter
                                  );

    // Passing null keeps the "Select" approve text set above.
    option = chooser.showDialog(parent, (String)null);
    dir = chooser.getSelectedFile();
    String s = (dir == null) ? null : PathUtil.canonicalPath(dir);
    // The remembered directory is updated whenever a file was selected, even when the user then
    // cancels; on cancel only the returned path is cleared.
    if (dir != null) {
      DesignerEnvironment.setLastDirectory(s);
      if (option == JFileChooser.CANCEL_OPTION) {
        s = null;
      } // end if
    } // end if

    return s;
  } // end chooseFolder
} // end class FolderChooser
