package unnamed;

/** The designer colours under the name its callers use. */
public class FieldColors extends DesignerColors {

    protected FieldColors() {
    }
}
