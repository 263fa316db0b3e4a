package unnamed;

/** The designer colours under the name its callers use. */
public class ColorScheme extends DesignerColors {

    protected ColorScheme() {
    }
}
