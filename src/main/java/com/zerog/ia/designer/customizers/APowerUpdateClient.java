/*
 * Edits a PowerUpdateClient action: the destination folder its files go to, and the ZIP file that
 * supplies each platform's client. The constructor builds, lays out and wires the controls in that
 * order, then styles the panel. refresh copies the action's values into read-only fields. The
 * choose and clear buttons in actionPerformed write source path and name properties through
 * CustomizerBase.setProperty and then call refresh, while itemStateChanged writes the chosen
 * destination folder. Both handlers fetch the action from customizedObject if refresh has not run
 * yet.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.WindowUtil;
import unnamed.ExtendedFile;
import unnamed.PathUtil;
import unnamed.GridBagPanel;
import unnamed.Platform;
import unnamed.ThemeColors;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.NoteLabel;
import unnamed.DesignerTextField;
import unnamed.FileChooserDialog;
import unnamed.CustomizerBase;
import unnamed.MagicFolderComboBox;
import unnamed.MessageDialog;

/**
 * APowerUpdateClient customizes the PowerUpdateClient object
 */
public class APowerUpdateClient extends ActionDashboard implements ActionListener, ItemListener{
	private DesignerButton windowsChooseButton;
	private DesignerButton unixChooseButton;
	private DesignerButton macChooseButton;
    private DesignerButton windowsClearButton;
	private DesignerButton unixClearButton;
	private DesignerButton macClearButton;
	private DesignerButton openWebsiteButton;

	private DesignerLabel windowsSourceLabel;
	private DesignerLabel unixSourceLabel;
	private DesignerLabel macSourceLabel;
	private DesignerLabel destinationLabel;

	/**
	 * Filled through populatePlatforms when created, with one folder obtained from MagicFolder.get
	 * removed afterwards so that folder cannot be picked.
	 */
	private MagicFolderComboBox destinationFolderChooser;

	private DesignerTextField windowsSourceField;
	private DesignerTextField unixSourceField;
	private DesignerTextField macSourceField;
	private DesignerTextField destinationField;


	private NoteLabel downloadNoteText;
	private PropertyChangeSupport changeSupport = null;

	/**
	 * Cached cast of customizedObject; set by refresh and, if still null, by either event handler
	 * before it is used.
	 */
	private PowerUpdateClient powerUpdateClient;

	public APowerUpdateClient(){
		super("Install PowerUpdate Client");
		setFont(DesignerFonts.defaultFont);
		createComponents();
		layoutComponents();
		addListeners();
		PanelStyler.apply(contentPanel);
	}

	private void createComponents(){

		windowsSourceLabel = new DesignerLabel("Windows Client ZIP:");
		unixSourceLabel = new DesignerLabel("Unix Client ZIP:");
		macSourceLabel = new DesignerLabel("Mac OS X Client ZIP:");
		destinationLabel = new DesignerLabel("Destination:");

		destinationFolderChooser = CustomizerBase.createMagicFolderChooser();
		destinationFolderChooser.populatePlatforms(134927);
		destinationFolderChooser.removeFolder(MagicFolder.get(1111));

		windowsChooseButton = new DesignerButton("Choose ZIP...");
		unixChooseButton = new DesignerButton("Choose ZIP...");
		macChooseButton = new DesignerButton("Choose ZIP...");

		windowsClearButton = new DesignerButton("   Clear   ");
		unixClearButton = new DesignerButton("   Clear   ");
		macClearButton = new DesignerButton("   Clear   ");

		windowsSourceField = new DesignerTextField();
		unixSourceField = new DesignerTextField();
		macSourceField = new DesignerTextField();
		destinationField = new DesignerTextField();

		openWebsiteButton = new DesignerButton("Open www.client-downloads.example...");

		downloadNoteText = new NoteLabel("Download PowerUpdate client ZIP files from <http://www.client-downloads.example/>, or from your own PowerUpdate server.");
		// The path fields are read-only, so the user cannot type into them; the source values
		// change only through the choose and clear buttons.
		windowsSourceField.setEditable(false);
		unixSourceField.setEditable(false);
		macSourceField.setEditable(false);
		destinationField.setEditable(false);

	}

	private void layoutComponents(){

		// The folder chooser and the destination text field share one nested row beside the
		// Destination label, and only the text field, with weight 1.0, stretches horizontally.
		GridBagPanel destinationPanel = new GridBagPanel();
		destinationPanel.addComponent(destinationFolderChooser,
				0, 0, 1, 0,
				0,
				new Insets(0, 0, 0, 0),
				GridBagConstraints.WEST,
				0.0, 0.0);
		destinationPanel.addComponent(destinationField,
				1, 0, 0, 0,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0),
				GridBagConstraints.WEST,
				1.0, 0.0);
		contentPanel.addComponent(destinationLabel,
				0, 0, 1, 1, // x, y, colspan, rowspan
				0, // fill
				new Insets(10, 10, 0, 0),
				GridBagConstraints.WEST,
				0.0, 0.0);
		contentPanel.addComponent(destinationPanel,
				1, 0, 0, 1, // x, y, colspan, rowspan
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, 5, 0, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);

		// When Platform.is(17) holds, the Sources heading and the Unix and Windows rows are left
		// out and only the Mac row is laid out, one row higher.
		if (!Platform.is(17))
		{
			contentPanel.addComponent(new DesignerLabel("Sources:"),
					0, 1, 0, 1, // x, y, colspan, rowspan
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(20, 10, 0, 10),
					GridBagConstraints.WEST,
					1.0, 0.0);
		}

		// The same condition also changes spacing: it gives a left indent of 10 and a top gap of
		// 20, against 30 and 5 otherwise.
		int indent = Platform.is(17) ? 10 : 30;
		int externalIndent = Platform.is(17) ? 20 : 5;

		if (Platform.is(17))
		{
			contentPanel.addComponent(this.macSourceLabel, 0, 1, 1, 1, 0, new Insets(externalIndent, indent, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		} else {
			contentPanel.addComponent(this.macSourceLabel, 0, 2, 1, 1, 0, new Insets(externalIndent, indent, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
		}

		if (Platform.is(17))
		{
			contentPanel.addComponent(this.macSourceField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
			contentPanel.addComponent(this.macChooseButton, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(this.macClearButton, 3, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
		} else {
			contentPanel.addComponent(this.macSourceField, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
			contentPanel.addComponent(this.macChooseButton, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(this.macClearButton, 3, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(externalIndent, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
		}

		if (!Platform.is(17))
		{
			contentPanel.addComponent(this.unixSourceLabel, 0, 3, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(unixSourceField, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
			contentPanel.addComponent(unixChooseButton, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(unixClearButton, 3, 3, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);

			contentPanel.addComponent(windowsSourceLabel, 0, 4, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(windowsSourceField, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
			contentPanel.addComponent(windowsChooseButton, 2, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
			contentPanel.addComponent(windowsClearButton, 3, 4, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
		}

		// The note and website button follow the last source row: rows 2 and 3 in the
		// single-source layout, rows 5 and 6 otherwise; the note's vertical weight of 1.0 takes
		// the spare height, which keeps both near the bottom.
		contentPanel.addComponent(downloadNoteText,0,Platform.is(17)?2:5,0,1,GridBagConstraints.HORIZONTAL,new Insets(10,10,0,10),GridBagConstraints.SOUTHWEST,1.0,1.0);
		contentPanel.addComponent(openWebsiteButton,0,Platform.is(17)?3:6,0,0,0,new Insets(5,10,10,10),GridBagConstraints.SOUTHEAST,1.0,0.0);
	}

	private void addListeners(){
		// The chooser reports to itemStateChanged and every button to actionPerformed, and both
		// handlers tell controls apart by comparing the event source with each field.
		destinationFolderChooser.addItemListener(this);
		windowsChooseButton.addActionListener(this);
		unixChooseButton.addActionListener(this);
		macChooseButton.addActionListener(this);
		windowsClearButton.addActionListener(this);
		unixClearButton.addActionListener(this);
		macClearButton.addActionListener(this);
		openWebsiteButton.addActionListener(this);
	}

	public void refresh(){
		// This cast assumes customizedObject is a PowerUpdateClient; any other type throws
		// ClassCastException.
		powerUpdateClient = (PowerUpdateClient) customizedObject;

		destinationFolderChooser.select(powerUpdateClient.getDestinationFolder());
		destinationField.setText(powerUpdateClient.getDestinationPath());

		String windowsSourceName = powerUpdateClient.getWindowsSourceName();
		// For each platform, a null, empty or blank name shows a placeholder. Otherwise the shown
		// text is the stored path, the platform file separator and the name, passed through
		// PathUtil.normalizePath; for example, path "/zips" and name "win.zip" give
		// "/zips/win.zip" before normalizing where the separator is "/".
		if (windowsSourceName==null || windowsSourceName.trim().equals("")) {
			windowsSourceField.setText("<No Windows PowerUpdate client ZIP file selected>");
			windowsSourceField.setForeground(ThemeColors.getPlaceholderColor());
		} else {
			windowsSourceField.setText(PathUtil.normalizePath(powerUpdateClient.getWindowsSourcePath()+File.separator+windowsSourceName));
			windowsSourceField.setForeground(ThemeColors.getTextColor());
		}

		String unixSourceName = powerUpdateClient.getUnixSourceName();
		if (unixSourceName==null || unixSourceName.trim().equals("")) {
			unixSourceField.setText("<No Unix PowerUpdate client ZIP file selected>");
			unixSourceField.setForeground(ThemeColors.getPlaceholderColor());
		} else {
			unixSourceField.setText(PathUtil.normalizePath(powerUpdateClient.getUnixSourcePath()+File.separator+unixSourceName));
			unixSourceField.setForeground(ThemeColors.getTextColor());
		}

		String macSourceName = powerUpdateClient.getMacSourceName();
		if (macSourceName==null || macSourceName.trim().equals("")) {
			macSourceField.setText("<No Mac OS X PowerUpdate client ZIP file selected>");
			macSourceField.setForeground(ThemeColors.getPlaceholderColor());
		} else {
			macSourceField.setText(PathUtil.normalizePath(powerUpdateClient.getMacSourcePath()+File.separator+macSourceName));
			macSourceField.setForeground(ThemeColors.getTextColor());
		}
	}

	public void actionPerformed(ActionEvent event){
		Component source = (Component) event.getSource();

		// If a button is pressed before refresh has run, the action is fetched here so the
		// setProperty calls below have a target.
		if (powerUpdateClient == null){
			powerUpdateClient = (PowerUpdateClient) customizedObject;
		}

		// The three choose buttons share one dialog setup; which properties get written depends on
		// which button raised the event.
		if ((source==windowsChooseButton)||(source==unixChooseButton)||(source==macChooseButton)){  // choose a source file
			FileChooserDialog chooser = new FileChooserDialog("Choose the PowerUpdate Client ZIP File", 0);
			chooser.addFilter(".zip", "PowerUpdate Client ZIP Files");
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.showDialogFor(WindowUtil.getFrame(APowerUpdateClient.this));
			// Only a non-null approved name ending in .zip in any letter case, such as
			// "CLIENT.ZIP", is stored. If the dialog returns no name, nothing is written, but the
			// dialog is still disposed and the fields refreshed.
			if (chooser.getApprovedFileName()!=null && chooser.getApprovedFileName().toLowerCase().endsWith(".zip")) {
				if (source==windowsChooseButton){
					// The directory and the file name are stored as two separate properties, which
					// refresh joins again for display.
					CustomizerBase.setProperty(powerUpdateClient,"windowsSourcePath",null,chooser.getCurrentDirectoryPath());
					CustomizerBase.setProperty(powerUpdateClient,"windowsSourceName",null,chooser.getApprovedFileName());
					new ExtendedFile(powerUpdateClient.getWindowsArchivePath());
				}
				if (source==unixChooseButton){
					CustomizerBase.setProperty(powerUpdateClient,"unixSourcePath",null,chooser.getCurrentDirectoryPath());
					CustomizerBase.setProperty(powerUpdateClient,"unixSourceName",null,chooser.getApprovedFileName());
					new ExtendedFile(powerUpdateClient.getUnixArchivePath());
				}
				if (source==macChooseButton){
					CustomizerBase.setProperty(powerUpdateClient,"macSourcePath",null,chooser.getCurrentDirectoryPath());
					CustomizerBase.setProperty(powerUpdateClient,"macSourceName",null,chooser.getApprovedFileName());
					// Only the Mac branch records the chosen archive's size on the action, reading
					// the file's length after the two properties have been set.
					long mac = new ExtendedFile(powerUpdateClient.getMacArchivePath()).length();
					powerUpdateClient.setSizeOfMacArchive(mac);
				}
			}
			chooser.disposeDialog();
			// The fields are redrawn from the action and refreshCurrentItem is called after both a
			// choice and a cancel.
			refresh();
			refreshCurrentItem();
		} else if (source==windowsClearButton){   // clear the windows archive
			// Clearing stores empty strings, which refresh treats like null, so the placeholder is
			// shown.
			CustomizerBase.setProperty(powerUpdateClient,"windowsSourcePath",null,"");
			CustomizerBase.setProperty(powerUpdateClient,"windowsSourceName",null,"");
			refresh();
			refreshCurrentItem();
		} else if (source==unixClearButton){   // clear the unix archive
			CustomizerBase.setProperty(powerUpdateClient,"unixSourcePath",null,"");
			CustomizerBase.setProperty(powerUpdateClient,"unixSourceName",null,"");
			refresh();
			refreshCurrentItem();
		} else if (source==macClearButton){   // clear the mac archive
			CustomizerBase.setProperty(powerUpdateClient,"macSourcePath",null,"");
			CustomizerBase.setProperty(powerUpdateClient,"macSourceName",null,"");
			refresh();
			refreshCurrentItem();
		} else if (source==openWebsiteButton){
			String powerUpdateURL = "http://www.client-downloads.example";
			try {
				BrowserLauncher.openURL(powerUpdateURL);
			} catch (IOException ioe){
				// A failure to launch the browser is printed to standard error and reported in a
				// message dialog that gives the address to visit by hand; nothing is rethrown.
				System.err.println(ioe);
				MessageDialog erm = new MessageDialog(
						WindowUtil.getFrame(APowerUpdateClient.this),
						"InstallAnywhere Advanced Designer",
						"Error Opening client-downloads.example",
						"InstallAnywhere was unable to open the PowerUpdate web page in your system's default browser.  To view the web page, please visit the Acme PowerUpdate web site at: <" + powerUpdateURL + ">.");
				erm.show();
			}

		}
	}

	public void itemStateChanged(ItemEvent event) {
		Component source = (Component) event.getSource();

		// Unlike actionPerformed, the lazy fetch here also calls refreshCurrentItem.
		if (powerUpdateClient == null){
			powerUpdateClient = (PowerUpdateClient) customizedObject;
			refreshCurrentItem();
		}
		if (source==this.destinationFolderChooser){
			MagicFolder selectedFolder = destinationFolderChooser.getSelectedFolder();
			// The write is skipped for a null selection or for the folder already on the action,
			// compared by reference, so selecting the stored folder, as refresh does, writes
			// nothing; after a real change refreshActions is called with null.
			if (selectedFolder!=null && selectedFolder!=powerUpdateClient.getDestinationFolder()){
				CustomizerBase.setProperty(powerUpdateClient,"destinationFolder",null,selectedFolder);
				refreshActions((Object) null);
			}
		}


	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		if (changeSupport != null){
			changeSupport.addPropertyChangeListener(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		if (changeSupport != null){
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	public void propertyChange(PropertyChangeEvent event){
	}
}
