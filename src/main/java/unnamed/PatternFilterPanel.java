package unnamed;

/** PatternFilterPanel: the name some designer files give to {@link FilterPanel}. */
public class PatternFilterPanel extends FilterPanel {

    public PatternFilterPanel(boolean showSource, String instructions, String includeText, String excludeText) {
        super(showSource, instructions, includeText, excludeText);
    }
}
