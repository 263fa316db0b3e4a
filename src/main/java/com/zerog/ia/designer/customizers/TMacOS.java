/*
 * Builds the macOS designer tab where the default install folder and the default alias folder are
 * each chosen as a magic folder plus a relative path typed after a "/" label. Edits are written
 * straight to two MagicFolder objects, the one returned by getInstallDirFolder and the one
 * returned by getShortcutsFolder, through DashboardPanel.setProperty. Path text goes to
 * macMagicFolderPath and the combo selection goes to macMagicFolder. loadFields reads those same
 * two properties back into the widgets. createUI must run first, because buildLayout creates every
 * widget that the handlers and loadFields dereference.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.TabButton;
import unnamed.DesignerColors;
import unnamed.TextChangeEvent;
import unnamed.DashboardPanel;
import unnamed.ProjectWindow;
import unnamed.DesignerFonts;
import unnamed.DesignerTextField;
import unnamed.FieldListener;
import unnamed.Filler;
import unnamed.GridBagPanel;
import unnamed.GroupBorder;
import unnamed.PanelStyler;
import unnamed.MagicFolderComboBox;
import unnamed.TextLabel;

public class TMacOS extends TaskCustomizer implements FieldListener, ItemListener
{
	private MagicFolderComboBox aliasFolderChooser;

	private MagicFolderComboBox installFolderChooser;

	private TextLabel aliasSeparatorLabel;

	private TextLabel installSeparatorLabel;

	private DesignerTextField aliasPathField;

	private DesignerTextField installPathField;

	public TMacOS(TabButton parent, ProjectWindow jDesigner) {
		super(parent, jDesigner);
	}

	/**
	 * Create the User Interface 
	 */
	public void createUI()
	{
		// Colours and font are set before buildLayout, because the group panels copy
		// getBackground() when they are created.
		setForeground(Color.black);
		setBackground(DesignerColors.BACKGROUND);
		setFont( DesignerFonts.defaultFont );
		buildLayout();
		PanelStyler.apply(this);
	}

	/**
	 * Constructs the layout of the macOS pane.
	 */
	private void buildLayout()
	{
		aliasFolderChooser = new MagicFolderComboBox();
        // Shrinks the combo's own font by DesignerFonts.getSizeReduction() while keeping its name
        // and style. The install chooser below gets the same treatment.
        aliasFolderChooser.setFont(new Font(aliasFolderChooser.getFont().getName(),aliasFolderChooser.getFont().getStyle(),aliasFolderChooser.getFont().getSize()-DesignerFonts.getSizeReduction()));
		installFolderChooser = new MagicFolderComboBox();
        installFolderChooser.setFont(new Font(installFolderChooser.getFont().getName(),installFolderChooser.getFont().getStyle(),installFolderChooser.getFont().getSize()-DesignerFonts.getSizeReduction()));
		aliasSeparatorLabel = new TextLabel("/");
		installSeparatorLabel = new TextLabel("/");
		aliasPathField = new DesignerTextField(20);
		// Both path fields are given the same invalidChars set, and it includes "\" and ":".
		aliasPathField.invalidChars = "\\:*?\"<>|";
		installPathField = new DesignerTextField(20);
		installPathField.invalidChars = "\\:*?\"<>|";

		// The two choosers are populated with different platform arguments and different folder
		// lists. Each list contains the folder that its handler writes to: 158 for the alias
		// chooser, 155 for the install chooser.
		aliasFolderChooser.populatePlatforms(134658);
		aliasFolderChooser.addFolder(MagicFolder.get(158));
		installFolderChooser.populatePlatforms(134927);
		installFolderChooser.addFolder(MagicFolder.get(155));
		installFolderChooser.addFolder(MagicFolder.get(996));
		installFolderChooser.addFolder(MagicFolder.get(156));
		installFolderChooser.addFolder(MagicFolder.get(158));
		installFolderChooser.addFolder(MagicFolder.get(993));
		installFolderChooser.addFolder(MagicFolder.get(1111));
		installFolderChooser.addFolder(MagicFolder.get(1112));
		installFolderChooser.addFolder(MagicFolder.get(995));
		installFolderChooser.addFolder(MagicFolder.get(987));
		installFolderChooser.addFolder(MagicFolder.get(986));
		installFolderChooser.addFolder(MagicFolder.get(994));
		installFolderChooser.addFolder(MagicFolder.get(22));
		installFolderChooser.addFolder(MagicFolder.get(23));
		installFolderChooser.addFolder(MagicFolder.get(24));
		installFolderChooser.addFolder(MagicFolder.get(25));
		installFolderChooser.addFolder(MagicFolder.get(255));
		installFolderChooser.addFolder(MagicFolder.get(11));
		installFolderChooser.addFolder(MagicFolder.get(2));
		aliasFolderChooser.addFolder(MagicFolder.get(1111));

		// Listeners are registered during layout, so any later programmatic change to these
		// widgets goes through the handlers below as well.
		aliasPathField.addTextChangeListener(this);
		installPathField.addTextChangeListener(this);
		aliasFolderChooser.addItemListener(this);
		installFolderChooser.addItemListener(this);

		// i is the shared spacing unit: gaps of 10 on the sides and 8 (i-2) below each row inside
		// a group.
		int i = 10;
		GridBagPanel aliasPane = new GridBagPanel();
		aliasPane.setBackground(getBackground());
		aliasPane.setBorder(BorderFactory.createTitledBorder(new GroupBorder()," Default Alias Folder ", 1, 2, DesignerFonts.borderTitleFont));
		aliasPane.addComponent(aliasFolderChooser, 0, 0, 1, 1, 0, new Insets(0, i, i-2, 0), GridBagConstraints.CENTER, 0, 0);
		aliasPane.addComponent(aliasSeparatorLabel, 1, 0, 1, 1, 0, new Insets(0, i, i-2, 0), GridBagConstraints.CENTER, 0, 0);
		aliasPane.addComponent(aliasPathField, 2, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, i, i-2, i), GridBagConstraints.CENTER, 1, 0);

		GridBagPanel installPane = new GridBagPanel();
		installPane.setBackground(getBackground());
		installPane.setBorder(BorderFactory.createTitledBorder(new GroupBorder()," Default Install Folder ", 1, 2, DesignerFonts.borderTitleFont));
		installPane.addComponent(installFolderChooser, 0, 0, 1, 1, 0, new Insets(0, i, i-2, 0), GridBagConstraints.CENTER, 0, 0);
		installPane.addComponent(installSeparatorLabel, 1, 0, 1, 1, 0, new Insets(0, i, i-2, 0), GridBagConstraints.CENTER, 0, 0);
		installPane.addComponent(installPathField, 2, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, i, i-2, i), GridBagConstraints.CENTER, 1, 0);

		// The install group goes in row 1 above the alias group in row 2. Both take full width and
		// no vertical weight.
		addComponent(installPane, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 1, 0);
		addComponent(aliasPane, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 1, 0);
		
		// Add convenience filler
		Filler filler = new Filler();
		// The filler at row 3 takes weight 1 in both directions and absorbs the leftover space, so
		// the two groups stay at the top.
		addComponent(filler, 0, 3, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1, 1);
	}

	/**
	 * Event handler. Listens to the text fields and passes change to 
	 * the magic folders based on the change
	 * 
	 * @param evt	the event passed into the event handler
	 */
	public void handleChange(TextChangeEvent evt)
	{
		// The source is matched by reference. Events from anything other than the two path fields
		// are ignored.
		Component source = (Component)evt.getSource();

        if (source == aliasPathField)
        {
            // Each change writes the field's full current text as macMagicFolderPath on the
            // shortcuts magic folder, with null passed as the third argument.
            DashboardPanel.setProperty(getShortcutsFolder(), "macMagicFolderPath", null, aliasPathField.getText());
        }
		else if (source == installPathField)
		{
			DashboardPanel.setProperty(getInstallDirFolder(), "macMagicFolderPath", null, installPathField.getText());
        }
    }

	/**
	 * Itemstate change handler. Listens to changes to the combo boxes and passes
	 * change to the magic folders based on the change.
	 * 
	 * @param event
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// The ItemEvent's state is not checked, so every event writes the chooser's current
		// selection.
		Component source = (Component)event.getSource();

        if (source == aliasFolderChooser)
        {
            // The selected folder object becomes the shortcuts folder's macMagicFolder. The
            // install branch does the same for the install-dir folder.
            DashboardPanel.setProperty(getShortcutsFolder(), "macMagicFolder", null, aliasFolderChooser.getSelectedFolder());
        }
        else if (source == installFolderChooser)
		{
			DashboardPanel.setProperty(getInstallDirFolder(), "macMagicFolder", null, installFolderChooser.getSelectedFolder());
		}
    }

	// don't care about these listeners
	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}

	/**
	 * Load the customizer fields.
	 */
	public void loadFields()
	{
		// Each folder's stored macMagicFolder is selected in its chooser, and its
		// macMagicFolderPath text is put in the path field beside it.
		aliasFolderChooser.select(getShortcutsFolder().getMacMagicFolder());
		aliasPathField.setText(getShortcutsFolder().getMacMagicFolderPath());
		installFolderChooser.select(getInstallDirFolder().getMacMagicFolder());
		installPathField.setText(getInstallDirFolder().getMacMagicFolderPath());
	}

	// do these so we don't have to keep casting in the above methods
	private static ShortcutsMF getShortcutsFolder()
	{
		// Each call looks the folder up again with MagicFolder.get and casts it. If the lookup
		// returned some other type, the cast would throw ClassCastException.
		return (ShortcutsMF) MagicFolder.get(158);
	}

	private static InstallDirMF getInstallDirFolder()
	{
		return (InstallDirMF) MagicFolder.get(155);
	}
}
