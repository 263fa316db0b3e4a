package unnamed;

/** The panel styler under the name its callers use. */
public class PanelDecorator extends PanelStyler {

    protected PanelDecorator() {
    }
}
