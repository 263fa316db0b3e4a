// Stand-in for the installer runtime (host program, not part of this project): turns project
// paths that begin with an access path variable ($USER_HOME$, $IA_PATH_<name>$, ...) into paths
// of this machine and back. At design time the instance is the designer's own subclass.
package com.zerog.ia.installer.util;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;

public class ZGPathManager {

    public static final String USER_HOME_KEY = "$USER_HOME$";
    public static final String ACCESS_PATH_PREFIX = "IA_PATH_";

    private static ZGPathManager instance;

    /** Variable ("$NAME$") to folder. */
    private final Hashtable paths = new Hashtable();
    private boolean initialized;

    public ZGPathManager() {
        paths.put(USER_HOME_KEY, System.getProperty("user.home"));
    }

    /** The path manager of this program: the designer's one at design time, else the runtime's. */
    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = Beans.isDesignTime() ? new ZGDesignTimePathManager() : new ZGPathManager();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void initialize(boolean interactive) {
        initialize();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The path with a leading known variable replaced by its folder; other paths as they are. */
    public String getSubstitutedFilePath(String path) {
        if (path == null || !path.startsWith("$")) {
            return path;
        }
        int end = path.indexOf('$', 1);
        if (end < 0) {
            return path;
        }
        String key = path.substring(0, end + 1);
        for (Enumeration e = paths.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.equalsIgnoreCase(key)) {
                return paths.get(k) + path.substring(key.length());
            }
        }
        return path;
    }

    /**
     * The path written against the access path whose folder is the longest start of it
     * (e.g. /home/me/libs/a.jar -> $IA_PATH_LIBS$/a.jar), or the (substituted) path when none fits.
     */
    public String restorePath(String path) {
        if (path == null) {
            return null;
        }
        String full = getSubstitutedFilePath(path);
        String bestKey = null;
        String bestFolder = null;
        for (Enumeration e = paths.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            String folder = stripSeparator((String) paths.get(key));
            if (folder.length() == 0 || !startsWithFolder(full, folder)) {
                continue;
            }
            if (bestFolder == null || folder.length() > bestFolder.length()) {
                bestKey = key;
                bestFolder = folder;
            }
        }
        return bestKey == null ? full : bestKey + full.substring(bestFolder.length());
    }

    public String createPathBasedOnAccessPath(String path) {
        return restorePath(path);
    }

    /** The user's access paths as {name, folder} pairs (name without $IA_PATH_ and $). */
    public String[][] getAccessPaths() {
        java.util.Vector keys = new java.util.Vector();
        for (Enumeration e = paths.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("$" + ACCESS_PATH_PREFIX)) {
                keys.addElement(key);
            }
        }
        java.util.Collections.sort(keys);
        String[][] result = new String[keys.size()][2];
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.elementAt(i);
            result[i][0] = key.substring(1 + ACCESS_PATH_PREFIX.length(), key.length() - 1);
            result[i][1] = (String) paths.get(key);
        }
        return result;
    }

    /** Replaces the user's access paths by the given {name, folder} pairs (a String[][]). */
    public void setAccessPaths(Object rawAccessPaths) {
        String[][] pairs = (String[][]) rawAccessPaths;
        for (Enumeration e = paths.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("$" + ACCESS_PATH_PREFIX)) {
                paths.remove(key);
            }
        }
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i][0] != null && pairs[i][1] != null) {
                paths.put("$" + ACCESS_PATH_PREFIX + pairs[i][0] + "$", pairs[i][1]);
            }
        }
        flagsAccessPathsAsDirty();
    }

    /** Sets the folder of a variable such as $IA_PROJECT_DIR$. */
    public void addAccessPath(String key, String folder) {
        paths.put(key, folder);
    }

    public void removeAccessPath(String key) {
        paths.remove(key);
    }

    public void flagsAccessPathsAsDirty() {
    }

    public boolean isMergeModeActive() {
        return false;
    }

    private static String stripSeparator(String folder) {
        while (folder.length() > 1 && (folder.endsWith("/") || folder.endsWith("\\"))) {
            folder = folder.substring(0, folder.length() - 1);
        }
        return folder;
    }

    private static boolean startsWithFolder(String path, String folder) {
        boolean ignoreCase = File.separatorChar == '\\';
        if (path.length() < folder.length() || !path.regionMatches(ignoreCase, 0, folder, 0, folder.length())) {
            return false;
        }
        if (path.length() == folder.length()) {
            return true;
        }
        char next = path.charAt(folder.length());
        return next == '/' || next == '\\';
    }
}
