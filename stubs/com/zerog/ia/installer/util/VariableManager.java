// Stand-in for the installer runtime (host program, not part of this project): the installer
// variables' comparisons, as the compare-variable rule offers and evaluates them.
package com.zerog.ia.installer.util;

import java.util.Enumeration;
import java.util.Vector;

public class VariableManager {

    public static final String EQUALS = "equals";
    public static final String NOT_EQUALS = "does not equal";
    public static final String CONTAINS = "contains";
    public static final String NOT_CONTAINS = "does not contain";
    public static final String LESS_THAN = "is less than";
    public static final String GREATER_THAN = "is greater than";

    private static final String[] OPERATIONS = {EQUALS, NOT_EQUALS, CONTAINS, NOT_CONTAINS, LESS_THAN, GREATER_THAN};

    public static Enumeration getComparisonOperations() {
        Vector v = new Vector();
        for (int i = 0; i < OPERATIONS.length; i++) {
            v.addElement(OPERATIONS[i]);
        }
        return v.elements();
    }

    /**
     * Compares two (already substituted) values. The order comparisons compare as numbers when
     * both are numbers, else as text. Throws IllegalArgumentException for an unknown operation.
     */
    public static boolean compare(String operation, String one, String two) {
        String a = one != null ? one : "";
        String b = two != null ? two : "";
        if (EQUALS.equals(operation)) {
            return a.equals(b);
        }
        if (NOT_EQUALS.equals(operation)) {
            return !a.equals(b);
        }
        if (CONTAINS.equals(operation)) {
            return a.indexOf(b) >= 0;
        }
        if (NOT_CONTAINS.equals(operation)) {
            return a.indexOf(b) < 0;
        }
        if (LESS_THAN.equals(operation) || GREATER_THAN.equals(operation)) {
            int order;
            try {
                order = Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
            } catch (NumberFormatException notNumbers) {
                order = a.compareTo(b);
            }
            return LESS_THAN.equals(operation) ? order < 0 : order > 0;
        }
        throw new IllegalArgumentException("unknown comparison: " + operation);
    }
}
