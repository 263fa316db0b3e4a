package unnamed;

/** The tab look under the name its callers use. */
public class DesignerTheme extends TabTheme {

    protected DesignerTheme() {
    }
}
