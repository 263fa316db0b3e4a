package unnamed;

/** Container of a tab header card; tab pieces inside one draw their closing right edge. */
public class TabSection extends PlainContainer {

    public TabSection() {
    }
}
