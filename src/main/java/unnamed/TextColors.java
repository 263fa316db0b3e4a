package unnamed;

/** The designer colours under the name its callers use. */
public class TextColors extends DesignerColors {

    protected TextColors() {
    }
}
