/*
 * Edits a CompareRegExpression rule: an operand, a matches or does-not-match choice, and a regular
 * expression, laid out as one row under an "Install Only If:" heading. refresh copies the rule
 * held in customizedObject into the widgets and shows placeholder text for blank values. The
 * listeners write each edit back through DesignerBase.setProperty. After every load or edit, the
 * expression field is recolored to show whether it compiles. The handlers fetch the rule
 * themselves if they fire before refresh has run.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CompareRegExpression;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.PanelStyler;
import unnamed.DesignerBase;
import unnamed.TextChangeEvent;
import unnamed.FormLabel;
import unnamed.TextChangeListener;
import unnamed.FormTextField;
import unnamed.NoteLabel;
import unnamed.DesignerComboBox;
import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;
import unnamed.Spacer;
import unnamed.TextColors;

public class RCompareRegExpression extends RuleDashboard implements TextChangeListener, ItemListener {

    /**
     * Its two entries are compared by exact text in refresh and itemStateChanged, so a renamed
     * entry must change in all three places.
     */
    private DesignerComboBox operationChoice;
    private FormLabel operandLabel;
    private FormLabel regexLabel;
    private FormLabel installOnlyLabel;
    private FormTextField operandOneField;
    private FormTextField operandTwoField;
    private NoteLabel noteLabel;
	private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Cached from customizedObject by refresh, or by a handler on first use.
     */
    private CompareRegExpression compareRule;

    /**
     * Widgets are created and placed before listeners are attached, and styling is applied to the
     * inherited panel last.
     */
    public RCompareRegExpression(final Color foregroundColor) {
        super("Match Regular Expression");
        createComponents();
        layoutComponents();
        registerListeners();
        PanelStyler.apply(panel);
    }

    public RCompareRegExpression() {
        this(null);
    }

    private void createComponents() {
        operandLabel = new FormLabel("Operand:");
        regexLabel = new FormLabel("Regular Expression:");
        Vector options = new Vector();
        options.addElement("Matches");
        options.addElement("Does not match");
        operationChoice = new DesignerComboBox(options);
        operandOneField = new FormTextField();
        operandTwoField = new FormTextField();
        installOnlyLabel = new FormLabel("Install Only If:");
        noteLabel = new NoteLabel("Note: Operand may be expressed as either a variable (ex: $MY_VARIABLE$) or as a literal (ex: someValue).");
    }

    private void layoutComponents() {
        int row = 0;
        panel.addComponent(installOnlyLabel, 0, row, 1, 1, 0, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 0, 0);
        row++;

        panel.addComponent(operandLabel, 0, row, 1, 1, 0, new Insets(7, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        panel.addComponent(regexLabel, 2, row, 1, 1, 0, new Insets(7, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
        row++;

        // The operation combo sits alone in column 1, between the operand field in column 0 and
        // the expression field in column 2.
        panel.addComponent(operandOneField, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), GridBagConstraints.CENTER, 1, 0);
        panel.addComponent(operationChoice, 1, row, 1, 1, 0, new Insets(1, 5, 0, 0), GridBagConstraints.CENTER, 0, 0);
        panel.addComponent(operandTwoField, 2, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 10), GridBagConstraints.CENTER, 1, 0);
        row++;

        panel.addComponent(noteLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 10), GridBagConstraints.CENTER, 1, 0);

        // The trailing spacer takes the leftover space below the note, which keeps the form at the
        // top.
        panel.addComponent(new Spacer(), 0, row + 1, 0, 0, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1, 1);
}

    private void registerListeners() {
        operandOneField.addTextChangeListener(this);
        operandTwoField.addTextChangeListener(this);
        operationChoice.addItemListener(this);
    }

    public void refresh() {
        // The rule is fetched again on every call, so binding a different customizedObject and
        // calling refresh retargets all handlers.
        compareRule = (CompareRegExpression) customizedObject;
        String op = compareRule.getOperandOne();
        // Blank means null or whitespace only. The placeholder is real text in the field, drawn in
        // the placeholder color.
        if ((op == null) || (op.trim().equals(""))) {
            operandOneField.setText("<No operand specified>");
            operandOneField.setForeground(TextColors.getPlaceholderColor());
        } else {
            operandOneField.setText(op);
            operandOneField.setForeground(TextColors.getTextColor());
        }

        op = compareRule.getOperandTwo();
        if ((op == null) || (op.trim().equals(""))) {
            operandTwoField.setText("<No regular expression specified>");
            operandTwoField.setForeground(TextColors.getPlaceholderColor());
        } else {
            operandTwoField.setText(op);
            // A non-blank expression takes its color from the compile check rather than the plain
            // text color.
            isValidRegex(operandTwoField.getText());
        }

        // The positive flag chooses which combo entry is selected.
        if (compareRule.getPositive()) {
            operationChoice.selectItem("Matches");
        } else {
            operationChoice.selectItem("Does not match");
        }
    }

    public void handleChange(TextChangeEvent e) {
        Component comp = (Component) e.getSource();
        if (compareRule == null) {
            compareRule = (CompareRegExpression) customizedObject;
        }
        if (comp == operandOneField) {
            // Each change stores the whole field text, and from then on the operand is drawn in
            // the normal text color.
            DesignerBase.setProperty(compareRule, "operandOne", null, operandOneField.getText());
            operandOneField.setForeground(TextColors.getTextColor());
        } else if (comp == operandTwoField) {
            DesignerBase.setProperty(compareRule, "operandTwo", null, operandTwoField.getText());
            // The expression is stored even when it fails to compile; the check only changes its
            // color.
            isValidRegex(operandTwoField.getText());
        }
    }

    // Shows the expression field in red when the expression does not compile.
    private void isValidRegex(String text) {
        // Compiling is the only test. A RegexSyntaxException marks the field red, and success
        // restores this panel's own foreground rather than the text color used for the operand
        // field.
        try {
            new RegexPattern(text);
            operandTwoField.setForeground(this.getForeground());
        } catch (RegexSyntaxException e) {
            operandTwoField.setForeground(Color.red);
        }
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        Component comp = (Component) itemEvent.getSource();
        if (compareRule == null) {
            compareRule = (CompareRegExpression) customizedObject;
        }
        if (comp == operationChoice) {
            // Any entry other than exactly "Matches" stores false.
            if (((String) operationChoice.getSelectedItem()).equals("Matches")) {
                DesignerBase.setProperty(compareRule, "positive", null, new Boolean(true));
            } else {
                DesignerBase.setProperty(compareRule, "positive", null, new Boolean(false));
            }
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
