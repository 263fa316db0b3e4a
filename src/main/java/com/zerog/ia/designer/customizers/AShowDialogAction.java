/*
 * Edits a ShowDialogAction through a dashboard panel of text fields, check boxes and four radio
 * groups. The constructor creates the widgets, lays them out in the inherited contentPanel and
 * registers this object as their listener. refresh then loads the action held in customizedObject
 * into the widgets, showing a placeholder in the placeholder colour for any missing text. Edits
 * flow back the other way: handleChange writes each text field to a named action property, and
 * actionPerformed writes radio and check-box choices as integer codes, both through
 * ActionProperties.setProperty. handleChange relies on the action field that refresh sets, while
 * actionPerformed loads that field itself if it is still null.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.GuiUtil;
import unnamed.GridBagHelper;
import unnamed.TextColors;
import unnamed.StyledButton;
import unnamed.PanelStyler;
import unnamed.ComponentChangeListener;
import unnamed.TextChangeEvent;
import unnamed.DesignerFonts;
import unnamed.DesignerTextField;
import unnamed.DesignerTextArea;
import unnamed.ActionProperties;
import unnamed.OptionRadio;
import unnamed.OptionCheckBox;
import unnamed.FormLabel;

/**
 * The UI component that represents the UI entry point for
 * the com.zerog.ia.installer.actions.ShowDialogAction... primarily
 * text fields and radio buttons.
 * 
 * @see com.zerog.ia.installer.actions.ShowDialogAction
 *
 **/

public class AShowDialogAction extends ActionDashboard implements ActionListener, ComponentChangeListener {
  ////Labels
  private FormLabel titleLabel, labelLabel, messageLabel,
	  resultsVariableLabel;
  
  ////Stub Fields
  private DesignerTextField titleField, buttonLabelField,
	  cancelButtonLabelField, detailsButtonLabelField,
	  variableNameField;
  /**
   * Multi-line inputs for the dialog label and message; in the layout they fill both directions
   * and share the extra vertical space.
   */
  private DesignerTextArea labelArea, messageArea;
  
  /**
   * Opens a modal preview built from the values currently stored in the action, not from the text
   * shown in the fields.
   */
  public StyledButton previewButton;
  
  /**
   * Each ", if chosen:" label sits in one button row, and refresh enables or disables it together
   * with the rest of that row.
   */
  private FormLabel dialogTypeLabel,buttonZeroChosenLabel,
	  buttonOneChosenLabel,buttonTwoChosenLabel;
  /**
   * Button 0's box is kept selected; the states of the button 1 and button 2 boxes are combined
   * into the action's buttonCombination.
   */
  private OptionCheckBox buttonZeroCheckBox, buttonOneCheckBox,
	  buttonTwoCheckBox;
  /**
   * The cancel* radios form the button 1 row and the details* radios the button 2 row, while
   * returnDismissalRadio, continueDismissalRadio and cancelDismissalRadio form the button 0 row.
   */
  private OptionRadio informationRadio, warningRadio,
	  errorRadio, queryRadio, returnDismissalRadio,
	  continueDismissalRadio, cancelDismissalRadio,
	  cancelReturnRadio, cancelContinueRadio, cancelExitRadio,
	  detailsReturnRadio, detailsContinueRadio, detailsCancelRadio;
  /**
   * Each group lets only one of its radios be selected: alertLevelGroup holds the four alert
   * radios and each dismissal group holds the three radios of one button row.
   */
  private ButtonGroup alertLevelGroup, dismissalGroup,
	  cancelDismissalGroup, detailsDismissalGroup;
  /**
   * The action being edited, taken from customizedObject; every property read and write in this
   * class goes through it.
   */
  private ShowDialogAction action;
  
  private PropertyChangeSupport propertyChangeSupport = null;
  
  /** 
   * Creates the dashboard with the given title, then builds, lays out
   * and wires up its components.
   * 
   * @param aTitle
   *          title passed on to the dashboard
   *          
   **/

  public AShowDialogAction(String aTitle) {
    // The components must exist before layoutComponents places them and before addListeners
    // registers on them, so these calls keep this order.
    super(aTitle);
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();
    // Styling is applied last, once every component has been added to contentPanel.
    PanelStyler.apply(super.contentPanel);
  }

  
  public AShowDialogAction() {
    // Uses the default dashboard title when none is given.
    this("Show Message Dialog");
  }


  /** 
   * Creates all the labels, fields, and buttons in the panel...
   * 
   **/
  
  private void createComponents() {
    titleLabel = new FormLabel("Title:");
    labelLabel = new FormLabel("Label:");
    messageLabel = new FormLabel("Message:", 2);
    titleField = new DesignerTextField(35);
    labelArea = new DesignerTextArea("", 1, 40);
    messageArea = new DesignerTextArea("", 1, 40);
    previewButton = new StyledButton("Preview Dialog...");
    dialogTypeLabel = new FormLabel("Dialog Type:");
    // Whatever selection the constructors set here is replaced by refresh from the action's stored
    // values.
    alertLevelGroup = new ButtonGroup();
    informationRadio = new OptionRadio("Information", false);
    warningRadio = new OptionRadio("Warning", true);
    errorRadio = new OptionRadio("Error", false);
    queryRadio = new OptionRadio("Query", false);
    alertLevelGroup.add(informationRadio);
    alertLevelGroup.add(warningRadio);
    alertLevelGroup.add(errorRadio);
    alertLevelGroup.add(queryRadio);
    // Button 0 row: check box, label field, ", if chosen:" label and three dismissal radios; the
    // next two blocks build the same set for buttons 1 and 2.
    buttonZeroCheckBox = new OptionCheckBox("Button 0:");
    buttonLabelField = new DesignerTextField();
    buttonZeroChosenLabel = new FormLabel(", if chosen:");
    dismissalGroup = new ButtonGroup();
    returnDismissalRadio = new OptionRadio("Return to Previous Panel", false);
    continueDismissalRadio = new OptionRadio("Continue to Next", true);
    cancelDismissalRadio = new OptionRadio("Cancel and Exit", false);
    dismissalGroup.add(returnDismissalRadio);
    dismissalGroup.add(continueDismissalRadio);
    dismissalGroup.add(cancelDismissalRadio);
    buttonOneCheckBox = new OptionCheckBox("Button 1:");
    cancelButtonLabelField = new DesignerTextField();
    buttonOneChosenLabel = new FormLabel(", if chosen:");
    cancelDismissalGroup = new ButtonGroup();
    cancelReturnRadio = new OptionRadio("Return to Previous Panel", false);
    cancelContinueRadio = new OptionRadio("Continue to Next", true);
    cancelExitRadio = new OptionRadio("Cancel and Exit", false);
    cancelDismissalGroup.add(cancelReturnRadio);
    cancelDismissalGroup.add(cancelContinueRadio);
    cancelDismissalGroup.add(cancelExitRadio);
    buttonTwoCheckBox = new OptionCheckBox("Button 2:");
    detailsButtonLabelField = new DesignerTextField();
    buttonTwoChosenLabel = new FormLabel(", if chosen:");
    detailsDismissalGroup = new ButtonGroup();
    detailsReturnRadio = new OptionRadio("Return to Previous Panel", false);
    detailsContinueRadio = new OptionRadio("Continue to Next", true);
    detailsCancelRadio = new OptionRadio("Cancel and Exit", false);
    detailsDismissalGroup.add(detailsReturnRadio);
    detailsDismissalGroup.add(detailsContinueRadio);
    detailsDismissalGroup.add(detailsCancelRadio);
    resultsVariableLabel = new FormLabel("Results Variable:");
    variableNameField = new DesignerTextField();
  }

  
  /** 
   * Layout of components in the panel...
   * 
   **/
  
  private void layoutComponents() {
    // Places the four alert radios in one row, in the order warning, error, information, query,
    // which matches alert level codes 0 to 3 used by refresh and actionPerformed.
    GridBagHelper radioLabelGrid = new GridBagHelper();
    radioLabelGrid.addComponent(warningRadio, 0, 0,
		    1, 0, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), // insets
		    GridBagConstraints.WEST, // anchor
		    1.0, 0.0); // weightx, weighty
    radioLabelGrid.addComponent(errorRadio, 1, 0,
		    1, 0, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), // insets
		    GridBagConstraints.WEST, // anchor
		    1.0, 0.0); // weightx, weighty
    radioLabelGrid.addComponent(informationRadio, 2, 0,
		    1, 0, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), // insets
		    GridBagConstraints.WEST, // anchor
		    1.0, 0.0); // weightx, weighty
    radioLabelGrid.addComponent(queryRadio, 3, 0,
		    1, 0, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), // insets
		    GridBagConstraints.WEST, // anchor
		    1.0, 0.0); // weightx, weighty
    // Builds a three-row grid, one row per dialog button; only the label field column has a
    // horizontal weight of 1.0, so it takes any extra width.
    GridBagHelper buttonGrid = new GridBagHelper();
    int y = 0;
    buttonGrid.addComponent(buttonZeroCheckBox, 
        0, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(buttonLabelField, 
        1, y,
        1, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(buttonZeroChosenLabel, 
        2, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(returnDismissalRadio, 
        3, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(continueDismissalRadio, 
        4, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    // The width of 0, the value of GridBagConstraints.REMAINDER, lets the last radio end its row,
    // and it is anchored east.
    buttonGrid.addComponent(cancelDismissalRadio, 
        5, y,
        0, 1, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), // insets
        GridBagConstraints.EAST, // anchor
        0.0, 0.0); // weightx, weighty
    // Rows 1 and 2 repeat row 0 with a 3-pixel top inset to space the rows apart.
    y++;
      buttonGrid.addComponent(buttonOneCheckBox, 
        0, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(cancelButtonLabelField, 
        1, y,
        1, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(buttonOneChosenLabel, 
        2, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(cancelReturnRadio, 
        3, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(cancelContinueRadio, 
        4, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(cancelExitRadio, 
        5, y,
        0, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.EAST, // anchor
        0.0, 0.0); // weightx, weighty
    y++;  
      buttonGrid.addComponent(buttonTwoCheckBox, 
        0, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(detailsButtonLabelField, 
        1, y,
        1, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(buttonTwoChosenLabel, 
        2, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(detailsReturnRadio, 
        3, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 3, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(detailsContinueRadio, 
        4, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    buttonGrid.addComponent(detailsCancelRadio, 
        5, y,
        0, 1, GridBagConstraints.NONE,
        new Insets(3, 0, 0, 0), // insets
        GridBagConstraints.EAST, // anchor
        0.0, 0.0); // weightx, weighty
    // y restarts at 0 because the rows below belong to contentPanel, not to buttonGrid.
    y = 0;
    super.contentPanel.addComponent(titleLabel, 
        0, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(10, 10, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    super.contentPanel.addComponent(titleField, 
        1, y,
        0, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 0, 10), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
    y++;
    super.contentPanel.addComponent(labelLabel, 
        0, y,
        1, 1, GridBagConstraints.HORIZONTAL,
        new Insets(3, 10, 0, 0), // insets
        GridBagConstraints.NORTHWEST, // anchor
        0.0, 0.0); // weightx, weighty
    // With a weighty of 1.0 on both labelArea and messageArea, the two areas split any added
    // height between them.
    super.contentPanel.addComponent(labelArea, 
        1, y,
        0, 1,
        GridBagConstraints.BOTH,
        new Insets(3, 5, 0, 10), // insets
        GridBagConstraints.NORTH, // anchor
        1.0, 1.0); // weightx, weighty
    y++;
    super.contentPanel.addComponent(messageLabel, 
        0, y,
        1, 1, GridBagConstraints.HORIZONTAL,
        new Insets(3, 10, 0, 0), // insets
        GridBagConstraints.NORTHWEST, // anchor
        0.0, 0.0); // weightx, weighty
    super.contentPanel.addComponent(messageArea, 
        1, y,
        0, 1,
        GridBagConstraints.BOTH,
        new Insets(3, 5, 0, 10), // insets
        GridBagConstraints.NORTH, // anchor
        1.0, 1.0); // weightx, weighty
    y++;
      super.contentPanel.addComponent(dialogTypeLabel, 
        0, y,
        1, 1, GridBagConstraints.NONE,
        new Insets(5, 10, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    // The alert radio row and the preview button share the dialog type row, with the preview
    // button anchored to the north-east.
    super.contentPanel.addComponent(radioLabelGrid, 
        1, y,
        2, 1, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
    super.contentPanel.addComponent(previewButton,
        2, y,
        0, 1, GridBagConstraints.NONE,
        new Insets(5, 10, 0, 10), // insets
        GridBagConstraints.NORTHEAST, // anchor
        0.0, 0.0); // weightx, weighty
      y++;
      // buttonGrid starts in column 0 and spans the whole row, so the button rows are as wide as
      // the panel.
      super.contentPanel.addComponent(buttonGrid, 
        0, y,
        0, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 10, 0, 10), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
      y++;
    // The 10-pixel bottom insets on this last row leave a margin below the panel's content.
    super.contentPanel.addComponent(resultsVariableLabel, 
        0, y,
        1, 1, GridBagConstraints.HORIZONTAL,
        new Insets(5, 10, 10, 0), // insets
        GridBagConstraints.WEST, // anchor
        0.0, 0.0); // weightx, weighty
    super.contentPanel.addComponent(variableNameField, 
        1, y, 
        0, 1,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 10, 10), // insets
        GridBagConstraints.WEST, // anchor
        1.0, 0.0); // weightx, weighty
  }

  /**
   * Text inputs report to handleChange and buttons to actionPerformed; the labels are not
   * registered because they take no input.
   */
  private void addListeners() {
    titleField.addTextChangeListener(this);
    labelArea.addTextChangeListener(this);
    messageArea.addTextChangeListener(this);
    buttonLabelField.addTextChangeListener(this);
    cancelButtonLabelField.addTextChangeListener(this);
    detailsButtonLabelField.addTextChangeListener(this);
    variableNameField.addTextChangeListener(this);  
    previewButton.addActionListener(this);
    buttonZeroCheckBox.addActionListener(this);
    returnDismissalRadio.addActionListener(this);
    continueDismissalRadio.addActionListener(this);
    cancelDismissalRadio.addActionListener(this);
    buttonOneCheckBox.addActionListener(this);
    cancelReturnRadio.addActionListener(this);
    cancelContinueRadio.addActionListener(this);
    cancelExitRadio.addActionListener(this);
    buttonTwoCheckBox.addActionListener(this);
    detailsReturnRadio.addActionListener(this);
    detailsContinueRadio.addActionListener(this);
    detailsCancelRadio.addActionListener(this);
    informationRadio.addActionListener(this);
    warningRadio.addActionListener(this);
    errorRadio.addActionListener(this);
    queryRadio.addActionListener(this);
  }


  ////ACTIONDASHBOARD
  public void refresh() {
    // Throws a ClassCastException if the customized object is not a ShowDialogAction.
    action = (ShowDialogAction) super.customizedObject;
    
    //button 0 is always present
    buttonZeroCheckBox.setSelected(true); 

    //buttonOne's checkBox will only be active if the buttons combination is 1 or 3
    //if they are not active then all buttonOne related components should not be active
    int combination = action.getButtonCombination();
      // Combination codes: 0 is button 0 alone, 1 adds button 1, 2 adds button 2, 3 has all three;
      // for example, 2 disables the whole button 1 row and enables the button 2 row.
      buttonOneCheckBox.setSelected(combination == 1 || 
                                    combination == 3);
    buttonOneChosenLabel.setEnabled(combination == 1 ||
                                    combination == 3);
    cancelButtonLabelField.setEnabled(combination == 1 ||
                                      combination == 3);
    cancelContinueRadio.setEnabled(combination == 1 ||
                                   combination == 3);
    cancelReturnRadio.setEnabled(combination == 1 ||
                                 combination == 3);
    cancelExitRadio.setEnabled(combination == 1 ||
                               combination == 3);
      // The button 2 row follows the same rule with codes 2 and 3.
      buttonTwoCheckBox.setSelected(combination == 2 ||
                                combination == 3);
    buttonTwoChosenLabel.setEnabled(combination == 2 ||
                                    combination == 3);
    detailsButtonLabelField.setEnabled(combination == 2 ||
                                       combination == 3); 
    detailsContinueRadio.setEnabled(combination == 2 ||
                                    combination == 3);
    detailsReturnRadio.setEnabled(combination == 2 ||
                                 combination == 3);
    detailsCancelRadio.setEnabled(combination == 2 ||
                               combination == 3);

    /* 
      The following code (the list of if(X != null...)) is necessary 
      because text values have been put in each field as a stub value
      until an actual user input is entered.
    
      ** Taking away these if statements will make it impossible to delineate
         user input text from our stub values
      */

    String title = action.getTitle(); 
    // A null title, a title of only spaces, or the placeholder text itself all show the
    // placeholder in the placeholder colour; for example, "  " trims to "" and takes the else
    // branch.
    if (title != null && !title.trim().equals("") &&
          !title.trim().equals("<Enter the dialog title here>")) { 
      titleField.setText(title);
      titleField.setForeground(TextColors.getTextColor());
    } else {
      titleField.setText("<Enter the dialog title here>"); 
      titleField.setForeground(TextColors.getPlaceholderColor());
    } 
      
    // The label uses the same rule with its own placeholder.
    String label = action.getLabel(); 
    if (label != null && !label.trim().equals("") &&
          !label.trim().equals("<Enter the dialog label here>")) {
      labelArea.setText(label);
      labelArea.setForeground(TextColors.getTextColor());
    } else {
      labelArea.setText("<Enter the dialog label here>");
      labelArea.setForeground(TextColors.getPlaceholderColor());
    }
    
    // The message field is loaded from the action's narrative, the same property that handleChange
    // writes for messageArea.
    String message = action.getNarrative();
    if (message != null && !message.trim().equals("") &&
          !message.trim().equals("<Enter the dialog message here>")) {
      messageArea.setText(message);
      messageArea.setForeground(TextColors.getTextColor());
    } else {
      messageArea.setText("<Enter the dialog message here>");
      messageArea.setForeground(TextColors.getPlaceholderColor());
    }
    
    // All three button label fields share the "<Button label>" placeholder and the same test.
    String buttonZero = action.getButtonLabel();
    if (buttonZero != null && !buttonZero.trim().equals("") &&
          !buttonZero.trim().equals("<Button label>")) {
      buttonLabelField.setText(buttonZero);
      buttonLabelField.setForeground(TextColors.getTextColor());
    } else {
      buttonLabelField.setText("<Button label>");
      buttonLabelField.setForeground(TextColors.getPlaceholderColor());
    }
    
    String buttonOne = action.getCancelButtonLabel();
    if (buttonOne != null && !buttonOne.trim().equals("") &&
          !buttonOne.trim().equals("<Button label>")) {
      cancelButtonLabelField.setText(buttonOne);
      cancelButtonLabelField.setForeground(TextColors.getTextColor());
    } else {
      cancelButtonLabelField.setText("<Button label>");
      cancelButtonLabelField.setForeground(TextColors.getPlaceholderColor());
    }
    
    String buttonTwo = action.getDetailsButtonLabel();
    if (buttonTwo != null && !buttonTwo.trim().equals("") &&
          !buttonTwo.trim().equals("<Button label>")) {
      detailsButtonLabelField.setText(buttonTwo);
      detailsButtonLabelField.setForeground(TextColors.getTextColor());
    } else {
      detailsButtonLabelField.setText("<Button label>");
      detailsButtonLabelField.setForeground(TextColors.getPlaceholderColor());
    }
    
    // The results variable field falls back to "<No variable specified>" by the same test.
    String varName = action.getVariableName();
    if (varName != null && !varName.trim().equals("") &&
          !varName.trim().equals("<No variable specified>")) {
      variableNameField.setText(varName);
      variableNameField.setForeground(TextColors.getTextColor());
    } else {
      variableNameField.setText("<No variable specified>");
      variableNameField.setForeground(TextColors.getPlaceholderColor());
    }

    /* Inside a TActions customizer, a dismissal action of 0 (return to
       previous panel) is switched to 1 (continue) for all three buttons,
       and returning to the previous panel cannot be chosen.
    */
    if (TaskCustomizer.getCustomizerFor(this) instanceof TActions) {
      if (action.getDismissalAction() == 0) {
        ActionProperties.setProperty(action, "dismissalAction", null, new Integer(1));
        ActionProperties.setProperty(action, "cancelDismissalAction", null, new Integer(1));
        ActionProperties.setProperty(action, "detailsDismissalAction", null, new Integer(1));
      }
      // These radios are disabled even when the stored value was not 0, and the rewrite above runs
      // before the switch statements below, so those switches read the dismissal values after it.
      returnDismissalRadio.setEnabled(false);
      cancelReturnRadio.setEnabled(false);
      detailsReturnRadio.setEnabled(false);
    }
     
    if(alertLevelGroup != null) {
      // Maps alert level codes 0 to 3 to warning, error, information and query; any other value is
      // printed to standard error and leaves the earlier selection unchanged.
      switch(action.getAlertLevel()) {
        case 0:
          warningRadio.setSelected(true);
          break;
        case 1:
          errorRadio.setSelected(true);
          break;
        case 2:
          informationRadio.setSelected(true);
          break;
        case 3:
          queryRadio.setSelected(true);
          break;
        default: System.err.println("AShowDialogAction (ERROR): unrecognized alert level directive");
      }
    }
      
    if(dismissalGroup != null) {
      // Button 0 dismissal codes: 0 returns to the previous panel, 1 continues and 2 cancels and
      // exits; actionPerformed writes the same codes.
      switch(action.getDismissalAction()){
        case 0:
          returnDismissalRadio.setSelected(true);
          break;
        case 1:
          continueDismissalRadio.setSelected(true);
          break;
        case 2:
          cancelDismissalRadio.setSelected(true);
        break;
        default: System.err.println("AShowDialogAction (ERROR): unrecognized default dismissal action directive");
      }
    }
    
    if(cancelDismissalGroup != null) {
      // Button 1's dismissal uses the same three codes.
      switch(action.getCancelDismissalAction()) {
        case 0:
          cancelReturnRadio.setSelected(true);
          break;
        case 1:
          cancelContinueRadio.setSelected(true);
          break;
        case 2:
          cancelExitRadio.setSelected(true);
          break;
        default: System.err.println("AShowDialogAction (ERROR): unrecognized cancel dismissal action directive");
      }
    }

    if(detailsDismissalGroup != null) {
      // Button 2's dismissal uses the same three codes.
      switch(action.getDetailsDismissalAction()) {
        case 0:
         detailsReturnRadio.setSelected(true);
         break;
        case 1:
          detailsContinueRadio.setSelected(true);
          break;
        case 2:
          detailsCancelRadio.setSelected(true);
          break;
        default: System.err.println("AShowDialogAction (ERROR): unrecognized details dismissal action directive");
      }
    }
  }


  /** 
   * This is the listener that will process the dynamic changes of type
   * ComponentEvent.
   * 
   * @param componentEvent
   *          instance of the ComponentEvent class
   *          
   **/
  
  public void handleChange(TextChangeEvent componentEvent) {
    // The source is matched by identity against each registered field; events from any other
    // source change nothing.
    Component component = (Component)componentEvent.getSource();
    if (component == labelArea) {
      // Once the user edits a field, its text switches from the placeholder colour to the normal
      // text colour; each branch below does the same for its own field.
      ActionProperties.setProperty(action, "label", null, labelArea.getText());
      labelArea.setForeground(TextColors.getTextColor());
    } else if (component == messageArea) {
      // messageArea is stored under the "narrative" property, not under a property named after the
      // message.
      ActionProperties.setProperty(action, "narrative", null, messageArea.getText());
      messageArea.setForeground(TextColors.getTextColor());
    } else if (component == titleField) {
      // The title branch is the only one that also calls the inherited refreshCurrentItem.
      ActionProperties.setProperty(action, "title", null, titleField.getText());
      titleField.setForeground(TextColors.getTextColor());
      refreshCurrentItem();
    } else if (component == buttonLabelField) { 
      ActionProperties.setProperty(action, "buttonLabel", null, buttonLabelField.getText());
      buttonLabelField.setForeground(TextColors.getTextColor());
    } else if (component == cancelButtonLabelField) { 
      ActionProperties.setProperty(action, "cancelButtonLabel", null, cancelButtonLabelField.getText());
      cancelButtonLabelField.setForeground(TextColors.getTextColor());
    } else if (component == detailsButtonLabelField) { 
      ActionProperties.setProperty(action, "detailsButtonLabel", null, detailsButtonLabelField.getText());
      detailsButtonLabelField.setForeground(TextColors.getTextColor());
    } else if (component == variableNameField) { 
      // The results variable name is written as typed, with no trimming or validation here.
      ActionProperties.setProperty(action, "variableName", null, variableNameField.getText());
      variableNameField.setForeground(TextColors.getTextColor());
    }
  }


  /** 
   * Handles the preview button, the radio buttons and the button
   * check boxes.
   * 
   * @param actionEvent
   *          instance of the ActionEvent class
   *          
   **/

  public void actionPerformed(ActionEvent actionEvent) {
    Component component = (Component)actionEvent.getSource();
    // Loads the action if an event arrives before refresh has set the field.
    if (action == null) {
      action = (ShowDialogAction) super.customizedObject;
    }
    // The preview shows the action's stored title, label, narrative, alert level and button
    // labels.
    if (component == previewButton) { // preview dialog
      iStandardDialog ssd;
      ssd = new iStandardDialog(
          GuiUtil.getFrame(this), 
          action.getTitle(), //title
			    action.getLabel(), //label
          action.getNarrative(), //text
          action.getAlertLevel()); //alert level
      ssd.setDefaultButtonLabel(action.getButtonLabel()); 
      // Button 1 is shown for combinations 1 and 3 and button 2 for 2 and 3, the same rule that
      // refresh uses to enable the rows.
      int combo = action.getButtonCombination();
      if (combo==1 || combo==3) {
        ssd.setCancelButtonVisible(!false);
        ssd.setCancelButtonLabel(action.getCancelButtonLabel());
      }
      if (combo==2 || combo==3) {
        ssd.setDetailsButtonVisible(!false);
        ssd.setDetailsButtonLabel(action.getDetailsButtonLabel());
      }
      ssd.setModal(!false);
      ssd.setVisible(!false);
    } else if (component == warningRadio) {
      // The alert level codes written here match the switch in refresh: warning 0, error 1,
      // information 2, query 3.
      ActionProperties.setProperty(action, "alertLevel", null, new Integer(0));
    } else if (component == errorRadio) {
      ActionProperties.setProperty(action, "alertLevel", null, new Integer(1));
    } else if (component == informationRadio) {
      ActionProperties.setProperty(action, "alertLevel", null, new Integer(2));
    } else if (component == queryRadio) {
      ActionProperties.setProperty(action, "alertLevel", null, new Integer(3));
    } else if (component == returnDismissalRadio) {
      // Button 0 dismissal: return 0, continue 1, cancel and exit 2.
      ActionProperties.setProperty(action, "dismissalAction", null, new Integer(0));
    } else if (component == continueDismissalRadio) {
      ActionProperties.setProperty(action, "dismissalAction", null, new Integer(1));
    } else if (component == cancelDismissalRadio) {
      ActionProperties.setProperty(action, "dismissalAction", null, new Integer(2));
    } else if (component == cancelReturnRadio) {
      // Button 1 dismissal uses the same codes.
      ActionProperties.setProperty(action, "cancelDismissalAction", null, new Integer(0));
    } else if (component == cancelContinueRadio) {
      ActionProperties.setProperty(action, "cancelDismissalAction", null, new Integer(1));
    } else if (component == cancelExitRadio) {
      ActionProperties.setProperty(action, "cancelDismissalAction", null, new Integer(2));
    } else if (component == detailsReturnRadio) {
      // Button 2 dismissal uses the same codes.
      ActionProperties.setProperty(action, "detailsDismissalAction", null, new Integer(0));
    } else if (component == detailsContinueRadio) {
      ActionProperties.setProperty(action, "detailsDismissalAction", null, new Integer(1));
    } else if (component == detailsCancelRadio) {
      ActionProperties.setProperty(action, "detailsDismissalAction", null, new Integer(2));
    } else if (component == buttonZeroCheckBox) {
      // Selects button 0's box again, so unchecking it never takes effect.
      buttonZeroCheckBox.setSelected(true);
    } else if ((component == buttonOneCheckBox) ||
               (component == buttonTwoCheckBox)) {
      // button 1 adds 1 and button 2 adds 2 to the button combination
      int val = 0;
      // The combination is rebuilt from both boxes, not only the one clicked; for example, both
      // checked gives 1 + 2 = 3, and only button 2 checked gives 2.
      if (buttonOneCheckBox.isSelected()) {
        val++;
      }
      if (buttonTwoCheckBox.isSelected()) {
        val += 2;
      }
      ActionProperties.setProperty(action, "buttonCombination", null, new Integer(val));
      // refresh re-enables or disables the button rows to match the new combination and reloads
      // every field from the action.
      refresh();
    }
  }
}
