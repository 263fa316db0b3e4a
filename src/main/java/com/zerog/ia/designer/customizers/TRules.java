/*
 * Presents the installer's rules list and the message shown when those rules fail, both taken from
 * the project's Installer. createUI builds one titled group holding a RulesPanel and a text area.
 * loadFromProject gives the installer to the RulesPanel and fills the text area, and setObject
 * repeats that whenever the edited object changes. Edits to the text area flow through
 * onFieldChanged into the rulesFailedMessage property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.GroupPanel;
import unnamed.PanelStyler;
import unnamed.DesignerColors;
import unnamed.TextChangeEvent;
import unnamed.DashboardPanel;
import unnamed.FieldChangeListener;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.GroupBorder;
import unnamed.ProjectWindow;
import unnamed.DesignerTextArea;
import unnamed.TabButton;
import unnamed.RulesPanel;

/**
 * The Customizer for the installer rules
 */

public class TRules extends TaskCustomizer implements FieldChangeListener {
	private DesignerLabel rulesHeaderLabel;
	private DesignerLabel failureMessageLabel;
	private DesignerTextArea failureMessageField;
	private RulesPanel rulesList;

/**
 * @param taskDesigner the Task Designer hosting this customizer
 * @param project the project being customized
 */
	public TRules(TabButton taskDesigner, ProjectWindow project){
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
		rulesHeaderLabel = new DesignerLabel("The Following Rules Will Be Evaluated Before Any Installation Takes Place");
		// The RulesPanel receives this customizer as its owner.
		rulesList = new RulesPanel(this);
		failureMessageLabel = new DesignerLabel("Message to Display if Installer Rules Fail:");
		failureMessageField = new DesignerTextArea("");
		failureMessageField.addTextChangeListener(this);

		//Layout Components
		layoutPanel();

		PanelStyler.apply(this);
	}
	/**
	 * Registration is ignored: no listener passed to this method or to
	 * removePropertyChangeListener is kept.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
	}

	/**
	 * Lay out the components of the interface
	 */	
	private void layoutPanel(){
		GroupPanel panel = new GroupPanel();
		panel.setBackground(getBackground());


		//Create Rule panel
		panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
																											" Installer Rules ",
																											TitledBorder.LEFT, TitledBorder.TOP,
																											DesignerFonts.titleFont));
		int ruleY = 0;
		panel.addComponent(rulesHeaderLabel, 0, ruleY, 1, 1,
																		GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10), GridBagConstraints.NORTHWEST, 1, 0);
		ruleY++;
		// The list gets weighty 2 and the message area weighty 3, while the labels get 0. Of any
		// extra height, the list takes 2/5 and the message takes 3/5.
		panel.addComponent(rulesList, 0, ruleY, 1, 1,
																		GridBagConstraints.BOTH, new Insets(10,10,0,10), GridBagConstraints.NORTHWEST, 1, 2);
		ruleY++;
		panel.addComponent(failureMessageLabel, 0, ruleY, 1, 1,
																		GridBagConstraints.HORIZONTAL, new Insets(10,10,0,10), GridBagConstraints.NORTHWEST, 1, 0);
		ruleY++;
		panel.addComponent(failureMessageField, 0, ruleY, 1, 1,
																		GridBagConstraints.BOTH, new Insets(1,10,10,10), GridBagConstraints.NORTHWEST, 1, 3);

		//Add panel
		addComponent(panel, 0, 0, 1, 1,
									GridBagConstraints.BOTH, new Insets(10,10,10,10), GridBagConstraints.NORTHWEST, 1, 1);
		
		
	}

	/**
	 * Load the components of the interface with data loaded from the project
	 */	
	public void loadFromProject() {
		rulesList.setTarget(getInstaller());
		failureMessageField.setText(getInstaller().getRulesFailedMessage());
	}

	/**
	 * Assigns the object first, because loadFromProject reads the installer from it; the widgets
	 * then always match the new object.
	 */
	public void setObject(Object object){
		this.customizedObject = object;
		loadFromProject();
	}

	/**
	 * Called when the failure message field changes
	 *
	 * @param evt the event that the text in the field changed
	 */
	public void handleChange(TextChangeEvent evt) {
		Component source = (Component) evt.getSource();
		if (source == failureMessageField) {
			// Writes the text area's content straight to the edited object under
			// rulesFailedMessage.
			DashboardPanel.setProperty(this.customizedObject, "rulesFailedMessage", null,
						failureMessageField.getText());
		}
	}
}
