package unnamed;

/** The designer colours under the name its callers use. */
public class UIColors extends DesignerColors {

    protected UIColors() {
    }
}
