/*
 * Edits an EditEnvironment action in the designer. It offers a variable name, the value to set,
 * how the value combines with an existing value, and whether the change applies to the current
 * user or to all users. refresh() loads the action into the widgets, and text edits and button
 * clicks write single named properties back through BeanCustomizer.setProperty. The combine mode
 * is stored as an integer: prepend is 2, append is 1 and replace is 3. The user scope is stored as
 * one isUserMode boolean that both scope buttons write.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditEnvironment;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.BeanCustomizer;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.HintLabel;
import unnamed.PanelStyler;
import unnamed.Platform;

/**
 * Receives text edits in handleChange and radio button clicks in actionPerformed.
 */
public class AEditEnvironment extends ActionDashboard implements ActionListener, FieldChangeListener {
    private DesignerLabel variableNameLabel;
    private DesignerLabel valueLabel;
    private DesignerLabel scopeLabel;
    private DesignerLabel appendLabel;
    private HintLabel variableHint;
    private HintLabel valueHint;
    private DesignerTextField variableField;
    private DesignerTextField valueField;
    private DesignerRadioButton prependButton;
    private DesignerRadioButton appendButton;
    private DesignerRadioButton replaceButton;
    private DesignerRadioButton currentUserButton;
    private DesignerRadioButton allUsersButton;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Set by refresh(). actionPerformed also assigns it if it is still null, so a click that comes
     * before any refresh still has a target.
     */
    private EditEnvironment action;

    /**
     * The dashboard title comes from EditEnvironment.displayName. Widgets are created, placed and
     * wired in that order before styling.
     */
    public AEditEnvironment() {
       super(EditEnvironment.displayName);
       this.setFont(DesignerFonts.defaultFont);
       this.initComponents();
       this.layoutComponents();
       this.addListeners();
       PanelStyler.apply(super.contentPanel);
    }

    private void initComponents() {
       this.variableHint = new HintLabel("Value may be either a variable (e.g., $ENV_VARIABLE_NAME$) or a literal (e.g., CLASSPATH)");
       this.variableNameLabel = new DesignerLabel("Variable Name:", 2);
       this.variableField = new DesignerTextField();
       // Platform.is(17) chooses between two value hints that differ only in their example literal
       // path.
       if (Platform.is(17)) {
           valueHint = new HintLabel("Value may be either a variable (e.g., $USER_MAGIC_FOLDER_1$)" +
                                       " or a literal (e.g., /Users/sjobs)");
       }else{
           valueHint = new HintLabel("Value may be either a variable (e.g., $USER_MAGIC_FOLDER_1$)" +
                                       " or a literal (e.g., C:\\Program Files)");
       }
       this.valueLabel = new DesignerLabel("Set Value To:", 2);
       this.valueField = new DesignerTextField();
       // Two separate ButtonGroups keep the mode and scope choices independent, with exactly one
       // button selected in each. The initial selection (Append, Current user) holds until
       // refresh() loads the action.
       ButtonGroup modeGroup = new ButtonGroup();
       this.replaceButton = new DesignerRadioButton("Replace existing value", false);
       this.prependButton = new DesignerRadioButton("Prepend to existing value", false);
       this.appendButton = new DesignerRadioButton("Append to existing value", true);
       modeGroup.add(this.replaceButton);
       modeGroup.add(this.prependButton);
       modeGroup.add(this.appendButton);
       ButtonGroup scopeGroup = new ButtonGroup();
       this.currentUserButton = new DesignerRadioButton("Current user", true);
       this.allUsersButton = new DesignerRadioButton("All users", false);
       scopeGroup.add(this.currentUserButton);
       scopeGroup.add(this.allUsersButton);
       this.scopeLabel = new DesignerLabel("Set This Variable For:");
       this.appendLabel = new DesignerLabel("When Setting This Variable:");
    }

    /**
     * Each choice group goes into its own one-row, three-column grid so its buttons get equal
     * widths.
     */
    private void layoutComponents() {
       Container modePanel = new DesignerPanel();
       modePanel.setLayout(new GridLayout(1, 3, 0, 0));
       modePanel.add(this.replaceButton);
       modePanel.add(this.prependButton);
       modePanel.add(this.appendButton);
       Container scopePanel = new DesignerPanel();
       scopePanel.setLayout(new GridLayout(1, 3, 0, 0));
       scopePanel.add(this.currentUserButton);
       scopePanel.add(this.allUsersButton);
       // An empty label fills the third cell, so the two scope buttons sit in the same column
       // widths as the three mode buttons above them.
       scopePanel.add(new DesignerLabel());
       // Rows run as name, name hint, value, value hint, mode heading, mode buttons, scope heading
       // and scope buttons; each hint sits in column 1 under its field.
       int row = 0;
       super.contentPanel.addComponent(this.variableNameLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
       super.contentPanel.addComponent(this.variableField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.variableHint, 1, row, 0, 1, 2, new Insets(-1, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.valueLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
       super.contentPanel.addComponent(this.valueField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.valueHint, 1, row, 0, 1, 2, new Insets(-1, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.appendLabel, 0, row, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(modePanel, 0, row, 0, 1, 2, new Insets(5, 30, 0, 100), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.scopeLabel, 0, row, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(scopePanel, 0, row, 0, 0, 2, new Insets(5, 30, 10, 100), 18, 1.0, 1.0);
    }

    private void addListeners() {
       this.variableField.addTextChangeListener(this);
       this.valueField.addTextChangeListener(this);
       this.prependButton.addActionListener(this);
       this.appendButton.addActionListener(this);
       this.replaceButton.addActionListener(this);
       this.currentUserButton.addActionListener(this);
       this.allUsersButton.addActionListener(this);
    }

    /**
     * Reloads the widgets. A blank or null variable name shows a grey placeholder, while the value
     * is passed to the field exactly as stored.
     */
    @Override
    public void refresh() {
       this.action = (EditEnvironment)super.customizedObject;
       String variable = this.action.getVariable();
       if (variable != null && !variable.trim().equals("")) {
           this.variableField.setText(variable);
          this.variableField.setForeground(DesignerColors.getTextColor());
       } else {
           this.variableField.setText("<No name specified>");
          this.variableField.setForeground(DesignerColors.getPlaceholderColor());
       }

       String value = this.action.getValue();
       this.valueField.setText(value);
       // append mode: 2 = prepend, 3 = replace, anything else = append
       switch(this.action.getAppendMode()) {
           case 2:
               this.prependButton.setSelected(true);
               break;
           case 3:
               this.replaceButton.setSelected(true);
               break;
           default:
               this.appendButton.setSelected(true);
               break;
       }

       // Both scope buttons are driven from the single isUserMode flag, so true selects Current
       // user and false selects All users.
       this.currentUserButton.setSelected(this.action.getIsUserMode());
       this.allUsersButton.setSelected(!this.action.getIsUserMode());
    }

    /**
     * Writes through a fresh cast of the customized object instead of the action field, so text
     * edits do not depend on refresh() having run.
     */
    @Override
    public void handleChange(TextChangeEvent event) {
       Component source = (Component)event.getSource();
       EditEnvironment edited = (EditEnvironment)super.customizedObject;
       if (source == this.variableField) {
          BeanCustomizer.setProperty((EditEnvironment)super.customizedObject, "variable", null, this.variableField.getText());
          this.variableField.setForeground(DesignerColors.getTextColor());
          // Only a change to the variable name calls refreshCurrentItem; value edits do not.
          this.refreshCurrentItem();
       } else if (source == this.valueField) {
          BeanCustomizer.setProperty((EditEnvironment)super.customizedObject, "value", null, this.valueField.getText());
       }

    }

    @Override
    public void actionPerformed(ActionEvent event) {
       Component source = (Component)event.getSource();
       if (this.action == null) {
           this.action = (EditEnvironment)super.customizedObject;
       }

       if (source == this.variableField) {
          BeanCustomizer.setProperty((EditEnvironment)super.customizedObject, "variable", null, this.variableField.getText());
       } else if (source == this.valueField) {
          BeanCustomizer.setProperty((EditEnvironment)super.customizedObject, "value", null, this.valueField.getText());
       } else if (source == this.prependButton) {
          // Each mode button stores its fixed code, and refresh() reads the codes back: 2 selects
          // prepend, 3 selects replace and any other value selects append.
          BeanCustomizer.setProperty(this.action, "appendMode", null, new Integer(2));
       } else if (source == this.appendButton) {
          BeanCustomizer.setProperty(this.action, "appendMode", null, new Integer(1));
       } else if (source == this.replaceButton) {
          BeanCustomizer.setProperty(this.action, "appendMode", null, new Integer(3));
       } else if (source == this.currentUserButton) {
          // Both branches store the same meaning. For example, clicking All users gives isSelected
          // true, which stores isUserMode false.
          BeanCustomizer.setProperty(this.action, "isUserMode", null, new Boolean(this.currentUserButton.isSelected()));
       } else if (source == this.allUsersButton) {
          BeanCustomizer.setProperty(this.action, "isUserMode", null, new Boolean(!this.allUsersButton.isSelected()));
       }

    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
       if (this.propertyChangeSupport != null) {
          this.propertyChangeSupport.addPropertyChangeListener(listener);
       }

    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
       if (this.propertyChangeSupport != null) {
          this.propertyChangeSupport.removePropertyChangeListener(listener);
       }

    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
