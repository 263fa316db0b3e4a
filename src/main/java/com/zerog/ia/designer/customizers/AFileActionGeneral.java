/*
 * Builds a shared options panel for file-based actions. It shows the source path and the
 * destination folder, path and name, and adds checkboxes and a permissions row depending on the
 * owner dashboard's concrete type. Each handler reads the action from the owner when the event
 * arrives and writes user edits back with ActionHost.setProperty. updateFields pushes the action's
 * values into the widgets. The optional widgets are created only for certain owners and stay null
 * otherwise, so every use of them is null-checked or guarded by the same owner test.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import unnamed.ActionHost;
import unnamed.GridBagPanel;
import unnamed.ColorScheme;
import unnamed.TextChangeEvent;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.FillerPanel;
import unnamed.MagicFolderComboBox;
import unnamed.GridPanel;
import unnamed.InputField;
import unnamed.OptionCheckBox;
import unnamed.Platform;

/**
 * AFileActionGeneral provides a dashboard panel for various
 * file-based actions.
 * <p>
 * This class uses an owner to provide additional support for the kind
 * of dashboard panel shown.
 */
public class AFileActionGeneral extends GridBagPanel implements ActionListener, ItemListener, FieldListener
{

    // The dashboard that owns this panel
    public ActionDashboard owner;

    // General view of destination
    public MagicFolderComboBox destinationChooser;
    public InputField destinationPathField;
    public InputField destinationNameField;

    // General view of source
    public InputField sourcePathField;

    // Permission view of destination
    public InputField permissionsField;

    /**
     * Each of these checkboxes stays null unless layoutComponents creates it for a matching owner
     * type.
     */
    public OptionCheckBox classpathCheck = null;
    public OptionCheckBox overridePermissionsCheck = null;
    public OptionCheckBox uninstallCheck = null;

    // MacBinary encoding option
    public OptionCheckBox macBinaryCheck = null;

    // Only relevant for directories.
    public OptionCheckBox recursiveCheck = null;

    // General view labels
    public final FieldLabel sourceLabel = new FieldLabel("Source:");
    public final FieldLabel sourcePathLabel = new FieldLabel("Path:");
    public final FieldLabel destinationLabel = new FieldLabel("Destination:");
    public final FieldLabel destinationPathLabel = new FieldLabel("Path:");
    public final FieldLabel destinationNameLabel = new FieldLabel("Name:");

    /**
     * Construct the file action panel
     */
    public AFileActionGeneral(ActionDashboard owner)
    {
        // The owner is set before initialize, which copies its font and background and tests its
        // type.
        this.owner = owner;
        initialize();
        layoutComponents();
    }

    /**
     * Enables / disables in-line editing of the permissions text field.
     */
    private void setPermissionsEditable(boolean editable)
    {
        // The only caller is updateFields, inside its check that permissionsField exists.
        permissionsField.setEditable(editable);
    }

    /**
     * Initialize the UI widgets.
     */
    public void initialize()
    {
        setFont(owner.getFont());
        setBackground(owner.getBackground());

        // Folder chooser
        destinationChooser = ActionHost.createMagicFolderChooser();
        destinationChooser.populatePlatforms(134927);
        // This folder stays in the list only when the owner is an ACreateShortcut.
        if (!(owner instanceof ACreateShortcut))
            destinationChooser.removeFolder(MagicFolder.get(1111));
        destinationChooser.addItemListener(this);

        // Destination path
        destinationPathField = new InputField();
        destinationPathField.setEditable(false);

        // File name
        destinationNameField = new InputField();
        // Lists as invalid the characters Windows forbids in file names, which include both path
        // separators.
        destinationNameField.invalidChars = "\\/:*?\"<>|";
        destinationNameField.addTextChangeListener(this);

        // Source path
        sourcePathField = new InputField();
        sourcePathField.setEditable(false);
    }

    /**
     * Layout the various components of this tabbed pane
     */
    public void layoutComponents()
    {
        // The row counter advances once for each placed row, so optional rows simply push later
        // rows down without leaving gaps. A width of 0, which equals GridBagConstraints.REMAINDER,
        // lets a component run to the end of its row.
        int row = 0;
        GridPanel sourcePanel = new GridPanel();
        sourcePanel.setBackground(owner.getBackground());

        // Display source
        addComponent(sourceLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0,
                     0.0);
        row++;

        addComponent(sourcePathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 5, 0),
                     GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(sourcePathField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 10), GridBagConstraints.WEST,
                     1.0, 0.0);
        row++;

        addComponent(destinationLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST,
                     1.0, 0.0);
        row++;
        addComponent(destinationPathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0),
                     GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(destinationChooser, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), GridBagConstraints.WEST,
                     0.0, 0.0);
        addComponent(destinationPathField, 2, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10),
                     GridBagConstraints.WEST, 1.0, 0.0);
        row++;

        addComponent(destinationNameLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), GridBagConstraints.WEST,
                     0.0, 0.0);
        addComponent(destinationNameField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10),
                     GridBagConstraints.WEST, 1.0, 0.0);

        // Bottom panel is variable
        if ((owner instanceof AInstallDirectory) || (owner instanceof AInstallFile) ||
                (owner instanceof AInstallZipfile))
        {

            // MacBinary options
            if (Platform.isMacOSX || Platform.isMacOS)
            {
                // This checkbox exists only for install-directory, install-file and
                // install-zipfile owners, and only when one of the Mac flags is set. Its label
                // mentions folder contents for a directory owner and a single file otherwise.
                String detail;
                if (owner instanceof AInstallDirectory)
                    detail = "MacBinary encode folder contents";
                else
                    detail = "MacBinary encode this file";

                macBinaryCheck = new OptionCheckBox(detail);
                macBinaryCheck.addActionListener(this);
                row++;
                addComponent(macBinaryCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                             GridBagConstraints.WEST, 1.0, 0.0);
            }

            // Uninstall options
            uninstallCheck = new OptionCheckBox("Do not uninstall");
            // A checked box means keep the file at uninstall. actionPerformed stores the inverse
            // as shouldUninstall.
            uninstallCheck.addActionListener(this);
            row++;
            addComponent(uninstallCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                         GridBagConstraints.WEST, 1.0, 0.0);

            // Recursive deletion applies only to directory owners, and updateFields greys it out
            // when the action will not be uninstalled.
            if (owner instanceof AInstallDirectory)
            {
                recursiveCheck = new OptionCheckBox("Recursively delete all contents of this folder during uninstall");
                recursiveCheck.addActionListener(this);
                row++;
                addComponent(recursiveCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                             GridBagConstraints.WEST, 1.0, 0.0);
            }

            row++;
            // The permissions row, and with it permissionsField and overridePermissionsCheck,
            // exists only for the three install owners tested above.
            addComponent(createPermissionsPanel(), 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                         GridBagConstraints.WEST, 1.0, 0.0);
        }

        // Directory and zip-file owners get the classpath option, but single-file owners do not.
        if ((owner instanceof AInstallDirectory) || (owner instanceof AInstallZipfile))
        {
            // Classpath option
            classpathCheck = new OptionCheckBox("In classpath");
            classpathCheck.addActionListener(this);
            row++;
            addComponent(classpathCheck, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                         GridBagConstraints.WEST, 1.0, 0.0);
        }

        // Filler
        row++;
        // The filler absorbs all leftover space (weights 1.0), so the rows above stay packed at
        // the top.
        addComponent(new FillerPanel(), 0, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST,
                     1.0, 1.0);
    }

    // Create the UNIX panel
    private Component createPermissionsPanel()
    {
        // Assigns overridePermissionsCheck and permissionsField as a side effect. Those fields are
        // non-null exactly when layoutComponents has called this method.
        GridPanel panel = new GridPanel();

        overridePermissionsCheck = new OptionCheckBox("Override default UNIX / Mac OS X permissions:");
        overridePermissionsCheck.addActionListener(this);
        permissionsField = new InputField(4);
        permissionsField.addTextChangeListener(this);
        panel.addComponent(overridePermissionsCheck, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                           GridBagConstraints.WEST, 0.0, 0.0);
        panel.addComponent(permissionsField, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                           GridBagConstraints.WEST, 1.0, 0.0);
        return panel;
    }

    // Show or hide the source fields
    public void setFieldsVisible(boolean visible)
    {
        // Visibility is compared before it is changed, so the panel is revalidated and repainted
        // only on a real change. Example: calling setFieldsVisible(false) twice lays the panel out
        // again only once.
        boolean changed = sourceLabel.isVisible() != visible;

        sourceLabel.setVisible(visible);

        sourcePathField.setVisible(visible);
        sourcePathLabel.setVisible(visible);

        if (changed)
        {
            invalidate();
            validate();
            repaint();
        }
    }

    // Handle destination chooser input
    public void itemStateChanged(ItemEvent ie)
    {
        Component source = (Component) ie.getSource();
        // The action is fetched from the owner on every event, so the panel always edits whatever
        // action the owner currently holds.
        FileAction fileAction = (FileAction) owner.customizedObject;
        if (source == destinationChooser)
        {
            MagicFolder chosenFolder = destinationChooser.getSelectedFolder();
            if (chosenFolder != null)
            {
                // Compared by reference, so choosing the current folder again writes nothing and
                // skips refreshActions.
                if (chosenFolder != fileAction.getDestinationFolder())
                {
                    ActionHost.setProperty(fileAction, "destinationFolder", null, chosenFolder);
                    owner.refreshActions(null);
                }
            }
        }
    }

    // Handle text field edits
    public void handleChange(TextChangeEvent fe)
    {
        Component source = (Component) fe.getSource();
        FileAction fileAction = (FileAction) owner.customizedObject;
        if (source == destinationPathField)
        {
            ActionHost.setProperty(fileAction, "destinationPath", null, destinationPathField.getText());
        }
        else if (source == destinationNameField)
        {
            // The name is stored as typed, even when empty. The next updateFields shows a blank
            // name as the placeholder in the error color.
            ActionHost.setProperty(fileAction, "destinationName", null, destinationNameField.getText());
            destinationNameField.setForeground(ColorScheme.getTextColor());
            owner.refreshCurrentItem();
        }
        else if (source == permissionsField)
        {
            ActionHost.setProperty(fileAction, "unixPermissions", null, permissionsField.getText());
        }

    }

    // Handle checkbox triggers
    public void actionPerformed(ActionEvent ae)
    {
        Component source = (Component) ae.getSource();
        FileAction fileAction = (FileAction) owner.customizedObject;
        // The toggle flips the action's current classpath membership instead of reading the
        // checkbox state.
        if (source == classpathCheck)
        {
            // Toggle the classpath membership
            if (fileAction.isInClasspath())
                fileAction.removeFromClasspath();
            else
                fileAction.addToClasspath();

            // Refresh the current item
            owner.refreshCurrentItem();
        }
        else if (source == overridePermissionsCheck)
        {

            // Store the override flag and refresh the permissions field
            boolean isSelected = overridePermissionsCheck.isSelected();
            // After the flag is stored, updateFields shows the stored permissions or a blank
            // field, and makes the field editable only while the box is checked.
            ActionHost.setProperty(fileAction, "overrideUnixPermissions", null, new Boolean(isSelected));
            updateFields();
        }
        else if (source == uninstallCheck)
        {
            // The checkbox is the inverse of shouldUninstall. Example: checking "Do not uninstall"
            // stores false, and the following updateFields then disables recursiveCheck.
            boolean mustRemove = !(uninstallCheck.isSelected());
            ActionHost.setProperty(fileAction, "shouldUninstall", null, new Boolean(mustRemove));
            updateFields();
        }
        else if (source == recursiveCheck)
        {
            ActionHost.setProperty(fileAction, "removeRecursively", null, new Boolean(recursiveCheck.isSelected()));
        }
        else if ((source == macBinaryCheck) && (Platform.isMacOSX || Platform.isMacOS))
        {
            // The extra platform test repeats the condition under which macBinaryCheck was
            // created.
            ActionHost.setProperty(fileAction, "macBinary", null, new Boolean(macBinaryCheck.isSelected()));
        }
    }

    /**
     * This is where we assign the values maintained in the action to our widgets.
     */
    public void updateFields()
    {
        String name;
        FileAction fileAction = (FileAction) owner.customizedObject;

        // Fill in source information
        String sourcePath = fileAction.getSourcePath();
        // A null source path leaves sourcePathField with its previous text. Otherwise a separator
        // is added only when missing, so /src with a.jar and /src/ with a.jar both show
        // /src/a.jar.
        if (sourcePath != null)
        {
            StringBuffer buf = new StringBuffer(sourcePath);
            if (!(buf.toString().endsWith(File.separator)))
            {
                buf.append(File.separator);
            }
            name = fileAction.getSourceName();
            buf.append(name);
            sourcePathField.setText(buf.toString());
        }

        // MacBinary setting
        if ((Platform.isMacOSX || Platform.isMacOS) && macBinaryCheck != null)
            macBinaryCheck.setSelected(fileAction.getMacBinary());

        // Refresh items in the choosers and fields
        destinationChooser.select(fileAction.getDestinationFolder());
        destinationPathField.setText(fileAction.getDestinationPath());
        name = fileAction.getDestinationName();
        // A null or blank destination name shows a placeholder in the error color. Any other name
        // shows as-is in the valid color.
        if ((name == null) || name.trim().equals(""))
        {
            destinationNameField.setText("No name specified");
            destinationNameField.setForeground(ColorScheme.getErrorColor());
        }
        else
        {
            destinationNameField.setText(name);
            destinationNameField.setForeground(ColorScheme.getTextColor());
        }

        boolean overrideUnixPermissions = fileAction.getOverrideUnixPermissions();
        if (classpathCheck != null)
            classpathCheck.setSelected(fileAction.isInClasspath());
        if (overridePermissionsCheck != null)
            overridePermissionsCheck.setSelected(overrideUnixPermissions);
        if (uninstallCheck != null)
            uninstallCheck.setSelected(!(fileAction.getShouldUninstall()));
        if (recursiveCheck != null)
        {
            // The cast requires the action to be an InstallDirectory. recursiveCheck exists only
            // for AInstallDirectory owners, and it is enabled only while the action will be
            // uninstalled.
            recursiveCheck.setSelected(((InstallDirectory) fileAction).getRemoveRecursively());
            recursiveCheck.setEnabled(fileAction.getShouldUninstall());
        }
        if (permissionsField != null)
        {
            // With the override off, the field is blank even if the action holds permissions.
            // overridePermissionsCheck is never null here, because createPermissionsPanel creates
            // it together with permissionsField.
            permissionsField.setText(overrideUnixPermissions ? fileAction.getUnixPermissions() : "");
            setPermissionsEditable(overridePermissionsCheck.isSelected());
        }
    }
}
