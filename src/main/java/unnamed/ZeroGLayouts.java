package unnamed;

/** The panel styler under the name its callers use. */
public class ZeroGLayouts extends PanelStyler {

    protected ZeroGLayouts() {
    }
}
