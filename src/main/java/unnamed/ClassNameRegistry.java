package unnamed;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

/**
 * The classes of the objects a project may hold (the installer, install sets, bundles,
 * components, and the actions of the runtime's actions package) and their short names, the
 * names under which the project's locale properties name them.
 */
public class ClassNameRegistry {

    private static final String ACTIONS_PACKAGE = "com.zerog.ia.installer.actions";
    private static Hashtable classTable = null;

    /** Class to short name. */
    public static synchronized Hashtable getClassTable() {
        if (classTable == null) {
            classTable = new Hashtable();
            add(Installer.class);
            add(InstallSet.class);
            add(InstallBundle.class);
            add(InstallComponent.class);
            addPackage(ACTIONS_PACKAGE);
        }
        return classTable;
    }

    public static String getShortName(Class type) {
        String name = (String) getClassTable().get(type);
        return name != null ? name : CommonUtil.getClassName(type);
    }

    private static void add(Class type) {
        classTable.put(type, CommonUtil.getClassName(type));
    }

    /** Adds the top-level classes of the package, from its class folder or jar. */
    private static void addPackage(String packageName) {
        String path = packageName.replace('.', '/');
        URL url = ClassNameRegistry.class.getClassLoader().getResource(path);
        if (url == null) {
            return;
        }
        try {
            if ("file".equals(url.getProtocol())) {
                String[] names = new File(url.toURI()).list();
                for (int i = 0; names != null && i < names.length; i++) {
                    addClass(packageName, names[i]);
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration e = jar.entries(); e.hasMoreElements();) {
                    String entry = ((JarEntry) e.nextElement()).getName();
                    if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) {
                        addClass(packageName, entry.substring(path.length() + 1));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("ClassNameRegistry: can't list " + packageName + ": " + e);
        }
    }

    private static void addClass(String packageName, String fileName) {
        if (!fileName.endsWith(".class") || fileName.indexOf('$') >= 0) {
            return;
        }
        try {
            add(Class.forName(packageName + "." + fileName.substring(0, fileName.length() - 6)));
        } catch (Throwable t) {
            // not a loadable class
        }
    }
}
