// Stand-in for the installer runtime (host program, not part of this project): the panel of a get-user-input step made of groups of components.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

public class GetUserInputPanel extends ActionPanel {

    private final GetUserInput action;

    public GetUserInputPanel(GetUserInput action) {
        this.action = action;
    }

    String getTitle() {
        return action.getTitle();
    }

    /** Each group with its caption: a text field (type 0, shadowed when its component type is 1), a label (1), choices (2) or a file chooser (3). */
    void layOut(Container panel) {
        panel.add(textBlock(action.getPrompt()), BorderLayout.NORTH);
        JPanel groups = new JPanel(new GridLayout(0, 1, 0, 4));
        groups.setOpaque(false);
        Vector all = action.getGuiGroups();
        for (int i = 0; i < all.size(); i++) {
            GUIGroupData group = (GUIGroupData) all.elementAt(i);
            if (group.getCaption() != null && group.getCaption().trim().length() > 0) {
                groups.add(textBlock(group.getCaption()));
            }
            Vector components = group.getComponents();
            for (int j = 0; j < components.size(); j++) {
                GUIComponentData data = (GUIComponentData) components.elementAt(j);
                switch (group.getGroupType()) {
                case 0:
                    groups.add(row(data.getLabel(), group.getComponentType() == 1 ? new JPasswordField(data.getDefaultValue()) : new JTextField(data.getDefaultValue())));
                    break;
                case 1:
                    groups.add(new JLabel(data.getLabel()));
                    break;
                case 2:
                    groups.add(new JCheckBox(data.getLabel(), "true".equalsIgnoreCase(data.getDefaultValue())));
                    break;
                default:
                    JPanel chooser = row(data.getLabel(), new JTextField(data.getDefaultValue()));
                    // The Choose... button gets no listener in this stub, so clicking it opens
                    // nothing, unlike the installer's panel, where it lets the user browse for the
                    // path.
                    chooser.add(new JButton("Choose..."), BorderLayout.EAST);
                    groups.add(chooser);
                }
            }
        }
        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        top.add(groups, BorderLayout.NORTH);
        panel.add(top, BorderLayout.CENTER);
    }

    private static JPanel row(String label, java.awt.Component field) {
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.setOpaque(false);
        row.add(new JLabel(label), BorderLayout.WEST);
        row.add(field, BorderLayout.CENTER);
        return row;
    }
}
