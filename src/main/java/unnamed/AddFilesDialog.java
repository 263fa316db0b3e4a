/*
 * Wraps an AddFilesChooser in a modal dialog with a "Done" button, remembering the last directory
 * through DesignerEnvironment. showDialog must run before getSelectedFiles, which returns an empty
 * enumeration until the user has approved the dialog.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

public class AddFilesDialog implements QuitListener {

    public Frame parentFrame = null;
    public AddFilesChooser fileChooser;
    public boolean approved = false;
    private Installer  installer = null;


    public AddFilesDialog( Frame parentFrame, Installer installer ) {
        this.parentFrame = parentFrame;
        this.installer = installer;
        fileChooser = new AddFilesChooser();
        fileChooser.setDialogTitle("Add Files To Project");
    }


    public void showDialog() {
        String lastDir = DesignerEnvironment.getLastDirectory();
        if (lastDir != null) {
            fileChooser.setCurrentDirectory(new File(lastDir));
        }
        // While the chooser is open this object is registered with a DesignerFrame parent as a
        // quit approval handler, answering false, and it is removed as soon as showDialog returns.
        if (parentFrame instanceof DesignerFrame) {
          ((DesignerFrame)parentFrame).addQuitListener(this);
        }
        int res = fileChooser.showDialog(parentFrame, "Done");
        if (parentFrame instanceof DesignerFrame) {
          ((DesignerFrame)parentFrame).removeQuitListener(this);
        }
        if (res == JFileChooser.APPROVE_OPTION)
            approved = true;
        else
            approved = false;
        // The directory is saved whether or not the user approved, so cancelling still updates the
        // remembered directory.
        DesignerEnvironment.setLastDirectory(FileUtil.canonicalPath(fileChooser.getCurrentDirectory()));
    }


    public boolean quitApprovalRequested() {
        return false;
    }


    public void openDefaultDirectory() {
        openDirectory((String)null);
    }

    public boolean hasSelection() {
        return fileChooser.hasSelectedFiles();
    }

    public void openDirectory(String dir) {
        File fileDir = null;
        // A null or empty argument falls back to the last directory. If toFile gives null, the
        // working directory from user.dir is used instead.
        if ((dir == null) || (dir.length() == 0)) {
            dir = DesignerEnvironment.getLastDirectory();
        }
        fileDir = DesignerEnvironment.toFile(dir);
        if (fileDir != null) {
            setDirectory(fileDir);
        } else {
            setDirectory(DesignerEnvironment.toFile(System.getProperty("user.dir")));
        }
    }


    public void setDirectory(File dir) {
        if (DesignerEnvironment.usePlatformFiles) {
            dir = new ExtendedFile(dir.getPath());
        }
        // A directory that DesignerEnvironment rejects is ignored, and the chooser stays where it
        // was.
        if (dir != null && DesignerEnvironment.isValidDirectory(dir)) {
            fileChooser.setCurrentDirectory(dir);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }


    public Enumeration getSelectedFiles() {
        // The chooser's selection is exposed only after approval, so a cancelled dialog yields no
        // files.
        if(approved) {
            return fileChooser.getSelectedFileEnumeration();
        }
        return (new Vector()).elements();
    }
}
