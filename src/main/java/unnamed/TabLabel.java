package unnamed;

/** The designer tab under the name its callers use. */
public class TabLabel extends TabButton {

    public TabLabel(String name, TabStyle style) {
        super(name, style);
    }

    public TabLabel(String name, TabImageSet images, TabStyle style) {
        super(name, images, style);
    }
}
