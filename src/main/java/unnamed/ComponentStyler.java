package unnamed;

/** The panel styler under the name its callers use. */
public class ComponentStyler extends PanelStyler {

    protected ComponentStyler() {
    }
}
