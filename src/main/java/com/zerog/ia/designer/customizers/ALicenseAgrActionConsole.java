/*
 * Edits a console license-agreement action in the designer. The constructor creates the widgets,
 * places them in rows on contentPanel and registers this object as their listener. refresh and
 * updateFromAction copy the action's values into the widgets, and show grey placeholder text when
 * a title or file value is null or blank. In the other direction, each text edit, radio click or
 * file choice writes one named property onto customizedObject through PropertyEditUtil. The
 * chooser and radio paths then re-run updateFromAction so the widgets match the stored state. Both
 * loading methods cast the inherited customizedObject to LicenseAgrActionConsole, so any other
 * object type there throws ClassCastException.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.LicenseAgrActionConsole;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.WindowUtil;
import unnamed.PathUtil;
import unnamed.DesignerColors;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.FieldChangeListener;
import unnamed.DesignerPanel;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.MultiLineLabel;
import unnamed.DesignerTextField;
import unnamed.DesignerFileChooser;
import unnamed.PropertyEditUtil;
import unnamed.DesignerRadioButton;
import unnamed.TextChangeEvent;

public class ALicenseAgrActionConsole extends ActionDashboard implements ActionListener, FieldChangeListener {


  public DesignerLabel titleLabel;
  public DesignerLabel promptLabel;
  public DesignerLabel sourceFileLabel;
  public DesignerButton chooseFileButton;
  public DesignerRadioButton installedFileRadio;
  public DesignerRadioButton existingFileRadio;
  public DesignerTextField titleField;
  public DesignerTextField promptField;
  public DesignerTextField installedFileField;
  public DesignerTextField existingFileField;
  public MultiLineLabel noteLabel;
  private PropertyChangeSupport changeSupport = null;

  /**
   * Holds the two radio buttons so that selecting one clears the other; actionPerformed relies on
   * this when it reads the file type from existingFileRadio alone.
   */
  private ButtonGroup buttonGroup;
  /**
   * Reassigned from customizedObject on every refresh and updateFromAction; the event handlers
   * write through customizedObject rather than through this field.
   */
  private LicenseAgrActionConsole licenseAction;

  /**
   * Constructor
   * @param title        Title of this dialog.
   */
  public ALicenseAgrActionConsole(String title) {
    super(title);
    setFont(DesignerFonts.defaultFont);
    // The order matters: layoutComponents and addListeners use the fields that createComponents
    // assigns, so calling either first would throw NullPointerException.
    createComponents();
    layoutComponents();
    addListeners();
    // Styling runs last, once every component is already on contentPanel.
    PanelStyler.apply(contentPanel);
  }

  public ALicenseAgrActionConsole() {
    this("Console: License Agreement");
  }

  /**
   * createComponents is a method used to instantiate the objects required by this dialog.
   */
  public void createComponents() {
    titleLabel = new DesignerLabel("Title:");
    titleField = new DesignerTextField(35);
    promptLabel = new DesignerLabel("Prompt:");
    promptField = new DesignerTextField(35);
    sourceFileLabel = new DesignerLabel("License Agreement Text Source File:");
    chooseFileButton = new DesignerButton("Choose File...");
    installedFileRadio = new DesignerRadioButton("Installed File:");
    existingFileRadio = new DesignerRadioButton("Existing File:");
    noteLabel = new MultiLineLabel("Note: this console supports the display of both HTML and plain text files");
    installedFileField = new DesignerTextField();
    existingFileField = new DesignerTextField();
    // The installed-file path is set only through the chooser button, so this field takes no
    // typing; updateFromAction sets this again on every load.
    installedFileField.setEditable(false);
    buttonGroup = new ButtonGroup();
    buttonGroup.add(installedFileRadio);
    buttonGroup.add(existingFileRadio);
  }

  /**
   * layoutComponents is a method used to lay out the elements that comprise the dialog.
   */
  public void layoutComponents() {
    DesignerPanel buttonWithGap = new DesignerPanel();
    // GridLayout with a nonzero row count derives its column count from the number of components,
    // so the single button here fills the whole panel.
    buttonWithGap.setLayout(new GridLayout(1,2,5,0));
    buttonWithGap.add(chooseFileButton);
    // The row index goes up once per grid line, so adding a line needs one more row++ and every
    // line below it moves down.
    int row=0;
    // Every call passes 17 in the position where AMakeExecutable passes GridBagConstraints.CENTER;
    // 17 is the value of GridBagConstraints.WEST.
    contentPanel.addComponent(titleLabel,0,row,1,1,0,new Insets(10,10,0,0),17,0.0,0.0);
    contentPanel.addComponent(titleField, 1,row,0,1,2,new Insets(10,5,0,10),17,1.0,0.0);
    row++;
    contentPanel.addComponent(promptLabel,0,row, 1,1,0, new Insets(5,10,0,0),17,0.0,0.0);
    contentPanel.addComponent(promptField, 1, row,0,1,2, new Insets(5,5,0,10),17,1.0,0.0);
    row++;
    contentPanel.addComponent(sourceFileLabel, 0,row,0,1,2, new Insets(10,10,0,10),17,1.0,0.0);
    row++;
    contentPanel.addComponent(installedFileRadio, 0,row,1,1,0, new Insets(3,30,0,0),17,0.0,0.0);
    contentPanel.addComponent(installedFileField,1,row,1,1,2, new Insets(3,5,0,0),17,1.0,0.0);
    contentPanel.addComponent(buttonWithGap,2,row,0,1,2, new Insets(3,5,0,10),17,0.0,0.0);
    row++;
    contentPanel.addComponent(existingFileRadio,0,row,1,1,0, new Insets(3,30,0,0),17,0.0,0.0);
    contentPanel.addComponent(existingFileField,1,row, 0,1,2, new Insets(3,5,0,10),17,1.0,0.0);
    row++;
    // The note sits in column 1 under the existing-file field, and its top inset of -1 pulls it up
    // against that field.
    contentPanel.addComponent(noteLabel,1,row,0,1,2, new Insets(-1,5,0,0),17,1.0,0.0);
    row++;

    // An empty panel closes the grid as the final row and is the only component here given 1.0 in
    // the last argument.
    contentPanel.addComponent(new DesignerPanel(),0,row,0,0,1,new Insets(10,0,0,0),17,1.0,1.0);

  }

  /**
   * A single listener serves all widgets and dispatches on the event source: the radios and
   * chooser button go to actionPerformed, and the four text fields go to handleChange.
   */
  public void addListeners(){
    installedFileRadio.addActionListener(this);
    existingFileRadio.addActionListener(this);
    installedFileField.addTextChangeListener(this);
    existingFileField.addTextChangeListener(this);
    titleField.addTextChangeListener(this);
    promptField.addTextChangeListener(this);
    chooseFileButton.addActionListener(this);
  }

  /**
   * refresh
   * Loads all actual values from the licenseAction object to the dialog and its fields
   */

  public void refresh(){
    licenseAction = (LicenseAgrActionConsole)customizedObject;

    // Only the prompt is loaded here. The chooser and radio handlers call updateFromAction rather
    // than refresh, so switching the file source never resets the prompt field.
    promptField.setText(licenseAction.getStepPrompt());
   
    updateFromAction();
  }

  /**
   * updateFromAction
   * Updates elements of the dialog according to the updated values of the modified LicenseAction object
   */
  private void updateFromAction(){
    // The cast is repeated because actionPerformed calls this method directly, without going
    // through refresh.
    licenseAction = (LicenseAgrActionConsole)customizedObject;

    // agreement file type 1 means an existing file, 0 an installed file
    boolean isExistingFileRadio = licenseAction.getAgreementFileType() == 1;

    // The installed side (radio, field and chooser button) is enabled whenever the type is not 1,
    // so 0 or any other value selects the installed file.
    installedFileRadio.setSelected(!isExistingFileRadio);
    installedFileField.setEnabled(!isExistingFileRadio);
    installedFileField.setEditable(false);
    chooseFileButton.setEnabled(!isExistingFileRadio);
    existingFileRadio.setSelected(isExistingFileRadio);
    existingFileField.setEnabled(isExistingFileRadio);
    String title = licenseAction.getTitle();

    // A null or whitespace-only title shows the placeholder in the placeholder colour; a title
    // edit in handleChange restores the normal text colour.
    if(title==null || title.trim().equals("")){
      titleField.setText("<No title specified>");
      titleField.setForeground(DesignerColors.getPlaceholderColor());
    } else{
      titleField.setText(title);
      titleField.setForeground(DesignerColors.getTextColor());
    }

   

    String installedFileName = licenseAction.getResourceName();
    if ((installedFileName == null) || ("".equals(installedFileName.trim()))){
      installedFileField.setText("<No license agreement text file selected>");
      installedFileField.setForeground(DesignerColors.getPlaceholderColor());
    }
    else {
       // The shown path joins the resource path and name with the platform separator before
       // normalizing. For example, path docs and name license.txt become docs/license.txt on Unix
       // before PathUtil runs.
       installedFileField.setText(
         PathUtil.normalizePath(licenseAction.getResourcePath() +
                                  File.separator +
                                  installedFileName));
      installedFileField.setForeground(DesignerColors.getTextColor());
    }

    // The existing-file path is shown exactly as stored, with no joining or normalizing.
    String existingFileName = licenseAction.getExistingFilePath();
    if ((existingFileName == null) || ("".equals(existingFileName.trim()))){
      existingFileField.setText("<No license agreement text file selected>");
      existingFileField.setForeground(DesignerColors.getPlaceholderColor());
    }
    else {
      existingFileField.setText(existingFileName);
      existingFileField.setForeground(DesignerColors.getTextColor());
    }
 }

  /**
   * Stores the edited field's text under the matching property name. Only a title edit also resets
   * the colour and calls refreshCurrentItem; the other fields just store their text.
   */
  public void handleChange(TextChangeEvent e) {
    Component  source = (Component)e.getSource();
    if (source == titleField) {
      PropertyEditUtil.setProperty(customizedObject,"title",null,titleField.getText());
      titleField.setForeground(DesignerColors.getTextColor());
      refreshCurrentItem();
    }
    else if (source == promptField){
      PropertyEditUtil.setProperty(customizedObject,"stepPrompt",null,promptField.getText());
    }
    else if (source == existingFileField){
      PropertyEditUtil.setProperty(customizedObject,"existingFilePath",null,existingFileField.getText());
    }
    else if (source == installedFileField){
      PropertyEditUtil.setProperty(customizedObject,"installedFilePath",null,installedFileField.getText());
    }
  }

  public void actionPerformed(ActionEvent e) {
    Component  source = (Component)e.getSource();
    if (source == chooseFileButton){

      // The chooser filters for .txt, .html and .htm files. A cancelled or empty choice leaves the
      // action unchanged and skips the refresh.
      DesignerFileChooser fileChooser = new DesignerFileChooser("Select License Agreement File" /*NOI18N*/,0);
      final String[] fileTypes = { ".txt", ".html", ".htm" };

      fileChooser.addFilter(fileTypes, "Common License Formats" /*NOI18N*/);
      fileChooser.showDialogFor(WindowUtil.getFrame(this));
      String result = fileChooser.getApprovedFileName();

      if (result != null && !result.equals("")){
        // Directory and file name are stored as two properties, resourcePath and resourceName, and
        // updateFromAction joins them again for display.
        PropertyEditUtil.setProperty(customizedObject,"resourcePath",null,fileChooser.getCurrentDirectoryPath());
        PropertyEditUtil.setProperty(customizedObject,"resourceName",null,result);
        updateFromAction();
      }
    }
    else if ((source == existingFileRadio) || (source == installedFileRadio)) {
      // Because the radios share buttonGroup, existingFileRadio alone decides the type: selected
      // gives 1, otherwise 0, the same encoding updateFromAction reads back.
      int fileType = 0;
      if (existingFileRadio.isSelected()) fileType = 1;
      PropertyEditUtil.setProperty(customizedObject,"agreementFileType",null, new Integer(fileType));
      updateFromAction();
    }
  }
}
