package unnamed;

/** The tab look under the name its callers use. */
public class DesignerLooks extends TabTheme {

    protected DesignerLooks() {
    }
}
