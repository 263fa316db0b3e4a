package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

/**
 * The operations on one open project: saving it to its project file (or a copy to another file),
 * loading a project file, and building the project's installers. Windows that wait for a save or
 * a build to end observe it: when a save is written they are told with the saved file, when a
 * build ends with the build's request (its status 1 when it succeeded).
 */
public class ProjectController extends Observable
{
    private static final Hashtable controllers = new Hashtable();

    private final Installer installer;
    private boolean copyPending = false;
    private volatile boolean building = false;
    private Thread buildThread;

    private ProjectController(Installer installer)
    {
        this.installer = installer;
    }

    /** The operations of the installer's project. */
    public static ProjectController getInstance(Installer installer)
    {
        synchronized (controllers)
        {
            ProjectController controller = (ProjectController) controllers.get(installer);
            if (controller == null)
            {
                controller = new ProjectController(installer);
                controllers.put(installer, controller);
            }
            return controller;
        }
    }

    public Installer getInstaller()
    {
        return installer;
    }

    // ------------------------------------------------------------------ load

    /**
     * Loads a project file (.iap_xml, or a merge module .iam.zip holding one). Returns the
     * project, or null when the file can't be read; then, when interactive, the user is told why.
     * The temp directory is where the designer keeps its work files; loading needs none.
     */
    public static Installer loadInstaller(Component owner, File file, File tempDirectory, boolean interactive)
    {
        try
        {
            Map folderStates = new HashMap();
            Installer installer = readProject(file, folderStates);
            installer.setProjectFile(file);
            ZGDesignTimePathManager.setProjectFile(file.getAbsoluteFile());
            BuildSettings settings = (BuildSettings) installer.getBuildSettings();
            if (settings != null)
                settings.setInstaller(installer);
            installer.setSaveDirty(false);
            ProjectManager manager = ProjectManager.getInstance();
            manager.setFolderStates(installer, folderStates);
            // a project opened while no other is open (at start-up) is the current one at once
            if (manager.getCurrent() == null && !manager.isLoading())
                manager.endLoad(installer);
            return installer;
        }
        catch (Exception e)
        {
            System.err.println("ProjectController: can't load " + file + ": " + e);
            if (interactive)
                showError(owner, "Error Loading Project",
                          "The project '" + file + "' could not be loaded.", String.valueOf(e.getMessage()));
            return null;
        }
    }

    private static Installer readProject(File file, Map folderStates) throws IOException
    {
        if (file.getName().toLowerCase().endsWith(".iam.zip"))
        {
            ZipFile zip = new ZipFile(file);
            try
            {
                for (Enumeration entries = zip.entries(); entries.hasMoreElements();)
                {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".iap_xml"))
                    {
                        InputStream in = zip.getInputStream(entry);
                        try
                        {
                            return ProjectFile.read(in, folderStates);
                        }
                        finally
                        {
                            in.close();
                        }
                    }
                }
            }
            finally
            {
                zip.close();
            }
            throw new IOException("the merge module holds no project file");
        }
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try
        {
            return ProjectFile.read(in, folderStates);
        }
        finally
        {
            in.close();
        }
    }

    // ------------------------------------------------------------------ save

    /**
     * Saves the project to its project file and, in the designer (design time), its texts to the
     * locale files beside it (custom_en and one for each locale chosen for the build); the
     * observers are told when it is written.
     */
    public void save(Component owner, boolean interactive)
    {
        File file = installer.getProjectFile();
        if (file == null)
            return;
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        String previousDate = settings != null ? settings.getProjectSaveDate() : null;
        if (settings != null)
            settings.setProjectSaveDate(new java.util.Date().toString());
        if (write(owner, file, interactive))
        {
            if (java.beans.Beans.isDesignTime())
            {
                ExternalPropertySaver texts = installer.getExternalPropertySaver();
                texts.saveAllExternalPropertiesForProject();
                texts.flushProperties();
                texts.unifyBuildDynamicFiles();
            }
            installer.setSaveDirty(false);
            saved(file);
        }
        else if (settings != null)
        {
            settings.setProjectSaveDate(previousDate);
        }
    }

    /** The next saveAs writes a copy: the project keeps its file and its unsaved state. */
    public void prepareCopy()
    {
        copyPending = true;
    }

    /** Saves the project to the given file, or only a copy to it after prepareCopy. */
    public void saveAs(Component owner, File file, boolean interactive)
    {
        if (copyPending)
        {
            copyPending = false;
            if (write(owner, file, interactive))
                saved(file);
            return;
        }
        installer.setProjectFile(file);
        save(owner, interactive);
    }

    private void saved(File file)
    {
        setChanged();
        notifyObservers(file);
    }

    /** Writes the project to a new file beside the target, then puts it in the target's place. */
    private boolean write(Component owner, File file, boolean interactive)
    {
        File target = file.getAbsoluteFile();
        File temp = null;
        try
        {
            File folder = target.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs())
                throw new IOException("can't make the folder " + folder);
            temp = File.createTempFile(".save", ".iap_xml", folder);
            OutputStream out = new BufferedOutputStream(new FileOutputStream(temp));
            try
            {
                ProjectFile.write(installer, out);
            }
            finally
            {
                out.close();
            }
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (Exception e)
        {
            if (temp != null)
                temp.delete();
            System.err.println("ProjectController: can't save " + target + ": " + e);
            if (owner != null)
                owner.setCursor(java.awt.Cursor.getDefaultCursor());
            if (interactive)
                showError(owner, "Error Saving Project",
                          "The project could not be saved to '" + target + "'.", String.valueOf(e.getMessage()));
            return false;
        }
    }

    // ------------------------------------------------------------------ views

    /** The project is the one shown: it becomes the current project. */
    public void refreshViews()
    {
        ProjectManager.getInstance().endLoad(installer);
    }

    // ------------------------------------------------------------------ build

    public boolean isBuilding()
    {
        return building;
    }

    /**
     * Builds the project's installers for the platforms of its build settings; the request gets
     * the built files and status 1 when the build succeeded, and the observers get the request
     * when the build ends. The build runs in the background; interactive builds report their
     * errors in a window.
     */
    public void build(Component owner, BuildResult request, boolean interactive)
    {
        synchronized (this)
        {
            if (building)
                return;
            building = true;
        }
        final Component buildOwner = owner;
        final BuildResult buildRequest = request != null ? request : new BuildRequest();
        final boolean showErrors = interactive && !(request instanceof BuildRequest && !((BuildRequest) request).interactive);
        buildThread = new BuildTask(new Runnable()
        {
            public void run()
            {
                try
                {
                    new InstallerBuild(installer).build(buildRequest);
                }
                catch (Exception e)
                {
                    buildRequest.status = 0;
                    BuildLog.getInstance().logMessage("Build failed: " + e, true);
                    if (showErrors)
                        showError(buildOwner, "Build Failed", "The installers could not be built.", String.valueOf(e.getMessage()));
                }
                finally
                {
                    building = false;
                    if (buildRequest.status == 1)
                        installer.setBuilt(true);
                    // the windows that wait for the build are told on the event thread
                    EventQueue.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            setChanged();
                            notifyObservers(buildRequest);
                        }
                    });
                }
            }
        });
        buildThread.start();
    }

    /** Builds the project in the background without telling the user anything. */
    public void buildInBackground()
    {
        if (installer.getBuildDirty() || !installer.getBuilt())
            build(null, new BuildRequest(), false);
    }

    /** The project's window closed: its operations end. */
    public void close2()
    {
        deleteObservers();
        synchronized (controllers)
        {
            controllers.remove(installer);
        }
    }

    /** The designer quits: all operations end. */
    public static void shutdown()
    {
        synchronized (controllers)
        {
            for (Enumeration e = controllers.elements(); e.hasMoreElements();)
                ((ProjectController) e.nextElement()).deleteObservers();
            controllers.clear();
        }
    }

    private static void showError(Component owner, String title, String label, String narrative)
    {
        if (Platform.isHeadless())
            return;
        Frame frame = owner != null ? GuiUtil.getFrame(owner) : null;
        MessageDialog dialog = new MessageDialog(frame, title, label, narrative);
        dialog.setVisible(true);
    }
}
