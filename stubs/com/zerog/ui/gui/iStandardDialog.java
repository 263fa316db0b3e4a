// Stand-in for the installer runtime (host program, not part of this project): the installer's
// standard message dialog: a title, a heading label, a text, an icon for the alert level
// (0 warning, 1 error, 2 information, 3 question), a default button and optional Cancel and
// Details buttons. It remembers which button closed it (0 default, 1 cancel, 2 details).
package com.zerog.ui.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class iStandardDialog extends JDialog implements ActionListener {

    private static final String[] ICON_KEYS = {
        "OptionPane.warningIcon", "OptionPane.errorIcon", "OptionPane.informationIcon", "OptionPane.questionIcon"
    };

    private final JButton defaultButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton detailsButton = new JButton("Details");
    private int lastButtonPressed = -1;

    public iStandardDialog(Frame owner, String title, String label, String text, int alertLevel) {
        super(owner, title, true);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        Icon icon = alertLevel >= 0 && alertLevel < ICON_KEYS.length ? UIManager.getIcon(ICON_KEYS[alertLevel]) : null;
        if (icon != null) {
            content.add(new JLabel(icon), BorderLayout.WEST);
        }
        JPanel message = new JPanel(new BorderLayout(6, 6));
        JLabel heading = new JLabel(label != null ? label : "");
        heading.setFont(heading.getFont().deriveFont(java.awt.Font.BOLD));
        message.add(heading, BorderLayout.NORTH);
        JTextArea textArea = new JTextArea(text != null ? text : "", 5, 36);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        textArea.setOpaque(false);
        message.add(new JScrollPane(textArea), BorderLayout.CENTER);
        content.add(message, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);
        defaultButton.addActionListener(this);
        cancelButton.addActionListener(this);
        detailsButton.addActionListener(this);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(defaultButton);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setDefaultButtonLabel(String s) { defaultButton.setText(s); }
    public void setCancelButtonLabel(String s) { cancelButton.setText(s); }
    public void setCancelButtonVisible(boolean b) { cancelButton.setVisible(b); pack(); }
    public void setDetailsButtonLabel(String s) { detailsButton.setText(s); }
    public void setDetailsButtonVisible(boolean b) { detailsButton.setVisible(b); pack(); }

    /** The button that closed the dialog: 0 default, 1 cancel, 2 details, -1 none yet. */
    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        lastButtonPressed = source == defaultButton ? 0 : source == cancelButton ? 1 : 2;
        setVisible(false);
    }
}
