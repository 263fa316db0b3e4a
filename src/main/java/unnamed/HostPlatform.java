package unnamed;

/** HostPlatform: the name some designer files give to {@link Platform}. */
public class HostPlatform extends Platform {
}
