package unnamed;

/** The panel styler under the name its callers use. */
public class PanelUtil extends PanelStyler {

    protected PanelUtil() {
    }
}
