package unnamed;

/** PlatformUtil: the name some designer files give to {@link Platform}. */
public class PlatformUtil extends Platform {

    /** {@link Platform#is(int)} under the name FeatureEnabler calls. */
    public static boolean isPlatform(int platform) {
        return is(platform);
    }
}
