/*
 * Backs a designer panel that edits an installer project's title and name, shows where the project
 * is saved and built and when, and sets the install-log and file-timestamp options. createUI
 * builds the widgets, lays them out and wires the listeners. refresh then copies values
 * from the project's Installer into the widgets. After that, user actions arrive through
 * actionPerformed, onFieldChanged and the picker's property listener, and each one writes a named
 * property back through CustomizerSupport.setProperty. The build-location widgets exist only when
 * FeatureSet.BUILD_LOCATION is on and stay null otherwise, so every use of them first checks the
 * flag or null.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import unnamed.TextChangeEvent;
import unnamed.Features;
import unnamed.GuiUtil;
import unnamed.PanelStyler;
import unnamed.DesignerColors;
import unnamed.DashboardPanel;
import unnamed.LayoutPanel;
import unnamed.SizedButton;
import unnamed.FieldChangeListener;
import unnamed.FillerPanel;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.GroupBorder;
import unnamed.DesignerTextField;
import unnamed.ProjectWindow;
import unnamed.FolderChooser;
import unnamed.TabButton;
import unnamed.DesignerRadioButton;
import unnamed.DateTimePicker;
import unnamed.DesignerCheckBox;
import unnamed.MessageDialog;

/**
 * The Customizer for the project information, locations, installation log and file timestamp settings
 */

public class TProjInfo extends TaskCustomizer implements ActionListener, FieldChangeListener {
	private DesignerLabel installerTitleLabel;
	private DesignerLabel installerNameLabel;
	private DesignerLabel uniqueIdLabel;
	private DesignerLabel titleBarHintLabel;
	private DesignerTextField installerNameField;
	private DesignerTextField installerTitleField;
	private DesignerCheckBox installLogCheckBox;
	private DesignerCheckBox uninstallLogCheckBox;
	private DesignerRadioButton plainTextRadio;
	private DesignerRadioButton xmlRadio;
	/**
	 * Makes the XML and plain-text format radios mutually exclusive, so selecting one clears the
	 * other.
	 */
	private ButtonGroup logFormatGroup = new ButtonGroup();
	
	private DesignerLabel saveLocationLabel;
	private DesignerTextField projectPathField;
	
	private DesignerLabel buildLocationLabel;
	private DesignerTextField buildOutputField;
	private SizedButton chooseBuildLocationButton;
	private SizedButton defaultBuildLocationButton;
	
	private DesignerLabel lastSavedLabel;
	private DesignerTextField lastSavedField;
	
	private DesignerLabel lastBuiltLabel;
	private DesignerTextField lastBuiltField;
	
	private DesignerRadioButton installTimeRadio;
	private DesignerRadioButton preserveTimeRadio;
	private DesignerRadioButton specifyTimeRadio;
	/**
	 * Holds the three timestamp radios, so exactly one behaviour can be selected at a time.
	 */
	private ButtonGroup timestampGroup = new ButtonGroup();
	private DesignerLabel timestampLabel;
	private DateTimePicker timestampPicker;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	
	/**
	 * Holds the installer-name compatibility dialog while its thread is running; the thread sets
	 * it back to null when the dialog closes, and a non-null value blocks a second dialog.
	 */
	private MessageDialog warningDialog;
	/**
	 * Set once the name dialog has been closed, so that warning appears at most once for this
	 * customizer instance.
	 */
	private boolean nameWarningDismissed;
	/**
	 * Set when the long-name warning starts, so that warning also appears at most once per
	 * instance.
	 */
	private boolean macNameWarningShown;
	/**
	 * True while either warning's thread has a dialog up; each warning checks it so two warnings
	 * never open at the same time.
	 */
	private boolean warningShowing = false;

/**
 * @param taskDesigner the Task Designer hosting this customizer
 * @param project the project being customized
 */
	public TProjInfo(TabButton taskDesigner, ProjectWindow project){
		super(taskDesigner, project);
	}
/**
 *  Create the user interface for the customizer, apply styles and layout and add the listener to the components
 */
	public void createUI(){
		setForeground(Color.black);
		setBackground(DesignerColors.BACKGROUND);

		setFont(DesignerFonts.defaultFont);

		//Create Fields
		installTimeRadio = new DesignerRadioButton("Install Time Timestamp");
		preserveTimeRadio = new DesignerRadioButton("Preserve Timestamp");
		specifyTimeRadio = new DesignerRadioButton("Specify Timestamp");
		timestampPicker = new DateTimePicker();
		timestampPicker.setBackground(getBackground());
		
		timestampLabel = new DesignerLabel("How should timestamps on files be handled:");
		
		timestampGroup.add(installTimeRadio);
		timestampGroup.add(preserveTimeRadio);
		timestampGroup.add(specifyTimeRadio);
		
		installerTitleLabel = new DesignerLabel("Installer Title:");
		installerTitleField = new DesignerTextField();
		// Both the title field and the name field get the same invalidChars set: backslash, slash,
		// colon, asterisk, question mark, double quote, angle brackets and pipe.
		installerTitleField.invalidChars = "\\/:*?\"<>|";

		installerNameLabel = new DesignerLabel("Installer Name:");
		installerNameField = new DesignerTextField();
		installerNameField.invalidChars = "\\/:*?\"<>|";

		uniqueIdLabel = new DesignerLabel("Unique ID:", SwingConstants.LEFT);
		
		installLogCheckBox = new DesignerCheckBox("Generate install log during installation:");
		uninstallLogCheckBox = new DesignerCheckBox("Uninstall install log");
		
		plainTextRadio = new DesignerRadioButton("Plain text format");
		xmlRadio = new DesignerRadioButton("XML format");

		saveLocationLabel = new DesignerLabel("Save Location:");
		projectPathField = new DesignerTextField();
		// Read-only; refresh fills it with the project file's absolute path.
		projectPathField.setEditable(false);
		
		//Only create the build location labels and the build location buttons if the build location feature is enabled
		if (Features.isEnabled(Features.BUILD_LOCATION)){
			buildLocationLabel = new DesignerLabel("Build Location:");
			buildOutputField = new DesignerTextField();
			buildOutputField.setEditable(false);
			// Each SizedButton receives its own label plus the same pair of labels, so both
			// buttons are sized from one shared set of strings.
			String[] longerButtons = new String[]{"  Choose...  ", "Default"};
			chooseBuildLocationButton = new SizedButton("  Choose...  ", longerButtons);
			defaultBuildLocationButton = new SizedButton("Default", longerButtons);
		}
		
		lastSavedLabel = new DesignerLabel("Last Saved:");
		lastSavedField = new DesignerTextField();
		lastSavedField.setEditable(false);
		
		lastBuiltLabel = new DesignerLabel("Last Built:");
		lastBuiltField = new DesignerTextField();
		lastBuiltField.setEditable(false);
		
		logFormatGroup.add(xmlRadio);
		logFormatGroup.add(plainTextRadio);

		titleBarHintLabel = new DesignerLabel("Displayed on title bar of installer panels");
		titleBarHintLabel.setFont(DesignerFonts.small);

		//Layout Components
		layoutComponents();

		//Add Listeners
		addListeners();

		// Runs after layoutComponents, so every child that was added is already in the tree being
		// styled.
		PanelStyler.apply(this);
	}
/**
 *  Add listeners to the interface components
 */	
	private void addListeners(){
		// Text fields report edits to onFieldChanged; buttons and radios report to
		// actionPerformed.
		installerTitleField.addTextChangeListener(this);
		installerNameField.addTextChangeListener(this);
		
		// The build buttons are null when the feature is off, so they must be guarded here.
		if (Features.isEnabled(Features.BUILD_LOCATION)){
			chooseBuildLocationButton.addActionListener(this);
			defaultBuildLocationButton.addActionListener(this);
		}
		
		installLogCheckBox.addActionListener(this);
		uninstallLogCheckBox.addActionListener(this);
		plainTextRadio.addActionListener(this);
		xmlRadio.addActionListener(this);
		
		installTimeRadio.addActionListener(this);
		preserveTimeRadio.addActionListener(this);
		specifyTimeRadio.addActionListener(this);
		
		// Any change to the picker is stored at once as the custom timestamp, whichever radio is
		// selected; the event's new value is assumed to be a Calendar.
		timestampPicker.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				saveTimestamp((Calendar) evt.getNewValue());
			}
		});
	}
/**
 *  Layout the components on the interface
 */	
	private void layoutComponents(){
		//Create Field Panel
		LayoutPanel fieldPanel = new LayoutPanel();
		// In each grid, labels sit in column 0 with zero weight, and fields sit in column 1 with
		// weight 1, so the fields take up the extra width.
		fieldPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
																																 " Project Information ",
																																 TitledBorder.LEFT, TitledBorder.TOP,
																																 DesignerFonts.titleFont));
		fieldPanel.addComponent(installerTitleLabel, 0, 0, 1, 1,
																0, new Insets(0,10,0,0), GridBagConstraints.WEST, 0, 0);
		fieldPanel.addComponent(installerTitleField, 1, 0, 0, 1,
																GridBagConstraints.HORIZONTAL, new Insets(0,5,0,10), GridBagConstraints.WEST, 1, 0);
		// The hint goes in row 1 under the title field; the negative top inset pulls it up against
		// the field.
		fieldPanel.addComponent(titleBarHintLabel, 1, 1, 0, 1,
																GridBagConstraints.HORIZONTAL, new Insets(-1,5,0,10), GridBagConstraints.WEST, 1, 0);
		fieldPanel.addComponent(installerNameLabel, 0, 2, 1, 1,
																0, new Insets(3,10,10,0), GridBagConstraints.WEST, 0, 0);
		fieldPanel.addComponent(installerNameField, 1, 2, 0, 1,
																GridBagConstraints.HORIZONTAL, new Insets(3,5,10,10), GridBagConstraints.WEST, 1, 0);

		// Now create the date labels
		LayoutPanel lastUpdatePanel = new LayoutPanel();
		// Holds the saved date, the "Last Built" label and the built date on one row. The "Last
		// Saved" label stays in the location grid, so it lines up with the other labels.
		lastUpdatePanel.addComponent(lastSavedField, 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), GridBagConstraints.WEST, 1, 0);
		lastUpdatePanel.addComponent(lastBuiltLabel, 1, 0, 1, 1,
			0, new Insets(0,10,0,5), GridBagConstraints.WEST, 0, 0);
		lastUpdatePanel.addComponent(lastBuiltField, 2, 0, 0, 1,
			GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), GridBagConstraints.WEST, 1, 0);
				
		//Create Location Panel
		LayoutPanel locationPanel = new LayoutPanel();
		locationPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
																													" Project Locations ",
																													TitledBorder.LEFT, TitledBorder.TOP,
																													DesignerFonts.titleFont));
		locationPanel.addComponent(saveLocationLabel, 0, 0, 1, 1,
																0, new Insets(0,10,0,0), GridBagConstraints.WEST, 0, 0);
		locationPanel.addComponent(projectPathField, 1, 0, 0, 1,
																GridBagConstraints.HORIZONTAL, new Insets(0,5,0,10), GridBagConstraints.WEST, 1, 0);
		
		// With the feature off, row 1 of the location grid stays empty and GridBag collapses it.
		if (Features.isEnabled(Features.BUILD_LOCATION)){
			locationPanel.addComponent(buildLocationLabel, 0, 1, 1, 1,
				0, new Insets (10,10,0,0), GridBagConstraints.WEST, 0, 0);
			locationPanel.addComponent(buildOutputField, 1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, new Insets(10,5,0,0), GridBagConstraints.WEST, 1, 0);
			locationPanel.addComponent(chooseBuildLocationButton, 2, 1, 1, 1,
				0, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
			locationPanel.addComponent(defaultBuildLocationButton, 3, 1, 0, 1,
				0, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
		}
	
		locationPanel.addComponent(lastSavedLabel, 0, 2, 1, 1,
			0, new Insets(10,10,10,0), GridBagConstraints.WEST, 0, 0);
		locationPanel.addComponent(lastUpdatePanel, 1, 2, 0, 1,
			GridBagConstraints.HORIZONTAL, new Insets(10,5,10,10), GridBagConstraints.WEST, 1, 0);

		//Create General panel
		int generalY = 0;
		addComponent(fieldPanel, 0, generalY, 0, 1, 
									GridBagConstraints.HORIZONTAL, new Insets(10,10,0,10), GridBagConstraints.WEST, 1, 0);
		generalY++;
		addComponent(locationPanel, 0, generalY, 0, 1,
									GridBagConstraints.HORIZONTAL, new Insets(5,10,0,10), GridBagConstraints.WEST, 1, 0);
		
		

		//Create Installation Log Panel
		if (Features.isEnabled(Features.INSTALL_LOG)) {
			LayoutPanel logFieldPanel = new LayoutPanel();
			logFieldPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
				" Installation Log ",
				TitledBorder.LEFT, TitledBorder.TOP,
				DesignerFonts.titleFont));

			logFieldPanel.addComponent(installLogCheckBox, 0, 0, 1, 1,
																  0, new Insets(0,10,0,10), GridBagConstraints.WEST, 0, 0);
			logFieldPanel.addComponent(plainTextRadio, 1, 0, 1, 1,
																  0, new Insets(0,5,0,0), GridBagConstraints.WEST, 0, 0);
			logFieldPanel.addComponent(xmlRadio, 2, 0, 0, 1,
																  0, new Insets(0,5,0,10), GridBagConstraints.WEST, 1, 0);
			logFieldPanel.addComponent(uninstallLogCheckBox, 0, 1, 1, 1,
																  0, new Insets(0,30,10,10), GridBagConstraints.WEST, 0, 0);

			generalY++;
			addComponent(logFieldPanel, 0, generalY, 0, 1,
											    GridBagConstraints.HORIZONTAL, new Insets(5,10,0,10), GridBagConstraints.WEST, 1, 0);
		}		
		
		//Create file modification timestamp panel
		LayoutPanel timestampPanel = new LayoutPanel();
		timestampPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
			" File Modification Timestamp Behavior ",
			TitledBorder.LEFT, TitledBorder.TOP,
			DesignerFonts.titleFont));
		timestampPanel.addComponent(preserveTimeRadio,   0, 0, 1, 1,
			0, new Insets(0,30,0,0), GridBagConstraints.WEST, 0, 0.0);
		timestampPanel.addComponent(installTimeRadio,    0, 1, 1, 1,
			0, new Insets(-2,30,0,0), GridBagConstraints.WEST, 0, 0.0);
		// The last radio gets weighty 1 and a NORTHWEST anchor, so spare height collects below it
		// and the three radios stay stacked at the top; the picker sits to their right starting at
		// row 0.
		timestampPanel.addComponent(specifyTimeRadio,    0, 2, 1, 0,
			0, new Insets(-2,30,10,0), GridBagConstraints.NORTHWEST, 0.0, 1.0);
		timestampPanel.addComponent(timestampPicker, 1, 0, 0, 0,
			0, new Insets(0,30,10,10), GridBagConstraints.NORTHWEST, 1.0, 1);
		
		// Pre-increment puts this panel on the row after the last one used, whether or not the log
		// panel was added.
		addComponent(timestampPanel, 0, ++generalY, 0, 1,
		    GridBagConstraints.HORIZONTAL, new Insets(5,10,0,10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
		
		//Filler that takes up the remaining vertical space
		generalY++;
		FillerPanel yFill = new FillerPanel();
		// The filler takes weights 1 and 1, so it absorbs all leftover space and the panels above
		// keep their natural height.
		addComponent(yFill, 0, generalY, 0, 0,
									GridBagConstraints.BOTH, new Insets(10,10,10,10), GridBagConstraints.CENTER, 1, 1);
		
	}

/**
 *  Load the components of the interface with data loaded from the project
 */
	public void refresh() {
		// timestamps on installed files
		switch ((getInstaller()).getFileModificationTimestampBehavior()) {
		// Behaviour codes are 0 = stamp with install time, 1 = preserve the file's own time, 2 =
		// use a stored time. Any other value selects no radio and leaves the picker's enabled
		// state as it was.
		case 0:
			installTimeRadio.setSelected(true);
			timestampPicker.setEnabled(false);
			break;
		case 1:
			preserveTimeRadio.setSelected(true);
			timestampPicker.setEnabled(false);
			break;
		case 2:
			specifyTimeRadio.setSelected(true);
			timestampPicker.setEnabled(true);
			
			// handle custom timestamp
			long millis = ((Installer)super.customizedObject).getFileModificationTimestamp();
			Calendar ts = Calendar.getInstance();
			ts.setTime(new Date(millis));
			timestampPicker.setCalendar(ts);
			
			break;
		}

		//Fields
		String projectPath = getInstaller().getProjectFile().getAbsolutePath();
		projectPathField.setText(projectPath);
		projectPathField.setToolTipText(projectPath);
		
		// updateBuildOutput writes to buildOutputField, which exists only when this flag is on.
		if (Features.isEnabled(Features.BUILD_LOCATION)){
			updateBuildOutput();
		}
		
		updateDateLabels();
		
		installerTitleField.setText(getInstaller().getProductName());
		installerNameField.setText(getInstaller().getInstallerName());
		
		//Checkboxes/Radios
		installLogCheckBox.setSelected(getInstaller().getInstallLogEnabled());
		// The uninstall option and the format radios are enabled only while logging is on,
		// matching what actionPerformed does when the checkbox is toggled.
		uninstallLogCheckBox.setEnabled(getInstaller().getInstallLogEnabled());
		uninstallLogCheckBox.setSelected(getInstaller().getInstallLogUninstall());
		
		// Format code 0 selects XML and 1 selects plain text. Any other code selects neither radio
		// through these calls.
		xmlRadio.setSelected(getInstaller().getInstallLogFormat() == 0);
		plainTextRadio.setSelected(getInstaller().getInstallLogFormat() == 1);
		
		xmlRadio.setEnabled(getInstaller().getInstallLogEnabled());
		plainTextRadio.setEnabled(getInstaller().getInstallLogEnabled());
	}
	
	/**
	 * Shows the saved and built dates exactly as BuildSettings returns them; a null date shows a
	 * "not saved" or "not built" sentence instead. This method is public, so it can be called
	 * again after a save or build.
	 */
	public void updateDateLabels(){
		String savedDate = (((BuildSettings)getInstaller().getBuildSettings()).getProjectSaveDate());
		if (savedDate != null){
			lastSavedField.setText(savedDate);
		} else {
			lastSavedField.setText("This project has not been saved");
		}
		
		String buildDate = (((BuildSettings)getInstaller().getBuildSettings()).getProjectBuildDate());
		if (buildDate != null){
			lastBuiltField.setText(buildDate);
		} else {
			lastBuiltField.setText("This project has not been built");
		}
	}

	/**
	 * Shows the stored build location, or a computed default when none is stored. The computed
	 * default is displayed but never written back.
	 */
	private void updateBuildOutput() {
		String currentLocation = ((BuildSettings)getInstaller().getBuildSettings()).getBuildOutputLocation();
		if (currentLocation == null) {
			String newLocation;
			String cleanProjectName = DesignerUtil.formatProjectFilename(getInstaller().getProjectFile().getName());
			// A formatted name of 38 or more characters is cut to its first 36; a name of exactly
			// 37 characters is kept whole.
			if (cleanProjectName.length() > 37) {
				cleanProjectName = cleanProjectName.substring(0, 36);
			}
			// For example, if formatting yields "My Setup", the default folder is
			// "My_Setup_Build_Output", placed next to the project file.
			cleanProjectName = cleanProjectName.replace(' ', '_')+"_Build_Output";
			String pPath = getInstaller().getProjectFile().getParent();
			File projectF = new File(pPath, cleanProjectName);
			newLocation = projectF.getAbsolutePath();
			// The absolute path is passed through ZGPathManager before it is displayed.
			currentLocation = ZGPathManager.getInstance().createPathBasedOnAccessPath(newLocation);
		}
		buildOutputField.setText(currentLocation);
		buildOutputField.setToolTipText(currentLocation);
	}

	/**
	 *  Called when an action event occurs
	 *
	 * @param evt the action event that occured
	 */
	public void actionPerformed(ActionEvent evt) {
		// Dispatches on the identity of the source component. The install-log test is a separate
		// if, so after it runs the chain below is still checked, but nothing else matches.
		Component source = (Component) evt.getSource();
		
		//Log File
		if (source==installLogCheckBox){
			DashboardPanel.setProperty(getInstaller(), "installLogEnabled", null, new Boolean(installLogCheckBox.isSelected()));
			// The uninstall choice is written again here, so the stored value matches the checkbox
			// even though the checkbox is disabled while logging is off.
			DashboardPanel.setProperty(getInstaller(), "installLogUninstall", null, new Boolean(uninstallLogCheckBox.isSelected()));
			
			xmlRadio.setEnabled(installLogCheckBox.isSelected());
			plainTextRadio.setEnabled(installLogCheckBox.isSelected());
			uninstallLogCheckBox.setEnabled(installLogCheckBox.isSelected());
		}
		
		//Uninstall Log
		if (source==uninstallLogCheckBox) {
			DashboardPanel.setProperty(getInstaller(), "installLogUninstall", null, new Boolean(uninstallLogCheckBox.isSelected()));
		} 
		
		else if (source==xmlRadio) {
			// A radio fires even when clicked while already selected; the isSelected test makes
			// sure only a selected radio writes its format code.
			if (xmlRadio.isSelected()){
				DashboardPanel.setProperty(getInstaller(), "installLogFormat", null, new Integer(0));
			}
		} else if (source==plainTextRadio) {
			if (plainTextRadio.isSelected()){
				DashboardPanel.setProperty(getInstaller(), "installLogFormat", null, new Integer(1));
			}
		} else if (source==installTimeRadio) {
			if (installTimeRadio.isSelected()){
				DashboardPanel.setProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(0));
				// Stores -1 as the custom time, so no old specified date stays attached to the
				// install-time or preserve modes.
				saveTimestamp(null);
			}
			timestampPicker.setEnabled(false);
		} else if (source==preserveTimeRadio) {
			if (preserveTimeRadio.isSelected()){
				DashboardPanel.setProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(1));
				saveTimestamp(null);
			}
			timestampPicker.setEnabled(false);
		} else if (source==specifyTimeRadio) {
			if (specifyTimeRadio.isSelected()){
				DashboardPanel.setProperty(getInstaller(), "fileModificationTimestampBehavior", null, new Integer(2));
				// Stores the date currently shown in the picker right away, so the property
				// matches the screen even if the user never touches the picker.
				saveTimestamp(timestampPicker.getCalendar());
				timestampPicker.setEnabled(true);
			}
		} else if (chooseBuildLocationButton != null && source==chooseBuildLocationButton) {
				// determine starting path
				File startDir = null;
				String currentLocation = ((BuildSettings)getInstaller().getBuildSettings()).getBuildOutputLocation();
				if (currentLocation != null) {
					ZGPathManager.getInstance().getSubstitutedFilePath(currentLocation);
					startDir = new File(currentLocation);
				} else {
					startDir = new File(getInstaller().getProjectFile().getParent());
				}
				
				String outputDir = FolderChooser.chooseFolder(GuiUtil.getFrame(this), startDir.getParent(), "Choose Output Folder");
				if (outputDir!=null){
					BuildSettings buildSettings = ((BuildSettings)getInstaller().getBuildSettings());
					// The setter is called, and the value is then read back, so the field shows
					// whatever BuildSettings now holds.
					buildSettings.setBuildOutputLocation(outputDir);

					String newLocation = buildSettings.getBuildOutputLocation();
					buildOutputField.setText(newLocation);
					buildOutputField.setToolTipText(newLocation);
					// BuildSettings is changed directly, so this all-null call is the only step of
					// this change that goes through CustomizerSupport.
					DashboardPanel.setProperty(getInstaller(), null, null, null);
				}
		} else if (defaultBuildLocationButton != null && source==defaultBuildLocationButton) {
			// The default is restored only after confirmation. updateBuildOutput then redraws the
			// field, showing the computed default if no location is stored any more.
			if (confirmRestoreDefault()){
				((BuildSettings)getInstaller().getBuildSettings()).restoreDefaultBuildOutputLocation();
				DashboardPanel.setProperty(getInstaller(), null, null, null);
				updateBuildOutput();
			}
		}
	}
	
	/**
	 * Shows a dialog with a cancel button and reads the last button code once setVisible returns.
	 * Only code 1 counts as a yes; any other code returns false.
	 */
	private boolean confirmRestoreDefault(){
		String title = "Restore default build location?";
		MessageDialog optionsDialog = new MessageDialog(
			GuiUtil.getFrame(this),
			title,
			title,
			"Are you sure you want to restore the default build output location?");
		optionsDialog.setCancelButtonVisible(true);
		optionsDialog.setVisible(true);
		
		int result = optionsDialog.getLastButtonPressed();
		
		return (result == 1);
	}

	/**
	 *  Called when the field for the installer title or installer name changes
	 *
	 * @param evt the field has changed
	 */
	public void handleChange(TextChangeEvent evt) {
		Component source = (Component) evt.getSource();
		// The title is stored as productName, and the hosting designer refreshes its title so the
		// change shows right away.
		if (source == installerTitleField) {
			DashboardPanel.setProperty(getInstaller(), "productName", null, installerTitleField.getText());
			designer.updateTitle();
        } else if (source == installerNameField) {
			Preferences prefs = Preferences.getInstance();
			String installerName = installerNameField.getText();
			// A name of 9 or more characters, or one containing any space, triggers the 8.3
			// warning. For example, "Setup" passes, while "MySetup01" (9 characters) or "My App"
			// triggers it. The warning also requires the preference to be true.
			if (installerName.length() >= 9 || installerName.indexOf(" ") != -1){
				if (prefs.getBoolean("designer.installer-name.invalid.asl")){
					StringBuffer message = new StringBuffer();
					message.append("Some platforms only support file names in 8.3 ");
					message.append("format when reading from ISO-9660 CD-ROMs.  ");
					message.append("If you plan to distribute your installers via ");
					message.append("CD-ROM, limit the name of your installer to ");
					message.append("8 characters.\n\n");
					message.append("In addition, you may have entered spaces in the ");
					message.append("Installer Name field.  ");
					message.append("Spaces in the installer's name may cause problems ");
					message.append("with the HTML page and applet that are automtically ");
					message.append("generated by InstallAnywhere when building 'Web Installers.'");
					
					// Opens a new dialog only if none exists, the panel is on screen, this warning
					// was never closed before, and no other warning is up.
					if (warningDialog==null && this.isShowing() && !nameWarningDismissed && !warningShowing) {
						warningDialog = new MessageDialog(
								GuiUtil.getFrame(this),
								"Compatibility Warning",
								"Incompatible installer name",
								message.toString());
						final Preferences fPrefs = prefs;
						warningDialog.setCheckboxVisible(true);
						warningDialog.setCheckboxLabel("Don't show again");
						// The dialog is shown on its own thread, so onFieldChanged returns without
						// waiting and the name is stored at once. When the dialog closes, the
						// thread saves the preference as the opposite of "Don't show again" and
						// marks the warning as closed.
						Thread t = new Thread(){
							public void run(){
								warningDialog.show();
								warningShowing = false;
								fPrefs.setBoolean("designer.installer-name.invalid.asl", 
									!warningDialog.isCheckboxSelected());
								fPrefs.save();
								nameWarningDismissed = true;
								warningDialog = null;
							}
						};
						t.start();
						warningShowing = true;
					}
				}
			}
			
			// Names of 28 or more characters trigger this warning, unless another warning is
			// already up. This includes the 8.3 warning started earlier in this same call, which
			// has already set warningShowing.
			if (installerName.length() >= 28 && !warningShowing){
				StringBuffer message = new StringBuffer();
				message.append("Mac OS Classic does not support file names greater than ");
				message.append("31 characters. InstallAnywhere requires 4 characters ");
				message.append("for its own use. \n");
				message.append("If you plan to build installers for Mac OS Classic, limit the ");
				message.append("name of your installer to 27 characters.");
				
				final String fMessage = message.toString();
				if (!macNameWarningShown){
					Thread t = new Thread(){
						public void run(){
							new MessageDialog(GuiUtil.getFrame(TProjInfo.this), 
																		  "Compatibility Warning",
																		  "27 character limit.",
																		  fMessage).show();
							warningShowing = false;
						}
					};
					t.start();
					warningShowing = true;
					macNameWarningShown = true;
				}
			}
			// The name is stored trimmed, although the field keeps any spaces the user typed; both
			// warnings test the untrimmed text.
			DashboardPanel.setProperty(getInstaller(), "installerName", null, installerNameField.getText().trim());
		}
	}

	/**
	 * Converts a Calendar to milliseconds since the epoch and stores that value, or stores -1 when
	 * c is null. The -1 form is used for the modes that take no specified time.
	 */
	private void saveTimestamp(Calendar c) {
		long millis = -1;
		if (c != null) {
			millis = c.getTime().getTime();   
		}
		DashboardPanel.setProperty(getInstaller(), "fileModificationTimestamp", null, new Long(millis));
	}
}
