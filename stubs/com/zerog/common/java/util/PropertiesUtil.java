// Stand-in for the installer runtime (host program, not part of this project): Properties helpers.
package com.zerog.common.java.util;

import java.util.Enumeration;
import java.util.Properties;

public class PropertiesUtil {

    /** A new table with the entries of both; where both have a key, the second one's value wins. */
    public static Properties mergeProps(Properties first, Properties second) {
        Properties merged = new Properties();
        copy(first, merged);
        copy(second, merged);
        return merged;
    }

    private static void copy(Properties from, Properties to) {
        if (from == null) {
            return;
        }
        for (Enumeration e = from.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            to.setProperty(key, from.getProperty(key));
        }
    }
}
