package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import com.zerog.ia.installer.util.Preferences;

/**
 * Preferences page on which the user picks the designer's colour scheme. It starts on the scheme
 * saved in the preferences and shows the scheme titles saved there. currentScheme holds the title
 * of the chosen scheme; each new choice is reported as a change of the "currentScheme" property.
 */
public class ColorsPanel extends GridBagPanel implements ActionListener {

    private static final String[] SCHEMES = {"Grape", "Forest", "Tangerine", "Graphite"};

    public String currentScheme;

    public ColorsPanel() {
        Preferences preferences = Preferences.getInstance();
        currentScheme = preferences.getValue("designer.color.currentScheme", SCHEMES[0]);
        ButtonGroup group = new ButtonGroup();
        addComponent(new DesignerLabel("Color scheme of the designer:"), 0, 0, 0, 1, 0, new Insets(10, 10, 5, 10), 17, 1.0, 0.0);
        for (int i = 0; i < SCHEMES.length; i++) {
            String title = preferences.getValue("designer.color.scheme" + (i + 1) + ".title", SCHEMES[i]);
            DesignerRadioButton button = new DesignerRadioButton(title, title.equals(currentScheme));
            button.addActionListener(this);
            group.add(button);
            addComponent(button, 0, i + 1, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        }
        addComponent(new FillerPanel(), 0, SCHEMES.length + 1, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    public void actionPerformed(ActionEvent e) {
        String old = currentScheme;
        currentScheme = ((DesignerRadioButton) e.getSource()).getText();
        firePropertyChange("currentScheme", old, currentScheme);
    }
}
