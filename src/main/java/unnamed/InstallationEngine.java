package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The staging side of a project's builds: the folder where a build writes the files it makes on
 * the way (such as MacBinary-encoded copies) before they go into the installer archive.
 */
public class InstallationEngine
{
    private static final Map engines = new IdentityHashMap();

    public File destinationDirectory;

    private InstallationEngine(File destinationDirectory)
    {
        this.destinationDirectory = destinationDirectory;
    }

    /** The engine of the project, made with its own staging folder on first use. */
    public static synchronized InstallationEngine forInstaller(Installer installer)
    {
        InstallationEngine engine = (InstallationEngine) engines.get(installer);
        if (engine == null) {
            File dir = new File(System.getProperty("java.io.tmpdir"), "ia_build_" + Integer.toHexString(System.identityHashCode(installer)));
            dir.mkdirs();
            engine = new InstallationEngine(dir);
            engines.put(installer, engine);
        }
        return engine;
    }
}
