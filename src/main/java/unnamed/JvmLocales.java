/*
 * Copies the runtime's Locale.getAvailableLocales() array into a Vector, one element per locale,
 * in the array's order.
 */
package unnamed;

import java.util.Locale;
import java.util.Vector;

/** The locales that this Java runtime supports. */
public class JvmLocales {

    public static Vector getAvailableLocales() {
        Locale[] locales = Locale.getAvailableLocales();
        Vector result = new Vector(locales.length);
        for (int i = 0; i < locales.length; i++) {
            result.addElement(locales[i]);
        }
        return result;
    }
}
