package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * A File that can list all files below it and be marked as left out of an archive.
 */
public class ExtendedFile extends File
{
    private boolean excluded = false;

    public ExtendedFile(String path)
    {
        super(path);
    }

    public ExtendedFile(String parent, String child)
    {
        super(parent, child);
    }

    public ExtendedFile(File parent, String child)
    {
        super(parent, child);
    }

    public ExtendedFile(File file)
    {
        super(file.getPath());
    }

    /** The absolute path of a file, or null for none. */
    public static String pathOf(File file)
    {
        return file == null ? null : file.getAbsolutePath();
    }

    public boolean isExcluded()
    {
        return excluded;
    }

    public void setExcluded(boolean excluded)
    {
        this.excluded = excluded;
    }

    /**
     * Lists this file, or the files in this folder (in its sub-folders too when recursive is set),
     * sorted by name within each folder.
     */
    public Vector listAll(boolean recursive) throws FileNotFoundException
    {
        if (!exists())
            throw new FileNotFoundException(getAbsolutePath());
        Vector files = new Vector();
        if (isDirectory())
            addChildren(this, recursive, files);
        else
            files.addElement(this);
        return files;
    }

    private static void addChildren(File dir, boolean recursive, Vector files)
    {
        String[] names = dir.list();
        if (names == null)
            return;
        java.util.Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            ExtendedFile f = new ExtendedFile(dir, names[i]);
            if (f.isDirectory()) {
                if (recursive)
                    addChildren(f, recursive, files);
            } else {
                files.addElement(f);
            }
        }
    }
}
