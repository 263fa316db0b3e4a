package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import javax.swing.JOptionPane;

/**
 * The check made before a build: the installers are written next to the project file, so a
 * project with unsaved changes, or not yet on disk, is saved first (building saves the project).
 * A project that has no project file on disk even then can't be built. The user is told so.
 */
public class BuildValidator
{
    private final Window owner;

    public BuildValidator(Window owner)
    {
        this.owner = owner;
    }

    /** Returns true if the project can be built; otherwise tells the user why not. */
    public boolean validate(Installer installer)
    {
        File projectFile = installer.getProjectFile();
        if (projectFile != null && (installer.getSaveDirty() || !projectFile.exists()))
            ProjectController.getInstance(installer).save(owner, true);
        if (projectFile == null || !projectFile.exists()) {
            tell("Save the project before building it: the installers are written next to the project file.");
            return false;
        }
        return true;
    }

    private void tell(String message)
    {
        if (GraphicsEnvironment.isHeadless())
            System.err.println(message);
        else
            JOptionPane.showMessageDialog(owner, message, "Unable to Build", JOptionPane.WARNING_MESSAGE);
    }
}
