/*
 * Provides the designer panel where an installer author sets Solaris/Unix defaults: the default
 * install and link folders with a sub-path under each, the default file permissions, an optional
 * Unix installer UI mode, and whether RPM registration is on. createUI builds the widgets and
 * layout once, then refreshFields copies the installer's stored values into them. User edits come
 * back through actionPerformed, itemStateChanged and fieldChanged, which write properties through
 * PropertyUtil. The updating flag is shared between refreshFields and the listeners so that widget
 * changes made while refreshing are not written back as edits.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RPMSpec;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;

import unnamed.PanelStyler;
import unnamed.DesignerFonts;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.TextChangeEvent;
import unnamed.BaseDialog;
import unnamed.TabButton;
import unnamed.GuiUtil;
import unnamed.GridBagPanel;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.Features;
import unnamed.GridPanel;
import unnamed.GroupPanel;
import unnamed.MagicFolderComboBox;
import unnamed.DesignerComboBox;
import unnamed.OptionBox;
import unnamed.DesignerButton;
import unnamed.PathField;
import unnamed.ProjectWindow;
import unnamed.SectionBorder;
import unnamed.Theme;
import unnamed.DesignerFlags;

public class TSolaris extends TaskCustomizer implements ActionListener, ItemListener, FieldListener
{
    private MagicFolderComboBox linkFolderField;
    private MagicFolderComboBox installFolderField;
    private FieldLabel linkFolderLabel;
    private FieldLabel installFolderLabel;
    private FieldLabel uiModeLabel;
    private PathField linkFolderPathField;
    private PathField installFolderPathField;
    private OptionBox rpmEnableBox;
    private DesignerButton rpmConfigureButton;
    private BaseDialog rpmDialog;
    private RPMSpecCustomizer rpmSpecCustomizer;
    private FieldLabel blankLabel;
    private FieldLabel ownerLabel;
    private FieldLabel groupLabel;
    private FieldLabel otherLabel;
    private FieldLabel readLabel;
    private FieldLabel writeLabel;
    private FieldLabel executeLabel;
    private OptionBox ownerReadBox;
    private OptionBox ownerWriteBox;
    private OptionBox ownerExecuteBox;
    private OptionBox groupReadBox;
    private OptionBox groupWriteBox;
    private OptionBox groupExecuteBox;
    private OptionBox otherReadBox;
    private OptionBox otherWriteBox;
    private OptionBox otherExecuteBox;
    /**
     * Stays null when the UNIX_UI feature is off, so every use of it is guarded by a null check.
     */
    private DesignerComboBox uiModeCombo;
    /**
     * Holds the mode names offered in the combo the last time updateUIModeChoices ran; selection
     * choices are tested against it.
     */
    private Vector uiModes = new Vector();
    /**
     * Order matters: index 0 is the GUI entry and is also the fallback selection when no mode is
     * available.
     */
    private String uiModeNames[] = { "GUI", "Console", "Silent" };
    /**
     * True only while refreshFields is filling in widgets; actionPerformed and itemStateChanged
     * return at once while it is set.
     */
    private boolean updating = false;
    /**
     * Guards the one-time creation of the RPM dialog, which happens lazily on the first
     * refreshFields call rather than in createUI.
     */
    private boolean dialogCreated = false;

    public TSolaris(TabButton designercontext, ProjectWindow piececontroller)
    {
        super(designercontext, piececontroller);
    }

    public void createUI()
    {
        // Must run before refreshFields, since refreshFields and the listeners it relies on use
        // the widgets created here.
        setForeground(Color.black);
        setBackground(DesignerColors.BACKGROUND);
        setFont(Theme.defaultFont);
        // The UI-mode label and combo are created only when this feature is on; layoutPanels and
        // addListeners skip them otherwise.
        if(Features.isEnabled(Features.UNIX_UI))
        {
            uiModeLabel = new FieldLabel("Installer UI Mode:");
            uiModeCombo = new DesignerComboBox();
        }
        linkFolderField = new MagicFolderComboBox();
        // Each folder list is drawn DesignerFonts.getSizeReduction() points smaller than its default font,
        // keeping its name and style.
        linkFolderField.setFont(new Font(linkFolderField.getFont().getName(), linkFolderField.getFont().getStyle(), linkFolderField.getFont().getSize() - DesignerFonts.getSizeReduction()));
        installFolderField = new MagicFolderComboBox();
        installFolderField.setFont(new Font(installFolderField.getFont().getName(), installFolderField.getFont().getStyle(), installFolderField.getFont().getSize() - DesignerFonts.getSizeReduction()));
        linkFolderLabel = new FieldLabel("/");
        installFolderLabel = new FieldLabel("/");
        linkFolderPathField = new PathField(20);
        // The path fields reject the listed characters, so the sub-path the user types cannot
        // contain them.
        linkFolderPathField.invalidChars = "\\:*?\"<>|";
        installFolderPathField = new PathField(20);
        installFolderPathField.invalidChars = "\\:*?\"<>|";
        blankLabel = new FieldLabel("");
        ownerLabel = new FieldLabel("Owner:");
        groupLabel = new FieldLabel("Group:");
        otherLabel = new FieldLabel("Other:");
        readLabel = new FieldLabel("Read");
        writeLabel = new FieldLabel("Write");
        executeLabel = new FieldLabel("Execute");
        ownerReadBox = new OptionBox();
        ownerWriteBox = new OptionBox();
        // Owner write and execute start checked and disabled, so the user cannot clear them here;
        // refreshFields still sets them from the stored permission string.
        ownerWriteBox.setSelected(true);
        ownerWriteBox.setEnabled(false);
        ownerExecuteBox = new OptionBox();
        ownerExecuteBox.setSelected(true);
        ownerExecuteBox.setEnabled(false);
        groupReadBox = new OptionBox();
        groupWriteBox = new OptionBox();
        groupExecuteBox = new OptionBox();
        otherReadBox = new OptionBox();
        otherWriteBox = new OptionBox();
        otherExecuteBox = new OptionBox();
        linkFolderField.populatePlatforms(132612);
        // Removes the link folder's own entry, the same folder getLinkFolderMagic returns, so the
        // list cannot point the link folder at itself.
        linkFolderField.removeFolder(MagicFolder.get(158));
        installFolderField.populatePlatforms(134927);
        // Likewise removes the install folder's own entry, the one getInstallFolderMagic returns,
        // followed by the other folders this list must not offer.
        installFolderField.removeFolder(MagicFolder.get(155));
        installFolderField.removeFolder(MagicFolder.get(996));
        installFolderField.removeFolder(MagicFolder.get(156));
        installFolderField.removeFolder(MagicFolder.get(158));
        installFolderField.removeFolder(MagicFolder.get(993));
        installFolderField.removeFolder(MagicFolder.get(22));
        installFolderField.removeFolder(MagicFolder.get(23));
        installFolderField.removeFolder(MagicFolder.get(24));
        installFolderField.removeFolder(MagicFolder.get(25));
        installFolderField.removeFolder(MagicFolder.get(255));
        installFolderField.removeFolder(MagicFolder.get(11));
        installFolderField.removeFolder(MagicFolder.get(2));
        installFolderField.removeFolder(MagicFolder.get(998));
        installFolderField.removeFolder(MagicFolder.get(997));
        installFolderField.removeFolder(MagicFolder.get(999));
        installFolderField.removeFolder(MagicFolder.get(983));
        installFolderField.removeFolder(MagicFolder.get(981));
        installFolderField.removeFolder(MagicFolder.get(1111));
        installFolderField.removeFolder(MagicFolder.get(1112));
        installFolderField.removeFolder(MagicFolder.get(20));
        linkFolderField.removeFolder(MagicFolder.get(20));
        linkFolderField.removeFolder(MagicFolder.get(1111));
        linkFolderField.removeFolder(MagicFolder.get(998));
        linkFolderField.removeFolder(MagicFolder.get(997));
        linkFolderField.removeFolder(MagicFolder.get(999));
        rpmEnableBox = new OptionBox("Enable RPM Registration (Linux Only):");
        rpmConfigureButton = new DesignerButton("Configure...");
        layoutPanels();
        addListeners();
        PanelStyler.apply(this);
    }

    private void layoutPanels()
    {
        // Common inset in pixels for all groups; the bottom inset of the folder rows is two pixels
        // less.
        int i = 10;
        GroupPanel grouppanel = new GroupPanel();
        grouppanel.setBackground(getBackground());
        grouppanel.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " Default Link Folder ", 1, 2, Theme.titleFont));
        grouppanel.addComponent(linkFolderField, 0, 0, 1, 1, 0, new Insets(0, i, i - 2, 0), 10, 0.0D, 0.0D);
        grouppanel.addComponent(linkFolderLabel, 1, 0, 1, 1, 0, new Insets(0, i, i - 2, 0), 10, 0.0D, 0.0D);
        grouppanel.addComponent(linkFolderPathField, 2, 0, 0, 1, 2, new Insets(0, i, i - 2, i), 10, 1.0D, 0.0D);
        GroupPanel grouppanel1 = new GroupPanel();
        grouppanel1.setBackground(getBackground());
        grouppanel1.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " Default Install Folder ", 1, 2, Theme.titleFont));
        grouppanel1.addComponent(installFolderField, 0, 0, 1, 1, 0, new Insets(0, i, i - 2, 0), 10, 0.0D, 0.0D);
        grouppanel1.addComponent(installFolderLabel, 1, 0, 1, 1, 0, new Insets(0, i, i - 2, 0), 10, 0.0D, 0.0D);
        grouppanel1.addComponent(installFolderPathField, 2, 0, 0, 1, 2, new Insets(0, i, i - 2, i), 10, 1.0D, 0.0D);
        GroupPanel grouppanel2 = new GroupPanel();
        grouppanel2.setBackground(getBackground());
        grouppanel2.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " Default Permissions ", 1, 2, Theme.titleFont));
        // 4x4 grid: header row (Read/Write/Execute), then one row each for owner, group and other
        Container container = new GridPanel();
        container.setLayout(new GridLayout(4, 4, 5, 5));
        container.add(blankLabel);
        container.add(readLabel);
        container.add(writeLabel);
        container.add(executeLabel);
        container.add(ownerLabel);
        container.add(ownerReadBox);
        container.add(ownerWriteBox);
        container.add(ownerExecuteBox);
        container.add(groupLabel);
        container.add(groupReadBox);
        container.add(groupWriteBox);
        container.add(groupExecuteBox);
        container.add(otherLabel);
        container.add(otherReadBox);
        container.add(otherWriteBox);
        container.add(otherExecuteBox);
        grouppanel2.addComponent(container, 0, 0, 1, 1, 0, new Insets(0, i, i, 0), 17, 1.0D, 1.0D);
        GroupPanel grouppanel3 = null;
        if(Features.isEnabled(Features.UNIX_UI))
        {
            grouppanel3 = new GroupPanel();
            grouppanel3.setBackground(getBackground());
            grouppanel3.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " Default Unix Installer UI Mode ", 1, 2, Theme.titleFont));
            grouppanel3.addComponent(uiModeLabel, 0, 0, 1, 1, 0, new Insets(0, i, i, 0), 17, 0.0D, 0.0D);
            grouppanel3.addComponent(uiModeCombo, 1, 0, 1, 1, 2, new Insets(0, i, i, i), 17, 1.0D, 0.0D);
        }
        GroupPanel grouppanel4 = new GroupPanel();
        grouppanel4.setBackground(getBackground());
        grouppanel4.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " RPM Specification ", 1, 2, Theme.titleFont));
        grouppanel4.addComponent(rpmEnableBox, 0, 0, 1, 1, 0, new Insets(0, i, i, 0), 17, 0.0D, 0.0D);
        grouppanel4.addComponent(rpmConfigureButton, 1, 0, 0, 1, 0, new Insets(0, i, i, i), 17, 1.0D, 0.0D);
        // Row counter for the outer layout; it advances only for groups actually added, so rows
        // stay contiguous when the UI-mode group is absent.
        int j = 0;
        // Rows run top to bottom as install folder, link folder, optional UI mode, permissions,
        // then RPM.
        addComponent(grouppanel1, 0, j, 1, 1, 2, new Insets(i, i, 0, i), 11, 1.0D, 0.0D);
        j++;
        addComponent(grouppanel, 0, j, 1, 1, 2, new Insets(i, i, 0, i), 11, 1.0D, 0.0D);
        if(grouppanel3 != null)
        {
            j++;
            addComponent(grouppanel3, 0, j, 1, 1, 2, new Insets(i, i, 0, i), 11, 1.0D, 0.0D);
        }
        j++;
        addComponent(grouppanel2, 0, j, 1, 1, 2, new Insets(i, i, 0, i), 11, 1.0D, 0.0D);
        j++;
        addComponent(grouppanel4, 0, j, 1, 1, 2, new Insets(i, i, 0, i), 11, 1.0D, 0.0D);
        j++;
        // An empty label with full vertical weight takes up the spare height, keeping the groups
        // packed at the top.
        addComponent(new FieldLabel(), 0, j, 0, 0, 1, new Insets(0, 0, 0, 0), 11, 1.0D, 1.0D);
    }

    private void addListeners()
    {
        // The combo exists only when the UNIX_UI feature is on.
        if(uiModeCombo != null)
            uiModeCombo.addActionListener(this);
        // Owner write and execute get no listener here; they are disabled in createUI.
        ownerReadBox.addActionListener(this);
        groupReadBox.addActionListener(this);
        groupWriteBox.addActionListener(this);
        groupExecuteBox.addActionListener(this);
        otherReadBox.addActionListener(this);
        otherWriteBox.addActionListener(this);
        otherExecuteBox.addActionListener(this);
        // Folder lists report through itemStateChanged and path fields through fieldChanged; check
        // boxes and buttons go to actionPerformed.
        linkFolderField.addItemListener(this);
        installFolderField.addItemListener(this);
        linkFolderPathField.addTextChangeListener(this);
        installFolderPathField.addTextChangeListener(this);
        rpmEnableBox.addActionListener(this);
        rpmConfigureButton.addActionListener(this);
    }

    private void createDialog()
    {
        // Built lazily from refreshFields, so the owner window can be looked up once this panel is
        // placed in a window.
        rpmDialog = new BaseDialog(GuiUtil.getFrame(this));
        rpmDialog.setModal(true);
        rpmSpecCustomizer = new RPMSpecCustomizer();
        DesignerButton optionbutton = new DesignerButton("OK", new String[] {
            "OK", "Cancel"
        });
        // Hides the dialog on any action from the button; nothing is read back here, so edits are
        // only what rpmSpecCustomizer itself applies.
        optionbutton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                // Reads rpmDialog at click time through getDialog, so the listener sees the dialog
                // this instance created.
                TSolaris.getDialog(TSolaris.this).setVisible(false);
            }

        });
        GridBagPanel dialogpanel = new GridBagPanel();
        dialogpanel.setBorder(BorderFactory.createTitledBorder(new SectionBorder(), " RPM Specification Settings ", 1, 2, Theme.titleFont));
        dialogpanel.addComponent(rpmSpecCustomizer, 0, 0, 0, 0, 1, new Insets(0, 10, 10, 10), 10, 1.0D, 1.0D);
        GridBagPanel dialogpanel1 = new GridBagPanel();
        dialogpanel1.addComponent(dialogpanel, 0, 0, 0, 1, 1, new Insets(5, 10, 0, 10), 10, 1.0D, 1.0D);
        dialogpanel1.addComponent(optionbutton, 0, 1, 0, 0, 0, new Insets(10, 10, 10, 10), 13, 1.0D, 0.0D);
        rpmDialog.getContentPane().add(dialogpanel1);
        rpmDialog.pack();
        // Width is fixed at 530; height is 680 in enlarged, non-compact mode and 580 otherwise,
        // capped at the screen height minus 20 (a 600-pixel screen gives 580 in either mode).
        rpmDialog.setSize(530, Math.min(Toolkit.getDefaultToolkit().getScreenSize().height - 20, DesignerFlags.enlarged && !DesignerFlags.compactMode ? 680 : 580));
        rpmDialog.setResizable(DesignerFlags.enlarged && !DesignerFlags.compactMode);
    }

    public void handleChange(TextChangeEvent fieldevent)
    {
        // Writes to the shared folder objects from getLinkFolderMagic and getInstallFolderMagic,
        // not to target, so the typed sub-path is stored on those folders.
        Component component = (Component)fieldevent.getSource();
        if(component == linkFolderPathField)
            DashboardPanel.setProperty(getLinkFolderMagic(), "solarisMagicFolderPath", null, linkFolderPathField.getText());
        else
        if(component == installFolderPathField)
            DashboardPanel.setProperty(getInstallFolderMagic(), "solarisMagicFolderPath", null, installFolderPathField.getText());
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(updating)
            return;
        Component component = (Component)actionevent.getSource();
        // Any permission box change re-encodes all nine boxes into one string, stores it, then
        // refreshFields re-syncs every box from the stored value.
        if(component == ownerWriteBox || component == ownerReadBox || component == ownerExecuteBox || component == groupReadBox || component == groupWriteBox || component == groupExecuteBox || component == otherReadBox || component == otherWriteBox || component == otherExecuteBox)
        {
            DashboardPanel.setProperty(customizedObject, "unixPermissions", null, getUnixPermissionsString());
            refreshFields();
        } else
        if(uiModeCombo != null && component == uiModeCombo)
        {
            // A null selection, as with an empty mode list, is not stored; the refresh still runs.
            if(uiModeCombo.getSelectedItem() != null)
                DashboardPanel.setProperty((BuildSettings)getInstaller().getBuildSettings(), "defaultUnixUIMode", null, (String)uiModeCombo.getSelectedItem());
            refreshFields();
        } else
        if(component == rpmEnableBox)
        {
            // The first time RPM is enabled and the installer has no spec, a default spec is
            // filled from the product information and attached to the installer.
            Installer installer = getInstaller();
            RPMSpec rpmspec = installer.getRPMSpec();
            // Create a default RPM spec from the installer's product information on first use
            if(rpmspec == null)
            {
                rpmspec = new RPMSpec();
                rpmspec.setInstaller(installer);
                rpmspec.setName(installer.getInstallerInfoData().getProductName());
                String s = (new StringBuffer()).append(installer.getInstallerInfoData().getProductVersionMajor()).append(".").append(installer.getInstallerInfoData().getProductVersionMinor()).append(".").append(installer.getInstallerInfoData().getProductVersionRevision()).append(".").append(installer.getInstallerInfoData().getProductVersionSubRevision()).toString();
                rpmspec.setVersion(s);
                rpmspec.setRelease(s);
                rpmspec.setDescription(installer.getInstallerInfoData().getProductDescription());
                rpmspec.setSummary("<none>");
                rpmspec.setCopyright(installer.getInstallerInfoData().getCopyright());
                rpmspec.setUrl(installer.getInstallerInfoData().getVendorURL());
                rpmspec.setDistribution("<none>");
                rpmspec.setVendor(installer.getInstallerInfoData().getVendorName());
                rpmspec.setGroup("Applications/System");
                installer.setRPMSpec(rpmspec);
            }
            // The enabled flag goes on the spec whether it was just made or existed already; the
            // Configure button follows the box.
            DashboardPanel.setProperty(rpmspec, "enabled", null, new Boolean(rpmEnableBox.isSelected()));
            rpmConfigureButton.setEnabled(rpmEnableBox.isSelected());
        } else
        if(component == rpmConfigureButton)
        {
            // Points the customizer at the current installer before showing the dialog; the dialog
            // is modal, so this call blocks until it is hidden. rpmDialog and rpmSpecCustomizer
            // exist only after refreshFields has run once.
            rpmSpecCustomizer.setInstaller(getInstaller());
            rpmDialog.setVisible(true);
        }
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(updating)
            return;
        // The chosen folder is written to the shared folder object, not to target.
        Component component = (Component)itemevent.getSource();
        if(component == linkFolderField)
            DashboardPanel.setProperty(getLinkFolderMagic(), "solarisMagicFolder", null, linkFolderField.getSelectedFolder());
        else
        if(component == installFolderField)
            DashboardPanel.setProperty(getInstallFolderMagic(), "solarisMagicFolder", null, installFolderField.getSelectedFolder());
    }

    // Builds the three-digit octal permission string (owner, group, other) from the check boxes
    private String getUnixPermissionsString()
    {
        // Each digit sums execute 1, write 2 and read 4 for one class. For example, all owner
        // boxes, group read and execute, and other read only give 7, 5 and 4, so the result is
        // 754.
        int i = 0;
        int j = 0;
        int k = 0;
        if(ownerExecuteBox.isSelected())
            i++;
        if(ownerWriteBox.isSelected())
            i += 2;
        if(ownerReadBox.isSelected())
            i += 4;
        if(groupExecuteBox.isSelected())
            j++;
        if(groupWriteBox.isSelected())
            j += 2;
        if(groupReadBox.isSelected())
            j += 4;
        if(otherExecuteBox.isSelected())
            k++;
        if(otherWriteBox.isSelected())
            k += 2;
        if(otherReadBox.isSelected())
            k += 4;
        // Each digit is in 0 to 7, so the result is always exactly three characters.
        return (new StringBuffer()).append((new Integer(i)).toString()).append((new Integer(j)).toString()).append((new Integer(k)).toString()).toString();
    }

    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
    }

    public synchronized void refreshFields()
    {
        // Set first and cleared only at the end, so events fired by the setSelected, select and
        // combo calls below are ignored by actionPerformed and itemStateChanged.
        updating = true;
        if(!dialogCreated)
        {
            dialogCreated = true;
            createDialog();
        }
        linkFolderField.select(getLinkFolderMagic().getSolarisMagicFolder());
        linkFolderPathField.setText(getLinkFolderMagic().getSolarisMagicFolderPath());
        installFolderField.select(getInstallFolderMagic().getSolarisMagicFolder());
        installFolderPathField.setText(getInstallFolderMagic().getSolarisMagicFolderPath());
        // Read from the installer, while actionPerformed writes through target; this method
        // redraws the boxes from this value.
        String s = getInstaller().getUnixPermissions();
        // A missing or too-short value is replaced by 775 and written back to the installer, so
        // the stored value is filled in from then on.
        if(s == null || s.length() < 3)
        {
            s = "775";
            getInstaller().setUnixPermissions(s);
        }
        // Longer values keep their last three characters, e.g. 0755 becomes 755.
        if(s.length() > 3)
            s = s.substring(s.length() - 3, s.length());
        // A non-digit character here makes the Integer constructor throw NumberFormatException; a
        // digit 8 or 9 matches none of the lists below and clears all three boxes.
        int i = new Integer(s.substring(0, 1));
        int j = new Integer(s.substring(1, 2));
        int k = new Integer(s.substring(2, 3));
        // Read is set for digits with the 4 bit (4 to 7), write for those with the 2 bit (2, 3, 6,
        // 7), execute for odd digits. For example, 5 checks read and execute.
        if(i == 4 || i == 5 || i == 6 || i == 7)
            ownerReadBox.setSelected(true);
        else
            ownerReadBox.setSelected(false);
        if(i == 2 || i == 3 || i == 6 || i == 7)
            ownerWriteBox.setSelected(true);
        else
            ownerWriteBox.setSelected(false);
        if(i == 1 || i == 3 || i == 5 || i == 7)
            ownerExecuteBox.setSelected(true);
        else
            ownerExecuteBox.setSelected(false);
        if(j == 4 || j == 5 || j == 6 || j == 7)
            groupReadBox.setSelected(true);
        else
            groupReadBox.setSelected(false);
        if(j == 2 || j == 3 || j == 6 || j == 7)
            groupWriteBox.setSelected(true);
        else
            groupWriteBox.setSelected(false);
        if(j == 1 || j == 3 || j == 5 || j == 7)
            groupExecuteBox.setSelected(true);
        else
            groupExecuteBox.setSelected(false);
        if(k == 4 || k == 5 || k == 6 || k == 7)
            otherReadBox.setSelected(true);
        else
            otherReadBox.setSelected(false);
        if(k == 2 || k == 3 || k == 6 || k == 7)
            otherWriteBox.setSelected(true);
        else
            otherWriteBox.setSelected(false);
        if(k == 1 || k == 3 || k == 5 || k == 7)
            otherExecuteBox.setSelected(true);
        else
            otherExecuteBox.setSelected(false);
        // Rebuilt on every refresh because the installer's supported UI kinds can change between
        // refreshes.
        updateUIModeChoices();
        RPMSpec rpmspec = getInstaller().getRPMSpec();
        // With no spec at all, RPM shows as off and Configure is disabled.
        boolean flag = rpmspec != null && rpmspec.getEnabled();
        rpmEnableBox.setSelected(flag);
        rpmConfigureButton.setEnabled(flag);
        updating = false;
    }

    private void updateUIModeChoices()
    {
        Vector vector = new Vector();
        // GUI is offered if either AWT or Swing is supported; console and silent each need their
        // own flag.
        if(getInstaller().getSupportsAWTUI() || getInstaller().getSupportsSwingUI())
            vector.addElement(uiModeNames[0]);
        if(getInstaller().getSupportsConsoleUI())
            vector.addElement(uiModeNames[1]);
        if(getInstaller().getSupportsSilentUI())
            vector.addElement(uiModeNames[2]);
        if(uiModeCombo != null)
        {
            // The list is refreshed even when unchanged, so uiModes always matches what the combo
            // shows.
            uiModes = vector;
            uiModeCombo.removeAllItems();
            for(int i = 0; i < vector.size(); i++)
                uiModeCombo.insertItemAt(vector.elementAt(i), i);

            String s = ((BuildSettings)getInstaller().getBuildSettings()).getDefaultUnixUIMode();
            // Keeps the stored default when it is still offered. Otherwise it picks the first
            // offered mode: with only console and silent supported and a stored GUI, Console is
            // selected. Because updating is set during refresh, that fallback is not written to
            // the build settings.
            if(s != null && uiModes.contains(s))
                uiModeCombo.setSelectedItem(s);
            else
            if(uiModes.size() > 0)
                uiModeCombo.setSelectedItem(uiModes.elementAt(0));
            else
                uiModeCombo.setSelectedItem(uiModeNames[0]);
        }
    }

    /**
     * Both folder getters return shared folder objects looked up by id, so the lists, path fields
     * and listeners all read and write the same objects.
     */
    private static ShortcutsMF getLinkFolderMagic()
    {
        return (ShortcutsMF)MagicFolder.get(158);
    }

    private static InstallDirMF getInstallFolderMagic()
    {
        return (InstallDirMF)MagicFolder.get(155);
    }

    /**
     * Static accessor used by the OK button's anonymous listener; returns null until refreshFields
     * has created the dialog.
     */
    public static BaseDialog getDialog(TSolaris tsolaris)
    {
        return tsolaris.rpmDialog;
    }

}
