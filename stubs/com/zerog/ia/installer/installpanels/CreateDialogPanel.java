// Stand-in for the installer runtime (host program, not part of this project): the panel of a get-user-input step made of entry atoms.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.util.EntryAtom;

public class CreateDialogPanel extends ActionPanel {

    private final CreateDialog action;

    public CreateDialogPanel(CreateDialog action) {
        this.action = action;
    }

    String getTitle() {
        return action.getTitle();
    }

    /** One row per atom, in the input method the step uses (text fields, checkboxes, radio buttons, a popup menu or a list). */
    void layOut(Container panel) {
        panel.add(textBlock(action.getPrompt()), BorderLayout.NORTH);
        Vector atoms = action.getEntryAtoms();
        String method = action.getApparentInputMethod();
        // The components built here are never read back or bound to the step's variable, so
        // nothing the user types or picks in this stub is stored, unlike the installer, which puts
        // the answers into that variable.
        JPanel entries = new JPanel(new GridLayout(0, 1, 0, 4));
        entries.setOpaque(false);
        if ("Popup menu".equals(method) || "List".equals(method)) {
            Vector labels = new Vector();
            for (int i = 0; i < atoms.size(); i++) {
                labels.addElement(((EntryAtom) atoms.elementAt(i)).getLabel());
            }
            entries.add("List".equals(method) ? (java.awt.Component) new JList(labels) : new JComboBox(labels));
        } else {
            ButtonGroup radios = new ButtonGroup();
            for (int i = 0; i < atoms.size(); i++) {
                EntryAtom atom = (EntryAtom) atoms.elementAt(i);
                if ("Checkboxes".equals(method)) {
                    entries.add(new JCheckBox(atom.getLabel()));
                } else if ("Radio buttons".equals(method)) {
                    JRadioButton radio = new JRadioButton(atom.getLabel());
                    radios.add(radio);
                    entries.add(radio);
                } else {
                    JPanel row = new JPanel(new BorderLayout(5, 0));
                    row.setOpaque(false);
                    row.add(new JLabel(atom.getLabel()), BorderLayout.WEST);
                    row.add(new JTextField(atom.getDefaultValue()), BorderLayout.CENTER);
                    entries.add(row);
                }
            }
        }
        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        top.add(entries, BorderLayout.NORTH);
        panel.add(top, BorderLayout.CENTER);
    }
}
