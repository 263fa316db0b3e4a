package unnamed;

/** The designer fonts under the name its callers use. */
public class Theme extends DesignerFonts {

    protected Theme() {
    }
}
