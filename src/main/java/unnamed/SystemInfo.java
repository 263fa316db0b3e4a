package unnamed;

/** SystemInfo: the name some designer files give to {@link Platform}. */
public class SystemInfo extends Platform {
}
