/*
 * Lays out an install set's icon in the first column, with its name in the title font above a
 * multi-line description in the second column; a null name or description becomes empty text.
 */
package unnamed;

import java.awt.Insets;

/** An install set as the installer lists it: its icon, with its name and description beside it. */
public class InstallSetSummary extends GridBagPanel {

    private final IconLabel icon;
    private final DesignerLabel nameLabel;
    private final MultiLineLabel descriptionLabel;

    public InstallSetSummary(IconLabel icon, String name, String description) {
        this.icon = icon;
        nameLabel = new DesignerLabel(name != null ? name : "");
        nameLabel.setFont(DesignerFonts.titleFont);
        descriptionLabel = new MultiLineLabel(description != null ? description : "");
        setOpaque(false);
        addComponent(icon, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 11, 0.0, 0.0);
        addComponent(nameLabel, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        addComponent(descriptionLabel, 1, 1, 0, 0, 1, new Insets(3, 5, 0, 0), 18, 1.0, 1.0);
    }

    /**
     * JComponent.setEnabled does not reach child components, so each of the three is greyed or
     * restored here as well.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        nameLabel.setEnabled(enabled);
        descriptionLabel.setEnabled(enabled);
    }
}
