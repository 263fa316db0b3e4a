package unnamed;

/** MacTextDisplay: the name some designer files give to {@link HtmlPane}. */
public class MacTextDisplay extends HtmlPane {

    public MacTextDisplay() {
    }
}
