package unnamed;

/** The filler panel under the name its callers use. */
public class Filler extends FillerPanel {

    public Filler() {
    }
}
