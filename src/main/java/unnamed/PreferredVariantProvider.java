package unnamed;

/**
 * A project object whose texts come in a variant of their own (e.g. an install set "typical"):
 * its locale properties are looked up under that variant instead of under its reference id.
 */
public interface PreferredVariantProvider {

    /** The variant, or null for none. */
    String getPreferredLocalizationVariant();
}
