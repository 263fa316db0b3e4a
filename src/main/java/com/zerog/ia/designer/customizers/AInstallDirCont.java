/*
 * Builds the designer panel that edits an InstallDirCont action: a source folder picked through a
 * folder dialog, a destination magic folder and path, install options, a summary of the file
 * filter with a dialog to edit it, and classpath, uninstall and UNIX permission flags. The
 * constructor creates the widgets, lays them out and then registers this object as listener on
 * them. refresh() caches customizedObject in action and copies its state into the widgets, so it
 * must run before any handler touches action. Handlers write each user change back through
 * DesignerCustomizer.setProperty, and some call refresh() again so dependent widgets follow the
 * new state.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerCustomizer;
import unnamed.DesignerDialog;
import unnamed.DesignerEnvironment;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FolderChooser;
import unnamed.FilterPanel;
import unnamed.GridBagPanel;
import unnamed.ExtendedFile;
import unnamed.MacTextDisplay;
import unnamed.MagicFolderComboBox;
import unnamed.StandardTextDisplay;
import unnamed.TextDisplay;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

public class AInstallDirCont extends ActionDashboard implements ActionListener, ItemListener, TextChangeListener {
    private MagicFolderComboBox destinationCombo;
    private DesignerLabel sourceLabel;
    private DesignerLabel destinationLabel;
    private DesignerLabel sourcePathLabel;
    private DesignerLabel destinationPathLabel;
    private DesignerTextField sourcePathField;
    private DesignerTextField destinationPathField;
    private DesignerButton chooseFolderButton;
    private DesignerButton configureFilterButton;
    private ButtonGroup installOptionGroup = new ButtonGroup();
    private DesignerCheckBox macBinaryCheckBox = null;
    private DesignerCheckBox inClasspathCheckBox = null;
    private DesignerCheckBox doNotUninstallCheckBox = null;
    private DesignerCheckBox overrideUnixPermissionsCheckBox = null;
    private DesignerCheckBox doNotOverwriteCheckBox = null;
    private DesignerTextField unixPermissionsField = null;
    private DesignerRadioButton installFolderRadio = null;
    private DesignerRadioButton installContentsRadio = null;
    /**
     * Set by chooseSourceDirectory when the dialog yields no folder; it is reset before that
     * method returns, so each call starts with false.
     */
    private boolean selectionCancelled = false;
    /**
     * Stays null unless assigned from outside; while null, the add and remove listener methods do
     * nothing.
     */
    public PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Assigned only in refresh(); every event handler and the filter dialog read the action
     * through this field.
     */
    private InstallDirCont action;
    private TextDisplay patternTextArea;  // filter patterns description
    /**
     * Both filter fields are replaced each time showFilterDialog runs, and the static getters at
     * the end of the class return whatever the last call stored, or null before the first call.
     */
    private FilterPanel filterPanel;
    private DesignerDialog filterDialog;

    /**
     * The order matters: layout needs the widgets created, listeners need them too, and the styler
     * runs last so it reaches every component already added to contentPanel.
     */
    public AInstallDirCont() {
        super("Install SpeedFolder");
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(contentPanel);
    }

    private void initComponents() {
        sourceLabel = new DesignerLabel("Source:");
        sourcePathField = new DesignerTextField();
        // The source path is shown read-only; it changes only through the folder chooser, which
        // writes it into the action.
        sourcePathField.setEditable(false);
        destinationLabel = new DesignerLabel("Destination:");
        destinationPathField = new DesignerTextField();
        // Read-only as well; its text comes from action.getDestinationPath() in refresh().
        destinationPathField.setEditable(false);
        sourcePathLabel = new DesignerLabel("Path:");
        destinationPathLabel = new DesignerLabel("Path:");
        // The combo's entries are the platform folders from populatePlatforms plus one folder
        // added explicitly; itemStateChanged reads the selection back into the action.
        destinationCombo = DesignerCustomizer.createMagicFolderChooser();
        destinationCombo.populatePlatforms(134927);
        destinationCombo.addFolder(MagicFolder.get(1111));
        chooseFolderButton = new DesignerButton("Choose Folder...", new String[]{"Choose Folder...", "Configure Filter..."});
        macBinaryCheckBox = new DesignerCheckBox("MacBinary Folder Contents", true);
        installFolderRadio = new DesignerRadioButton("Install the folder and the folder's contents");
        installContentsRadio = new DesignerRadioButton("Install only the folder's contents");
        // Grouping the radios makes them exclusive, which lets actionPerformed derive
        // createDirectory from installFolderRadio alone.
        ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(installFolderRadio);
        radioGroup.add(installContentsRadio);

        configureFilterButton = new DesignerButton("Configure Filter...", new String[]{"Choose Folder...", "Configure Filter...",});
        inClasspathCheckBox = new DesignerCheckBox("In classpath");
        overrideUnixPermissionsCheckBox = new DesignerCheckBox("Override default UNIX / Mac OS X permissions:");
        unixPermissionsField = new DesignerTextField(4);

        doNotUninstallCheckBox = new DesignerCheckBox("Do not uninstall");
        // Both display variants are set to HTML and read-only because they only show the pattern
        // matcher's description.
        if (!DesignerEnvironment.isMacOS) {
            patternTextArea = new StandardTextDisplay();
        }else{
            patternTextArea = new MacTextDisplay();
        }
        patternTextArea.setContentType("text/html");
        patternTextArea.setEditable(false);

        doNotOverwriteCheckBox = new DesignerCheckBox("Do not overwrite newer files");
    }

    /**
     * Builds small nested panels for the source row, the destination row, the filter row and the
     * bottom checkbox row, then stacks them with the labels on contentPanel.
     */
    private void layoutComponents() {
        GridBagPanel gridbagpanel = new GridBagPanel();
        gridbagpanel.addComponent(sourcePathField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        gridbagpanel.addComponent(chooseFolderButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        GridBagPanel gridbagpanel1 = new GridBagPanel();
        gridbagpanel1.addComponent(destinationCombo, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        gridbagpanel1.addComponent(destinationPathField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        GridBagPanel gridbagpanel2 = new GridBagPanel();
        gridbagpanel2.addComponent((Component) patternTextArea, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D );
        gridbagpanel2.addComponent(configureFilterButton, 1, 0, 0, 0, 0, new Insets(1, 5, 0, 0), 18, 0.0D, 0.0D);
        GridBagPanel gridbagpanel3 = new GridBagPanel();
        gridbagpanel3.addComponent(overrideUnixPermissionsCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        gridbagpanel3.addComponent(unixPermissionsField, 1, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        GridBagPanel gridbagpanel4 = new GridBagPanel();
        gridbagpanel4.addComponent(inClasspathCheckBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        gridbagpanel4.addComponent(doNotUninstallCheckBox, 1, 0, 1, 0, 0, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        gridbagpanel4.addComponent(gridbagpanel3, 2, 0, 0, 0, 0, new Insets(0, 5, 0, 0), 13, 1.0D, 0.0D);
        // Rows are counted rather than fixed, so the Mac-only MacBinary row pushes the filter rows
        // down by one.
        int row = 0;
        contentPanel.addComponent(sourceLabel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(sourcePathLabel, 0, row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(gridbagpanel, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(destinationLabel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(destinationPathLabel, 0, row, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(gridbagpanel1, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        // the MacBinary option takes a third row on Mac platforms
        int optionRows = (!DesignerEnvironment.isMacOS && !DesignerEnvironment.isMacOSX) ? 2 : 3;
        row++;
        // The Options label spans optionRows rows, which matches the radio rows plus the MacBinary
        // row when the same Mac test below adds it: 2 rows elsewhere, 3 on Mac.
        contentPanel.addComponent(new DesignerLabel("Options:"), 0, row, 1, optionRows, 0, new Insets(7, 30, 0, 0), 18, 0D, 0D);
        contentPanel.addComponent(installFolderRadio, 1, row, 1, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        contentPanel.addComponent(doNotOverwriteCheckBox, 2, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(installContentsRadio, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        if (DesignerEnvironment.isMacOS || DesignerEnvironment.isMacOSX) {
          row++;
          contentPanel.addComponent(macBinaryCheckBox, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        }
        row++;
        DesignerLabel filterName = new DesignerLabel("Filter Files:");
        contentPanel.addComponent(filterName, 0, row, 0, 1, 2, new Insets(-7, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(gridbagpanel2, 0, row, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0D, 1.0D);
        row++;
        contentPanel.addComponent(gridbagpanel4, 0, row, 0, 0, 2, new Insets(5, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * The button and checkboxes report to actionPerformed, the combo to itemStateChanged and the
     * permissions field to handleChange; the two path fields get no listener since they are
     * read-only.
     */
    private void addListeners() {
        doNotUninstallCheckBox.addActionListener(this);
        chooseFolderButton.addActionListener(this);
        destinationCombo.addItemListener(this);
        inClasspathCheckBox.addActionListener(this);
        installFolderRadio.addActionListener(this);
        installContentsRadio.addActionListener(this);
        overrideUnixPermissionsCheckBox.addActionListener(this);
        unixPermissionsField.addTextChangeListener(this);
        macBinaryCheckBox.addActionListener(this);
        doNotOverwriteCheckBox.addActionListener(this);
        configureFilterButton.addActionListener(this);
    }

    /**
     * Loads every widget from the action; the handlers rely on this to keep the display in step
     * after they change a property.
     */
    public void refresh() {
        action = (InstallDirCont) customizedObject;
        boolean overrideUnixPermissions = action.getOverrideUnixPermissions();
        inClasspathCheckBox.setSelected(action.isInClasspath());
        macBinaryCheckBox.setSelected(action.getMacBinary());
        // Checked exactly when the overwrite mode equals 4, mirroring actionPerformed, which
        // writes 4 or 0; any other mode shows unchecked.
        doNotOverwriteCheckBox.setSelected(action.getFileOverwriteMode() == 4);
        overrideUnixPermissionsCheckBox.setSelected(overrideUnixPermissions);
        // Inverted because the box reads "Do not uninstall" while the action stores
        // shouldUninstall.
        doNotUninstallCheckBox.setSelected(!action.getShouldUninstall());
        if (action.getCreateDirectory()) {
            installFolderRadio.setSelected(true);
        } else {
            installContentsRadio.setSelected(true);
        }
        destinationCombo.select(action.getDestinationFolder());
        destinationPathField.setText(action.getDestinationPath());
        String sourcePath = action.getSourcePath();
        // With no source yet, a placeholder is shown in the inactive text color instead of an
        // empty field.
        sourcePathField.setText(sourcePath != null ? sourcePath : "No Directory selected");
        sourcePathField.setForeground(sourcePath != null ? DesignerColors.getTextColor() : DesignerColors.getInactiveTextColor());
        // When permissions are not overridden the field is cleared, so an old value is not shown
        // next to an unchecked box.
        unixPermissionsField.setText(overrideUnixPermissions ? action.getUnixPermissions() : "");
        setPermissionsEditable(overrideUnixPermissionsCheckBox.isSelected());
        // The filter dialog passes the source path to its panel, so the button stays disabled
        // until a source folder exists.
        configureFilterButton.setEnabled(action.getSourcePath() != null);
        patternTextArea.setText(action.getPatternMatcher().getDescription());
    }

    /**
     * Returns true when the user cancels; a null, empty or whitespace-only path counts as a cancel
     * and leaves the action untouched.
     */
    private boolean chooseSourceDirectory(InstallDirCont installDirCont) {
        String path = FolderChooser.chooseFolder(WindowUtil.getFrame(this), DesignerEnvironment.getLastDirectory(), "Select a Directory for the SpeedFolder");
        if (path == null || path.trim().equals("")) {
            selectionCancelled = true;
        } else {
            ExtendedFile file = new ExtendedFile(path);
            // The path is rebuilt from parent, separator and name: picking /home/u/app gives
            // "/home/u" + "/" + "app"; sourceName is cleared and directoryName becomes "app".
            DesignerCustomizer.setProperty(installDirCont, "sourcePath", null, file.getParent() + DesignerEnvironment.fileSeparator + file.getName());
            DesignerCustomizer.setProperty(installDirCont, "sourceName", null, "");
            DesignerCustomizer.setProperty(installDirCont, "directoryName", null, file.getName());
            // Remembering the parent makes the next folder dialog open beside the folder just
            // chosen.
            DesignerEnvironment.setLastDirectory(file.getParent());
            installDirCont.setDirectoryChosen(true);
        }
        if (!selectionCancelled) {
            // Only after a successful choice is the item refreshed and the panel reloaded, which
            // also enables the filter button.
            refreshCurrentItem();
            refresh();
        }
        // The flag is copied before reset so the result survives while the field is ready for the
        // next call.
        boolean cancelled = selectionCancelled;
        selectionCancelled = false;
        return cancelled;
    }

    private void setPermissionsEditable(boolean editable) {
        unixPermissionsField.setEditable(editable);
    }

    /**
     * Opens a new filter dialog seeded with the current include and exclude patterns; the cast
     * assumes the action's matcher is a SimplePatternMatcher and throws ClassCastException
     * otherwise.
     */
    private void showFilterDialog() {
        filterPanel = new FilterPanel();
        final SimplePatternMatcher patternMatcher = (SimplePatternMatcher)action.getPatternMatcher();
        filterPanel.setIncludePatterns(patternMatcher.getIncludePatterns());
        filterPanel.setExcludePatterns(patternMatcher.getExcludePatterns());
        filterPanel.setSourcePath(action.getSourcePath());
        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filterDialog.setVisible(false);
                // On OK the edited patterns are written into the same matcher object the action
                // holds; the setProperty call with all nulls then reports a change, and refresh()
                // redraws the description.
                patternMatcher.setIncludePatterns(filterPanel.getIncludePatterns());
                patternMatcher.setExcludePatterns(filterPanel.getExcludePatterns());
                DesignerCustomizer.setProperty(customizedObject, null, null, null);
                refresh();
            }
        };
        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog; patterns are written back solely in the OK
                // listener, so the matcher keeps its old values.
                filterDialog.setVisible(false);
            }
        };
        filterDialog = FilterPanel.createDialog(this, "Filter Files", filterPanel, okListener, cancelListener);
        filterDialog.setSize(550, 400);
        WindowUtil.centerWindow(filterDialog);
        // Moves the centered dialog 100 pixels up before showing it.
        filterDialog.setLocation(filterDialog.getLocation().x, filterDialog.getLocation().y - 100);
        filterDialog.customLocation = true;
        filterDialog.show();
    }

    /**
     * Every text change writes the permissions string straight into the action; no checking
     * happens here.
     */
    public void handleChange(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        if (source == unixPermissionsField) {
            DesignerCustomizer.setProperty(action, "unixPermissions", null, unixPermissionsField.getText());
        }
    }

    /**
     * Dispatches on which widget fired by comparing source identity.
     */
    public void actionPerformed(ActionEvent event) {
        Component component = (Component) event.getSource();
        if (component == chooseFolderButton) {
            chooseSourceDirectory(action);
        } else if (component == configureFilterButton) {
            showFilterDialog();
        } else if (component == doNotUninstallCheckBox) {
            boolean shouldUninstall = !doNotUninstallCheckBox.isSelected();
            DesignerCustomizer.setProperty(action, "shouldUninstall", null, new Boolean(shouldUninstall));
        } else if (component == inClasspathCheckBox) {
            // The toggle follows the action's current classpath state rather than the checkbox,
            // then refreshes the item without reloading the panel.
            if (action.isInClasspath()) {
                action.removeFromClasspath();
            } else {
                action.addToClasspath();
            }
            refreshCurrentItem();
        } else if (component == overrideUnixPermissionsCheckBox) {
            boolean selected = overrideUnixPermissionsCheckBox.isSelected();
            DesignerCustomizer.setProperty(action, "overrideUnixPermissions", null, new Boolean(selected));
            // Reloading updates the permissions field: it becomes editable when checked and is
            // cleared when unchecked.
            refresh();
        } else if (component == installFolderRadio || component == installContentsRadio) {
            DesignerCustomizer.setProperty(action, "createDirectory", null, new Boolean(installFolderRadio.isSelected()));
        } else if (component == macBinaryCheckBox) {
            DesignerCustomizer.setProperty(action, "macBinary", null, new Boolean(macBinaryCheckBox.isSelected()));
        } else if (component == doNotOverwriteCheckBox) {
            // Unchecked writes overwrite mode 0, checked writes 4, the value refresh() tests for.
            int overwriteMode = !doNotOverwriteCheckBox.isSelected() ? 0 : 4;
            DesignerCustomizer.setProperty(action, "fileOverwriteMode", null, new Integer(overwriteMode));
        }
    }

    /**
     * Ignores a null selection and the folder the action already has, so selecting the stored
     * folder in refresh() does not write it back or trigger refreshActions.
     */
    public void itemStateChanged(ItemEvent event) {
        Component component = (Component) event.getSource();
        if (component == destinationCombo) {
            MagicFolder magicFolder = destinationCombo.getSelectedFolder();
            if (magicFolder != null && magicFolder != action.getDestinationFolder()) {
                DesignerCustomizer.setProperty(action, "destinationFolder", null, magicFolder);
                refreshActions((Object) null);
            }
        }
    }

    /**
     * Forwards to propertyChangeSupport only when it has been set; otherwise the listener is
     * dropped.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Static accessors for the last filter panel and dialog; both return null until
     * showFilterDialog has run on the given instance.
     */
    public static FilterPanel getFilterPanel(AInstallDirCont installDirCont) {
        return installDirCont.filterPanel;
    }

    public static DesignerDialog getFilterDialog(AInstallDirCont installDirCont) {
        return installDirCont.filterDialog;
    }
}
