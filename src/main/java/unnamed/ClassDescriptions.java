package unnamed;

/**
 * The short text that names a kind of project piece (its class) to the user, read from the
 * designer's texts under the key "&lt;class name&gt;.classDescription"; where there is no text
 * the key itself is given back.
 */
public class ClassDescriptions {

    private ClassDescriptions() {
    }

    public static String getDescription(Class type) {
        String key = type.getName() + ".classDescription";
        String text = LocalizedStrings.getString(key);
        return text != null ? text : key;
    }
}
