package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

/**
 * Preferences page on which the user picks the designer's colour scheme. currentScheme holds the
 * title of the chosen scheme; each new choice is reported as a change of the "currentScheme"
 * property.
 */
public class ColorsPanel extends GridBagPanel implements ActionListener {

    private static final String[] SCHEMES = {"Grape", "Forest", "Tangerine", "Graphite"};

    public String currentScheme = SCHEMES[0];

    private final DesignerRadioButton[] buttons = new DesignerRadioButton[SCHEMES.length];

    public ColorsPanel() {
        ButtonGroup group = new ButtonGroup();
        addComponent(new DesignerLabel("Color scheme of the designer:"), 0, 0, 0, 1, 0, new Insets(10, 10, 5, 10), 17, 1.0, 0.0);
        for (int i = 0; i < SCHEMES.length; i++) {
            buttons[i] = new DesignerRadioButton(SCHEMES[i], i == 0);
            buttons[i].addActionListener(this);
            group.add(buttons[i]);
            addComponent(buttons[i], 0, i + 1, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        }
        addComponent(new FillerPanel(), 0, SCHEMES.length + 1, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    public void actionPerformed(ActionEvent e) {
        String old = currentScheme;
        currentScheme = ((DesignerRadioButton) e.getSource()).getText();
        firePropertyChange("currentScheme", old, currentScheme);
    }
}
