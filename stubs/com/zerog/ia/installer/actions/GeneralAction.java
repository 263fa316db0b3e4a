// Stand-in for the installer runtime (host program, not part of this project): base of the actions; by default they may run in any phase (pre-install, install, post-install).
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PropertyData;

public abstract class GeneralAction extends InstallPiece {

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public String getVisualNameSelf() {
        return nameOf(getClass());
    }

    /** The words of a class's simple name: ASCIIFileManipulator gives "ASCII File Manipulator". */
    static String nameOf(Class type) {
        return type.getSimpleName().replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
    }

    /** A copy of a table of a copied action: rows that are property beans are copied too. */
    static Vector copyOf(Vector rows) {
        if (rows == null) {
            return null;
        }
        Vector copy = new Vector(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.elementAt(i);
            copy.addElement(row instanceof PropertyData ? ((PropertyData) row).clone() : row);
        }
        return copy;
    }

    /** Whether a file name names a jar or zip archive, the forms custom code comes in. */
    static boolean isArchiveName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.trim().toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }
}
