package unnamed;

/** The designer's etched group border under the name its callers use. */
public class PanelBorder extends DarkShadowEtchedBorder {

    public PanelBorder() {
    }
}
