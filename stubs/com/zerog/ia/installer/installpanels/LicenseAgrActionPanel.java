// Stand-in for the installer runtime (host program, not part of this project): the panel of a licence agreement step: the licence text, and accept/decline choices.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import com.zerog.ia.installer.actions.LicenseAgrAction;

public class LicenseAgrActionPanel extends ActionPanel {

    private final LicenseAgrAction action;

    public LicenseAgrActionPanel(LicenseAgrAction action) {
        this.action = action;
    }

    String getTitle() {
        return action.getTitle();
    }

    void layOut(Container panel) {
        panel.add(textBlock(action.getStepPrompt()), BorderLayout.NORTH);
        panel.add(new JScrollPane(textPane()), BorderLayout.CENTER);
        addChoices(panel);
    }

    void addChoices(Container panel) {
        JRadioButton accept = new JRadioButton("I accept the terms of the License Agreement", action.getAgreeWithLicenseByDefault());
        JRadioButton decline = new JRadioButton("I do NOT accept the terms of the License Agreement", !action.getAgreeWithLicenseByDefault());
        ButtonGroup group = new ButtonGroup();
        group.add(accept);
        group.add(decline);
        JPanel choices = new JPanel(new GridLayout(2, 1));
        choices.setOpaque(false);
        choices.add(accept);
        choices.add(decline);
        panel.add(choices, BorderLayout.SOUTH);
    }

    /**
     * The text from the file that goes into the installer (source type 0), or from the file on
     * the target system (type 1), which only the path stands for here.
     */
    private JEditorPane textPane() {
        String name;
        String text;
        if (action.getSourceFileType() == 0) {
            File file = new File(action.getResourcePath(), action.getResourceName());
            name = file.getName();
            text = name.length() == 0 ? "" : readFile(file);
            if (text == null) {
                text = "Unable to read " + file.getPath();
            }
        } else {
            name = action.getExistingFilePath();
            text = "The text of " + name + " on the target system.";
        }
        String lower = name.toLowerCase();
        boolean html = lower.endsWith(".html") || lower.endsWith(".htm");
        JEditorPane pane = new JEditorPane(html ? "text/html" : "text/plain", text);
        pane.setEditable(false);
        return pane;
    }
}
