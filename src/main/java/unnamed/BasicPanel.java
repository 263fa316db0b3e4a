package unnamed;

/** The plain designer panel under the name its callers use. */
public class BasicPanel extends PlainContainer {

    public BasicPanel() {
    }
}
