/*
 * Supplies the Swing chooser's file-system view on macOS; DesignerFileChooser installs it when the
 * Mac look and feel is in use. Roots are / and every entry of /Volumes. When hiding is on,
 * directory listings drop names ending in a carriage return and the /Volumes directory itself.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

/*
 * A utility class to deal with some quirks of OS X and the FileSystemView class
 */

public class MacFileSystemView extends FileSystemView
{

    /**
     * Return whether a file is a root directory or not.
     */
    public boolean isRoot (File f)
    {
        if (f == null) return false;
        // A file counts as a root when it has no parent or its parent is /Volumes, ignoring case:
        // / and /Volumes/Data are roots, /Users is not.
        if (f.getParent() != null && !f.getParent().equalsIgnoreCase("/Volumes")) {
            return false;
        } else {
            return true ;
        } // end if
    }

    public File createNewFolder (File containingDir) throws IOException
    {
        if (containingDir == null) {
            throw new IOException("Containing folder is null") ;
        }
        File newFolder = createFileObject (containingDir, "untitled folder") ;
        int count = 1;
        // Tries "untitled folder", then "untitled folder 1" up to "untitled folder 99", 100 names
        // in all; if every one exists, an IOException is thrown.
        while (newFolder.exists() && count < 100) {
            newFolder = createFileObject (containingDir, "untitled folder " + count);
            count++;
        }

        if (newFolder.exists()) {
            throw new IOException("Folder already exists:" + newFolder.getAbsolutePath()) ;
        } else {
            newFolder.mkdirs() ;
        }

        return newFolder ;
    }

    // workaround for the Mac Look and Feel
    public boolean isHiddenFile (File f)
    {
        String name = f != null ? f.getName() : "" ;
        boolean isHidden = false ;
        if (name.endsWith("\r")) {
            isHidden = true ;
        } else if (f.isDirectory() && f.getAbsolutePath().equalsIgnoreCase("/Volumes")) {
            isHidden = true ;
        }
        return isHidden ;
    }

    public File[] getRoots()
    {
        File volumes = new File("/Volumes") ;
        String[] files = volumes.list() ;
        // Slot 0 is always /, followed by each /Volumes entry in listing order.
        File[] retval = new File[files.length + 1] ;
        retval[0] = new File ("/") ;
        for (int i = 0 ; i < files.length ; i++) {
            File f = new File (volumes.getPath() + "/" + files[i]) ;
            retval[i + 1] = f ;
        }
        return retval ;
    }

    public File [] getFiles (File dir, boolean useFileHiding)
    {
        Vector vf = new Vector () ;

        if (dir == null) {
            dir = new File ("/") ;
        }

        String[] files = dir.list();
        // A directory that cannot be listed yields an empty array.
        int n = (files == null) ? 0 : files.length ;
        for (int i = 0 ; i < n ; i++) {
            File f = createFileObject(dir, files[i]);
            if (useFileHiding) {
                if (!isHiddenFile(f)) {
                    vf.addElement(f);
                }
            } else {
                vf.addElement(f);
            }
        }

        n = vf.size();

        File [] retval = new File[n];
        vf.copyInto (retval) ;
        return retval ;
    }

} // end class MacFileSystemView
