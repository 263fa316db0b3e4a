package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Path strings as the designer shows and compares them.
 */
public class PathUtil {

    /**
     * The path in the host's form: both '/' and '\' become the host's separator, runs of
     * separators become one (a leading "\\" of a Windows share stays), and a trailing separator
     * is dropped unless the path is a root. null stays null.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        char sep = File.separatorChar;
        String p = path.replace('/', sep).replace('\\', sep);
        StringBuffer out = new StringBuffer(p.length());
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            boolean share = (i == 1 && sep == '\\');
            if (c == sep && out.length() > 0 && out.charAt(out.length() - 1) == sep && !share) {
                continue;
            }
            out.append(c);
        }
        int len = out.length();
        boolean root = len == 1 || (len == 3 && out.charAt(1) == ':');
        if (len > 1 && out.charAt(len - 1) == sep && !root) {
            out.setLength(len - 1);
        }
        return out.toString();
    }

    /** The path without the given prefix, when it starts with it. */
    public static String stripPrefix(String path, String prefix) {
        if (path == null) {
            return null;
        }
        if (prefix != null && path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        return path;
    }

    /** The folder path and the name joined with the host's separator; a null or empty folder gives the name alone. */
    public static String joinPath(String folder, String name) {
        if (folder == null || folder.length() == 0) {
            return name;
        }
        if (name == null || name.length() == 0) {
            return folder;
        }
        if (folder.endsWith("/") || folder.endsWith("\\")) {
            return folder + name;
        }
        return folder + File.separator + name;
    }

    /** The file's canonical path, or its absolute path when the canonical one can't be had. */
    public static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /** The name a file is shown under in lists: its name, or its path when it has none (a root). */
    public static String getDisplayName(File file) {
        return file.getName().length() > 0 ? file.getName() : file.getPath();
    }

    public static URL toURL(File file) throws MalformedURLException {
        return file.toURI().toURL();
    }
}
