/*
 * Edits a display-message step with a title field, a message area and two three-button radio
 * groups for text justification and vertical alignment. The constructor builds the widgets, lays
 * them out in contentPanel and registers this panel as their listener. refresh reads the step into
 * the widgets, and handleChange and actionPerformed write edits back through
 * CustomizerPanel.setProperty. The radio buttons use fixed integer codes, 0 to 2 for left, center
 * and right justification and 3 to 5 for top, center and bottom alignment. refresh and
 * actionPerformed must use the same codes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessage;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.CustomizerPanel;
import unnamed.TextChangeEvent;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.GridBagPanel;
import unnamed.PanelStyler;

/**
 * A custom panel to support the Display Message integration.
 */
public class ADisplayMessage extends InstallPanelActionDashboard implements ActionListener, EditListener {
  private DesignerLabel messageLabel;
  private DesignerLabel titleLabel;
  private DesignerTextArea messageArea;
  private DesignerTextField titleField;

  private DesignerLabel justificationLabel;
  private DesignerLabel alignmentLabel;
  private DesignerRadioButton rightRadio;
  private DesignerRadioButton leftRadio;
  private DesignerRadioButton centerRadio;
  private DesignerRadioButton topRadio;
  private DesignerRadioButton middleRadio;
  private DesignerRadioButton bottomRadio;
  /**
   * Each group keeps one radio selected, so selecting a button in refresh deselects the others in
   * its group.
   */
  private ButtonGroup justificationGroup;
  private ButtonGroup alignmentGroup;

  private PropertyChangeSupport propertyChangeSupport = null;
  /**
   * Cached cast of customizedObject. It is set by refresh, or by actionPerformed when an event
   * comes before any refresh.
   */
  private DisplayMessage step;

  /**
   * Listeners are attached by updateTabStates, only after the widgets exist and are laid out.
   */
  public ADisplayMessage(String title) {
    super(title);
    setFont(DesignerFonts.defaultFont);
    buildComponents();
    addTabs();
    updateTabStates();
    PanelStyler.apply(contentPanel);
  }

  public ADisplayMessage() {
    this("Panel: Display Message");
  }

  private void buildComponents() {
    // Label the fields
    titleLabel = new DesignerLabel("Title:");
    messageLabel = new DesignerLabel("Enter message to be displayed during installation:", 2);
    // Raw input fields
    titleField = new DesignerTextField(35);
    messageArea = new DesignerTextArea("", 2, 40);
    // Justification radio buttons
    justificationLabel = new DesignerLabel("Text Justification:");
    justificationGroup = new ButtonGroup();
    rightRadio = new DesignerRadioButton("Right", false);
    leftRadio = new DesignerRadioButton("Left", false);
    // Center is preselected in both groups until refresh applies the step's values.
    centerRadio = new DesignerRadioButton("Center", true);
    justificationGroup.add(rightRadio);
    justificationGroup.add(leftRadio);
    justificationGroup.add(centerRadio);
    // Text alignment radio buttons
    alignmentLabel = new DesignerLabel("Text Alignment:");
    alignmentGroup = new ButtonGroup();
    topRadio = new DesignerRadioButton("Top", false);
    middleRadio = new DesignerRadioButton("Center", true);
    bottomRadio = new DesignerRadioButton("Bottom", false);
    alignmentGroup.add(topRadio);
    alignmentGroup.add(middleRadio);
    alignmentGroup.add(bottomRadio);
  }

  /**
   * Places each radio trio left to right in its own nested grid. contentPanel then gets title,
   * justification, alignment, message label and message area, with y advancing per row.
   */
  private void addTabs() {

    GridBagPanel j = new GridBagPanel();
    // Justification radio buttons
    j.addComponent(leftRadio,
      0, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    j.addComponent(centerRadio,
      1, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    j.addComponent(rightRadio,
      2, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

    GridBagPanel a = new GridBagPanel();
    // Alignment radio buttons
    a.addComponent(topRadio,
      0, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    a.addComponent(middleRadio,
      1, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    a.addComponent(bottomRadio,
      2, 0, 1, 1, 0,
      new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

    // Add fields
    int y = 0;
    contentPanel.addComponent(titleLabel,
      0, y, 1, 1, 0,
      new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(titleField,
      1, y, 0, 1, 2,
      new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;
    contentPanel.addComponent(justificationLabel,
      0, y, 2, 1, 0,
      new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(j,
      2, y, 0, 1, 0,
      new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;
    contentPanel.addComponent(alignmentLabel,
      0, y, 2, 1, 0,
      new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(a,
      2, y, 0, 1, 0,
      new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;
    contentPanel.addComponent(messageLabel,
      0, y, 0, 1, 2,
      new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;
    contentPanel.addComponent(messageArea,
      0, y, 0, 0, 1,
      new Insets(1, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);

  }

  private void updateTabStates() {
    // Add listeners
    titleField.addTextChangeListener(this);
    messageArea.addTextChangeListener(this);
    // Alignment listeners
    topRadio.addActionListener(this);
    middleRadio.addActionListener(this);
    bottomRadio.addActionListener(this);
    // Justification listeners
    rightRadio.addActionListener(this);
    leftRadio.addActionListener(this);
    centerRadio.addActionListener(this);
  }

  /**
   * Runs the superclass refresh first, then fills each widget. A null or blank title or message
   * shows placeholder text in the placeholder color.
   */
  public void refresh() {
    super.refresh();
    step = (DisplayMessage) customizedObject;
    String title = step.getStepTitle();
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
    // Code 0 selects Left, 1 Center and 2 Right. Any other value is reported on standard error and
    // the current selection is left as it was.
    if (justificationGroup != null) {
      switch (step.getJustification()) {
        case 0:
          leftRadio.setSelected(true);
          break;
        case 1:
          centerRadio.setSelected(true);
          break;
        case 2:
          rightRadio.setSelected(true);
          break;
        default:
          System.err.println("ADisplayMessage (ERROR): unrecognized justification directive");
          break;
      }// switch
    }
    // Code 3 selects Top, 4 Center and 5 Bottom. An unknown code is reported and leaves the
    // selection unchanged.
    if (alignmentGroup != null) {
      switch (step.getAlignment()) {
        case 3:
          topRadio.setSelected(true);
          break;
        case 4:
          middleRadio.setSelected(true);
          break;
        case 5:
          bottomRadio.setSelected(true);
          break;
        default:
          System.err.println("ADisplayMessage (ERROR): unrecognized alignment directive");
          break;
      }// switch
    }
  }

  /**
   * Message edits cast customizedObject afresh, while title edits go to the step cached by
   * refresh. Resetting the foreground replaces any placeholder color.
   */
  public void handleChange(TextChangeEvent editEvent) {
    Component source = (Component) editEvent.getSource();
    if (source == messageArea) {
      CustomizerPanel.setProperty(
        (DisplayMessage) customizedObject, "message", null, messageArea.getText());
      messageArea.setForeground(DesignerColors.getTextColor());
    } else if (source == titleField) {
      CustomizerPanel.setProperty(
        step, "stepTitle", null, titleField.getText());
      titleField.setForeground(DesignerColors.getTextColor());
      // Only title edits call refreshCurrentItem.
      refreshCurrentItem();
    }
  }// handleChange(EditEvent)

  /**
   * Each radio stores its code. For example, clicking Right stores justification 2, which refresh
   * later maps back to rightRadio. Events from any other source change nothing.
   */
  public void actionPerformed(ActionEvent e) {
    Component source = (Component) e.getSource();
    if (step == null) {
      step = (DisplayMessage) customizedObject;
    }
    if (source == leftRadio) {
      CustomizerPanel.setProperty(step, "justification", null, new Integer(0));
    } else if (source == centerRadio) {
      CustomizerPanel.setProperty(step, "justification", null, new Integer(1));
    } else if (source == rightRadio) {
      CustomizerPanel.setProperty(step, "justification", null, new Integer(2));
    } else if (source == topRadio) {
      CustomizerPanel.setProperty(step, "alignment", null, new Integer(3));
    } else if (source == middleRadio) {
      CustomizerPanel.setProperty(step, "alignment", null, new Integer(4));
    } else if (source == bottomRadio) {
      CustomizerPanel.setProperty(step, "alignment", null, new Integer(5));
    }
  }// actionPerformed(ActionEvent)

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

} // class ADisplayMessage
