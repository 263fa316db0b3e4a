/*
 * Edits the console variant of the display-message step: a title field and a message area, filled
 * from the step by refresh and written back through CustomizerPanel.setProperty as the user types.
 * The constructor creates the widgets, lays them out, attaches this panel as their text listener
 * and styles contentPanel, in that order. refresh caches the step, and handleChange writes to that
 * cached step. refresh must therefore run for the current object before its edits are stored.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessageConsole;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.CustomizerPanel;
import unnamed.TextChangeEvent;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.PanelStyler;

/**
 *  Customizer for the console mode Display Message step.
 */
public class ADisplayMessageConsole extends ActionDashboard implements
        EditListener {
    private DesignerLabel messageLabel;

    private DesignerLabel titleLabel;

    public DesignerTextArea messageArea;

    public DesignerTextField titleField;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Assigned only by refresh. handleChange writes to whichever step refresh last loaded.
     */
    private DisplayMessageConsole step;

    /**
     *  Main constructor
     */
    public ADisplayMessageConsole(String title) {
        super(title);
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(contentPanel);
    }

    public ADisplayMessageConsole() {
        this("Console: Display Message");
    }

    public void initComponents() {
        // Label the fields
        titleLabel = new DesignerLabel("Title:");
        messageLabel = new DesignerLabel("Enter message to be displayed during installation:",
                2);

        // Raw input fields
        titleField = new DesignerTextField(35);
        messageArea = new DesignerTextArea("", 2, 40);
    }

    /**
     * Title label and field share the top row, the message label spans the next row, and the
     * message area fills the rest.
     */
    public void layoutComponents() {
        int y = 0;
        contentPanel.addComponent(titleLabel, 0, y, 1, 1, 0, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addComponent(titleField, 1, y, 0, 1, 2, new Insets(10, 5, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        contentPanel.addComponent(messageLabel, 0, y, 0, 1, 2, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        y++;
        contentPanel.addComponent(messageArea, 0, y, 0, 0, 1, new Insets(1, 10, 10, 10),
                GridBagConstraints.WEST, 1.0, 1.0);

    }

    public void addListeners() {
        // Add listeners
        titleField.addTextChangeListener(this);
        messageArea.addTextChangeListener(this);
    }

    /**
     * Reads getTitle and getMessage from the step. A null or blank value shows placeholder text in
     * the placeholder color. Unlike the panel variant, no superclass refresh is called.
     */
    public void refresh() {
        step = (DisplayMessageConsole) customizedObject;
        String title = step.getTitle();
        if (title != null && !title.trim().equals("")) {
            titleField.setText(title);
            titleField.setForeground(DesignerColors.getTextColor());
        } else {
            titleField.setText("<No title specified>");
            titleField.setForeground(DesignerColors.getPlaceholderColor());
        }
        String message = step.getMessage();
        if (message != null && !message.trim().equals("")) {
            messageArea.setText(message);
            messageArea.setForeground(DesignerColors.getTextColor());
        } else {
            messageArea.setText("<No message text specified>");
            messageArea.setForeground(DesignerColors.getPlaceholderColor());
        }
    }

    /**
     * Stores edits under the properties "message" and "title", and restores the normal text color
     * after any placeholder.
     */
    public void handleChange(TextChangeEvent editEvent) {
        Component source = (Component) editEvent.getSource();
        if (source == messageArea) {
            CustomizerPanel.setProperty(step, "message", null, messageArea.getText());
            messageArea.setForeground(DesignerColors.getTextColor());
        } else if (source == titleField) {
            CustomizerPanel.setProperty(step, "title", null, titleField.getText());
            titleField.setForeground(DesignerColors.getTextColor());
            // Only title edits call refreshCurrentItem.
            refreshCurrentItem();
        }
    }// handleChange(EditEvent)

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }// if (support exists)
    }// addPropertyChangeListener(PropertyChangeListener)

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }// if (support exists)
    }// removePropertyChangeListener(PropertyChangeListener)

    /** Property change events are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
    }

} // class ADisplayMessageConsole
