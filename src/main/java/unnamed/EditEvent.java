package unnamed;

/** The text-change event under the name its callers use. */
public class EditEvent extends TextChangeEvent {

    public EditEvent(Object source) {
        super(source);
    }
}
