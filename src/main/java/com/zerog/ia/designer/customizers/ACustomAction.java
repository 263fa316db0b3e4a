/*
 * Edits a custom-code action step in the designer. The constructor builds and lays out the widgets
 * once. refresh copies the action's archive path, class name, option flags, dependencies and
 * dialog label into those widgets, and the listener methods write each user edit back through
 * CustomizerPanel.setProperty. The edited object is the inherited customizedObject, cast to
 * CustomAction on each call, so it must be set before refresh runs or any event fires. The
 * initialized flag is set on the first refresh made while the enclosing customizer is a TActions,
 * and stays set. Once it is set, refresh hides the note label and the please-wait box and enables
 * the option controls.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.CustomAction;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.CustomizerPanel;
import unnamed.TextChangeEvent;
import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.FileChooserDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.PathUtil;
import unnamed.Platform;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.GridBagPanel;
import unnamed.MessageDialog;
import unnamed.MultiLineLabel;
import unnamed.PanelStyler;
import unnamed.WindowUtil;

/**
 *  The customizer panel used to display and edit Custom Action steps.
 */
public class ACustomAction extends ActionDashboard implements ActionListener, EditListener, DependenciesListener {
  private PropertyChangeSupport propertyChangeSupport = null;
  /**
   * Read-only display of the archive as resourcePath, separator and resourceName joined, or a
   * placeholder when the path is blank.
   */
  private DesignerTextField fileField;
  private DesignerTextField classNameField;
  private DesignerButton chooseButton;
  private DesignerButton clearButton;
  private DesignerButton javadocsButton;
  private MultiLineLabel noteLabel;
  private DesignerLabel codeLabel;
  private DesignerLabel pathLabel;
  private DesignerLabel classLabel;
  private MultiLineLabel classHelpLabel;
  private DesignerLabel optionsLabel;
  private DesignerCheckBox pleaseWaitCheckBox;
  private DesignerCheckBox indeterminateCheckBox;
  private DesignerTextField dialogLabelField;
  private DependenciesPanel dependenciesPanel;
  /**
   * Set once by refresh and never cleared. After that, showOptions in refresh is always true.
   */
  private boolean initialized = false;


  /**
   * Widgets must exist before layoutComponents places them. The action itself is not read here, so
   * refresh has to follow once customizedObject is set.
   */
  public ACustomAction() {
    super("Execute Custom Code");
    setFont(DesignerFonts.defaultFont);
    initComponents();
    layoutComponents();
  } // constructor


  /**
   * Registers this panel as listener on the buttons, both checkboxes, all three text fields and
   * the dependencies panel. Every user edit therefore arrives in actionPerformed, handleChange or
   * dependenciesChanged.
   */
  private void initComponents() {
    codeLabel = new DesignerLabel("Code and Resources:");

    pathLabel = new DesignerLabel("Path:");

    classLabel = new DesignerLabel("Class:");
    classHelpLabel = new MultiLineLabel("Fully qualified class name (ex: com.acme.MyCustomCodeAction).  This class must extend com.zerog.ia.api.pub.CustomCodeAction and must implement a 'public void install (InstallerProxy) ' method.");
    noteLabel = new MultiLineLabel("NOTE: Custom Code Actions in the Pre- and Post-Install Phases will not have their uninstall( ) methods called during Uninstall.");

    chooseButton = new DesignerButton("Choose JAR or ZIP...");
    clearButton = new DesignerButton("   Clear   ");
    javadocsButton = new DesignerButton("Open Javadocs...");

    fileField = new DesignerTextField("No file selected");
    // Not user-editable, so the user changes the archive only through the choose and clear
    // buttons.
    fileField.setEditable(false);
    classNameField = new DesignerTextField("No class specified");
    classNameField.setEditable(true);

    chooseButton.addActionListener(this);
    clearButton.addActionListener(this);
    javadocsButton.addActionListener(this);

    classNameField.addTextChangeListener(this);
    fileField.addTextChangeListener(this);

    optionsLabel = new DesignerLabel("Options:");
    pleaseWaitCheckBox = new DesignerCheckBox("Show \"Please wait...\" panel");
    pleaseWaitCheckBox.addActionListener(this);

    indeterminateCheckBox = new DesignerCheckBox("Show indeterminate dialog:");
    indeterminateCheckBox.addActionListener(this);
    dialogLabelField = new DesignerTextField();
    dialogLabelField.addTextChangeListener(this);

    dependenciesPanel = new DependenciesPanel();
    dependenciesPanel.addDependenciesListener(this);

  } // initComponents()


  /**
   * The two checkboxes and the dialog label field go into a nested grid first. That grid is then
   * placed as one row of contentPanel, with y advancing after each row.
   */
  private void layoutComponents() {
    GridBagPanel gd = new GridBagPanel();
    gd.addComponent(pleaseWaitCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
    gd.addComponent(indeterminateCheckBox, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    gd.addComponent(dialogLabelField, 2, 0, 0, 1, 2, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

    int y = 0;

    contentPanel.addComponent(codeLabel, 0, y, 0, 1, 2, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;

    contentPanel.addComponent(pathLabel, 0, y, 1, 1, 0, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(fileField, 1, y, 1, 1, 2, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    contentPanel.addComponent(chooseButton, 2, y, 1, 1, 0, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(clearButton, 3, y, 0, 1, 0, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
    y++;

    contentPanel.addComponent(classLabel, 0, y, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(classNameField, 1, y, 0, 1, 2, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;

    contentPanel.addComponent(classHelpLabel, 1, y, 0, 1, 2, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;

    contentPanel.addComponent(optionsLabel, 0, y, 0, 1, 0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    contentPanel.addComponent(gd, 1, y, 0, 1, 2, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
    y++;

    contentPanel.addComponent(dependenciesPanel, 0, y, 0, 1, 1, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 1.0);
    y++;

    contentPanel.addComponent(noteLabel, 0, y, 2, 0, 2, new Insets(10, 10, 10, 0), GridBagConstraints.SOUTHWEST, 1.0, 0.0);
    contentPanel.addComponent(javadocsButton, 2, y, 0, 0, 0, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHEAST, 0.0, 0.0);

    PanelStyler.apply(contentPanel);

  } // layoutComponents()


  /**
   * Writes the edited field back to the action. The path text is split with java.io.File:
   * "/lib/code.jar" gives resourcePath "/lib" and resourceName "code.jar", while a bare "code.jar"
   * gives a null parent. Resetting the foreground replaces the placeholder color that refresh may
   * have applied.
   */
  public void handleChange(TextChangeEvent editEvent) {
    Component source = (Component) editEvent.getSource();
    CustomAction action = (CustomAction) customizedObject;
    if (source == fileField) {
      File temp = new File(fileField.getText());
      CustomizerPanel.setProperty(action, "resourcePath", null, temp.getParent());
      CustomizerPanel.setProperty(action, "resourceName", null, temp.getName());
    } else if (source == classNameField) {
      CustomizerPanel.setProperty(action, "clientClassFullName", null, classNameField.getText());
      classNameField.setForeground(DesignerColors.getTextColor());
      // Only class-name edits call refreshCurrentItem.
      refreshCurrentItem();
    } else if (source == dialogLabelField) {
      CustomizerPanel.setProperty(action, "dialogLabel", null, dialogLabelField.getText());
      dialogLabelField.setForeground(DesignerColors.getTextColor());
    }
  } // handleChange(EditEvent)


  /**
   * Dispatches on the event source. Archive changes and checkbox toggles end in refresh, so
   * derived widget states follow the new values.
   */
  public void actionPerformed(ActionEvent e) {
    Component source = (Component) e.getSource();
    CustomAction action = (CustomAction) customizedObject;
    if (source == chooseButton) {
      FileChooserDialog d = new FileChooserDialog("Choose Code Archive", FileDialog.LOAD);
      d.showDialogFor(WindowUtil.getFrame(this));
      String directory = d.getCurrentDirectoryPath();
      String file = d.getApprovedFileName();
      // The directory and file name are stored only when a file was approved and isValidArchive
      // accepts it. Otherwise the action keeps its old archive, but the dialog is still disposed
      // and the panel refreshed.
      if (file != null) {
        if (action.isValidArchive(file)) {
          CustomizerPanel.setProperty(action, "resourcePath", null, directory);
          CustomizerPanel.setProperty(action, "resourceName", null, file);
        }
      }
      d.disposeDialog();
      refresh();
      getActionsPanel().repaint();
    } else if (source == clearButton) {
      // Both parts become empty strings, which refresh shows as the placeholder because it tests
      // the trimmed path.
      CustomizerPanel.setProperty(action, "resourcePath", null, "");
      CustomizerPanel.setProperty(action, "resourceName", null, "");
      refresh();
      getActionsPanel().repaint();
    } else if (source == javadocsButton) {
      openJavadocs();
    } else if (source == pleaseWaitCheckBox) {
      CustomizerPanel.setProperty(action, "showPleaseWaitPanel", null, new Boolean(pleaseWaitCheckBox.isSelected()));
      // Refreshing here updates the indeterminate checkbox, whose enabled state depends on
      // showOptions.
      refresh();
    } else if (source == indeterminateCheckBox) {
      CustomizerPanel.setProperty(action, "showIndeterminateDialog", null, new Boolean(indeterminateCheckBox.isSelected()));
      // Refreshing enables or disables dialogLabelField, which is editable only while the
      // indeterminate flag is on.
      refresh();
    }
  } // actionPerformed(ActionEvent)


  /**
   * This is called when the dependencies editor changes.
   */
  public void dependenciesChanged(DependenciesPanel dependenciesEditor) {
    // Stores a clone, so the action does not hold the editor's own dependencies object.
    CustomizerPanel.setProperty(customizedObject, "dependencies", null, dependenciesEditor.dependencies.clone());
  } // dependenciesChanged()


  private void openJavadocs() {
    File b = Platform.getAppFile();
    String fileURL = "file://" + b.getParent() + File.separator + "javadoc" + File.separator + "index.html";
    try {
      BrowserLauncher.openURL(fileURL);
    } catch (IOException e2) {
      System.err.println(e2);
      MessageDialog errorDialog = new MessageDialog(WindowUtil.getFrame(this), "InstallAnywhere Advanced Designer",
        "Error Opening InstallAnywhere Javadocs",
        "InstallAnywhere was unable to open the javadocs in your system's default browser.  "
        + "To view the manual, please open the document located at: <" + fileURL
        + "> in the web browser of your choice.");
      errorDialog.show();
    }
  } // openJavadocs()


  /**
   * Loads the action into the widgets. The initialization block runs only on the first call made
   * under a TActions customizer, or on any call after that.
   */
  public void refresh() {
    CustomAction action = (CustomAction) customizedObject;
    if (initialized || TaskCustomizer.getCustomizerFor(this) instanceof TActions) {
      // Captured before the flag is set, so the invalidate, validate and repaint pass happens only
      // on the initializing call.
      boolean isInitialRefresh = !initialized;
      initialized = true;
      this.noteLabel.setVisible(false);

      if (isInitialRefresh) {
        invalidate();
        validate();
        repaint();
      }
    }

    String p = action.getResourcePath();
    String f = action.getResourceName();
    String c = action.getClientClassFullName();
    // A null or blank path shows the placeholder. Otherwise, for path "/lib" and name "code.jar",
    // the text "/lib/code.jar" on Unix is passed through PathUtil.normalizePath.
    if (p != null && !p.trim().equals("")) {
      StringBuffer sb = new StringBuffer(p);
      sb.append(File.separator);
      sb.append(f);
      fileField.setText(PathUtil.normalizePath(sb.toString()));
      fileField.setForeground(DesignerColors.getTextColor());
    } else {
      fileField.setText("<No custom code archive selected>");
      fileField.setForeground(DesignerColors.getPlaceholderColor());
    }

    if (c != null && !c.trim().equals("")) {
      classNameField.setText(c);
      classNameField.setForeground(DesignerColors.getTextColor());
    } else {
      classNameField.setText("<No custom code class specified>");
      classNameField.setForeground(DesignerColors.getPlaceholderColor());
    }

    // showOptions is true once initialized, or before that when the action has its please-wait
    // flag set.
    boolean showOptions = false;
    if (initialized || action.getShowPleaseWaitPanel()) {
      showOptions = true;
    }
    // Before initialization the box mirrors the please-wait flag. After it, the box is hidden.
    if (!initialized) {
      pleaseWaitCheckBox.setSelected(showOptions);
    } else {
      pleaseWaitCheckBox.setVisible(false);
    }

    // populate the dependencies panel
    dependenciesPanel.setDependencies(action.getDependencies());

    // Indeterminate dialog settings
    indeterminateCheckBox.setSelected(showOptions && action.getShowIndeterminateDialog());
    // Disabled only before initialization when the please-wait flag is off.
    indeterminateCheckBox.setEnabled(showOptions);

    dialogLabelField.setEnabled(showOptions && action.getShowIndeterminateDialog());
    String l = action.getDialogLabel();
    // A null or blank dialog label shows placeholder text in the placeholder color.
    if (l != null && !l.trim().equals("")) {
      dialogLabelField.setText(l);
      dialogLabelField.setForeground(DesignerColors.getTextColor());
    } else {
      dialogLabelField.setText("<No Dialog Message Text>");
      dialogLabelField.setForeground(DesignerColors.getPlaceholderColor());
    }//else no/blank message

  } // refresh()


  public void addPropertyChangeListener(PropertyChangeListener l) {
    if (propertyChangeSupport != null) {
      propertyChangeSupport.addPropertyChangeListener(l);
    }
  } // addPropertyChangeListener(PropertyChangeListener)


  public void removePropertyChangeListener(PropertyChangeListener l) {
    if (propertyChangeSupport != null) {
      propertyChangeSupport.removePropertyChangeListener(l);
    }
  } // removePropertyChangeListener(PropertyChangeListener)


  /**
   * Property change events are ignored.
   */
  public void propertyChange(PropertyChangeEvent e) {
  }

} // class ACustomAction
