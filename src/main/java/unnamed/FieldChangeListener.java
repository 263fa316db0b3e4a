package unnamed;

/** The text-change listener under the name its callers use. */
public interface FieldChangeListener extends TextChangeListener {
}
