/*
 * Customizes an XSL transform action whose input lives inside an archive, reusing the parent
 * customizer's source selection and adding a field for the path inside the archive. Each override
 * calls the parent version first and then adds to it: createComponents builds and relabels
 * controls, layoutComponents places the new row and removes the backup radio, refreshSource fills
 * the field from the action, and attachListeners wires the field so handleChange can write edits
 * back as the zipEntryPath property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.actions.PerformXSLTZip;

import java.awt.Component;
import java.awt.Insets;

import unnamed.Assert;
import unnamed.ThemeColors;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.CustomizerBase;
import unnamed.ActionFilter;
import unnamed.TextChangeEvent;

public class APerformXSLTZip extends com.zerog.ia.designer.customizers.APerformXSLT {

	private DesignerTextField zipEntryField;
	private DesignerLabel archivePathLabel;

	public APerformXSLTZip() {
		super("Perform XSL Transform - In Archive");
	}

	public void createComponents(){
		super.createComponents();
		archivePathLabel=new DesignerLabel("Archive Path: ");
		zipEntryField=new DesignerTextField();
		// These radios are inherited, so super.createComponents must run first or they would not
		// exist yet.
		installedFileRadio.setText("Installed archive:");
		existingFileRadio.setText("Existing archive:");
	}

	public void layoutComponents(){
		super.layoutComponents();
		int gridy=3;
		contentPanel.addComponent(archivePathLabel,0,gridy,1,1,0,new Insets(3,30,0,0),17,0,0);
		contentPanel.addComponent(zipEntryField,1,gridy,0,1,2,new Insets(3,5,0,10),17,1,0);
		contentPanel.remove(backupRadio);
	}

	public void refreshSource(){
		super.refreshSource();
		boolean isZipAction=customizedObject instanceof PerformXSLTZip;
		Assert.check("invalid action",isZipAction);
		String path=((PerformXSLTZip)customizedObject).getZipEntryPath();
		// A null, empty or whitespace-only path, such as "  ", shows a placeholder in the
		// placeholder color instead of the stored value.
		boolean isValid=path!=null && !path.trim().equals("");
		zipEntryField.setText(isValid?path:"<No path specified>");
		zipEntryField.setForeground(isValid?ThemeColors.getTextColor():ThemeColors.getPlaceholderColor());
	}

	public void attachListeners(){
		super.attachListeners();
		zipEntryField.addTextChangeListener(this);
	}

	public void handleChange(TextChangeEvent event){
		Component source=(Component)event.getSource();
		if (source==zipEntryField){
			CustomizerBase.setProperty(customizedObject,"zipEntryPath",null,zipEntryField.getText());
			zipEntryField.setForeground(ThemeColors.getTextColor());
		}else{
			super.handleChange(event);
		}
	}

	public String getChooserTitle(){
		return "Choose an Archive File";
	}

	public ActionFilter getActionFilter(){
		return new ActionFilter(){
			public boolean accept(Object action){
				// The filter accepts InstallDirectory, InstallZipfile and GhostDirectory actions
				// and rejects every other object, including null, since instanceof is false for
				// null.
				return action instanceof InstallDirectory || action instanceof InstallZipfile || action instanceof GhostDirectory;
			};
		};
	}

}
