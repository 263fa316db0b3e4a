package unnamed;

import java.io.File;

/**
 * Small helpers shared by the designer: short class names, property-file escaping, sorting
 * strings, and the folder the designer keeps its settings in.
 */
public class CommonUtil {

    /** The class name of the object without its package; "null" for null. */
    public static String getObjectClassName(Object object) {
        return object == null ? "null" : getClassName(object.getClass());
    }

    /** The class name without its package (a nested class keeps its outer class: "Outer$Inner"). */
    public static String getClassName(Class type) {
        String name = type.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * The text written as a property-file value: the escape character itself, tab, newline,
     * carriage return, form feed and = : # ! are escaped with escapeChar; spaces are escaped
     * (all of them with escapeSpaces, else only a leading one); with escapeUnicode characters
     * outside printable ASCII become escapeChar + "uXXXX". null gives "".
     */
    public static String escape(String text, boolean escapeSpaces, boolean escapeUnicode, char escapeChar) {
        if (text == null) {
            return "";
        }
        StringBuffer out = new StringBuffer(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case ' ':
                    if (i == 0 || escapeSpaces) {
                        out.append(escapeChar);
                    }
                    out.append(' ');
                    break;
                case '\t': out.append(escapeChar).append('t'); break;
                case '\n': out.append(escapeChar).append('n'); break;
                case '\r': out.append(escapeChar).append('r'); break;
                case '\f': out.append(escapeChar).append('f'); break;
                case '=': case ':': case '#': case '!':
                    out.append(escapeChar).append(c);
                    break;
                default:
                    if (c == escapeChar) {
                        out.append(escapeChar).append(escapeChar);
                    } else if (escapeUnicode && (c < 0x20 || c > 0x7e)) {
                        String hex = Integer.toHexString(c).toUpperCase();
                        out.append(escapeChar).append('u').append("0000".substring(hex.length())).append(hex);
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    /** Sorts strings[from..to] (both ends included) in place, by String.compareTo. */
    public static void sortStrings(String[] strings, int from, int to) {
        if (from < to) {
            java.util.Arrays.sort(strings, from, to + 1);
        }
    }

    /** Sorts objects[from..to] (both ends included) in place by the keys the provider gives them. */
    public static void sortByKey(Object[] objects, int from, int to, final SortKeyProvider keys) {
        if (from < to) {
            java.util.Arrays.sort(objects, from, to + 1, new java.util.Comparator() {
                public int compare(Object a, Object b) {
                    return keys.getSortKey(a).compareTo(keys.getSortKey(b));
                }
            });
        }
    }

    /**
     * The folder (ending with a separator) that holds the named resource folder: the designer's
     * resources folder if the resource is there, else the designer's own folder.
     */
    public static String getResourceBasePath(String resource) {
        File base = Platform.getResourcesDir();
        if (!new File(base, resource).exists()) {
            base = Platform.getHomeDirectory();
        }
        return base.getPath() + File.separator;
    }

    /** The folder the designer keeps the user's settings in: ".designer" in the user's home folder. */
    public static File getSettingsDirectory() {
        return new File(System.getProperty("user.home"), ".designer");
    }
}
