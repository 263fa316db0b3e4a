package unnamed;

/** The designer fonts under the name its callers use. */
public class ZeroGfy extends DesignerFonts {

    protected ZeroGfy() {
    }
}
