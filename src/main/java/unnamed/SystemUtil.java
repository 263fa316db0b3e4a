package unnamed;

/** SystemUtil: the name some designer files give to {@link Platform}. */
public class SystemUtil extends Platform {
}
