package unnamed;

/** The panel styler under the name its callers use. */
public class Layouts extends PanelStyler {

    protected Layouts() {
    }
}
