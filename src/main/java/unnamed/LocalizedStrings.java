package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The designer's default texts for new project pieces (install set names, descriptions ...),
 * read from the class path bundle unnamed/LocalizedStrings[_locale].properties.
 */
public class LocalizedStrings {

    private static final String BUNDLE = "unnamed.LocalizedStrings";

    /** The text for key in the default locale; null if there is none. */
    public static String getString(String key) {
        return getString(key, Locale.getDefault());
    }

    /** The text for key in the locale (or the nearest one that has it); null if there is none. */
    public static String getString(String key, Locale locale) {
        try {
            return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
