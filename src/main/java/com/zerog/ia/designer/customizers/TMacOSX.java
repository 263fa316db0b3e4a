/*
 * Builds and drives a settings tab for Mac OS X installer targets. It has folder choosers with
 * path fields for the default install and alias folders, an authentication checkbox pair, a grid
 * of owner/group/other permission boxes and, when feature 17 is on, minimum and maximum heap
 * fields. createUI must run first: it builds the widgets, lays them out and then registers this
 * object as the listener on most of them. Edits then flow one way, from a widget through
 * handleChange, actionPerformed or itemStateChanged into DashboardPanel.setProperty on the folder
 * objects, the installer's build settings or the customized object. loadSettings goes the other
 * way, copying stored values into the widgets and turning the three-digit permission string into
 * checkbox states, which buildPermissionsString turns back into digits.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentStyler;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.DesignerBorder;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.Features;
import unnamed.GridBagPanel;
import unnamed.TabButton;
import unnamed.MagicFolderComboBox;
import unnamed.MultiLineLabel;
import unnamed.PlainContainer;
import unnamed.ProjectWindow;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * One object listens to all of its own widgets, so each handler tells sources apart by comparing
 * the event source against the fields by reference.
 */
public class TMacOSX extends TaskCustomizer implements TextChangeListener, ItemListener, ActionListener {

    /**
     * Widget fields stay null until createUI runs, so loadSettings and the listener methods must
     * not be called before it.
     */
    private MagicFolderComboBox aliasFolderChooser;
    private MagicFolderComboBox installFolderChooser;
    private DesignerLabel aliasFolderLabel;
    private DesignerLabel installFolderLabel;
    /**
     * Free-text suffixes stored as the path part of the matching folder; each is paired with the
     * chooser above it.
     */
    private DesignerTextField aliasPathField;
    private DesignerTextField installPathField;
    /**
     * The second checkbox only matters when this one is on, so its enabled state is kept in step
     * with this one's selection.
     */
    private DesignerCheckBox authenticationBox;
    private DesignerCheckBox showGuiBox;    
    private DesignerLabel permissionsHeaderLabel;
    private DesignerLabel ownerLabel;
    private DesignerLabel groupLabel;
    private DesignerLabel otherLabel;
    private DesignerLabel readLabel;
    private DesignerLabel writeLabel;
    private DesignerLabel executeLabel;
    /**
     * Nine boxes, one per class and right; loadSettings sets all nine from the permission string,
     * and buildPermissionsString reads all nine back.
     */
    private DesignerCheckBox ownerReadBox;
    private DesignerCheckBox ownerWriteBox;
    private DesignerCheckBox ownerExecuteBox;
    private DesignerCheckBox groupReadBox;
    private DesignerCheckBox groupWriteBox;
    private DesignerCheckBox groupExecuteBox;
    private DesignerCheckBox otherReadBox;
    private DesignerCheckBox otherWriteBox;
    private DesignerCheckBox otherExecuteBox;
    
    /**
     * These heap widgets are always created, but they are placed on screen only when feature 17 is
     * enabled; their listeners are registered either way.
     */
    private MultiLineLabel heapNoteArea;
    private DesignerTextField minHeapField;
    private DesignerTextField maxHeapField;
    private DesignerLabel minHeapLabel;
    private DesignerLabel maxHeapLabel;

    /**
     * Only passes both arguments to the superclass; no widget exists until createUI is called.
     */
    public TMacOSX(TabButton installer, ProjectWindow platform) {
        super(installer, platform);
    }

    /**
     * Order matters: the widgets are created first, buildLayout then places them,
     * registerListeners attaches handlers, and ComponentStyler.apply runs last so it sees the
     * finished component tree.
     */
    public void createUI() {

        // General Looks
        setForeground(Color.black);
        if (Features.isEnabled(17)) {
            setBackground(DesignerColors.BACKGROUND);
        } else {
            setBackground(DesignerColors.BACKGROUND);
        }
        setFont(DesignerFonts.defaultFont);

        // Each chooser's font is rebuilt with the same name and style but a smaller size; if the
        // reduction were 2, a 12-point font would become 10-point.
        aliasFolderChooser = new MagicFolderComboBox();
        aliasFolderChooser.setFont(
            new Font(
                aliasFolderChooser.getFont().getName(),
                aliasFolderChooser.getFont().getStyle(),
                aliasFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));
        installFolderChooser = new MagicFolderComboBox();
        installFolderChooser.setFont(
            new Font(
                installFolderChooser.getFont().getName(),
                installFolderChooser.getFont().getStyle(),
                installFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));

        // The "/" label sits between a chooser and its path field, so the row reads as folder,
        // slash, subpath.
        aliasFolderLabel = new DesignerLabel("/");
        installFolderLabel = new DesignerLabel("/");

        aliasPathField = new DesignerTextField();
        // Both path fields get the same invalidChars string; keep them identical so the install
        // and alias paths accept the same input.
        aliasPathField.invalidChars = "\\:*?\"<>|";
        
        installPathField = new DesignerTextField();
        installPathField.invalidChars = "\\:*?\"<>|";

        authenticationBox = new DesignerCheckBox("Requires an Administrator Name and Password to Install");
        
        showGuiBox = new DesignerCheckBox("Always Show GUI");

        // Each chooser is first filled for a platform set and then trimmed, so the removeFolder
        // calls only work on entries that populate step added.
        aliasFolderChooser.populatePlatforms(134668);
        // Id 158 is the same folder that getAliasFolder edits, so the alias list never offers the
        // folder whose own setting it changes.
        aliasFolderChooser.removeFolder(MagicFolder.get(158));
        
        installFolderChooser.populatePlatforms(134927);
        // Folders that can't be chosen as the default install folder
        installFolderChooser.removeFolder(MagicFolder.get(155));
        installFolderChooser.removeFolder(MagicFolder.get(996));
        installFolderChooser.removeFolder(MagicFolder.get(156));
        installFolderChooser.removeFolder(MagicFolder.get(158));
        installFolderChooser.removeFolder(MagicFolder.get(993));
        installFolderChooser.removeFolder(MagicFolder.get(22));
        installFolderChooser.removeFolder(MagicFolder.get(23));
        installFolderChooser.removeFolder(MagicFolder.get(24));
        installFolderChooser.removeFolder(MagicFolder.get(25));
        installFolderChooser.removeFolder(MagicFolder.get(255));
        installFolderChooser.removeFolder(MagicFolder.get(11));
        installFolderChooser.removeFolder(MagicFolder.get(2));
        installFolderChooser.removeFolder(MagicFolder.get(998));
        installFolderChooser.removeFolder(MagicFolder.get(997));
        installFolderChooser.removeFolder(MagicFolder.get(999));
        installFolderChooser.removeFolder(MagicFolder.get(1111));
 
        // These three ids are also taken out of the install list above, so both choosers exclude
        // them.
        aliasFolderChooser.removeFolder(MagicFolder.get(998));
        aliasFolderChooser.removeFolder(MagicFolder.get(997));
        aliasFolderChooser.removeFolder(MagicFolder.get(999));

        permissionsHeaderLabel = new DesignerLabel("");
        ownerLabel = new DesignerLabel("Owner:");
        groupLabel = new DesignerLabel("Group:");
        otherLabel = new DesignerLabel("Other:");
        readLabel = new DesignerLabel("Read");
        writeLabel = new DesignerLabel("Write");
        executeLabel = new DesignerLabel("Execute");
        // The owner write and execute boxes start checked and disabled, so the user cannot toggle
        // them; they get no listener, but loadSettings still sets their state from the stored
        // string.
        ownerReadBox = new DesignerCheckBox();
        ownerWriteBox = new DesignerCheckBox();
        ownerWriteBox.setSelected(true);
        ownerWriteBox.setEnabled(false);
        ownerExecuteBox = new DesignerCheckBox();
        ownerExecuteBox.setSelected(true);
        ownerExecuteBox.setEnabled(false);
        groupReadBox = new DesignerCheckBox();
        groupWriteBox = new DesignerCheckBox();
        groupExecuteBox = new DesignerCheckBox();
        otherReadBox = new DesignerCheckBox();
        otherWriteBox = new DesignerCheckBox();
        otherExecuteBox = new DesignerCheckBox();

        // The heap fields are numeric-only, and their text is stored as-is as a string under
        // minHeapSize and maxHeapSize.
        heapNoteArea = new MultiLineLabel("You can specify the minimum and maximum heap size for the Java Virtual Machine the installer will use.");      
        heapNoteArea.setFont(DesignerFonts.defaultFont);
        minHeapLabel = new DesignerLabel("Minimum Heap Size:");
        maxHeapLabel = new DesignerLabel("Maximum Heap Size:");
        minHeapField = new DesignerTextField();
        minHeapField.numericOnly = true;
        maxHeapField = new DesignerTextField();
        maxHeapField.numericOnly = true;
        
        // registerListeners runs after the layout and after all initial widget state is set, so
        // none of the setup calls above can reach the handlers.
        buildLayout();
        registerListeners();

        ComponentStyler.apply(this);
    }

    /**
     * Builds up to five titled sub-panels and stacks them in one column of this customizer, using
     * a running row counter so optional panels do not leave gaps.
     */
    private void buildLayout() {
        int margin = 10;

        // Authentication row: the two checkboxes are placed side by side, followed by a
        // PlainContainer whose last argument is 1.0, so the empty filler, not the boxes, takes the
        // extra width.
        GridBagPanel authenticationPanel = new GridBagPanel();
        authenticationPanel.setBackground(getBackground());
        authenticationPanel.setBorder(
				     BorderFactory.createTitledBorder(
					new DesignerBorder(),
					" Authentication ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					DesignerFonts.titleFont));
        authenticationPanel.addComponent(
            authenticationBox,
            0, 0,
            1, 1, 0,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.WEST,
			0.0, 0.0);
        authenticationPanel.addComponent(
            showGuiBox,
            1, 0,
            1, 1, 0,
            new Insets(0, margin, margin - 2, 0),
				GridBagConstraints.WEST,
			0.0, 0.0);
        authenticationPanel.addComponent(
            new PlainContainer(),
            2, 0,
            0, 1,2,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.WEST,
            1.0, 0.0);
  
             
        GridBagPanel aliasFolderPanel = new GridBagPanel();
        aliasFolderPanel.setBackground(getBackground());
        aliasFolderPanel.setBorder(
				     BorderFactory.createTitledBorder(
								 new DesignerBorder(),
								 " Default Alias Folder ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					DesignerFonts.titleFont));
        aliasFolderPanel.addComponent(
            aliasFolderChooser,
            0, 0,
            1, 1, 0,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.CENTER,
            0.0, 0.0);
        aliasFolderPanel.addComponent(
            aliasFolderLabel,
            1, 0,
            1, 1, 0,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.CENTER,
            0.0, 0.0);
        // The path field is the only component in its row with a right inset and a 1.0 last
        // argument, so it stretches to the panel edge while the chooser and slash keep their own
        // width.
        aliasFolderPanel.addComponent(
            aliasPathField,
            2, 0,
            0, 1, 2,
            new Insets(0, margin, margin-2, margin),
            GridBagConstraints.CENTER,
            1.0, 0.0);

        GridBagPanel installFolderPanel = new GridBagPanel();
        installFolderPanel.setBackground(getBackground());
        installFolderPanel.setBorder(
				     BorderFactory.createTitledBorder(
								 new DesignerBorder(),
								 " Default Install Folder ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					DesignerFonts.titleFont));
        installFolderPanel.addComponent(
            installFolderChooser,
            0, 0,
            1, 1, 0,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.CENTER,
            0.0, 0.0);
        installFolderPanel.addComponent(
            installFolderLabel,
            1, 0,
            1, 1, 0,
            new Insets(0, margin, margin-2, 0),
            GridBagConstraints.CENTER,
            0.0, 0.0);
        installFolderPanel.addComponent(
            installPathField,
            2, 0,
            0, 1, 2,
            new Insets(0, margin, margin-2, margin),
            GridBagConstraints.CENTER,
            1.0, 0.0);

        GridBagPanel permissionsPanel = new GridBagPanel();
        permissionsPanel.setBackground(getBackground());
        permissionsPanel.setBorder(
				     BorderFactory.createTitledBorder(
								 new DesignerBorder(),
								 " Default Permissions ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					DesignerFonts.titleFont));
        PlainContainer permissionsInnerPanel = new PlainContainer();
        // GridLayout fills cells row by row, so this add order gives a header row (blank corner,
        // Read, Write, Execute) and then one row each for Owner, Group and Other; 16 components
        // fill the 4-by-4 grid exactly.
        permissionsInnerPanel.setLayout(new GridLayout(4,4,5,5));
        permissionsInnerPanel.add(permissionsHeaderLabel);
        permissionsInnerPanel.add(readLabel);
        permissionsInnerPanel.add(writeLabel);
        permissionsInnerPanel.add(executeLabel);
        permissionsInnerPanel.add(ownerLabel);
        permissionsInnerPanel.add(ownerReadBox);
        permissionsInnerPanel.add(ownerWriteBox);
        permissionsInnerPanel.add(ownerExecuteBox);
        permissionsInnerPanel.add(groupLabel);
        permissionsInnerPanel.add(groupReadBox);
        permissionsInnerPanel.add(groupWriteBox);
        permissionsInnerPanel.add(groupExecuteBox);
        permissionsInnerPanel.add(otherLabel);
        permissionsInnerPanel.add(otherReadBox);
        permissionsInnerPanel.add(otherWriteBox);
        permissionsInnerPanel.add(otherExecuteBox);
        permissionsPanel.addComponent(
            permissionsInnerPanel,
            0, 0,
            1, 1, 0,
            new Insets(0, margin, 5, 0),
            GridBagConstraints.WEST,
            1.0, 1.0);
            // row counts up from 0 by one for each panel added, so when the authentication panel
            // is left out, the permissions panel moves up to row 2 instead of 3.
            int row = 0;
            addComponent(
                installFolderPanel,
                0,row,
                1,1,2, 
                new Insets(margin,margin,0,margin),
                GridBagConstraints.NORTH,
                1.0,0.0);
            row++;
            addComponent(
                aliasFolderPanel,
                0,row,
                1,1,2, 
                new Insets(margin,margin,0,margin),
                GridBagConstraints.NORTH,
                1.0,0.0);
            // The authentication panel is built above in every case but is only added here when
            // the feature flag is on.
            if (Features.isEnabled(Features.SHOW_AUTHENT_PANEL)) {
                row++;
                addComponent(
                    authenticationPanel,
                    0,row,
                    1,1,2, 
                    new Insets(margin,margin,0,margin),
                    GridBagConstraints.NORTH,
                    1.0,0.0);
            }
            row++;
            addComponent(
                permissionsPanel,
                0,row,
                1,1,2, 
                new Insets(margin,margin,  0, margin),
                GridBagConstraints.NORTH,
                1.0,0.0);

         // Feature 17 controls both whether the heap panel is created and whether it is placed
         // here, so without it the heap widgets never appear on screen.
         if(Features.isEnabled(17)) {
             GridBagPanel heapSizePanel = new GridBagPanel();
             heapSizePanel.setBackground(getBackground()); 
             heapSizePanel.setBorder(
                BorderFactory.createTitledBorder(
					    new DesignerBorder(),
					    " Installer VM Heap Size ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					DesignerFonts.titleFont));
             heapSizePanel.addComponent(heapNoteArea,
                0,0,
                0,1,2,
                new Insets(0,10,0,10),
                GridBagConstraints.WEST,
                1.0,0.0);
            heapSizePanel.addComponent(minHeapLabel,
                0,1,
                1,1,0,
                new Insets(5,10,0,0),
                GridBagConstraints.WEST,
                0.0,0.0);
            heapSizePanel.addComponent(minHeapField,
                1,1,
                0,1,2,
                new Insets(5,5,0,10),
                GridBagConstraints.WEST,
                1.0,0.0);
            heapSizePanel.addComponent(maxHeapLabel,
                0,2,
                1,1,0,
                new Insets(5,10,10,0),
                GridBagConstraints.WEST,
                0.0,0.0);
            heapSizePanel.addComponent(maxHeapField,
                1,2,
                0,1,2,
                new Insets(5,5,10,10),
                GridBagConstraints.WEST,
                1.0,0.0);
            row++;
            addComponent(
                heapSizePanel,
                0,row,
                0,1,2, 
                new Insets(margin,margin,margin,margin),
                GridBagConstraints.WEST,
                1.0,0.0);
         }      
        // This empty trailing container gets 1.0 for both of its last two arguments while the
        // panels above get 0.0 for the last, so it takes up leftover vertical space and keeps the
        // panels packed at the top.
        row++;
        addComponent(
            new PlainContainer(),
            0,row,
            0,0,1, 
            new Insets(0,0,0,0),
            GridBagConstraints.CENTER,
            1.0,1.0);
    }

    /**
     * The owner write and execute boxes are skipped because they are disabled; every other
     * editable widget reports to this object.
     */
    private void registerListeners() {
        aliasPathField.addTextChangeListener(this);
        installPathField.addTextChangeListener(this);
        aliasFolderChooser.addItemListener(this);
        installFolderChooser.addItemListener(this);
        authenticationBox.addActionListener(this);
        showGuiBox.addActionListener(this);      
        ownerReadBox.addActionListener(this);
        groupReadBox.addActionListener(this);
        groupWriteBox.addActionListener(this);
        groupExecuteBox.addActionListener(this);
        otherReadBox.addActionListener(this);
        otherWriteBox.addActionListener(this);
        otherExecuteBox.addActionListener(this);
        minHeapField.addTextChangeListener(this);
        maxHeapField.addTextChangeListener(this);
    } 

    /**
     * Each text edit is written straight through on every change event, with no validation here
     * beyond what the fields themselves apply.
     */
    public void handleChange(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        // The two path fields write the same property name, macXMagicFolderPath, and the target
        // folder object is the only difference.
        if (source == aliasPathField) {
            DashboardPanel.setProperty(getAliasFolder(),"macXMagicFolderPath",null,aliasPathField.getText());
        } else if (source == installPathField) {
            DashboardPanel.setProperty(getInstallFolder(),"macXMagicFolderPath",null,installPathField.getText());  
        } else if (source == minHeapField) {
            DashboardPanel.setProperty(getInstaller().getBuildSettings(), "minHeapSize",null,minHeapField.getText());
        } else if (source == maxHeapField) {
            DashboardPanel.setProperty(getInstaller().getBuildSettings(), "maxHeapSize",null,maxHeapField.getText());
        }
    }

    /**
     * Checkbox handler: the authentication boxes write Boolean build settings, and any permission
     * box rewrites the whole three-digit string at once instead of a single bit.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (source == authenticationBox) {
            DashboardPanel.setProperty(
                getInstaller().getBuildSettings(),
                "wantAuthenticationMacOSX",
                null,
                new Boolean(authenticationBox.isSelected()));
            // Disabling the Show GUI box does not clear its stored value; that value is kept and
            // shown again when authentication is turned back on.
            showGuiBox.setEnabled(authenticationBox.isSelected());
        } else if (source == showGuiBox) {
            DashboardPanel.setProperty(
                getInstaller().getBuildSettings(),
                "wantAuthenticationMacOSXShowGUI",
                null,
                new Boolean(showGuiBox.isSelected()));     
        } else if (source == ownerWriteBox ||
             source == ownerReadBox   ||
             source == ownerExecuteBox||
             source == groupReadBox   ||
             source == groupWriteBox  ||
             source == groupExecuteBox||
             source == otherReadBox   ||
             source == otherWriteBox  ||
             source == otherExecuteBox) {
            // The string is written to super.customizedObject, and loadSettings below reads
            // getInstaller().getMacOSXPermissions(); the boxes are then refreshed from that read.
            DashboardPanel.setProperty(
                super.customizedObject,
                "macOSXPermissions",
                null,
                buildPermissionsString());
            // Reloading after each toggle re-runs the digit decoding, so the boxes always show
            // what the stored string says and not only what was clicked.
            loadSettings();
        }
    }

    /**
     * Fires for the combo boxes; each selection is written at once as the macXMagicFolder of the
     * folder object that matches that chooser.
     */
    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        if (source == aliasFolderChooser) {
            DashboardPanel.setProperty(getAliasFolder(), "macXMagicFolder", null, aliasFolderChooser.getSelectedFolder());
        } else if (source == installFolderChooser) {
            DashboardPanel.setProperty(getInstallFolder(), "macXMagicFolder", null, installFolderChooser.getSelectedFolder());
        } 
    }

    /**
     * Registration is a no-op, so listeners passed here get no property change events from this
     * customizer.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        ;
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        ;
    }

    /**
     * Copies stored values into every widget; actionPerformed also calls it after each permission
     * change.
     */
    public void loadSettings() {
        aliasFolderChooser.select(getAliasFolder().getMacXMagicFolder());
        aliasPathField.setText(getAliasFolder().getMacXMagicFolderPath());
        installFolderChooser.select(getInstallFolder().getMacXMagicFolder());
        installPathField.setText(getInstallFolder().getMacXMagicFolderPath());     
        // The Show GUI box is enabled from the same flag that selects the authentication box, so
        // the two stay in step whenever settings are reloaded.
        authenticationBox.setSelected(((BuildSettings) getInstaller().getBuildSettings()).getWantAuthenticationMacOSX());
        showGuiBox.setEnabled(((BuildSettings) getInstaller().getBuildSettings()).getWantAuthenticationMacOSX()); 
        showGuiBox.setSelected(((BuildSettings) getInstaller().getBuildSettings()).getWantAuthenticationMacOSXShowGUI());
               
        // Permissions
        String permissions = getInstaller().getMacOSXPermissions();
        // A missing or too-short value is replaced by "775" and written back to the installer, so
        // after one load a stored value always exists.
        if (permissions == null || permissions.length() < 3) {
            permissions = "775";
            getInstaller().setMacOSXPermissions(permissions);
        }
        // Only the last three characters are kept, so a four-digit string such as "0755" is read
        // as "755".
        if (permissions.length() > 3) {
            permissions = permissions.substring(
                permissions.length() - 3,
                permissions.length());
        }
        // Each character is parsed as its own integer; a non-digit character makes the Integer
        // constructor throw NumberFormatException.
        int p0 = new Integer(permissions.substring(0, 1)).intValue();
        int p1 = new Integer(permissions.substring(1, 2)).intValue();
        int p2 = new Integer(permissions.substring(2, 3)).intValue();
       
        // Each digit is a sum of read 4, write 2 and execute 1. With "775", p0 = 7 and p1 = 7
        // check all three boxes, and p2 = 5 checks read and execute but not write. A digit of 8 or
        // 9 matches no set and leaves all three boxes cleared.
        if (p0 == 4 || p0 == 5 || p0 == 6 || p0 == 7) {
            ownerReadBox.setSelected(true);
        } else {
            ownerReadBox.setSelected(false);
        }
        if (p0 == 2 || p0 == 3 || p0 == 6 || p0 == 7) {
            ownerWriteBox.setSelected(true);
        } else {
            ownerWriteBox.setSelected(false);
        }
        if (p0 == 1 || p0 == 3 || p0 == 5 || p0 == 7) {
            ownerExecuteBox.setSelected(true);
        } else {
            ownerExecuteBox.setSelected(false);
        }
        if (p1 == 4 || p1 == 5 || p1 == 6 || p1 == 7) {
            groupReadBox.setSelected(true);
        } else {
            groupReadBox.setSelected(false);
        }
        if (p1 == 2 || p1 == 3 || p1 == 6 || p1 == 7) {
            groupWriteBox.setSelected(true);
        } else {
            groupWriteBox.setSelected(false);
        }
        if (p1 == 1 || p1 == 3 || p1 == 5 || p1 == 7) {
            groupExecuteBox.setSelected(true);
        } else {
            groupExecuteBox.setSelected(false);
        }
        if (p2 == 4 || p2 == 5 || p2 == 6 || p2 == 7) {
            otherReadBox.setSelected(true);
        } else {
            otherReadBox.setSelected(false);
        }
        if (p2 == 2 || p2 == 3 || p2 == 6 || p2 == 7) {
            otherWriteBox.setSelected(true);
        } else {
            otherWriteBox.setSelected(false);
        }
        if (p2 == 1 || p2 == 3 || p2 == 5 || p2 == 7) {
            otherExecuteBox.setSelected(true);
        } else {
            otherExecuteBox.setSelected(false);
        }
   
        // The heap fields show the build settings' strings as they are; this is the only place
        // they are loaded.
        minHeapField.setText(((BuildSettings) getInstaller().getBuildSettings()).getMinHeapSize());
        maxHeapField.setText(((BuildSettings) getInstaller().getBuildSettings()).getMaxHeapSize());
        
    }

    /**
     * Adds up read 4, write 2 and execute 1 for each class. For example, owner all, group read and
     * execute, and other read give "754". Each digit is between 0 and 7, so the result is always
     * exactly three characters.
     */
    private String buildPermissionsString() {
        int p0 = 0;
        int p1 = 0;
        int p2 = 0;
        
        if (ownerExecuteBox.isSelected()) {
            p0 += 1;
        }
        if (ownerWriteBox.isSelected()) {
            p0 += 2;
        }
        if (ownerReadBox.isSelected()) {
            p0 += 4;
        }
        if (groupExecuteBox.isSelected()) {
            p1 += 1;
        }
        if (groupWriteBox.isSelected()) {
            p1 += 2;
        }
        if (groupReadBox.isSelected()) {
            p1 += 4;
        }
        if (otherExecuteBox.isSelected()) {
            p2 += 1;
        }
        if (otherWriteBox.isSelected()) {
            p2 += 2;
        }
        if (otherReadBox.isSelected()) {
            p2 += 4;
        }
        return (new StringBuffer()).append(new Integer(p0).toString()).append(new Integer(p1).toString()).append(new Integer(p2).toString()).toString();
    }

    /**
     * Looks up the shared folder with id 158 and casts it; if that id held another MagicFolder
     * type, the cast would throw ClassCastException.
     */
    private static ShortcutsMF getAliasFolder() {
        return (ShortcutsMF) MagicFolder.get(158);
    }

    /**
     * Same lookup pattern for id 155, which is also taken out of the install chooser's list in
     * createUI.
     */
    private static InstallDirMF getInstallFolder() {
        return (InstallDirMF) MagicFolder.get(155);
    }

    
}
