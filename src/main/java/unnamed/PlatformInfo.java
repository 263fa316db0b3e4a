package unnamed;

/** PlatformInfo: the name some designer files give to {@link Platform}. */
public class PlatformInfo extends Platform {
}
