package unnamed;

/** The designer colours under the name its callers use. */
public class ThemeColors extends DesignerColors {

    protected ThemeColors() {
    }
}
