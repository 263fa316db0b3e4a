package unnamed;

/** The plain designer panel under the name its callers use. */
public class ZeroGPanel extends PlainContainer {

    public ZeroGPanel() {
    }
}
