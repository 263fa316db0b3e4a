package unnamed;

/** The designer colours under the name its callers use. */
public class ZeroGColors extends DesignerColors {

    protected ZeroGColors() {
    }
}
