package com.zerog.ia.designer.util;

/**
 * One access path of the designer's path manager: its variable ($IA_PATH_...$, $USER_HOME$, ...)
 * and the folder it stands for (null while unknown, e.g. $IA_PROJECT_DIR$ before a project is
 * open). Paths are ordered by their folder, so that the longer of two nested folders sorts after
 * the shorter one; an unknown folder sorts first.
 */
public class ZGDesignTimePathManagerClosure {
    public String key;
    public String path;
    private final ZGDesignTimePathManager owner;

    public ZGDesignTimePathManagerClosure(ZGDesignTimePathManager owner, String key, String path) {
        this.owner = owner;
        this.key = key;
        this.path = path;
    }

    public int compareTo(ZGDesignTimePathManagerClosure other) {
        return compareToPath(other.path);
    }

    public int compareToPath(String otherPath) {
        if (path == null || otherPath == null) {
            return (path == null ? 0 : 1) - (otherPath == null ? 0 : 1);
        }
        return path.compareTo(otherPath);
    }

    public boolean equals(Object other) {
        if (!(other instanceof ZGDesignTimePathManagerClosure)) {
            return false;
        }
        ZGDesignTimePathManagerClosure o = (ZGDesignTimePathManagerClosure) other;
        return (key == null ? o.key == null : key.equals(o.key)) && (path == null ? o.path == null : path.equals(o.path));
    }

    public int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (path == null ? 0 : path.hashCode());
    }

    public String toString() {
        return key + "=" + path;
    }
}
