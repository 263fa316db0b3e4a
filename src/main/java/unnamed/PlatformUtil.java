package unnamed;

/** PlatformUtil: the name some designer files give to {@link Platform}. */
public class PlatformUtil extends Platform {
}
