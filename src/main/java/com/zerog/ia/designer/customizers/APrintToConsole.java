/*
 * Edits the text that a PrintToConsole action prints, through one multi-line text area. The
 * constructor builds, lays out and wires the controls before styling the panel. refresh loads the
 * action's text into the area, and handleChange copies each edit back as the theString property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.PrintToConsole;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingConstants;

import unnamed.ThemeColors;
import unnamed.PanelStyler;
import unnamed.FieldListener;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerTextArea;
import unnamed.CustomizerBase;
import unnamed.TextChangeEvent;

public class APrintToConsole extends ActionDashboard implements FieldListener {

	private DesignerLabel messageLabel;

	private DesignerTextArea theStringArea;
	private PropertyChangeSupport changeSupport = null;

	/**
	 * Cached cast of customizedObject, set by refresh or on the first edit if refresh has not run
	 * yet.
	 */
	private PrintToConsole printAction;

	public APrintToConsole() {
		super("Output Text to Console");
		setFont(DesignerFonts.defaultFont);
		createComponents();
		layoutComponents();
		addListeners();
		PanelStyler.apply(contentPanel);
	}

	/** Create the components for this customizer **/
	private void createComponents() {

		messageLabel = new DesignerLabel("Enter text to be printed to the console when the installer is executed:", SwingConstants.LEFT);
		theStringArea = new DesignerTextArea("", 2, 40);

	}

	/** Lay out the components for this customizer **/
	private void layoutComponents() {

		contentPanel.addComponent(messageLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
		// The text area takes all spare width and height, while the label above it keeps its own
		// height.
		contentPanel.addComponent(theStringArea, 0, 1, 0, 0, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), GridBagConstraints.WEST, 1.0, 1.0);

	}

	/** Add listeners for this customizer **/
	private void addListeners() {
		theStringArea.addTextChangeListener(this);
	}

	/** Refresh the fields with values from the source action **/
	public void refresh() {
		printAction = (PrintToConsole) customizedObject;
		String theString = printAction.getTheString();
		// A null, empty or whitespace-only string, such as "   ", shows a placeholder in the
		// placeholder color rather than the stored value.
		if (theString==null || theString.trim().equals("")) {
			theStringArea.setText("<No text specified>");
			theStringArea.setForeground(ThemeColors.getPlaceholderColor());
		} else {
			theStringArea.setText(theString);
			theStringArea.setForeground(ThemeColors.getTextColor());
		}
	}

	/** Copies the edited text back into the action **/
	public void handleChange(TextChangeEvent event) {
		Component source = (Component) event.getSource();

		if (printAction == null) {
			printAction = (PrintToConsole) customizedObject;
		}

		if (source==theStringArea){
			// The write casts customizedObject again rather than using printAction. The color is
			// reset because the area may still show the placeholder color set by refresh.
			CustomizerBase.setProperty(((PrintToConsole)customizedObject),"theString",null,theStringArea.getText());
			theStringArea.setForeground(ThemeColors.getTextColor());
			// refreshCurrentItem runs only after the property has been written.
			refreshCurrentItem();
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

	public void propertyChange(PropertyChangeEvent evt){
	}
}
