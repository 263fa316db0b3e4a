package unnamed;

/** The filler panel under the name its callers use. */
public class Spacer extends FillerPanel {

    public Spacer() {
    }
}
