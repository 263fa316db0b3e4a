package unnamed;

/** The plain designer panel under the name its callers use. */
public class DesignerPanel extends PlainContainer {

    public DesignerPanel() {
    }
}
