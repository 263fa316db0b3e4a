package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/** The file chooser of Add Files: several files and folders are chosen at once. */
public class AddFilesChooser extends JFileChooser
{
    public AddFilesChooser()
    {
        setMultiSelectionEnabled(true);
        setFileSelectionMode(FILES_AND_DIRECTORIES);
    }

    public boolean hasSelectedFiles()
    {
        return getSelectedFiles().length > 0 || getSelectedFile() != null;
    }

    /** The chosen files and folders. */
    public Enumeration getSelectedFileEnumeration()
    {
        File[] files = getSelectedFiles();
        if (files.length == 0 && getSelectedFile() != null)
            files = new File[] {getSelectedFile()};
        return new Vector(Arrays.asList(files)).elements();
    }
}
