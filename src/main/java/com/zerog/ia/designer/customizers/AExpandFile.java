/*
 * Builds an editor panel for an ExpandFile action. The user either picks the archive through a
 * file chooser or types a path to an archive that already exists, and picks a destination folder.
 * refreshFromAction copies the action's state into the widgets. The three listener methods write
 * user changes back through ActionHost.setProperty and then ask the dashboard to refresh. The
 * expandFile field caches the cast of the inherited action, and the listeners fill it lazily when
 * an event arrives before refreshFromAction has run. The constructor builds the widgets before
 * laying them out and registering listeners, because both later steps dereference the fields.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.ActionHost;
import unnamed.DesignerButton;
import unnamed.ColorScheme;
import unnamed.GuiUtil;
import unnamed.Features;
import unnamed.TextChangeEvent;
import unnamed.FieldLabel;
import unnamed.FieldListener;
import unnamed.FileChooserDialog;
import unnamed.FillerPanel;
import unnamed.Fonts;
import unnamed.MagicFolderComboBox;
import unnamed.GridPanel;
import unnamed.InputField;
import unnamed.LayoutUtil;
import unnamed.NoteLabel;
import unnamed.OptionRadio;
import unnamed.PathUtil;

/*
 * AExpandFile
 * Simple panel to select the source archive and destination path.
 */
public class AExpandFile extends ActionDashboard implements ActionListener, ItemListener, FieldListener {

	private DesignerButton chooseButton;
	private FieldLabel sourceLabel, destinationLabel, pathLabel;
	/**
	 * Both radios share archiveGroup, so only one source mode shows as chosen.
	 * existingArchiveRadio stands for sourceFileType 1, and selectedArchiveRadio stands for any
	 * other value.
	 */
	private OptionRadio selectedArchiveRadio, existingArchiveRadio;
	private ButtonGroup archiveGroup;
	private NoteLabel formatsLabel;
	private MagicFolderComboBox destinationChooser;
	private InputField sourcePathField, destinationPathField, existingPathField;
	private PropertyChangeSupport propertyChangeSupport = null;

	private ExpandFile expandFile;

	public AExpandFile() {
		super("Expand Archive");
		setFont(Fonts.defaultFont);
		buildComponents();
		layoutComponents();
		registerListeners();
		LayoutUtil.apply(contentPanel);
	}

	private void buildComponents() {
		sourceLabel = new FieldLabel("Source:");
		archiveGroup = new ButtonGroup();
		selectedArchiveRadio = new OptionRadio("Selected Archive:");
		existingArchiveRadio = new OptionRadio("Existing Archive:");
		archiveGroup.add(selectedArchiveRadio);
		archiveGroup.add(existingArchiveRadio);
		destinationLabel = new FieldLabel("Destination:");
		pathLabel = new FieldLabel("Path:");

		// Gate 17 also decides the chooser filter in actionPerformed, so the listed formats and
		// the accepted extensions change together.
		if (Features.isEnabled(17))
			formatsLabel = new NoteLabel("Supported formats: ZIP files (.zip), Java archives (.jar), and MacBinary files (.bin)");
		else
			formatsLabel = new NoteLabel("Supported formats: ZIP files (.zip), Java archives (.jar), MacBinary files (.bin) - Mac OS X " +
					"and Mac OS Classic, and StuffIt archives (.sit) - Mac OS Classic only");

		destinationChooser = ActionHost.createMagicFolderChooser();
		destinationChooser.populatePlatforms(134927);
		destinationChooser.removeFolder(MagicFolder.get(1111));
		chooseButton = new DesignerButton("Choose Archive...");
		sourcePathField = new InputField();
		destinationPathField = new InputField();
		existingPathField = new InputField();
		// Both path fields only display values: the source path comes from the archive chooser and
		// the destination path from the action. Only existingPathField accepts typing.
		sourcePathField.setEditable(false);
		destinationPathField.setEditable(false);
	}

	private void layoutComponents() {
		int row;
		GridPanel sourcePanel = new GridPanel();
		InputField sourceField = sourcePathField;
		// The text field takes the spare width (weightx 1.0) while the button keeps its preferred
		// size. The 0 in the button's width position equals GridBagConstraints.REMAINDER, which
		// ends the row.
		sourcePanel.addComponent(sourceField, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				GridBagConstraints.WEST, 1.0, 0.0);
		sourcePanel.addComponent(chooseButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
				GridBagConstraints.WEST, 0.0, 0.0);

		// Create our configuration panel
		row = 0;
		contentPanel.addComponent(sourceLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
				0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		row++;
		contentPanel.addComponent(selectedArchiveRadio, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30,
				0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(sourcePanel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10),
				GridBagConstraints.WEST, 1.0, 0.0);

		// The existing-archive row is added only when this gate is on. Otherwise the row counter
		// skips it, the note sits directly under the selected-archive row, and
		// existingArchiveRadio stays in the group without being shown.
		if (Features.isEnabled(Features.FEATURE_SET)) {
			row++;
			contentPanel.addComponent(existingArchiveRadio, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30,
					0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(existingPathField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
					0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		}

		row++;
		contentPanel.addComponent(formatsLabel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0,
				10), GridBagConstraints.WEST, 1.0, 0.0);

		row++;
		contentPanel.addComponent(destinationLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10,
				10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		row++;
		contentPanel.addComponent(pathLabel, 0, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0),
				GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(destinationChooser, 1, row, 1, 1, GridBagConstraints.NONE, new Insets(3, 5, 0, 0),
				GridBagConstraints.WEST, 0.0, 0.0);
		contentPanel.addComponent(destinationPathField, 2, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5,
				0, 10), GridBagConstraints.WEST, 1.0, 0.0);

		row++;
		// The filler takes all leftover space in both directions (weights 1.0), which keeps the
		// rows above packed against the top of the panel.
		contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0),
				GridBagConstraints.WEST, 1.0, 1.0);
	}

	private void registerListeners() {
		destinationChooser.addItemListener(this);
		chooseButton.addActionListener(this);
		selectedArchiveRadio.addActionListener(this);
		existingArchiveRadio.addActionListener(this);
		existingPathField.addTextChangeListener(this);
	}

	/**
	 * Update the fields on this panel. This is where we assign
	 * the values maintained in the action to our widgets.
	 */
	public void refresh() {
		int sourceFileType;
		boolean sourceFlag;
		expandFile = (ExpandFile) customizedObject;

		// Select folder in the choosers
		destinationChooser.select(expandFile.getDestinationFolder());
		destinationPathField.setText(expandFile.getDestinationPath());

		// setup radio buttons
		sourceFileType = expandFile.getSourceFileType();
		// Only type 1 means an existing archive. Example: type 1 selects existingArchiveRadio,
		// enables existingPathField, and disables the source field and the chooser button. Type 0
		// gives the reverse.
		sourceFlag = (sourceFileType == 1);
		existingArchiveRadio.setSelected(sourceFlag);
		existingPathField.setEnabled(sourceFlag);
		selectedArchiveRadio.setSelected(!sourceFlag);
		sourcePathField.setEnabled(!sourceFlag);

		// The source path field is never editable; it is filled from the file chooser.
		sourcePathField.setEditable(false);

		// The source choosing button is enabled only if 'selected archive' is chosen.
		chooseButton.setEnabled(!sourceFlag);

		// Update the selected archive path
		String sourceName = expandFile.getSourceName();
		// A null, empty or blank name shows a placeholder in the error color. Otherwise the stored
		// directory and name are joined with File.separator and formatted for display.
		if (sourceName != null && !sourceName.trim().equals("")) {
			sourcePathField.setText(PathUtil.normalizePath(expandFile.getSourcePath() + File.separator + sourceName));
			sourcePathField.setForeground(ColorScheme.getTextColor());
		} else {
			sourcePathField.setText("<No archive selected>");
			sourcePathField.setForeground(ColorScheme.getErrorColor());
		}

		// Update the path to the existing archive
		String existingPath = expandFile.getExistingFilePath();
		if (existingPath != null && !"".equals(existingPath.trim())) {
			existingPathField.setText(PathUtil.normalizePath(existingPath));
			existingPathField.setForeground(ColorScheme.getTextColor());
		} else {
			existingPathField.setText("<No archive specified>");
			existingPathField.setForeground(ColorScheme.getErrorColor());
		}
	}

	public void handleChange(TextChangeEvent fe) {
		// Only edits to existingPathField are handled. The typed text is stored as-is as
		// existingFilePath, and the color is reset to valid because refreshFromAction may have
		// left it in the error color.
		if (((Component) fe.getSource()) == existingPathField) {
			ActionHost.setProperty(customizedObject, "existingFilePath", null, existingPathField.getText());
			existingPathField.setForeground(ColorScheme.getTextColor());
			refreshCurrentItem();
		}
	}

	/**
	 * Handle the source archive type and the archive chooser button
	 */
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (expandFile == null)
			expandFile = (ExpandFile) customizedObject;

		if (source == selectedArchiveRadio || source == existingArchiveRadio) {
			// update the expand file action's source file type
			boolean sourceExistingFlag = existingArchiveRadio.isSelected();
			// Reading existingArchiveRadio alone covers a click on either radio, since they share
			// one group. The result is stored as 1 or 0, and refreshFromAction then enables the
			// matching fields.
			ActionHost.setProperty(customizedObject, "sourceFileType", null, new Integer(sourceExistingFlag ? 1 : 0));

			refreshCurrentItem();
			refresh();
		}
		else if (source == chooseButton) {
			FileChooserDialog chooser = new FileChooserDialog("Choose an Archive", 0);
			if (Features.isEnabled(17)) {
				chooser.addFilter(new String[] {".zip", ".jar", ".bin"}, "Supported Archive Formats");
			} else {
				chooser.addFilter(new String[] {".zip", ".jar", ".bin", ".sit"}, "Supported Archive Formats");
			}

			// With the accept-all filter off, the archive filter built just above is the only one
			// offered.
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.showDialogFor(GuiUtil.getFrame(this));

			// A null approved name means no file was chosen, so the action is left untouched. The
			// dialog is disposed in either case.
			if (chooser.getApprovedFileName() != null) {
				// Directory and file name are stored separately as sourcePath and sourceName, and
				// refreshFromAction joins them again for display.
				ActionHost.setProperty(expandFile, "sourcePath", null, chooser.getCurrentDirectoryPath());
				ActionHost.setProperty(expandFile, "sourceName", null, chooser.getApprovedFileName());
				refresh();
				refreshCurrentItem();
			}
			chooser.disposeDialog();
		}
	}

	// User selected a dest. folder
	public void itemStateChanged(ItemEvent ie) {
		Component source = (Component) ie.getSource();
		// If no refresh has run yet, the action is cached and the dashboard refreshed before the
		// folder is compared.
		if (expandFile == null) {
			expandFile = (ExpandFile) customizedObject;
			refreshCurrentItem();
		}
		if (source == destinationChooser) {
			MagicFolder chosenFolder = destinationChooser.getSelectedFolder();
			if (chosenFolder != null) {
				// The folders are compared by reference. Only a different folder object is
				// written, so selecting the current folder again neither sets the property nor
				// triggers refreshActions.
				if (chosenFolder != expandFile.getDestinationFolder()) {
					ActionHost.setProperty(expandFile, "destinationFolder", null, chosenFolder);
					refreshActions(null);
				}
			}
		}
	}
}
