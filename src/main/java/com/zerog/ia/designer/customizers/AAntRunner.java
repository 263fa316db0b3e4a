/*
 * Builds the designer panel that edits an AntRunner action: where the build script comes from, an
 * optional build properties file, the target and a property list. The constructor creates, lays
 * out and wires the widgets once. After that, refresh() casts customizedObject to AntRunner and
 * copies every model value into the widgets through the update methods. User edits flow the other
 * way: each listener writes one named property on the action through PropertyUtil.setProperty,
 * then adjusts enabling and placeholder colours. Script and properties files are picked with
 * FileChooserDialog, which stores the directory and the file name as two separate properties, and
 * the script can be shown read-only in a modal preview.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.AntRunner;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;

import unnamed.ComponentStyler;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FileChooserDialog;
import unnamed.FixedWidthButton;
import unnamed.GridBagPanel;
import unnamed.PathUtil;
import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.PropertyUtil;
import unnamed.ScrollingTextArea;
import unnamed.SectionLabel;
import unnamed.StreamUtil;
import unnamed.WindowUtil;

/**
 * Customizer for the Execute ANT Script action.
 */
public class AAntRunner extends ActionDashboard implements FieldChangeListener, DependenciesListener {

  /**
   * The only extension offered by the file filter in chooseXmlScript.
   */
  private static String[] xmlExtensions= new String[] {".xml"};

  // UI
  private DependenciesPanel propertyListTable;
  private SectionLabel scriptLabel, targetLabel;

  private DesignerRadioButton specifyScriptRadio;
  private DesignerRadioButton existingScriptRadio;

  private FixedWidthButton chooseScriptButton;
  private FixedWidthButton viewScriptButton;
  private FixedWidthButton choosePropertiesButton;

  private DesignerTextField scriptPathField;
  private DesignerTextField existingScriptField;
  private DesignerTextField propertiesPathField;
  private DesignerTextField targetField;

  private DesignerCheckBox useBuildPropertiesCheck;
  private DesignerCheckBox substituteCheck;

  private DesignerRadioButton defaultTargetRadio;
  private DesignerRadioButton specifiedTargetRadio;

  private ButtonGroup scriptButtonGroup, targetButtonGroup;

  // Variables
  private PropertyChangeSupport propertyChangeSupport= null;
  /**
   * Cached cast of customizedObject, set by refresh() and, if still null, by handleChange. The
   * update methods and most handlers read it directly, so refresh must have run before they are
   * used.
   */
  private AntRunner antRunner;

  /**
   * Becomes true the first time refresh runs while the owning customizer is a TActions, and then
   * stays true, so the first-time revalidation happens only once.
   */
  private boolean initialized= false;

  /**
   * Order matters: layout places the components createComponents makes, listeners are attached
   * once the components exist, and styling is applied to contentPanel after everything has been
   * added to it.
   */
  public AAntRunner() {
    super("Execute ANT Script");
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    attachListeners();
    ComponentStyler.apply(contentPanel);
  }

  private void createComponents() {
    // Both labels are passed to every FixedWidthButton below; index 0 is the chooser label and
    // index 1 the preview label.
    String[] runJarArray= {"Choose File...", "View Script..."};

    scriptLabel= new SectionLabel("ANT Build Script:");
    specifyScriptRadio= new DesignerRadioButton("Specify Build Script:", false);
    existingScriptRadio= new DesignerRadioButton("Use Existing/Installed Script:", false);

    chooseScriptButton= new FixedWidthButton(runJarArray[0], runJarArray);
    viewScriptButton= new FixedWidthButton(runJarArray[1], runJarArray);

    scriptPathField= new DesignerTextField();
    existingScriptField= new DesignerTextField();

    useBuildPropertiesCheck= new DesignerCheckBox("Specify Build Properties:", false);
    propertiesPathField= new DesignerTextField();
    choosePropertiesButton= new FixedWidthButton(runJarArray[0], runJarArray);

    substituteCheck= new DesignerCheckBox("Substitute IA Variables in Build Properties", false);

    targetLabel= new SectionLabel("ANT Target:");
    defaultTargetRadio= new DesignerRadioButton("Use Default Target", false);
    specifiedTargetRadio= new DesignerRadioButton("Use Specified Target:", false);
    targetField= new DesignerTextField();

    propertyListTable= new DependenciesPanel();

    // Button groups make each pair of radios mutually exclusive; both start unselected until
    // refresh sets them from the model.
    scriptButtonGroup= new ButtonGroup();
    scriptButtonGroup.add(specifyScriptRadio);
    scriptButtonGroup.add(existingScriptRadio);

    targetButtonGroup= new ButtonGroup();
    targetButtonGroup.add(defaultTargetRadio);
    targetButtonGroup.add(specifiedTargetRadio);
  }

  private void layoutComponents() {
    int row= 0;
    int leftColumn= 0;

    // script chooser row
    GridBagPanel scriptChooserRow= new GridBagPanel();
    leftColumn= 0;
    // In this nested row the path field takes all extra width (weight 1) and the buttons keep
    // their natural size. A width of 0 is the value of GridBagConstraints.REMAINDER, so the last
    // button ends the row.
    scriptChooserRow.addComponent(scriptPathField, leftColumn, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
        GridBagConstraints.WEST, 1, 0);
    scriptChooserRow.addComponent(chooseScriptButton, ++leftColumn, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
        GridBagConstraints.WEST, 0, 0);
    scriptChooserRow.addComponent(viewScriptButton, ++leftColumn, row, 0, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
        GridBagConstraints.WEST, 0, 0);

    // target chooser row
    GridBagPanel targetChooserRow= new GridBagPanel();
    leftColumn= 0;
    targetChooserRow.addComponent(defaultTargetRadio, leftColumn, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
        GridBagConstraints.WEST, 0, 0);
    targetChooserRow.addComponent(specifiedTargetRadio, ++leftColumn, row, 1, 1, GridBagConstraints.NONE, new Insets(0, 20, 0, 0),
        GridBagConstraints.WEST, 0, 0);
    targetChooserRow.addComponent(targetField, ++leftColumn, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0),
        GridBagConstraints.WEST, 1, 0);

    // Put it all together:
    row= 0;
    // In contentPanel, column 0 holds radios and check boxes and column 1 onward holds fields.
    // Section labels and whole-row items use width 0 (REMAINDER) to span every column.
    contentPanel.addComponent(scriptLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(specifyScriptRadio, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addComponent(scriptChooserRow, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(existingScriptRadio, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
    contentPanel.addComponent(existingScriptField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(useBuildPropertiesCheck, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    // The properties field spans columns 1 and 2, so the chooser button sits in column 3 at the
    // end of the row.
    contentPanel.addComponent(propertiesPathField, 1, row, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
    contentPanel.addComponent(choosePropertiesButton, 3, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0, 0);

    row++;
    contentPanel.addComponent(substituteCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(targetLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    contentPanel.addComponent(targetChooserRow, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1, 0);

    row++;
    // The property table is the only item with vertical weight and fill BOTH, so it takes all the
    // remaining height of the panel.
    contentPanel.addComponent(propertyListTable, 0, row, 0, 0, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), GridBagConstraints.WEST, 1, 1);
  }

  private void attachListeners() {
    // The two editable text fields report through handleChange; every other control uses an
    // anonymous ActionListener that forwards to one handler method.
    existingScriptField.addTextChangeListener(this);

    viewScriptButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        previewScript();
      }
    });

    substituteCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onSubstituteChanged();
      }
    });

    ActionListener onTargetChanged= new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onDefaultTargetChanged();
      }
    };
    defaultTargetRadio.addActionListener(onTargetChanged);
    specifiedTargetRadio.addActionListener(onTargetChanged);

    targetField.addTextChangeListener(this);

    propertyListTable.addDependenciesListener(this);

    chooseScriptButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseXmlScript();
      }
    });

    ActionListener onScriptChanged= new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onScriptTypeChanged();
      }
    };
    specifyScriptRadio.addActionListener(onScriptChanged);
    existingScriptRadio.addActionListener(onScriptChanged);

    useBuildPropertiesCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onUseBuildPropertiesChanged();
      }
    });

    choosePropertiesButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseBuildProperties();
      }
    });
  }

  public void refresh() {
    antRunner= (AntRunner)customizedObject;

    // The first-time branch runs only once the owning customizer is a TActions. Until then refresh
    // still syncs every widget below but skips the invalidate, validate and repaint pass.
    if (initialized || TaskCustomizer.getCustomizerFor(this) instanceof TActions) {
      boolean wasInitialized= initialized;
      initialized= true;
      if (!wasInitialized) {
        // Do any first-time initializations here.
        invalidate();
        validate();
        repaint();
      }
    }

    // Script display runs first because it selects the script radios that updateScriptControls
    // reads; the remaining updates each read their own model values.
    updateScriptDisplay();
    updateBuildPropertiesDisplay();
    updateTargetDisplay();
    updateSubstituteCheck();
    updatePropertyList();
  }

  /**
   * Copies the edited text straight into the matching action property and restores the normal text
   * colour, since the field may have been showing grey placeholder text.
   */
  public void handleChange(TextChangeEvent e) {
    Component c= (Component) e.getSource();

    // Text events can arrive before refresh has cached the action, so the cast is repeated here.
    if (antRunner == null) {
      antRunner= (AntRunner) customizedObject;
    }

    if (c == targetField) {
      PropertyUtil.setProperty(customizedObject, "specifiedTarget", null, targetField.getText());
      targetField.setForeground(DesignerColors.getTextColor());
    } else if (c == existingScriptField) {
      PropertyUtil.setProperty(customizedObject, "existingBuildScriptPath", null, existingScriptField.getText());
      existingScriptField.setForeground(DesignerColors.getTextColor());
      // Only the existing-script path triggers refreshCurrentItem; edits to the target field just
      // store the text.
      refreshCurrentItem();
    }
  }

  public void dependenciesChanged(DependenciesPanel source) {
    // Replaces the action's whole propertyList with the panel's current dependencies on every
    // change.
    PropertyUtil.setProperty(antRunner, "propertyList", null, source.dependencies);
  }

  private void onScriptTypeChanged() {
    boolean selected= specifyScriptRadio.isSelected();
    updateScriptControls();

    // 0 means a build script chosen in the designer and 1 an existing installed script;
    // updateScriptDisplay reads the same codes, so a stored 1 selects existingScriptRadio.
    int type= selected ? 0 : 1;
    PropertyUtil.setProperty(customizedObject, "buildScriptFileType", null, new Integer(type));
    
    refreshCurrentItem();
  }

  /**
   * Stores the flag, then enables the properties field, chooser button and substitution check box
   * only when it is set. The field stays read-only because its value comes from
   * chooseBuildProperties.
   */
  private void onUseBuildPropertiesChanged() {
    boolean selected= useBuildPropertiesCheck.isSelected();
    PropertyUtil.setProperty(customizedObject, "useBuildProperties", null, new Boolean(selected));
    choosePropertiesButton.setEnabled(selected);
    propertiesPathField.setEnabled(selected);
    propertiesPathField.setEditable(false);
    substituteCheck.setEnabled(selected);
    // Grey placeholder colour when no properties directory is stored, normal colour otherwise.
    propertiesPathField.setForeground((antRunner.getBuildPropertiesPath().equals("")) ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
    substituteCheck.setEnabled(selected);
  }

  /**
   * The target field is enabled only for a specified target; when no target is stored it shows a
   * grey placeholder instead.
   */
  private void onDefaultTargetChanged() {
    boolean selected= defaultTargetRadio.isSelected();
    targetField.setEnabled(!selected);
    PropertyUtil.setProperty(customizedObject, "useDefaultTarget", null, new Boolean(selected));
    if (antRunner.getSpecifiedTarget().equals("")) {
      targetField.setText("<No target specified>");
      targetField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      targetField.setForeground(DesignerColors.getTextColor());
    }
  }

  private void onSubstituteChanged() {
    boolean selected= substituteCheck.isSelected();
    PropertyUtil.setProperty(customizedObject, "substituteIAVariables", null, new Boolean(selected));
  }

  private void chooseBuildProperties() {
    // Runs a properties file chooser. When the approved file name is null nothing is stored;
    // otherwise the directory and the name are saved as two separate properties and the display is
    // rebuilt.
    FileChooserDialog fileChooser= new FileChooserDialog("Choose ANT Build properties", JFileChooser.FILES_ONLY);
    fileChooser.addFilter(".properties", "Properties Files");
    fileChooser.showDialogFor(WindowUtil.getFrame(this));
    String path= fileChooser.getCurrentDirectoryPath();
    String name= fileChooser.getApprovedFileName();

    if (name != null) {
      PropertyUtil.setProperty(antRunner, "buildPropertiesPath", null, path);
      PropertyUtil.setProperty(antRunner, "buildPropertiesName", null, name);
      updateBuildPropertiesDisplay();
    }

    // The dialog is disposed whether or not a file was approved.
    fileChooser.disposeDialog();
  }

  private void chooseXmlScript() {
    // Follows the same flow as chooseBuildProperties, but stores the directory in resourcePath and
    // the name in resourceName, the two values that previewScript and updateScriptDisplay join
    // back together.
    FileChooserDialog fileChooser= new FileChooserDialog("Choose XML ANT Script", JFileChooser.FILES_ONLY);
    fileChooser.addFilter(xmlExtensions, "XML Files");
    fileChooser.showDialogFor(WindowUtil.getFrame(this));
    String path= fileChooser.getCurrentDirectoryPath();
    String name= fileChooser.getApprovedFileName();

    if (name != null) {
      PropertyUtil.setProperty(antRunner, "resourcePath", null, path);
      PropertyUtil.setProperty(antRunner, "resourceName", null, name);
      updateScriptDisplay();
    }

    fileChooser.disposeDialog();
  }

  private void previewScript() {
    // Rebuilds the script file path from the stored directory and name.
    String path= PathUtil.joinPath(antRunner.getResourcePath(), antRunner.getResourceName());
    File file= new File(path);

    // The dialog is modal, so the setVisible call at the end blocks until the OK button or the
    // window close disposes it.
    final DesignerDialog dialog= new DesignerDialog(WindowUtil.getFrame(this), true /*modal */);
    dialog.setTitle("Ant Build Script Preview");
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    ScrollingTextArea textArea= new ScrollingTextArea();
    textArea.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    textArea.setFont(new Font("Courier", Font.PLAIN, 12));
    // Reads the whole file into the text area. A read error, a missing path or a path that is not
    // a regular file shows a message in the text area instead of throwing.
    if (file.exists() && file.isFile()) {
      try {
        String text= StreamUtil.readToString(new FileInputStream(file));
        textArea.setText(text);
      } catch (Exception ex) {
        textArea.setText("<Unable to preview the specified file. " + "There was an error while loading the script file: " + ex
            + ">");
        ex.printStackTrace();
      }
    } else {
      textArea.setText("<Unable to preview the specified file. The specified file may no longer exist>");
    }

    AbstractButton close= new FixedWidthButton("OK", new String[] {"OK", "Cancel"});
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
        dialog.dispose();
      }
    });

    GridBagPanel content= new GridBagPanel();
    content.addComponent(textArea, 0, 0, 0, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 1);
    content.addComponent(close, 0, 1, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1, 0);

    dialog.getContentPane().add(content);
    dialog.pack();
    // setSize after pack fixes the dialog at 640 by 480 whatever the text length; the scrolling
    // text area handles overflow.
    dialog.setSize(640, 480);

    dialog.setVisible(true);
  }

  private void updateBuildPropertiesDisplay() {
    boolean useBuildProperties= antRunner.getUseBuildProperties();
    // The display text is the stored directory followed directly by the stored file name; when the
    // result is blank after trimming, a grey placeholder is shown.
    StringBuffer display= new StringBuffer(antRunner.getBuildPropertiesPath());
    display.append(antRunner.getBuildPropertiesName());
    String path= display.toString();
    if (path.trim().equals("")) {
      path= "<No Build Properties>";
      propertiesPathField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      propertiesPathField.setForeground(DesignerColors.getTextColor());
    }
    propertiesPathField.setText(path);

    // The check box and its dependent controls follow the stored useBuildProperties flag, matching
    // what onUseBuildPropertiesChanged does on a click.
    useBuildPropertiesCheck.setSelected(useBuildProperties);
    substituteCheck.setEnabled(useBuildProperties);
    choosePropertiesButton.setEnabled(useBuildProperties);
    propertiesPathField.setEnabled(useBuildProperties);
    propertiesPathField.setEditable(false);
    substituteCheck.setSelected(antRunner.getSubstituteIAVariables());
    // This colour setting replaces the one chosen above and depends only on whether the stored
    // directory string is empty.
    propertiesPathField.setForeground((antRunner.getBuildPropertiesPath().equals("")) ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
    substituteCheck.setSelected(antRunner.getSubstituteIAVariables());
  }

  private void updateScriptDisplay() {
    // The radios are set from the stored type first, so updateScriptControls sees the model's
    // choice.
    boolean specifyScript= antRunner.getBuildScriptFileType() == 0;
    specifyScriptRadio.setSelected(specifyScript);
    existingScriptRadio.setSelected(!specifyScript);
    updateScriptControls();

    String path= "";
    // A separator is added only when the directory lacks a trailing one. For example, "/opt/ant"
    // or "/opt/ant/" with "build.xml" both give "/opt/ant/build.xml". A null or blank directory
    // leaves the path empty, so the placeholder is shown.
    if (antRunner.getResourcePath() != null && !"".equals(antRunner.getResourcePath().trim())) {
      path= antRunner.getResourcePath()
          + (antRunner.getResourcePath().endsWith(File.separator) ? "" : File.separator) + antRunner.getResourceName();
    }
    // The path field is display-only; its value changes only through chooseXmlScript.
    scriptPathField.setEditable(false);
    if (path.trim().equals("")) {
      path= "<No Build Script>";
      scriptPathField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      scriptPathField.setForeground(DesignerColors.getTextColor());
    }
    scriptPathField.setText(path);

    // The installed-script path is shown as stored, with a grey placeholder when it is blank after
    // trimming.
    String installedScriptPath= antRunner.getExistingBuildScriptPath();
    if (installedScriptPath.trim().equals("")) {
      installedScriptPath= "<No Build Script>";
      existingScriptField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      existingScriptField.setForeground(DesignerColors.getTextColor());
    }
    existingScriptField.setText(installedScriptPath);
  }

  private void updateScriptControls() {
    // Enables only the controls for the selected script source: the chooser field and both buttons
    // for a specified script, the existing-path field otherwise. An empty stored value puts grey
    // placeholder text in its field.
    boolean isSpecify= specifyScriptRadio.isSelected();

    scriptPathField.setEnabled(isSpecify);
    if (antRunner.getResourceName().equals("")) {
      scriptPathField.setForeground(DesignerColors.getPlaceholderColor());
      scriptPathField.setText("<No Build Script>");
    } else {
      scriptPathField.setForeground(DesignerColors.getTextColor());
    }

    existingScriptField.setEnabled(!isSpecify);
    if (antRunner.getExistingBuildScriptPath().equals("")) {
      existingScriptField.setForeground(DesignerColors.getPlaceholderColor());
      existingScriptField.setText("<No Build Script>");
    } else {
      existingScriptField.setForeground(DesignerColors.getTextColor());
    }

    chooseScriptButton.setEnabled(isSpecify);
    // Preview is disabled for the existing-script option because previewScript reads only
    // resourcePath and resourceName.
    viewScriptButton.setEnabled(isSpecify);
  }

  private void updateTargetDisplay() {
    boolean useDefault= antRunner.getUseDefaultTarget();

    defaultTargetRadio.setSelected(useDefault);
    specifiedTargetRadio.setSelected(!useDefault);
    targetField.setEnabled(!useDefault);
    targetField.setForeground((antRunner.getSpecifiedTarget().equals("")) ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());

    // A null target is treated as empty and whitespace is trimmed before the placeholder test, so
    // a target of "  " shows "<No target specified>" in grey.
    String target= antRunner.getSpecifiedTarget();
    if (target == null) {
      target= "";
    }
    target= target.trim();
    targetField.setText(target.equals("") ? "<No target specified>" : target);
    targetField.setForeground(target.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
  }

  private void updatePropertyList() {
    propertyListTable.setDependencies(antRunner.getPropertyList());
  }

  private void updateSubstituteCheck() {
    substituteCheck.setSelected(antRunner.getSubstituteIAVariables());
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners are registered only when propertyChangeSupport is non-null; otherwise the call has
    // no effect.
    if (propertyChangeSupport != null) {
      propertyChangeSupport.addPropertyChangeListener(l);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    if (propertyChangeSupport != null) {
      propertyChangeSupport.removePropertyChangeListener(l);
    }
  }

  public void propertyChange(PropertyChangeEvent e) {
  }

}
