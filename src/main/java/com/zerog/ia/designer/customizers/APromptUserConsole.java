/*
 * Builds a designer panel that edits a PromptUserConsole action: a title, a message, up to three
 * labelled options each with a dismissal choice, and a results variable name. The constructor
 * creates the widgets, lays them out and registers this object as listener on every editable one.
 * refresh() then copies the action's properties into the widgets, and each later edit writes one
 * property straight back through PropertyUtil.setProperty. The action is read from the inherited
 * customizedObject and cached in console, so refresh() or actionPerformed() must run before text
 * edits arrive. Toggling option 1 or 2 rewrites buttonCombination and calls refresh() to reload
 * the whole panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.GridBagPanel;
import unnamed.UIColors;
import unnamed.PanelDecorator;
import unnamed.FieldChangeListener;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.InputField;
import unnamed.InputArea;
import unnamed.PropertyUtil;
import unnamed.RadioButton;
import unnamed.CheckBox;
import unnamed.TextChangeEvent;

/**
 * Acts as its own text-change and action listener; handleChange and actionPerformed tell widgets
 * apart by comparing the event source by identity with the fields below.
 */
public class APromptUserConsole extends ActionDashboard implements FieldChangeListener, ActionListener {
    
    private TextLabel titleLabel;
    private TextLabel messageLabel;
    private TextLabel variableLabel;
    private InputField titleField;
    private InputField option0Field;
    private InputField option1Field;
    private InputField option2Field;
    private InputField variableField;
    private InputArea messageArea;
    private TextLabel option0IfChosenLabel;
    private TextLabel option1IfChosenLabel;
    private TextLabel option2IfChosenLabel;
    /**
     * The option 0 checkbox is kept selected at all times, while the option 1 and option 2
     * checkboxes together encode the buttonCombination property.
     */
    private CheckBox option0Button;
    private CheckBox option1Button;
    private CheckBox option2Button;
    /**
     * The three radio buttons of each row share that row's ButtonGroup, so at most one is selected
     * at a time; they stand for the dismissal codes 0 (return), 1 (continue) and 2 (cancel).
     */
    private RadioButton option0ReturnButton;
    private RadioButton option0ContinueButton;
    private RadioButton option0CancelButton;
    private RadioButton option1ReturnButton;
    private RadioButton option1ContinueButton;
    private RadioButton option1CancelButton;
    private RadioButton option2ReturnButton;
    private RadioButton option2ContinueButton;
    private RadioButton option2CancelButton;
    private ButtonGroup option0Group;
    private ButtonGroup option1Group;
    private ButtonGroup option2Group;
    
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * The action being edited, set by refresh() and, if still null, by actionPerformed().
     */
    private PromptUserConsole console;
    
    /**
     * Listeners are added only after createComponents and layoutComponents have run, and
     * PanelDecorator.apply runs last, once every component is already in contentPanel.
     */
    public APromptUserConsole(String title) {
        super(title);
        setFont(Fonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelDecorator.apply(super.contentPanel);
    }
    
    public APromptUserConsole() {
        this("Console: Show Message Console 'Dialog'");
    }
    
    /**
     * Every option row gets a checkbox, a label field and three radio buttons, with Continue to
     * Next selected at first, so a new panel shows code 1 in each row until refresh() loads the
     * stored values.
     */
    private void createComponents() {
        this.titleLabel = new TextLabel("Title:");
        this.messageLabel = new TextLabel("Message:", 2);
        this.titleField = new InputField(35);
        this.messageArea = new InputArea("", 1, 40);
        this.option0Button = new CheckBox("Option 0:");
        this.option0Field = new InputField();
        this.option0IfChosenLabel = new TextLabel(", if chosen:");
        this.option0Group = new ButtonGroup();
        this.option0ReturnButton = new RadioButton("Return to Previous Step", false);
        this.option0ContinueButton = new RadioButton("Continue to Next", true);
        this.option0CancelButton = new RadioButton("Cancel and Exit", false);
        this.option0Group.add(this.option0ReturnButton);
        this.option0Group.add(this.option0ContinueButton);
        this.option0Group.add(this.option0CancelButton);
        this.option1Button = new CheckBox("Option 1:");
        this.option1Field = new InputField();
        this.option1IfChosenLabel = new TextLabel(", if chosen:");
        this.option1Group = new ButtonGroup();
        this.option1ReturnButton = new RadioButton("Return to Previous Step", false);
        this.option1ContinueButton = new RadioButton("Continue to Next", true);
        this.option1CancelButton = new RadioButton("Cancel and Exit", false);
        this.option1Group.add(this.option1ReturnButton);
        this.option1Group.add(this.option1ContinueButton);
        this.option1Group.add(this.option1CancelButton);
        this.option2Button = new CheckBox("Option 2:");
        this.option2Field = new InputField();
        this.option2IfChosenLabel = new TextLabel(", if chosen:");
        this.option2Group = new ButtonGroup();
        this.option2ReturnButton = new RadioButton("Return to Previous Step", false);
        this.option2ContinueButton = new RadioButton("Continue to Next", true);
        this.option2CancelButton = new RadioButton("Cancel and Exit", false);
        this.option2Group.add(this.option2ReturnButton);
        this.option2Group.add(this.option2ContinueButton);
        this.option2Group.add(this.option2CancelButton);
        this.variableLabel = new TextLabel("Results Variable:");
        this.variableField = new InputField();
    }
    
    /**
     * The option rows go into their own GridBagPanel of three rows by six columns, which is then
     * placed as a single cell in the main panel's third row. The main rows are title, message,
     * options and results variable, in that order. Option rows after the first use rowInsets or
     * rowIndentInsets to add 3 pixels above them.
     */
    private void layoutComponents() {
        Insets noInsets = new Insets(0, 0, 0, 0);
        Insets rowInsets = new Insets(3, 0, 0, 0);
        Insets indentInsets = new Insets(0, 3, 0, 0);
        Insets rowIndentInsets = new Insets(3, 3, 0, 0);
        Insets labelInsets = new Insets(10, 10, 0, 0);
        Insets fieldInsets = new Insets(10, 5, 0, 10);
        Insets messageAreaInsets = new Insets(5, 5, 0, 10);
        Insets messageLabelInsets = new Insets(5, 10, 0, 0);
        Insets optionsInsets = new Insets(10, 10, 0, 10);
        Insets variableFieldInsets = new Insets(10, 5, 10, 10);
        GridBagPanel optionsPanel = new GridBagPanel();
        int row = 0;
        optionsPanel.addComponent(this.option0Button, 0, row, 1, 1, 0, noInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0Field, 1, row, 1, 1, 2, noInsets, 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option0IfChosenLabel, 2, row, 1, 1, 0, indentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0ReturnButton, 3, row, 1, 1, 0, indentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0ContinueButton, 4, row, 1, 1, 0, noInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0CancelButton, 5, row, 0, 1, 0, noInsets, 13, 0.0, 0.0);
        row++;
        optionsPanel.addComponent(this.option1Button, 0, row, 1, 1, 0, rowInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1Field, 1, row, 1, 1, 2, rowInsets, 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option1IfChosenLabel, 2, row, 1, 1, 0, rowIndentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1ReturnButton, 3, row, 1, 1, 0, rowIndentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1ContinueButton, 4, row, 1, 1, 0, rowInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1CancelButton, 5, row, 0, 1, 0, rowInsets, 13, 0.0, 0.0);
        row++;
        optionsPanel.addComponent(this.option2Button, 0, row, 1, 1, 0, rowInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2Field, 1, row, 1, 1, 2, rowInsets, 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option2IfChosenLabel, 2, row, 1, 1, 0, rowIndentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2ReturnButton, 3, row, 1, 1, 0, rowIndentInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2ContinueButton, 4, row, 1, 1, 0, rowInsets, 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2CancelButton, 5, row, 0, 1, 0, rowInsets, 13, 0.0, 0.0);
        // row restarts at 0 because the main panel has its own grid, separate from the options
        // grid.
        row = 0;
        super.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, labelInsets, 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, fieldInsets, 17, 1.0, 0.0);
        row++;
        super.contentPanel.addComponent(this.messageLabel, 0, row, 1, 1, 2, messageLabelInsets, 18, 0.0, 0.0);
        super.contentPanel.addComponent(this.messageArea, 1, row, 0, 1, 1, messageAreaInsets, 11, 1.0, 1.0);
        row++;
        super.contentPanel.addComponent(optionsPanel, 0, row, 0, 1, 2, optionsInsets, 17, 0.0, 0.0);
        row++;
        super.contentPanel.addComponent(this.variableLabel, 0, row, 1, 1, 2, labelInsets, 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.variableField, 1, row, 0, 1, 2, variableFieldInsets, 17, 1.0, 0.0);
    }
    
    /**
     * Text widgets report through handleChange and buttons through actionPerformed; the labels and
     * ButtonGroups get no listener.
     */
    private void addListeners() {
        this.titleField.addTextChangeListener(this);
        this.messageArea.addTextChangeListener(this);
        this.option0Field.addTextChangeListener(this);
        this.option1Field.addTextChangeListener(this);
        this.option2Field.addTextChangeListener(this);
        this.variableField.addTextChangeListener(this);
        this.option0Button.addActionListener(this);
        this.option0ReturnButton.addActionListener(this);
        this.option0ContinueButton.addActionListener(this);
        this.option0CancelButton.addActionListener(this);
        this.option1Button.addActionListener(this);
        this.option1ReturnButton.addActionListener(this);
        this.option1ContinueButton.addActionListener(this);
        this.option1CancelButton.addActionListener(this);
        this.option2Button.addActionListener(this);
        this.option2ReturnButton.addActionListener(this);
        this.option2ContinueButton.addActionListener(this);
        this.option2CancelButton.addActionListener(this);
    }
    
    @Override
    public void refresh() {
        // Re-reading customizedObject on each call makes the panel follow whichever action the
        // dashboard currently holds.
        this.console = (PromptUserConsole) super.customizedObject;
        // Option 0 is always shown, and its row is never disabled here.
        this.option0Button.setSelected(true);
        // Option 1's row is on for combinations 1 or 3 and option 2's for 2 or 3. For example, 2
        // selects and enables the option 2 row, while option 1's checkbox is cleared and its
        // label, field and radios are disabled; 0 or any other value turns both optional rows off.
        int buttonCombination = this.console.getButtonCombination();
        this.option1Button.setSelected((buttonCombination == 1)||(buttonCombination == 3));
        this.option1IfChosenLabel.setEnabled((buttonCombination == 1)||(buttonCombination == 3));
        this.option1Field.setEnabled((buttonCombination == 1)||(buttonCombination == 3));
        this.option1ContinueButton.setEnabled((buttonCombination == 1)||(buttonCombination == 3));
        this.option1ReturnButton.setEnabled((buttonCombination == 1)||(buttonCombination == 3));
        this.option1CancelButton.setEnabled((buttonCombination == 1)||(buttonCombination == 3));
        this.option2Button.setSelected((buttonCombination == 2)||(buttonCombination == 3));
        this.option2IfChosenLabel.setEnabled((buttonCombination == 2)||(buttonCombination == 3));
        this.option2Field.setEnabled((buttonCombination == 2)||(buttonCombination == 3));
        this.option2ContinueButton.setEnabled((buttonCombination == 2)||(buttonCombination == 3));
        this.option2ReturnButton.setEnabled((buttonCombination == 2)||(buttonCombination == 3));
        this.option2CancelButton.setEnabled((buttonCombination == 2)||(buttonCombination == 3));
        // Every text property follows one rule: null, blank or equal to its placeholder shows the
        // placeholder in the inactive color, and anything else shows the value in the normal
        // color. A title of "  " displays "<Enter the title here>" greyed out. The placeholder
        // itself counts as empty because handleChange stores a field's text verbatim, so a
        // placeholder can end up saved in the action.
        String title = this.console.getTitle();
        if (title == null||title.trim().equals("")||title.trim().equals("<Enter the title here>")) {
            this.titleField.setText("<Enter the title here>");
            this.titleField.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.titleField.setText(title);
            this.titleField.setForeground(UIColors.getTextColor());
        }
        String message = this.console.getMessage();
        if (message == null||message.trim().equals("")||message.trim().equals("<Enter the message here>")) {
            this.messageArea.setText("<Enter the message here>");
            this.messageArea.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.messageArea.setText(message);
            this.messageArea.setForeground(UIColors.getTextColor());
        }
        String option0Label = this.console.getOption0Label();
        if (option0Label == null||option0Label.trim().equals("")||option0Label.trim().equals("<Option label>")) {
            this.option0Field.setText("<Option label>");
            this.option0Field.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.option0Field.setText(option0Label);
            this.option0Field.setForeground(UIColors.getTextColor());
        }
        String option1Label = this.console.getOption1Label();
        if (option1Label == null||option1Label.trim().equals("")||option1Label.trim().equals("<Option label>")) {
            this.option1Field.setText("<Option label>");
            this.option1Field.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.option1Field.setText(option1Label);
            this.option1Field.setForeground(UIColors.getTextColor());
        }
        String option2Label = this.console.getOption2Label();
        if (option2Label == null||option2Label.trim().equals("")||option2Label.trim().equals("<Option label>")) {
            this.option2Field.setText("<Option label>");
            this.option2Field.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.option2Field.setText(option2Label);
            this.option2Field.setForeground(UIColors.getTextColor());
        }
        String variableName = this.console.getVariableName();
        if (variableName == null||variableName.trim().equals("")||variableName.trim().equals("<No variable specified>")) {
            this.variableField.setText("<No variable specified>");
            this.variableField.setForeground(UIColors.getInactiveTextColor());
        } else {
            this.variableField.setText(variableName);
            this.variableField.setForeground(UIColors.getTextColor());
        }
        Object customizer = TaskCustomizer.getCustomizerFor(this);
        // "Return to Previous Step" is not offered when customizing from TActions
        if ((customizer instanceof TActions)) {
            // Only option 0's code is tested. When it is Return (0), all three options are
            // rewritten to Continue (1) before the switches below read them, so a disabled Return
            // button is not left selected in option 0.
            if (this.console.getOption0DismissalAction() == 0) {
                PropertyUtil.setProperty(
                    this.console, "option0DismissalAction", null, new Integer(1));
                PropertyUtil.setProperty(
                    this.console, "option1DismissalAction", null, new Integer(1));
                PropertyUtil.setProperty(
                    this.console, "option2DismissalAction", null, new Integer(1));
            }
            // These run after the row enabling above, so under TActions the Return buttons stay
            // off even in rows that were just enabled.
            this.option0ReturnButton.setEnabled(false);
            this.option1ReturnButton.setEnabled(false);
            this.option2ReturnButton.setEnabled(false);
        }
        // Selects the radio button for the stored code. A code outside 0 to 2 leaves the group's
        // current selection as it was and prints a message to standard error.
        if (this.option0Group != null) {
            switch (this.console.getOption0DismissalAction()) {
                case 0: {
                    this.option0ReturnButton.setSelected(true);
                    break;
                }
                case 1: {
                    this.option0ContinueButton.setSelected(true);
                    break;
                }
                case 2: {
                    this.option0CancelButton.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option0 dismissal action directive");
                    break;
                }
            }
        }
        if (this.option1Group != null) {
            switch (this.console.getOption1DismissalAction()) {
                case 0: {
                    this.option1ReturnButton.setSelected(true);
                    break;
                }
                case 1: {
                    this.option1ContinueButton.setSelected(true);
                    break;
                }
                case 2: {
                    this.option1CancelButton.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option1 dismissal action directive");
                    break;
                }
            }
        }
        if (this.option2Group != null) {
            switch (this.console.getOption2DismissalAction()) {
                case 0: {
                    this.option2ReturnButton.setSelected(true);
                    break;
                }
                case 1: {
                    this.option2ContinueButton.setSelected(true);
                    break;
                }
                case 2: {
                    this.option2CancelButton.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option2 dismissal action directive");
                    break;
                }
            }
        }
    }
    
    @Override
    public void handleChange(TextChangeEvent event) {
        // Sources other than the six registered text widgets match no branch and change nothing.
        Component component = (Component) event.getSource();
        // Each branch stores the widget's full text and switches it to the normal color, since
        // typed text no longer counts as a placeholder.
        if (component == this.messageArea) {
            PropertyUtil.setProperty(
                this.console, "message", null, this.messageArea.getText());
            this.messageArea.setForeground(UIColors.getTextColor());
        } else if (component == this.titleField) {
            PropertyUtil.setProperty(
                this.console, "title", null, this.titleField.getText());
            this.titleField.setForeground(UIColors.getTextColor());
            // Title edits are the only ones here that also call the inherited refreshCurrentItem.
            this.refreshCurrentItem();
        } else if (component == this.option0Field) {
            PropertyUtil.setProperty(
                this.console, "option0Label", null, this.option0Field.getText());
            this.option0Field.setForeground(UIColors.getTextColor());
        } else if (component == this.option1Field) {
            PropertyUtil.setProperty(
                this.console, "option1Label", null, this.option1Field.getText());
            this.option1Field.setForeground(UIColors.getTextColor());
        } else if (component == this.option2Field) {
            PropertyUtil.setProperty(
                this.console, "option2Label", null, this.option2Field.getText());
            this.option2Field.setForeground(UIColors.getTextColor());
        } else if (component == this.variableField) {
            PropertyUtil.setProperty(
                this.console, "variableName", null, this.variableField.getText());
            this.variableField.setForeground(UIColors.getTextColor());
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        Component component = (Component) event.getSource();
        // Covers an action event that arrives before refresh() has cached the action.
        if (this.console == null) {
            this.console = (PromptUserConsole) super.customizedObject;
        }
        // Each radio button writes its row's dismissal code: Return 0, Continue 1, Cancel 2.
        if (component == this.option0ReturnButton) {
            PropertyUtil.setProperty(
                this.console, "option0DismissalAction", null, new Integer(0));
        } else if (component == this.option0ContinueButton) {
            PropertyUtil.setProperty(
                this.console, "option0DismissalAction", null, new Integer(1));
        } else if (component == this.option0CancelButton) {
            PropertyUtil.setProperty(
                this.console, "option0DismissalAction", null, new Integer(2));
        } else if (component == this.option1ReturnButton) {
            PropertyUtil.setProperty(
                this.console, "option1DismissalAction", null, new Integer(0));
        } else if (component == this.option1ContinueButton) {
            PropertyUtil.setProperty(
                this.console, "option1DismissalAction", null, new Integer(1));
        } else if (component == this.option1CancelButton) {
            PropertyUtil.setProperty(
                this.console, "option1DismissalAction", null, new Integer(2));
        } else if (component == this.option2ReturnButton) {
            PropertyUtil.setProperty(
                this.console, "option2DismissalAction", null, new Integer(0));
        } else if (component == this.option2ContinueButton) {
            PropertyUtil.setProperty(
                this.console, "option2DismissalAction", null, new Integer(1));
        } else if (component == this.option2CancelButton) {
            PropertyUtil.setProperty(
                this.console, "option2DismissalAction", null, new Integer(2));
        } else if (component == this.option0Button) {
            // Option 0 cannot be turned off; clicking its checkbox just selects it again.
            this.option0Button.setSelected(true);
        } else if ((component == this.option1Button)||(component == this.option2Button)) {
            // 1 = option 1 shown, 2 = option 2 shown, 3 = both
            int embeddedButton = 0;
            // Option 1 adds 1 and option 2 adds 2, so checking only option 2 gives 2 and checking
            // both gives 1 + 2 = 3.
            if (this.option1Button.isSelected()) {
                embeddedButton++;
            }
            if (this.option2Button.isSelected()) {
                embeddedButton += 2;
            }
            PropertyUtil.setProperty(
                this.console, "buttonCombination", null, new Integer(embeddedButton));
            // refresh() reads buttonCombination back to enable or disable the affected row, and
            // also reloads every other field and radio selection from the action.
            this.refresh();
        }
    }
    
}
