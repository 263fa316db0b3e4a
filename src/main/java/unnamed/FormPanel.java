package unnamed;

/** The grid bag panel under the name its callers use. */
public class FormPanel extends GridBagPanel {

    public FormPanel() {
    }
}
