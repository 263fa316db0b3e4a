package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/** The designer's file chooser for Add Files: several files and folders are chosen at once. */
public class AddFilesChooser extends DesignerFileChooser
{
    public AddFilesChooser()
    {
        super("Add Files To Project", JFileChooser.OPEN_DIALOG);
        setMultiSelectionEnabled(true);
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
