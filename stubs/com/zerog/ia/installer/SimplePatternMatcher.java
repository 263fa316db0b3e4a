// Stand-in for the installer runtime (host program, not part of this project): decides which
// files of a folder an action takes, by include and exclude patterns. Patterns are separated by
// ';', ',' or white space; '*' stands for any run of characters within a path part, '**' for
// any run including '/', '?' for one character. A path is taken when it matches an include
// pattern (or there are none) and no exclude pattern.
package com.zerog.ia.installer;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

public class SimplePatternMatcher {

    private String includePatterns = "";
    private String excludePatterns = "";

    public SimplePatternMatcher() {
    }

    public SimplePatternMatcher(String includePatterns, String excludePatterns) {
        setIncludePatterns(includePatterns);
        setExcludePatterns(excludePatterns);
    }

    public String getIncludePatterns() { return includePatterns; }
    public void setIncludePatterns(String p) { includePatterns = p != null ? p : ""; }
    public String getExcludePatterns() { return excludePatterns; }
    public void setExcludePatterns(String p) { excludePatterns = p != null ? p : ""; }

    /** The patterns in words, one line for the includes and one for the excludes. */
    public String getDescription() {
        Vector includes = split(includePatterns);
        Vector excludes = split(excludePatterns);
        StringBuffer b = new StringBuffer("Include: ");
        b.append(includes.isEmpty() ? "all files" : join(includes));
        b.append("\nExclude: ");
        b.append(excludes.isEmpty() ? "no files" : join(excludes));
        return b.toString();
    }

    private static String join(Vector v) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            if (i > 0) {
                b.append(", ");
            }
            b.append(v.elementAt(i));
        }
        return b.toString();
    }

    /** Whether the path (relative to the folder, '/' or '\' between the parts) is taken. */
    public boolean matches(String relativePath) {
        String path = relativePath.replace('\\', '/');
        Vector includes = split(includePatterns);
        boolean included = includes.isEmpty();
        for (int i = 0; !included && i < includes.size(); i++) {
            included = matchesPattern((String) includes.elementAt(i), path);
        }
        if (!included) {
            return false;
        }
        Vector excludes = split(excludePatterns);
        for (int i = 0; i < excludes.size(); i++) {
            if (matchesPattern((String) excludes.elementAt(i), path)) {
                return false;
            }
        }
        return true;
    }

    /** A pattern without '/' is matched against the file name alone, else against the whole path. */
    private static boolean matchesPattern(String pattern, String path) {
        String subject = path;
        if (pattern.indexOf('/') < 0) {
            subject = path.substring(path.lastIndexOf('/') + 1);
        }
        return toRegex(pattern).matcher(subject).matches();
    }

    private static Pattern toRegex(String glob) {
        StringBuffer re = new StringBuffer();
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (c == '*') {
                if (i + 1 < glob.length() && glob.charAt(i + 1) == '*') {
                    re.append(".*");
                    i++;
                } else {
                    re.append("[^/]*");
                }
            } else if (c == '?') {
                re.append("[^/]");
            } else {
                re.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString());
    }

    private static Vector split(String patterns) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(patterns, ";, \t\r\n");
        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken());
        }
        return v;
    }
}
