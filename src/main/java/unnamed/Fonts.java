package unnamed;

/** The designer fonts under the name its callers use. */
public class Fonts extends DesignerFonts {

    protected Fonts() {
    }
}
