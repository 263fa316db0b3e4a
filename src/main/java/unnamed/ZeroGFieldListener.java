package unnamed;

/** The text-change listener under the name its callers use. */
public interface ZeroGFieldListener extends TextChangeListener {
}
