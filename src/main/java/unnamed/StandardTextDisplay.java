package unnamed;

/** StandardTextDisplay: the name some designer files give to {@link HtmlPane}. */
public class StandardTextDisplay extends HtmlPane {

    public StandardTextDisplay() {
    }
}
