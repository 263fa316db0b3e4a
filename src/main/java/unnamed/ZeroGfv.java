package unnamed;

/** The plain designer panel under the name its callers use. */
public class ZeroGfv extends PlainContainer {

    public ZeroGfv() {
    }
}
