/*
 * File chooser filter that accepts every folder and any file whose name ends with a dot plus the
 * stored extension, compared case-insensitively.
 */
package dorvonex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>Description: file chooser filter that shows folders and the files with one extension.</p>
 */
public class CustomFileFilter extends FileFilter
{
    private String m_strExtension;
    private String m_strDescription;

    public CustomFileFilter(String strExtension, String strDescription)
    {
        m_strExtension = strExtension;
        m_strDescription = strDescription;
    }

    public boolean accept(File f)
    {
        // Folders pass first so the user can still browse into them; extension "xml" accepts
        // "Data.XML".
        return f.isDirectory()
            || f.getName().toLowerCase().endsWith("." + m_strExtension.toLowerCase());
    }

    public String getDescription()
    {
        return m_strDescription;
    }
}
