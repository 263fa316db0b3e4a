package unnamed;

/**
 * The edition of this copy of the designer. Each edition has its own serial numbers, told apart
 * by their first letters (the prefixes FeatureEnabler checks a serial against); the edition is the
 * one whose prefix begins the serial of the licence key. A copy without a key (or whose key was
 * refused) is none of the editions.
 */
public class Edition {

    /** The editions and the prefix of their serials. */
    private static final int[] EDITIONS = { 30, 17, 20, 15 };
    private static final String[] PREFIXES = { "ZT4", "ZM4", "ZX4", "ZP4" };

    /** Whether this copy is the given edition (17: the Mac OS X edition). */
    public static boolean isEdition(int edition) {
        String keyName = LicenseKey.getKeyName();
        if (keyName == null) {
            return false;
        }
        for (int i = 0; i < EDITIONS.length; i++) {
            if (EDITIONS[i] == edition) {
                return keyName.toUpperCase().startsWith(PREFIXES[i]);
            }
        }
        return false;
    }
}
