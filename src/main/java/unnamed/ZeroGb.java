package unnamed;

/** ZeroGb: the name some designer files give to {@link Platform}. */
public class ZeroGb extends Platform {
}
