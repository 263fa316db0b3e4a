package unnamed;

/** The designer's etched group border under the name its callers use. */
public class DesignerBorder extends DarkShadowEtchedBorder {

    public DesignerBorder() {
    }
}
