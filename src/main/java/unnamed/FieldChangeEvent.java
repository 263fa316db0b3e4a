package unnamed;

/** The text-change event under the name its callers use. */
public class FieldChangeEvent extends TextChangeEvent {

    public FieldChangeEvent(Object source) {
        super(source);
    }
}
