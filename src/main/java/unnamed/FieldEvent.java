package unnamed;

/** The text-change event under the name its callers use. */
public class FieldEvent extends TextChangeEvent {

    public FieldEvent(Object source) {
        super(source);
    }
}
