package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Keeps track of the project that is current in the designer. The runtime keeps some project
 * settings (those of the magic folders, such as the install folder) in shared objects, so they
 * belong to one project at a time: beginLoad sets them aside for the current project and brings
 * them back to their defaults before another project is made or opened; endLoad(installer) makes
 * the installer current again with its own settings (after a load, or when a load failed or was
 * cancelled).
 */
public class ProjectManager
{
    private static ProjectManager instance;

    private final Map folderStates = new WeakHashMap();
    private Installer current;
    private boolean loading;

    public static synchronized ProjectManager getInstance()
    {
        if (instance == null)
            instance = new ProjectManager();
        return instance;
    }

    /** A project is about to be made or opened. */
    public synchronized void beginLoad()
    {
        if (current != null && !loading)
            folderStates.put(current, ProjectFile.captureFolders());
        loading = true;
        MagicFolder.initCustomizableMagicFolders();
    }

    /** The installer is the current project (again). */
    public synchronized void endLoad(Installer installer)
    {
        loading = false;
        if (installer == null)
            return;
        if (installer != current && current != null && folderStates.get(current) == null)
            folderStates.put(current, ProjectFile.captureFolders());
        Map states = (Map) folderStates.remove(installer);
        if (states != null)
            ProjectFile.applyFolders(states);
        current = installer;
        // the shared folders now belong to this project (edits of them reach its change manager)
        for (java.util.Enumeration e = MagicFolder.folders(); e.hasMoreElements();)
            ((MagicFolder) e.nextElement()).update(installer);
    }

    /** Keeps the magic folder settings read with a project for the time it becomes current. */
    synchronized void setFolderStates(Installer installer, Map states)
    {
        folderStates.put(installer, states);
    }

    public synchronized Installer getCurrent()
    {
        return current;
    }

    public synchronized boolean isLoading()
    {
        return loading;
    }
}
