package unnamed;

/** The filler panel under the name its callers use. */
public class ZeroGFiller extends FillerPanel {

    public ZeroGFiller() {
    }
}
