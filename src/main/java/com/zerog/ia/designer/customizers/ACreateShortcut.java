/*
 * Builds the designer pane that edits one CreateShortcut action: where the shortcut is placed,
 * what it points to, its icons, and, on some builds, its arguments and working directory. The
 * constructor creates the widgets, lays them out in numbered grid rows and then wires listeners,
 * in that order, because the later steps use the fields the first step fills. Edits flow into the
 * action through ActionPropertySetter, from text changes, radio and button clicks and folder
 * selection. refresh works the other way, reading the action back into the widgets. The pane also
 * registers itself on the chosen target FileAction, so a change there triggers refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import unnamed.ActionChooserDialog;
import unnamed.ActionPropertySetter;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.Features;
import unnamed.FilteredTextField;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.MagicFolderComboBox;
import unnamed.ObjectFilter;
import unnamed.PanelStyler;
import unnamed.PlatformInfo;
import unnamed.IconChooserDialog;
import unnamed.StyledButton;
import unnamed.StyledLabel;
import unnamed.PlainContainer;
import unnamed.DesignerRadioButton;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * An action pane for a CreateShortcut. It consists of viewing/editors for destination
 * (destinationFolder and destinationName), target file action or existing path,
 * shortcut icons, arguments, and working directory components.
 */

public class ACreateShortcut extends ActionDashboard implements ItemListener,
                                                                ActionListener,
                                                                TargetListener, TextChangeListener {
  /**
   * Pixel sizes matching the 32 and 16 literals that GuiUtil.loadImage receives for the large and
   * small icons below.
   */
  public static final Dimension largeIconSize = new Dimension(32, 32);
  public static final Dimension smallIconSize = new Dimension(16, 16);
  /**
   * Resource paths of the fallback icons, picked once per class load by the static block and
   * shared by every instance; createComponents and refresh both load from them.
   */
  private static String defaultSmallIconPath;
  private static String defaultLargeIconPath;

  private static final String fileSeparator = File.separator;

  static {
    // The test is macOS or not, so every other platform gets the Windows executable images.
    if (PlatformInfo.isMacOS) {
      defaultSmallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
      defaultLargeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
    }
    else {
      // Windows
      defaultSmallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
      defaultLargeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
    }
  }

  private StyledLabel pathLabel;
  private StyledLabel nameLabel;
  private StyledLabel originalLabel;
  private StyledLabel argumentsLabel;
  private StyledLabel startInLabel;
  private StyledLabel aliasLabel;
  private StyledLabel destinationLabel;
  private StyledLabel windowsOnlyLabel;

  /**
   * destinationPathField and targetPathField are set read-only in createComponents, and in this
   * class only refresh writes their text; the other four fields push user edits into the action.
   */
  private FilteredTextField destinationPathField;
  private FilteredTextField destinationNameField;
  private FilteredTextField targetPathField;
    private FilteredTextField existingFilePathField;
  private FilteredTextField argsField;
  private FilteredTextField workingDirField;

  /**
   * The two radio buttons share buttonGroup, so at most one is selected, and refresh selects one
   * of them from the action's useInstalledFile flag.
   */
  private DesignerRadioButton installedFileButton;
    private DesignerRadioButton existingFileButton;
    private ButtonGroup buttonGroup;

  private MagicFolderComboBox folderChooser;
  private StyledButton chooseTargetButton;

  private StyledButton changeButton;
  private StyledButton sameAsTargetButton;
  private ImageIcon largeIcon;
  private StyledLabel largeIconLabel;
  private ImageIcon smallIcon;
  private StyledLabel smallIconLabel;

  /**
   * The target action this pane is registered on as a TargetListener. refresh unregisters the old
   * one before it registers a new one. Local variables named targetAction in refresh and
   * chooseTarget shadow this field.
   */
  public FileAction targetAction = null;
  private PropertyChangeSupport propertyChangeSupport = null;

  /**
   * The steps must stay in this order: layout and listener wiring use components that
   * createComponents creates, and PanelStyler runs last so it sees the filled content panel.
   */
  public ACreateShortcut() {
    super(CreateShortcut.ACTION_TYPE);
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    addListeners();
    PanelStyler.apply(super.contentPanel);
  }

  /**
   * Only constructs widgets and sets their fixed state; no values are read from the action until
   * refresh runs.
   */
  private void createComponents() {
    destinationLabel = new StyledLabel("Destination:");
    windowsOnlyLabel = new StyledLabel("Windows Only:");
    pathLabel = new StyledLabel("Path:");
    nameLabel = new StyledLabel("Name:");
    originalLabel = new StyledLabel("Original:");
    argumentsLabel = new StyledLabel("Arguments:");
    startInLabel = new StyledLabel("Start In:");
    aliasLabel = new StyledLabel("Alias, Shortcut Icon:");

    // components
    destinationPathField = new FilteredTextField();
    destinationNameField = new FilteredTextField();
      // characters not allowed in a shortcut name
      destinationNameField.invalidChars = "\\/:*?\"<>|";
    targetPathField = new FilteredTextField();
      existingFilePathField = new FilteredTextField();
    argsField = new FilteredTextField();
    workingDirField = new FilteredTextField();
    installedFileButton = new DesignerRadioButton("Installed file: ");
      existingFileButton = new DesignerRadioButton("Existing file: ");
      buttonGroup = new ButtonGroup();
      buttonGroup.add(installedFileButton);
      buttonGroup.add(existingFileButton);


    destinationPathField.setEditable(false);
    targetPathField.setEditable(false);

    folderChooser = new MagicFolderComboBox();
    folderChooser.populatePlatforms(134927);
    // When the magic-folders feature is off the chooser is disabled rather than left out of the
    // layout, so its row and refresh's select call stay the same in both cases.
    if (!Features.isEnabled(Features.MAGIC_FOLDERS)) {
      folderChooser.setEnabled(false);
    }

    chooseTargetButton = new StyledButton("Choose Target...");

    // icons
    changeButton = new StyledButton("Change...");
    sameAsTargetButton = new StyledButton("Same As Target");

    // Default images
    largeIcon = new ImageIcon(GuiUtil.loadImage(defaultLargeIconPath, null, 32, 32));
    largeIconLabel = new StyledLabel(largeIcon);

    smallIcon = new ImageIcon(GuiUtil.loadImage(defaultSmallIconPath, null, 16, 16));
    smallIconLabel = new StyledLabel(smallIcon);
  }

  /**
   * Rows are counted as they are added: destination heading 0, path 1, name 2, original heading 3,
   * installed file 4, existing file 5. When the optional block is shown it adds alias icons 6,
   * Windows-only heading 7, arguments 8 and start-in 9, so the filler lands on 10; otherwise the
   * filler lands on 6.
   */
  private void layoutComponents() {
    int row = 0;

    // Puts the read-only target path beside its Choose Target button; only the field gets
    // horizontal weight, so extra width goes to it and the button keeps its preferred size.
    GridBagPanel targetPanel = new GridBagPanel();
    targetPanel.addComponent(targetPathField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                             new Insets(0, 0, 0, 0),
                             GridBagConstraints.WEST,
                             1, 0);
    targetPanel.addComponent(chooseTargetButton, 1, 0, 0, 1, GridBagConstraints.NONE,
                                 new Insets(0, 5, 0, 0),
                                 GridBagConstraints.EAST,
                                 0, 0);

    // A one-row GridLayout with a 5-pixel gap, which gives the Change and Same As Target buttons
    // equal widths.
    PlainContainer changeSameAsPanel = new PlainContainer();
    changeSameAsPanel.setLayout(new GridLayout(1, 2, 5, 0));
    changeSameAsPanel.add(changeButton);
    changeSameAsPanel.add(sameAsTargetButton);

    // Icon preview row: large icon, small icon, then the button pair, which is given the spare
    // horizontal weight so the icons stay at the left.
    GridBagPanel sameAndRestoreDefaultsPanel = new GridBagPanel();

    sameAndRestoreDefaultsPanel.addComponent(largeIconLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 0),
                             GridBagConstraints.NORTHWEST,
                             0, 0);
    sameAndRestoreDefaultsPanel.addComponent(smallIconLabel, 1, 0, 1, 1, GridBagConstraints.NONE,
                             new Insets(0, 5, 0, 0),
                             GridBagConstraints.NORTHWEST,
                             0, 0);
    sameAndRestoreDefaultsPanel.addComponent(changeSameAsPanel, 2, 0, 0, 1, GridBagConstraints.NONE,
                                     new Insets(0, 10, 0, 0),
                                     GridBagConstraints.NORTHWEST,
                                     1, 0);

    // layout

    super.contentPanel.addComponent(destinationLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 10, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);
    ++row;
    super.contentPanel.addComponent(pathLabel, 0, row, 1, 1, GridBagConstraints.NONE,
                                new Insets(3, 30, 0, 0),
                                GridBagConstraints.WEST,
                                0, 0);
    super.contentPanel.addComponent(folderChooser, 1, row, 1, 1, GridBagConstraints.NONE,
                                   new Insets(3, 5, 0, 0),
                                   GridBagConstraints.WEST,
                                   0, 0);
    super.contentPanel.addComponent(destinationPathField, 2, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                    new Insets(3, 5, 0, 10),
                                    GridBagConstraints.WEST,
                                    1, 0);
    ++row;
    super.contentPanel.addComponent(nameLabel, 0, row, 1, 1, GridBagConstraints.NONE,
                                new Insets(5, 30, 0, 0),
                                GridBagConstraints.WEST,
                                0, 0);
    super.contentPanel.addComponent(destinationNameField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 0, 10),
                                    GridBagConstraints.WEST,
                                    1, 0);
    ++row;
    super.contentPanel.addComponent(originalLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 10, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);

      // The two radio buttons open their own rows, each followed by the field it controls: the
      // target sub-panel for an installed file, the typed path for an existing file.
      row++;
      super.contentPanel.addComponent(installedFileButton, 0, row, 1, 1, GridBagConstraints.NONE,
                                      new Insets(3, 30, 0, 0),
                                      GridBagConstraints.WEST,
                                      0, 0);
      super.contentPanel.addComponent(targetPanel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(3, 5, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);

      ++row;
      super.contentPanel.addComponent(existingFileButton, 0, row, 1, 1, GridBagConstraints.NONE,
                                      new Insets(5, 30, 0, 0),
                                      GridBagConstraints.WEST,
                                      0, 0);

      super.contentPanel.addComponent(existingFilePathField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);

    // The alias icon, Windows-only, arguments and start-in rows are added only when
    // Features.isEnabled(17) is false; otherwise those widgets are still created and wired but
    // never placed in the panel.
    if (!Features.isEnabled(17)) {
        row++;
      super.contentPanel.addComponent(aliasLabel, 0, row, 1, 1, GridBagConstraints.NONE,
                                  new Insets(10, 10, 0, 0),
                                  GridBagConstraints.NORTHWEST,
                                  0, 0);
      super.contentPanel.addComponent(sameAndRestoreDefaultsPanel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                              new Insets(10, 5, 0, 10),
                                              GridBagConstraints.WEST,
                                              1, 0);
        ++row;
      super.contentPanel.addComponent(windowsOnlyLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 10, 0, 10),
                                        GridBagConstraints.WEST,
                                        1, 0);
        ++row;
      super.contentPanel.addComponent(argumentsLabel, 0, row, 1, 1, GridBagConstraints.NONE,
                                      new Insets(0, 30, 0, 0),
                                      GridBagConstraints.WEST,
                                      0, 0);
      super.contentPanel.addComponent(argsField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(0, 5, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);
        row++;
      super.contentPanel.addComponent(startInLabel, 0, row, 1, 1, GridBagConstraints.NONE,
                                    new Insets(5, 30, 0, 0),
                                    GridBagConstraints.WEST,
                                    0, 0);
      super.contentPanel.addComponent(workingDirField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
                                      new Insets(5, 5, 0, 10),
                                      GridBagConstraints.WEST,
                                      1, 0);
    }
    ++row;
    // An empty container with both weights 1 and BOTH fill soaks up leftover space, so the rows
    // above stay packed at the top-left as the pane grows.
    super.contentPanel.addComponent(new PlainContainer(), 0, row, 0, 0, GridBagConstraints.BOTH,
                                   new Insets(10, 0, 0, 0),
                                   GridBagConstraints.WEST,
                                   1, 1);
  }

  /**
   * The name and existing-path fields write on every text change and also call refresh on focus
   * loss. If such a field is left blank, refresh then reads the empty stored value and puts the
   * placeholder text back.
   */
  private void addListeners() {
    destinationNameField.addTextChangeListener(this);
    destinationNameField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
          refresh();
      }
    });
      existingFilePathField.addTextChangeListener(this);
      existingFilePathField.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
              refresh();
          }
      });

    argsField.addTextChangeListener(this);
    workingDirField.addTextChangeListener(this);
    folderChooser.addItemListener(this); // listens for folderChooser changes
    chooseTargetButton.addActionListener(this);
    changeButton.addActionListener(this);
    sameAsTargetButton.addActionListener(this);
    installedFileButton.addActionListener(this);
      existingFileButton.addActionListener(this);
  }

  /**
   * Fired by the target action this pane registered on, so the target path field follows that
   * action's classpath.
   */
  public void targetChanged(TargetEvent event) {
    refresh();
  }

  /**
   * Re-reads the customized CreateShortcut into the widgets. The handlers call it after changes
   * that affect more than the edited field, such as the radio choice, target or icon.
   */
  public void refresh() {
    CreateShortcut cs = ((CreateShortcut)super.customizedObject);

    // initialize the folder chooser
    folderChooser.select(cs.getDestinationFolder());

    // path for the selected platform
    destinationPathField.setText(cs.getDestinationPath());
    // Null and blank names are treated alike. For example, a name of three spaces trims to "" and
    // the field shows "No name specified" in the placeholder colour.
    String name = cs.getDestinationName();
    name = (name == null) ? "" : name.trim();
    destinationNameField.setText(name.equals("") ? "No name specified" : name);
    destinationNameField.setForeground(
      name.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor()
    );

    argsField.setText(cs.getArgs());
    workingDirField.setText(cs.getWorkingDir());

    // The target field and Choose Target button are enabled only for an installed-file shortcut,
    // and the existing-path field only for the other kind. The target field is set non-editable
    // again on every pass.
    boolean useInstalledFile = cs.getUseInstalledFile();

      this.installedFileButton.setSelected(useInstalledFile);
      this.existingFileButton.setSelected(!useInstalledFile);
      this.targetPathField.setEnabled(useInstalledFile);
      this.targetPathField.setEditable(false);
      this.chooseTargetButton.setEnabled(useInstalledFile);
      this.existingFilePathField.setEnabled(!useInstalledFile);

    // The listener on the previous target is dropped first, so retargeting does not leave this
    // pane notified by an action it no longer shows.
    FileAction targetAction = cs.getTargetAction();
    if (this.targetAction != null){
      this.targetAction.removeTargetListener(this);
      this.targetAction = null;
    }
    // A target whose classpath is null or blank counts as no target: it gets the placeholder text
    // and is not listened to, so the field stays null.
    if (targetAction == null ||
        targetAction.getClasspath() == null ||
        targetAction.getClasspath().trim().equals("")) {
      targetPathField.setText("<No target selected>");
      targetPathField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      this.targetAction = targetAction;
      this.targetAction.addTargetListener(this);
      targetPathField.setText(targetAction.getClasspath());
      targetPathField.setForeground(DesignerColors.getTextColor());
    }

      // The existing-file path is shown the same way as the name: trimmed, with "<No target
      // specified>" in the placeholder colour when empty.
      String name2 = cs.getExistingFilePath();
      name2 = (name2 == null) ? "" : name2.trim();
      existingFilePathField.setText(name2.equals("") ? "<No target specified>" : name2);
      existingFilePathField.setForeground(
              name2.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor()
      );


    // Set Icons
    Image largeIconImage = (Image) cs.getLargeIconImage();
    Image smallIconImage = (Image) cs.getSmallIconImage();

    // fall back to the default images when the action has none
    if (largeIconImage == null) {
      largeIconImage = GuiUtil.loadImage(defaultLargeIconPath, null, 32, 32);
    }
    if (smallIconImage == null) {
      smallIconImage = GuiUtil.loadImage(defaultSmallIconPath, null, 16, 16);
    }
    // The new images go into the kept ImageIcon objects; the icons are set on the labels again and
    // the labels repainted so the new pixels appear.
    largeIcon.setImage(largeIconImage);
    smallIcon.setImage(smallIconImage);

    largeIconLabel.setIcon(largeIcon);
    smallIconLabel.setIcon(smallIcon);

    largeIconLabel.repaint();
    smallIconLabel.repaint();
  }

  /**
   * Handle a text event from a source component. The field's data is set
   * in the matching field of the CreateShortcut.
   */
  public void handleChange(TextChangeEvent evt) {
    // The source is compared by reference against each field; events from any other component fall
    // through with no effect.
    Component source = (Component) evt.getSource();
    if (source == destinationNameField) {
      ActionPropertySetter.setProperty(super.customizedObject,
                              "destinationName",
                              null,
                              destinationNameField.getText());
      // dependents of destinationName
      if (!((CreateShortcut) super.customizedObject).getDestinationName().trim().equals("")) {
        destinationNameField.setForeground(DesignerColors.getTextColor());
      }
      // Only the name branch calls refreshCurrentItem; the argument, working-directory and
      // existing-path branches store the text and stop.
      refreshCurrentItem();
    }  else if(source == argsField) {
      ActionPropertySetter.setProperty(super.customizedObject, "args", null, argsField.getText());
    } else if (source == workingDirField) {
      ActionPropertySetter.setProperty(super.customizedObject, "workingDir", null, workingDirField.getText());
    } else if (source == existingFilePathField) {
          ActionPropertySetter.setProperty(super.customizedObject, "existingFilePath", null, existingFilePathField.getText());
            if (!((CreateShortcut) super.customizedObject).getExistingFilePath().trim().equals("")) {
              existingFilePathField.setForeground(DesignerColors.getTextColor());
          }
    }
  }

  /**
   * Button clicks are routed by comparing the event source with each button field.
   */
  public void actionPerformed(ActionEvent evt) {
    Component source = (Component) evt.getSource();
    if (source == chooseTargetButton) {
      chooseTarget();
    } else if (source == changeButton) {
      changeShortcutIcon();
    } else if (source == sameAsTargetButton) {
      // Same As Target stores a null icon binding. refresh then shows the icons the action
      // reports, or the bundled defaults if it reports none.
      applyShortcutIcon((BindingWin32)null);
    } else if (source == installedFileButton || source == existingFileButton ) {
      // Both radio buttons run this branch. The value written is always whether the installed-file
      // button is selected, so a click on either records the group's current state.
      ActionPropertySetter.setProperty(super.customizedObject, "useInstalledFile", null, new Boolean(installedFileButton.isSelected()));
      // Here refreshCurrentItem runs before refresh, the reverse of the order in chooseTarget and
      // applyShortcutIcon.
      refreshCurrentItem();
      refresh();
    }
  }

  /**
   * Only the folder chooser is handled; item events from any other source are ignored.
   */
  public void itemStateChanged(ItemEvent ice) {
    Component source = (Component) ice.getSource();
    FileAction creatingLink = (FileAction) super.customizedObject;
    MagicFolder dest = null;

    if (source == folderChooser) {
      dest = folderChooser.getSelectedFolder();
      // The folder is written only when a non-null selection differs, by reference, from the
      // action's current folder. So if refresh's select call raises an item event, the property is
      // not written again and refreshActions is not called.
      if (dest != null && dest != creatingLink.getDestinationFolder()) {
        ActionPropertySetter.setProperty(super.customizedObject,
                                "destinationFolder",
                                null, dest);
        refreshActions(super.customizedObject);
      }
    }
  }

  /**
   * Lets the user pick the action the shortcut points to, from the installer's actions.
   */
  private void chooseTarget() {
    ObjectFilter filter = new ObjectFilter() {
        public boolean accept(Object o) {
          // Only file actions are offered, excluding shortcuts, ExecFile and InstallNTService
          // actions.
          return o instanceof FileAction &&
                 !(o instanceof CreateShortcut) &&
                 !(o instanceof ExecFile) &&
                 !(o instanceof InstallNTService);
        }
      };
    ActionChooserDialog chooser = new ActionChooserDialog(GuiUtil.getFrame(this),
                                                    getInstaller(),
                                                    filter);
    chooser.setTitle("Choose an Alias, Link, Shortcut Target");
    chooser.setVisible(true);
    // Read after setVisible returns. A null result means nothing was chosen, and the action and
    // the pane are left as they were.
    FileAction targetAction = (FileAction) chooser.getSelectedAction();
    if (targetAction != null) {
      ActionPropertySetter.setProperty(super.customizedObject, "targetAction", null, targetAction);
      refresh();
      refreshCurrentItem();
    }
  }

  /**
   * Edits the shortcut's icon binding in IconChooserDialog. With no binding yet, an all-null
   * BindingWin32 is created and passed to the dialog.
   */
  private void changeShortcutIcon() {
    CreateShortcut cs = (CreateShortcut)super.customizedObject;
    BindingWin32 iconBinding = cs.getShortcutIcon();
    if(iconBinding == null) {
      iconBinding = new BindingWin32(null,null, null, null, null, null);
    }

    IconChooserDialog chooser = new IconChooserDialog(GuiUtil.getFrame(this),
                                                    cs.getInstaller(),
                                                    iconBinding,
                                                    false);

    chooser.setVisible(true);

    // The binding is passed on only when OK was pressed; the dialog is disposed on both paths.
    if(chooser.okPressed) {
      applyShortcutIcon(iconBinding);
    }

    chooser.dispose();
  }

  /**
   * Stores the given binding, null included, on the action and then refreshes the widgets from it,
   * so the previews match what was stored.
   */
  private void applyShortcutIcon(BindingWin32 win) {
    CreateShortcut cs = (CreateShortcut)super.customizedObject;
    ActionPropertySetter.setProperty(cs, null, null, null);
    cs.setShortcutIcon(win);
    refresh();
    refreshCurrentItem();
  }

  /**
   * Add a property change listener to the list of listeners for this customizer.
   *
   * @param listener the listener to add
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
     // Calls made while propertyChangeSupport is null are ignored.
     if (propertyChangeSupport != null)
         propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove a property change listener from the list of listeners for this customizer.
   *
   * @param listener the listener to remove
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
     if (propertyChangeSupport != null)
         propertyChangeSupport.removePropertyChangeListener(listener);
  }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

    }
}
