package unnamed;

/** The text-change event under the name its callers use. */
public class ZeroGFieldEvent extends TextChangeEvent {

    public ZeroGFieldEvent(Object source) {
        super(source);
    }
}
