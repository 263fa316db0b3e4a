/*
 * Edits a ChooseJavaVMAction. The title and prompt fields write the title and header properties as
 * their text changes, and four check boxes write userHasVMChoice, canUseJRE, canUseJDK and
 * canUseMicrosoft through ActionPanel.setProperty. refresh first runs the superclass refresh, then
 * copies those properties back into the components, showing a placeholder when the title is blank.
 * The constructor must create the components before laying them out and attaching listeners,
 * because both later steps read the component fields.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseJavaVMAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import unnamed.Colors;
import unnamed.Layouts;
import unnamed.ValueListener;
import unnamed.FormLabel;
import unnamed.Fonts;
import unnamed.FormTextField;
import unnamed.ActionPanel;
import unnamed.FormCheckBox;
import unnamed.TextChangeEvent;

/**
 * A GUI associated with the ChooseJavaVMAction.
 */
public class AChooseJavaVMAction extends InstallPanelActionDashboard implements ActionListener, ValueListener {

	private FormLabel titleLabel;
	private FormLabel searchLabel;
	private FormLabel promptLabel;
	private FormTextField titleField;
	private FormTextField headerField;
	private FormCheckBox offerVMCheckBox;
	private FormCheckBox jreCheckBox;
	private FormCheckBox jdkCheckBox;
	private FormCheckBox microsoftCheckBox;

	/**
	 * customizedObject cast to ChooseJavaVMAction, reassigned on each refresh.
	 */
	private ChooseJavaVMAction action;

	/**
	 * Creates a new AChooseJavaVMAction object.
	 */
	public AChooseJavaVMAction() {
		super("Panel: Choose Java VM");
		setFont(Fonts.defaultFont);
		// Creates every component; buildComponents and updateTabStates below both dereference
		// these fields, so this call has to come first.
		addTabs();
		buildComponents();
		updateTabStates();
		Layouts.apply(contentPanel);
	}

	/**
	 * Creates the GUI components.
	 */
	private void addTabs() {
		titleLabel = new FormLabel("Title:");
		titleField = new FormTextField(35);
		promptLabel = new FormLabel("Prompt:");
		headerField = new FormTextField(35);
		offerVMCheckBox = new FormCheckBox("Offer user the option of having the installer install a VM");
		searchLabel = new FormLabel("Search for the Following VMs on the Destination System:");
		jreCheckBox = new FormCheckBox("Find \"jre\" executables");
		jdkCheckBox = new FormCheckBox("Find \"java\" executables");
		microsoftCheckBox = new FormCheckBox("Find \"jview\" (Microsoft) executables");
	}

	/**
	 * Builds GUI components.
	 */
	public void buildComponents() {
		// Each row holds one label and field pair or one full-width control; the three search
		// boxes get a left inset of 30 so they sit indented under the search label.
		int row = 0;
		contentPanel.addComponent(titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		contentPanel.addComponent(titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		contentPanel.addComponent(promptLabel, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
		contentPanel.addComponent(headerField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		contentPanel.addComponent(offerVMCheckBox, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		contentPanel.addComponent(searchLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		contentPanel.addComponent(jreCheckBox, 0, row, 0, 1, 2, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		contentPanel.addComponent(jdkCheckBox, 0, row, 0, 1, 2, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
		row++;
		// The last box alone gets NORTHWEST and 1.0 in both trailing arguments, which places any
		// spare height below the controls.
		contentPanel.addComponent(microsoftCheckBox, 0, row, 0, 1, 2, new Insets(5, 30, 10, 10), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
	}

	/**
	 * Adds listeners.
	 */
	private void updateTabStates() {
		titleField.addTextChangeListener(this);
		headerField.addTextChangeListener(this);
		offerVMCheckBox.addActionListener(this);
		jreCheckBox.addActionListener(this);
		jdkCheckBox.addActionListener(this);
		microsoftCheckBox.addActionListener(this);
	}

	/**
	 * Invoked by components that post events.
	 * 
	 * @param event
	 *            Information about the event.
	 */
	public void handleChange(TextChangeEvent event) {
		Component source = (Component) event.getSource();
		// Only title edits call refreshCurrentItem; prompt edits just store the header property.
		if (source == titleField) {
			ActionPanel.setProperty(super.customizedObject, "title", null, titleField.getText());
			// Restores the normal text color in case the field was showing the placeholder.
			titleField.setForeground(Colors.getTextColor());
			this.refreshCurrentItem();
		} else if (source == headerField) {
			ActionPanel.setProperty(super.customizedObject, "header", null, headerField.getText());
		}
	}

	/**
	 * Invoked when buttons are clicked on.
	 * 
	 * @param event
	 *            Information about the event.
	 */
	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		// Each box writes only its own property and nothing is refreshed, because no other
		// control's state depends on these values.
		if (source == offerVMCheckBox)
			ActionPanel.setProperty(super.customizedObject, "userHasVMChoice", null, new Boolean(offerVMCheckBox.isSelected()));
		else if (source == jreCheckBox)
			ActionPanel.setProperty(super.customizedObject, "canUseJRE", null, new Boolean(jreCheckBox.isSelected()));
		else if (source == jdkCheckBox)
			ActionPanel.setProperty(super.customizedObject, "canUseJDK", null, new Boolean(jdkCheckBox.isSelected()));
		else if (source == microsoftCheckBox)
			ActionPanel.setProperty(super.customizedObject, "canUseMicrosoft", null, new Boolean(microsoftCheckBox.isSelected()));
	}

	/**
	 * Refreshes the GUI and displays settings.
	 */
	public void refresh() {
		// The superclass refresh runs before this class reads the action.
		super.refresh();
		action = (ChooseJavaVMAction) super.customizedObject;
		String title = action.getTitle();
		// A null, empty or whitespace-only title shows a placeholder in the placeholder color
		// instead of the stored value.
		if (title != null && !(title.trim().equals(""))) {
			titleField.setText(title);
			titleField.setForeground(Colors.getTextColor());
		} else {
			titleField.setText("<No title specified>");
			titleField.setForeground(Colors.getPlaceholderColor());
		}
		// The prompt is copied unchanged, with no placeholder for a blank value.
		headerField.setText(action.getHeader());
		offerVMCheckBox.setSelected(action.getUserHasVMChoice());
		jreCheckBox.setSelected(action.getCanUseJRE());
		jdkCheckBox.setSelected(action.getCanUseJDK());
		microsoftCheckBox.setSelected(action.getCanUseMicrosoft());
	}

	/**
	 * Invoked when a property in the PropertyChangeSupport object is changed.
	 * 
	 * @param event
	 *            Information about the event.
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}
}
