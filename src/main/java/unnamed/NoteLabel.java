package unnamed;

/** The multi-line label under the name its callers use. */
public class NoteLabel extends MultiLineLabel {

    public NoteLabel() {
    }

    public NoteLabel(String text) {
        super(text);
    }
}
