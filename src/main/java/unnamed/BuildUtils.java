package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Helpers of the installer writers: the naming rules of the installer archive, the designer's
 * home folder, stream copies, script assembly and properties escaping.
 */
public class BuildUtils
{
    /**
     * The archive entry name of a file given by its folder path and name: both joined by '/',
     * every '\\' turned into '/', a drive colon dropped, repeated '/' collapsed and leading and
     * trailing '/' removed, so entries are named alike on every build host. A null name means the
     * path names the file itself.
     */
    public static String entryName(String path, String name)
    {
        String s = path == null ? "" : path;
        if (name != null && name.length() > 0)
            s = s + "/" + name;
        s = s.replace('\\', '/');
        if (s.length() > 1 && s.charAt(1) == ':' && Character.isLetter(s.charAt(0)))
            s = s.charAt(0) + s.substring(2);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '/' && (sb.length() == 0 || sb.charAt(sb.length() - 1) == '/'))
                continue;
            sb.append(c);
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/')
            sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Like entryName; when the path is empty and nameOnly is set, the name alone is the entry
     * (a resource with no folder of its own, such as the default splash image).
     */
    public static String resolveEntryName(String path, String name, boolean nameOnly)
    {
        if ((path == null || path.length() == 0) && nameOnly)
            return entryName(null, name);
        return entryName(path, name);
    }

    /**
     * The designer's home folder, which holds the launcher files the build copies (launchers/,
     * launchanywheres/): the system property ia.home; else the class path folder that holds
     * launchers/ (the designer's resources); else the working folder.
     */
    public static File getHomeDirectory()
    {
        String home = System.getProperty("ia.home");
        if (home != null)
            return new File(home);
        URL launchers = BuildUtils.class.getResource("/launchers/unix/launcher.sh");
        if (launchers != null && "file".equals(launchers.getProtocol())) {
            try {
                return new File(launchers.toURI()).getParentFile().getParentFile().getParentFile();
            } catch (URISyntaxException e) {
                // not a plain file URL; the working folder is used
            }
        }
        return new File(System.getProperty("user.dir"));
    }

    /** Copies the stream to its end through the buffer; returns the number of bytes copied. */
    public static long copyWithBuffer(InputStream in, OutputStream out, byte[] buffer) throws IOException
    {
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /** Writes the extractor script followed by the launcher script into destination. */
    public static void assembleScript(BuildFile destination, BuildFile extractor, BuildFile launcher) throws IOException
    {
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            BuildFile[] parts = { extractor, launcher };
            for (int i = 0; i < parts.length; i++) {
                InputStream in = new FileInputStream(parts[i]);
                try {
                    copyWithBuffer(in, out, buffer);
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /** Appends the lines to the file, each one followed by the line separator. */
    public static void appendLines(BuildFile file, byte[] lineSeparator, String[] lines) throws IOException
    {
        OutputStream out = new FileOutputStream(file, true);
        try {
            for (int i = 0; i < lines.length; i++) {
                out.write(lines[i].getBytes("ISO-8859-1"));
                out.write(lineSeparator);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Escapes a key or value for a properties file: backslash, line breaks, tabs, form feeds, '=',
     * ':', '#', '!', leading spaces and characters outside printable ASCII (as \\uXXXX).
     * Null stays null.
     */
    public static String toPropertiesString(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '=': case ':': case '#': case '!':
                    sb.append('\\').append(c); break;
                case ' ':
                    if (sb.length() == 0)
                        sb.append('\\');
                    sb.append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e) {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int j = hex.length(); j < 4; j++)
                            sb.append('0');
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
