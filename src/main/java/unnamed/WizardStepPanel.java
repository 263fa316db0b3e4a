/*
 * Base panel for a wizard step built from a header, a content panel and a button bar. init is a
 * template that calls createHeader, createLayout and createButtons in that order, and subclasses
 * may override each of them. Subclasses then add their widgets to the content panel through
 * addToGrid and set the header's title and icon.
 */
package unnamed;

import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

public abstract class WizardStepPanel extends GridBagPanel {
    public StepHeader header;
    public GridBagPanel layoutHelper;
    public WizardButtonBar buttons;

    public void init () {
        createHeader();
        createLayout();
        createButtons();
    }

    public void createHeader () {
        header = new StepHeader();
        header.init();
        header.layoutComponents();
    }

    public void createLayout () {
        layoutHelper = new GridBagPanel();
    }

    public void createButtons () {
        buttons = new WizardButtonBar();
        buttons.createButtons();
        buttons.layoutButtons();
    }

    /**
     * Forwards to the content panel; the weights are ints here, so only whole values such as 0 or
     * 1 can be given.
     */
    public void addToGrid (JComponent comp,
                           int x,
                           int y,
                           int width,
                           int height,
                           int fill,
                           Insets insets,
                           int anchor,
                           int wx,
                           int wy) {
        layoutHelper.addComponent(comp,
                            x,
                            y,
                            width,
                            height,
                            fill,
                            insets,
                            anchor,
                            wx,
                            wy);
    }

    /**
     * Returns the fully qualified class name, so every instance of a step class shares one name.
     */
    public String getName () {
        return getClass().getName();
    }

    public void setTitle (String title) {
        header.setMessage(title);
    }

    public void setIcon (Image img) {
        header.setImage(img);
    }
}
