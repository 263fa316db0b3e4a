package unnamed;

/** The text-change event under the name its callers use. */
public class ValueEvent extends TextChangeEvent {

    public ValueEvent(Object source) {
        super(source);
    }
}
