/*
 * Builds and drives the general settings panel for an executable action: destination folder and
 * name, main class and arguments, launcher icons, launcher type, extra properties and UNIX
 * permissions. The constructor creates the widgets, then lays them out, and the panel registers
 * itself as listener on each of them. itemStateChanged, handleChange and actionPerformed write
 * edits into the dashboard's customizedObject through CustomizerBase.setProperty and then ask the
 * dashboard to refresh. updateFields works the other way, reading the action back into the widgets
 * with placeholder text and fallback icons. With an AInstallUninstaller dashboard the labels say
 * "Uninstaller", the main class and argument rows are left out, and the feature uninstall option
 * appears when that feature is enabled.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import unnamed.ActionButton;
import unnamed.BlankPanel;
import unnamed.CheckOption;
import unnamed.ColorScheme;
import unnamed.CustomizerBase;
import unnamed.BaseDialog;
import unnamed.DisplayLabel;
import unnamed.Features;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.IconChooserDialog;
import unnamed.InputField;
import unnamed.LauncherBuilder;
import unnamed.LayoutPanel;
import unnamed.MagicFolderComboBox;
import unnamed.ListEditPanel;
import unnamed.RadioOption;
import unnamed.SystemInfo;
import unnamed.PathUtil;

public class AExecutableGeneral extends GridBagPanel implements ItemListener, ActionListener, FieldChangeListener {

    /**
     * Owning dashboard; its customizedObject is the action that every handler reads and writes,
     * cast to FileAction or MakeExecutable as each handler needs.
     */
    public ActionDashboard dashboard;
    public CheckOption overrideUnixCheck = null;
    public CheckOption featureUninstallCheck = null;
    public MagicFolderComboBox destinationFolderChooser;
    public InputField destinationPathField;
    public InputField destinationNameField;
    public InputField mainClassField;
    public InputField argumentsField;
    public InputField unixPermissionsField;
    public ActionButton changeButton;
    public ActionButton defaultButton;
    public ActionButton editPropertiesButton;
    public ActionButton findMainClassesButton;
    public RadioOption consoleLauncherRadio;
    public RadioOption graphicalLauncherRadio;
    public ButtonGroup launcherGroup;
    public DisplayLabel destinationLabel;
    public DisplayLabel pathLabel;
    public DisplayLabel nameLabel;
    public DisplayLabel mainClassLabel;
    public DisplayLabel argumentsLabel;
    public DisplayLabel iconLabel;
    public DisplayLabel typeLabel;
    public DisplayLabel propertiesLabel;
    public ImageIcon largeIcon;
    public ImageIcon smallIcon;
    public DisplayLabel largeIconLabel;
    public DisplayLabel smallIconLabel;
    public BaseDialog propertiesDialog;
    public ListEditPanel propertyEditor;
    private static final Dimension largeIconSize = new Dimension(32, 32);
    private static final Dimension smallIconSize = new Dimension(16, 16);
    /**
     * Resource paths of the fallback icons, set once per platform in the static initializer and
     * used whenever the action has no usable icon of its own.
     */
    private static String smallIconPath;
    private static String largeIconPath;
    /**
     * Prefix for the icon, type and properties labels; it has to be final before initComponents
     * runs, because those labels are built from it.
     */
    private String launcherPrefix;
    /**
     * Class object for LAXPropertyData, looked up lazily through class$ on the first
     * editProperties call and reused afterwards.
     */
    public static Class laxPropertyDataClass;

    public AExecutableGeneral(com.zerog.ia.designer.customizers.ActionDashboard actiondashboard) {
        propertiesDialog = null;
        propertyEditor = null;
        launcherPrefix = "Launcher ";
        dashboard = actiondashboard;
        // The prefix is switched before initComponents, so the three prefixed labels get the
        // uninstaller wording.
        if (actiondashboard instanceof AInstallUninstaller)
            launcherPrefix = "Uninstaller ";
        // Layout places the instances created here, so the two calls must stay in this order.
        initComponents();
        layoutComponents();
    }

    /**
     * Creates every widget and subscribes this panel to it; font and background come from the
     * dashboard, so the dashboard field must already be assigned.
     */
    public void initComponents() {
        setFont(dashboard.getFont());
        setBackground(dashboard.getBackground());
        destinationLabel = new DisplayLabel("Destination:");
        pathLabel = new DisplayLabel("Path:");
        nameLabel = new DisplayLabel("Name:");
        mainClassLabel = new DisplayLabel("Main Class:");
        argumentsLabel = new DisplayLabel("Arguments:");
        iconLabel = new DisplayLabel((new StringBuffer()).append(launcherPrefix).append("Icon:").toString());
        typeLabel = new DisplayLabel((new StringBuffer()).append(launcherPrefix).append("Type:").toString());
        propertiesLabel = new DisplayLabel((new StringBuffer()).append(launcherPrefix).append("Properties:").toString());
        destinationFolderChooser = CustomizerBase.createMagicFolderChooser();
        // Fills the chooser's platform list from the value passed, then adds one more folder
        // fetched through MagicFolder.get.
        destinationFolderChooser.populatePlatforms(134927);
        destinationFolderChooser.addFolder(MagicFolder.get(1111));
        destinationFolderChooser.addItemListener(this);
        destinationPathField = new InputField();
        // Read-only: the field only shows the path that updateFields reads from the action.
        destinationPathField.setEditable(false);
        destinationPathField.addTextChangeListener(this);
        destinationNameField = new InputField();
        // Marks the characters Windows forbids in file names as invalid for the executable name.
        destinationNameField.invalidChars = "\\/:*?\"<>|";
        destinationNameField.addTextChangeListener(this);
        mainClassField = new InputField();
        mainClassField.addTextChangeListener(this);
        argumentsField = new InputField();
        argumentsField.addTextChangeListener(this);
        changeButton = new ActionButton("Change...");
        changeButton.addActionListener(this);
        // Both icon labels start with the platform fallback images; updateFields swaps in the
        // action's own icons when it has them.
        largeIcon = new ImageIcon(GuiUtil.loadImage(largeIconPath, null, 32, 32));
        largeIconLabel = new DisplayLabel(largeIcon);
        smallIcon = new ImageIcon(GuiUtil.loadImage(smallIconPath, null, 16, 16));
        smallIconLabel = new DisplayLabel(smallIcon);
        defaultButton = new ActionButton("Default");
        defaultButton.addActionListener(this);
        editPropertiesButton = new ActionButton("Edit Properties...");
        editPropertiesButton.addActionListener(this);
        findMainClassesButton = new ActionButton("Automatically Find Main Classes...");
        findMainClassesButton.addActionListener(this);
        overrideUnixCheck = new CheckOption("Override default UNIX / Mac OS X permissions:");
        overrideUnixCheck.addActionListener(this);
        unixPermissionsField = new InputField(4);
        unixPermissionsField.addTextChangeListener(this);
        featureUninstallCheck = new CheckOption("Enable Feature Level Uninstall");
        featureUninstallCheck.addActionListener(this);
        // For an uninstaller the option starts selected and that value is written into the action
        // at once, so the action and the checkbox agree before the user touches it.
        if (dashboard instanceof AInstallUninstaller) {
            featureUninstallCheck.setSelected(true);
            CustomizerBase.setProperty((FileAction) dashboard.customizedObject, "featureUninstallEnabled", null, new Boolean(featureUninstallCheck.isSelected()));
        }
        // The group keeps one launcher type selected at a time, with graphical selected at the
        // start.
        launcherGroup = new ButtonGroup();
        graphicalLauncherRadio = new RadioOption("Graphical Launcher", true);
        graphicalLauncherRadio.addActionListener(this);
        consoleLauncherRadio = new RadioOption("Console Launcher", false);
        consoleLauncherRadio.addActionListener(this);
        launcherGroup.add(graphicalLauncherRadio);
        launcherGroup.add(consoleLauncherRadio);
    }

    /**
     * Sub-panels are built first, then this grid gets its rows with the counter i raised before
     * each row, so rows left out for an uninstaller leave no gap: the type row lands at row 5
     * normally and at row 3 for an uninstaller.
     */
    public void layoutComponents() {
        // Main class field with the finder button to its right.
        LayoutPanel layouterPanel = new LayoutPanel();
        layouterPanel.addComponent(mainClassField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        layouterPanel.addComponent(findMainClassesButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        // Permissions checkbox with the permissions field beside it.
        LayoutPanel layouterPanel1 = new LayoutPanel();
        layouterPanel1.addComponent(overrideUnixCheck, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        layouterPanel1.addComponent(unixPermissionsField, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        // A one-row GridLayout gives the Change and Default buttons equal width.
        BlankPanel panel = new BlankPanel();
        panel.setLayout(new GridLayout(1, 2, 5, 0));
        panel.add(changeButton);
        panel.add(defaultButton);
        LayoutPanel layouterPanel2 = new LayoutPanel();
        layouterPanel2.addComponent(largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 18, 0.0D, 0.0D);
        layouterPanel2.addComponent(smallIconLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 18, 0.0D, 0.0D);
        layouterPanel2.addComponent(panel, 2, 0, 0, 1, 2, new Insets(0, 10, 0, 0), 18, 1.0D, 0.0D);
        // Icon label followed by the two icons and their buttons, placed to the right of the
        // launcher type radios.
        LayoutPanel layouterPanel3 = new LayoutPanel();
        layouterPanel3.addComponent(iconLabel, 0, 0, 1, 1, 0, new Insets(-3, 0, 0, 0), 18, 0.0D, 0.0D);
        layouterPanel3.addComponent(layouterPanel2, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        int i = 0;
        addComponent(destinationLabel, 0, i, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(pathLabel, 0, i, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0D, 0.0D);
        addComponent(destinationFolderChooser, 1, i, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        addComponent(destinationPathField, 2, i, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(nameLabel, 0, i, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        addComponent(destinationNameField, 1, i, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        if (!(dashboard instanceof AInstallUninstaller)) {
            i++;
            addComponent(mainClassLabel, 0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
            addComponent(layouterPanel, 1, i, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
            i++;
            addComponent(argumentsLabel, 0, i, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
            addComponent(argumentsField, 1, i, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        }
        i++;
        addComponent(typeLabel, 0, i, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(graphicalLauncherRadio, 1, i, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        // Height 2 lets the icon block cover both this row and the console radio's row below.
        addComponent(layouterPanel3, 2, i, 0, 2, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        i++;
        // Empty filler in the label column keeps the console radio lined up under the graphical
        // one.
        addComponent(new BlankPanel(), 0, i, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(consoleLauncherRadio, 1, i, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0D, 0.0D);
        if (dashboard instanceof AInstallUninstaller && Features.isEnabled(Features.FEATURE_UNINSTALL)) {
            i++;
            addComponent(featureUninstallCheck, 0, i, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        }
        i++;
        addComponent(propertiesLabel, 0, i, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(editPropertiesButton, 1, i, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        i++;
        // The last row takes all extra vertical weight, which keeps the rows above packed at the
        // top.
        addComponent(layouterPanel1, 0, i, 0, 1, 2, new Insets(10, 10, 10, 10), 16, 1.0D, 1.0D);
    }

    private void setUnixPermissionsEditable(boolean flag) {
        unixPermissionsField.setEditable(flag);
    }

    /**
     * Only the destination chooser is handled; the write and refresh happen only for a non-null
     * folder different from the action's current one, so selecting the current folder from
     * updateFields causes no write.
     */
    public void itemStateChanged(ItemEvent itemevent) {
        Component component = (Component) itemevent.getSource();
        FileAction fileaction = (FileAction) dashboard.customizedObject;
        if (component == destinationFolderChooser) {
            MagicFolder magicfolder = destinationFolderChooser.getSelectedFolder();
            if (magicfolder != null && magicfolder != fileaction.getDestinationFolder()) {
                CustomizerBase.setProperty(fileaction, "destinationFolder", null, magicfolder);
                dashboard.refreshActions((Object) null);
            }
        }
    }

    /**
     * Copies the edited text into the action; a main class or argument edit sends one
     * LAXPropertyData entry under the propertyList name, keyed by its lax property name.
     */
    public void handleChange(TextChangeEvent fieldChangeEvent) {
        Component component = (Component) fieldChangeEvent.getSource();
        MakeExecutable makeexecutable = (MakeExecutable) dashboard.customizedObject;
        if (component == destinationNameField) {
            CustomizerBase.setProperty(makeexecutable, "destinationName", null, destinationNameField.getText());
            // Typing ends the grey placeholder look that updateFields gives an empty name, so
            // normal text color is restored.
            destinationNameField.setForeground(ColorScheme.getTextColor());
            dashboard.refreshCurrentItem();
        } else if (component == mainClassField) {
            CustomizerBase.setProperty(makeexecutable, "propertyList", null, new LAXPropertyData("lax.main.class", mainClassField.getText(), "the class that contains the main method for the application"));
            mainClassField.setForeground(ColorScheme.getTextColor());
            // The actions panel is repainted, since the main class appears there.
            dashboard.getActionsPanel().repaint();
        } else if (component == argumentsField) {
            // No color reset here, because updateFields never shows a placeholder for arguments.
            CustomizerBase.setProperty(makeexecutable, "propertyList", null, new LAXPropertyData("lax.command.line.args", argumentsField.getText(), "what will be passed to the main method -- be sure to quote arguments with spaces in them"));
        } else if (component == unixPermissionsField)
            CustomizerBase.setProperty(makeexecutable, "unixPermissions", null, unixPermissionsField.getText());
    }

    public void actionPerformed(ActionEvent actionevent) {
        Component component = (Component) actionevent.getSource();
        MakeExecutable makeexecutable = (MakeExecutable) dashboard.customizedObject;
        if (component == changeButton) {
            // An action with no icon binding gets an empty one to hand to the chooser.
            BindingWin32 bindingwin32 = makeexecutable.getExecutableIcon();
            if (bindingwin32 == null)
                bindingwin32 = new BindingWin32(null, null, null, null, null, null);
            IconChooserDialog iconselector = new IconChooserDialog(GuiUtil.getFrame(this), makeexecutable.getInstaller(), bindingwin32, true);
            iconselector.setVisible(true);
            // After OK, a binding created here is attached only if the dialog set a large, small
            // or Mac OS X icon name; an action that already had a binding keeps it.
            if (iconselector.okPressed) {
                CustomizerBase.setProperty(makeexecutable, null, null, null);
                if (makeexecutable.getExecutableIcon() == null && (bindingwin32.getLargeIconName() != null || bindingwin32.getSmallIconName() != null || bindingwin32.getMacOSXIconName() != null))
                    makeexecutable.setExecutableIcon(bindingwin32);
            }
            // The dialog is hidden and disposed whether or not OK was pressed, and the fields are
            // reloaded to show the current icons.
            iconselector.setVisible(false);
            iconselector.dispose();
            updateFields();
            dashboard.refreshCurrentItem();
        } else if (component == defaultButton) {
            // Default removes the action's icon binding, so updateFields falls back to the
            // platform images.
            CustomizerBase.setProperty(makeexecutable, null, null, null);
            makeexecutable.setExecutableIcon(null);
            updateFields();
            dashboard.refreshCurrentItem();
        } else if (component == editPropertiesButton)
            editProperties();
        else if (component == findMainClassesButton) {
            // The finder works on this action; launcher names are updated only when a main class
            // was chosen.
            LauncherBuilder lauchnerfinder = new LauncherBuilder(dashboard.getInstaller(), GuiUtil.getFrame(this));
            lauchnerfinder.makeExecutable = makeexecutable;
            lauchnerfinder.showFinderDialog();
            if (lauchnerfinder.chooseMainClass() != null)
                lauchnerfinder.updateLauncherNames();
            // Both refreshes run even when the search was cancelled.
            dashboard.refresh();
            dashboard.refreshCurrentItem();
        } else if (component == overrideUnixCheck) {
            boolean flag = overrideUnixCheck.isSelected();
            CustomizerBase.setProperty(makeexecutable, "overrideUnixPermissions", null, new Boolean(flag));
            // updateFields reloads the permissions field, emptying it and making it read-only when
            // the override is off.
            updateFields();
        } else if (component == graphicalLauncherRadio) {
            // guiLauncher is written only when it differs, so clicking the radio that is already
            // selected writes nothing.
            if (!makeexecutable.getGuiLauncher())
                CustomizerBase.setProperty(makeexecutable, "guiLauncher", null, new Boolean(true));
        } else if (component == consoleLauncherRadio) {
            if (makeexecutable.getGuiLauncher())
                CustomizerBase.setProperty(makeexecutable, "guiLauncher", null, new Boolean(false));
        } else if (component == featureUninstallCheck) {
            boolean flag1 = featureUninstallCheck.isSelected();
            CustomizerBase.setProperty(makeexecutable, "featureUninstallEnabled", null, new Boolean(flag1));
        }
    }

    /**
     * Shows a 700 by 500 list editor over the action's property list; the OK listener hides the
     * dialog and stores the records from syncRecords as the new propertyList, while the other
     * listener only hides it and leaves the action unchanged.
     */
    private void editProperties() {
        final MakeExecutable makeexecutable = (MakeExecutable) dashboard.customizedObject;
        // A new editor is built on every call, typed by LAXPropertyData.
        propertyEditor = new ListEditPanel(laxPropertyDataClass == null ? (laxPropertyDataClass = class$("com.zerog.ia.installer.util.LAXPropertyData")) : laxPropertyDataClass);
        // The cast throws ClassCastException if getPropertyList returns something other than a
        // Vector.
        propertyEditor.setData((Vector) makeexecutable.getPropertyList());
        ActionListener actionlistener = new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                propertiesDialog.setVisible(false);
                CustomizerBase.setProperty(makeexecutable, "propertyList", null, propertyEditor.syncRecords());
            }
        };
        ActionListener actionlistener1 = new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                propertiesDialog.setVisible(false);
            }
        };
        // The dialog title follows the dashboard type.
        propertiesDialog = ListEditPanel.showDialog(this, dashboard instanceof AInstallUninstaller ? "Uninstaller Properties" : "LaunchAnywhere Properties", propertyEditor, actionlistener, actionlistener1);
        propertiesDialog.setSize(700, 500);
        propertiesDialog.setVisible(true);
    }

    /**
     * Copies the action's state into every widget; actionPerformed calls it after icon, default
     * and override changes.
     */
    public void updateFields() {
        MakeExecutable makeexecutable = (MakeExecutable) dashboard.customizedObject;
        destinationFolderChooser.select(makeexecutable.getDestinationFolder());
        destinationPathField.setText(makeexecutable.getDestinationPath());
        String s = makeexecutable.getDestinationName();
        // A null or blank name shows grey placeholder text; handleChange restores the text color
        // once the user types.
        if (s == null || s.trim().equals("")) {
            destinationNameField.setText("No name specified");
            destinationNameField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            destinationNameField.setText(s);
            destinationNameField.setForeground(ColorScheme.getTextColor());
        }
        // Main class and arguments are read from the action's lax properties, the same keys
        // handleChange writes.
        String s1 = makeexecutable.getPropertyValue("lax.main.class");
        String s2 = makeexecutable.getPropertyValue("lax.command.line.args");
        if (s1 == null || s1.trim().equals("")) {
            mainClassField.setText("<No main class specified>");
            mainClassField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            mainClassField.setText(s1);
            mainClassField.setForeground(ColorScheme.getTextColor());
        }
        // Missing arguments show as an empty field.
        if (s2 == null)
            s2 = "";
        argumentsField.setText(s2);
        // With the override off, the permissions field is emptied and read-only; with it on, the
        // field shows the stored permissions and is editable.
        boolean flag = makeexecutable.getOverrideUnixPermissions();
        if (overrideUnixCheck != null && unixPermissionsField != null) {
            unixPermissionsField.setText(flag ? makeexecutable.getUnixPermissions() : "");
            setUnixPermissionsEditable(flag);
        }
        if (launcherGroup != null)
            if (makeexecutable.getGuiLauncher())
                graphicalLauncherRadio.setSelected(true);
            else
                consoleLauncherRadio.setSelected(true);
        if (overrideUnixCheck != null)
            overrideUnixCheck.setSelected(flag);
        BindingWin32 bindingwin32 = makeexecutable.getExecutableIcon();
        Image image = null;
        Image image1 = null;
        // The action's own images are loaded only when both a large and a small name are set; a
        // binding with one name, or a load that yields null, falls back to the platform image of
        // that size.
        if (bindingwin32 != null && bindingwin32.getLargeIconName() != null && bindingwin32.getSmallIconName() != null) {
            image = GuiUtil.loadImage(PathUtil.joinPath(bindingwin32.getLargeIconPath(), bindingwin32.getLargeIconName()), null, 32, 32);
            image1 = GuiUtil.loadImage(PathUtil.joinPath(bindingwin32.getSmallIconPath(), bindingwin32.getSmallIconName()), null, 16, 16);
        }
        if (image == null)
            image = GuiUtil.loadImage(largeIconPath, null, 32, 32);
        if (image1 == null)
            image1 = GuiUtil.loadImage(smallIconPath, null, 16, 16);
        // The existing ImageIcon objects are reused with new images and the labels repainted so
        // the change shows.
        largeIcon.setImage(image);
        smallIcon.setImage(image1);
        largeIconLabel.setIcon(largeIcon);
        smallIconLabel.setIcon(smallIcon);
        largeIconLabel.repaint();
        smallIconLabel.repaint();
        // Only an InstallUninstaller carries the feature uninstall flag.
        if (makeexecutable instanceof InstallUninstaller)
            featureUninstallCheck.setSelected(((InstallUninstaller)makeexecutable).getFeatureUninstallEnabled());
    }

    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
     * callers need no checked-exception handling.
     */
    public static Class class$(String s) {
        Class obj;
        try {
            obj = Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return obj;
    }

    static  {
        // Picks Mac or Windows style fallback icons once, at class load, from SystemInfo.isMac.
        if (SystemInfo.isMac) {
            smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
            largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
        } else {
            smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
            largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
        }
    }
}
