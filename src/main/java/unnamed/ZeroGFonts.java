package unnamed;

/** The designer fonts under the name its callers use. */
public class ZeroGFonts extends DesignerFonts {

    protected ZeroGFonts() {
    }
}
