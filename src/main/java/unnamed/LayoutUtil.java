package unnamed;

/** The panel styler under the name its callers use. */
public class LayoutUtil extends PanelStyler {

    protected LayoutUtil() {
    }
}
