package unnamed;

/** The designer colours under the name its callers use. */
public class Colors extends DesignerColors {

    protected Colors() {
    }
}
