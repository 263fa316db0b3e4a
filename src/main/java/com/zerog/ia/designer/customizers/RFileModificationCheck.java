/*
 * Edits a FileModificationCheck rule: a comparison chosen from a combo box and a date and time
 * from a picker, which together set how the target file's modification timestamp must compare for
 * the file to be installed. Choosing a comparison stores its index as the rule's comparison
 * property, and any property change from the picker is stored as the timestamp in milliseconds;
 * refresh loads both from the rule.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.FileModificationCheck;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import unnamed.RuleTitles;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGCustomizer;
import unnamed.DateTimePicker;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGLabel;
import unnamed.PanelStyler;
import unnamed.ZeroGRadioButton;

public class RFileModificationCheck extends RuleDashboard implements ActionListener {
    public FileModificationCheck rule = null;
    /**
     * The rule stores a position in this array, not the text, so reordering or inserting entries
     * changes the meaning of saved comparison values.
     */
    public String[] comparisonOptions = {"Equals", "Is Newer Than", "Is Older Than", "Is Newer Than or Equals", "Is Older Than or Equals"};
    public DateTimePicker timestampPicker = null;
    public ZeroGComboBox comparisonBox = null;
    public ZeroGRadioButton targetTimestampRadio = null;
    public ZeroGRadioButton specifiedTimestampRadio = null;

    public RFileModificationCheck() {
        super(RuleTitles.titleFor(FileModificationCheck.class));
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
    }

    private void initComponents() {
        this.timestampPicker = new DateTimePicker();
        this.timestampPicker.setBackground(ZeroGCustomizer.dashboardBackground);
        this.comparisonBox = new ZeroGComboBox(this.comparisonOptions);
        this.targetTimestampRadio = new ZeroGRadioButton("The Target File's Timestamp");
        this.specifiedTimestampRadio = new ZeroGRadioButton("The Timestamp Specified");
    }

    private void layoutComponents() {
        int gridy = 0;
        final ZeroGLabel label1 = new ZeroGLabel("Install This File Only If The Target Exists And The Target's Modification Timestamp:");
        super.panel.addComponent(label1, 0, gridy, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        final ZeroGGridPanel insidePanel = new ZeroGGridPanel();
        insidePanel.addComponent(this.comparisonBox, 0, 1, 1, 1, 0, new Insets(0, 20, 0, 0), 17, 0.0, 0.0);
        insidePanel.addComponent(this.timestampPicker, 0, 2, 1, 4, 0, new Insets(0, 20, 0, 0), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(insidePanel, 3, gridy, 0, 4, 0, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        PanelStyler.apply(super.panel);
    }

    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == this.comparisonBox) {
            // Stored as the zero-based index of the chosen entry; for example, 'Is Older Than' is
            // saved as 2.
            ZeroGCustomizer.setProperty(super.customizedObject, "comparison", null, new Integer(this.comparisonBox.getSelectedIndex()));
        }
    }

    public void refresh() {
        this.rule = (FileModificationCheck) super.customizedObject;
        this.comparisonBox.setSelectedIndex(this.rule.getComparison());
        this.comparisonBox.setEnabled(true);
        // A timestamp of -1 is not loaded into the picker; it shows the current date and time
        // instead.
        if (this.rule.getTimestamp() != -1L) {
            this.timestampPicker.setTimestamp(this.rule.getTimestamp());
        } else {
            this.timestampPicker.setCalendar(Calendar.getInstance());
        }
        this.timestampPicker.setEnabled(true);
    }

    private void addListeners() {
        this.comparisonBox.addActionListener(this);
        this.timestampPicker.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                // The new value is cast to Calendar, so every property change the picker reports
                // must carry a Calendar.
                saveTimestamp((Calendar) evt.getNewValue());
            }
        });
    }

    /**
     * Converts the Calendar to milliseconds since the epoch through Date.getTime and stores the
     * result as a Long.
     */
    public void saveTimestamp(final Calendar tsValue) {
        ZeroGCustomizer.setProperty(super.customizedObject, "timestamp", null, new Long(tsValue.getTime().getTime()));
    }
}
