/*
 * Edits a CompareVariable rule: two operands and a comparison operation between them, laid out as
 * one row under an "Install Only If:" heading, with a note on variable and literal forms. The
 * operation list is filled once from VariableManager's comparison operations. refresh shows the
 * rule held in customizedObject, with placeholder text for blank operands. Edits to either field
 * or the combo are written back one property at a time through DesignerBase.setProperty. The
 * handlers fetch the rule themselves if they fire before refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import unnamed.PanelStyler;
import unnamed.DesignerBase;
import unnamed.TextChangeEvent;
import unnamed.FormLabel;
import unnamed.TextChangeListener;
import unnamed.FormTextField;
import unnamed.NoteLabel;
import unnamed.DesignerComboBox;
import unnamed.Spacer;
import unnamed.TextColors;

public class RCompareVariable extends RuleDashboard implements TextChangeListener, ItemListener {

    private DesignerComboBox operationChoice;
    private FormLabel operandOneLabel;
    private FormLabel operandTwoLabel;
    private FormLabel installOnlyLabel;
    private FormTextField operandOneField;
    private FormTextField operandTwoField;
    private NoteLabel noteLabel;
	private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Cached from customizedObject by refresh, or by a handler on first use.
     */
    private CompareVariable compareRule;

    /**
     * Widgets are built, then placed, then given listeners, and the inherited panel is styled
     * last.
     */
    public RCompareVariable(final Color foregroundColor) {
        super("Compare InstallAnywhere Variables");
        createComponents();
        layoutComponents();
        registerListeners();
        PanelStyler.apply(panel);
    }

    public RCompareVariable() {
        this(null);
    }

    private void createComponents() {
        operationChoice = new DesignerComboBox();
        // The combo must be filled here before refresh can select the rule's operation in it.
        populateOperations();
        operandOneLabel = new FormLabel("Operand 1:");
        operandTwoLabel = new FormLabel("Operand 2:");
        operandOneField = new FormTextField();
        operandTwoField = new FormTextField();
        installOnlyLabel = new FormLabel("Install Only If:");
        noteLabel = new NoteLabel("Note: Operands may be expressed as either variables (ex: $MY_VARIABLE$) or as literals (ex: someValue).");
    }

    private void layoutComponents() {
        int row = 0;
        panel.addComponent(installOnlyLabel, 0, row, 1, 1, 0, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 0, 0);
        row++;

        panel.addComponent(operandOneLabel, 0, row, 1, 1, 0, new Insets(7, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        panel.addComponent(operandTwoLabel, 2, row, 1, 1, 0, new Insets(7, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
        row++;

        panel.addComponent(operandOneField, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), GridBagConstraints.CENTER, 1, 0);
        // The operation combo sits alone in column 1, between the two operand fields in columns 0
        // and 2.
        panel.addComponent(operationChoice, 1, row, 1, 1, 0, new Insets(1, 5, 0, 0), GridBagConstraints.CENTER, 0, 0);
        panel.addComponent(operandTwoField, 2, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 10), GridBagConstraints.CENTER, 1, 0);
        row++;

        panel.addComponent(noteLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), GridBagConstraints.CENTER, 1, 0);

        // The trailing spacer takes the leftover space below the note, which keeps the form at the
        // top.
        panel.addComponent(new Spacer(), 0, row + 1, 0, 0, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1, 1);
    }

    private void registerListeners() {
        operationChoice.addItemListener(this);
        operandOneField.addTextChangeListener(this);
        operandTwoField.addTextChangeListener(this);
    }

    private void populateOperations() {
        // Entries are added in the order the enumeration yields them, and each element is cast to
        // String.
        for (Enumeration et = VariableManager.getComparisonOperations(); et.hasMoreElements();) {
            operationChoice.addItem((String) et.nextElement());
        }
    }

    public void refresh() {
        compareRule = (CompareVariable) customizedObject;
        // selectItem looks up the stored operation among the listed strings, so the rule's
        // operation should be one of them.
        operationChoice.selectItem(compareRule.getOperation());
        String op = compareRule.getOperandOne();
        // Null or whitespace-only operands show placeholder text in the placeholder color; any
        // other value is shown in the normal text color.
        if ((op == null) || (op.trim().equals(""))) {
            operandOneField.setText("<No operand specified>");
            operandOneField.setForeground(TextColors.getPlaceholderColor());
        } else {
            operandOneField.setText(op);
            operandOneField.setForeground(TextColors.getTextColor());
        }

        op = compareRule.getOperandTwo();
        if ((op == null) || (op.trim().equals(""))) {
            operandTwoField.setText("<No operand specified>");
            operandTwoField.setForeground(TextColors.getPlaceholderColor());
        } else {
            operandTwoField.setText(op);
            operandTwoField.setForeground(TextColors.getTextColor());
        }
    }

    public void handleChange(TextChangeEvent e) {
        Component comp = (Component) e.getSource();
        if (compareRule == null) {
            compareRule = (CompareVariable) customizedObject;
        }
        if (comp == operandOneField) {
            // Each change stores the whole field text and switches the field to the normal text
            // color, which clears the placeholder look.
            DesignerBase.setProperty(compareRule, "operandOne", null, operandOneField.getText());
            operandOneField.setForeground(TextColors.getTextColor());
        } else if (comp == operandTwoField) {
            DesignerBase.setProperty(compareRule, "operandTwo", null, operandTwoField.getText());
            operandTwoField.setForeground(TextColors.getTextColor());
        }
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        Component comp = (Component) itemEvent.getSource();
        if (compareRule == null) {
            compareRule = (CompareVariable) customizedObject;
        }
        if (comp == operationChoice) {
            // The selected combo string is stored as the operation unchanged, so the rule holds
            // one of the names listed from getComparisonOperations.
            DesignerBase.setProperty(compareRule, "operation", null, operationChoice.getSelectedItem());
        }
    }

   /** Add a PropertyChange listener. */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    if (propertyChangeSupport != null)
      propertyChangeSupport.addPropertyChangeListener(l);
  }

  /** Remove a PropertyChange listener. */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    if (propertyChangeSupport != null)
      propertyChangeSupport.removePropertyChangeListener(l);
  }
}
