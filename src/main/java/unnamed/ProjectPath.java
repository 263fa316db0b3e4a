package unnamed;

import java.io.File;

/** The path of a project file (.iap_xml), and how the designer names a project file in its menus. */
public class ProjectPath extends File
{
    public ProjectPath(String path)
    {
        super(path);
    }

    /** The project file's name and, after it, its folder. */
    public static String getDisplayName(File file)
    {
        File absolute = file.getAbsoluteFile();
        String folder = absolute.getParent();
        return folder == null ? absolute.getName() : absolute.getName() + " (" + folder + ")";
    }
}
