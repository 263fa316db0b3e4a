/*
 * Builds the designer tab where the installer's debug output targets, its valid VM list and its
 * JVM heap sizes are edited, and keeps those five text fields in step with the project's
 * BuildSettings. createUI makes the widgets, lays them out in three titled groups, and registers
 * this object as the text-change listener of every field. It must run before loadFields or
 * handleChange, because both dereference fields that are null until then. loadFields copies the
 * five stored strings into the fields. handleChange writes an edited field's text back under a
 * property name that mirrors the getter loadFields reads.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;

import java.awt.Color;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.TabButton;
import unnamed.TextChangeEvent;
import unnamed.DesignerColors;
import unnamed.DashboardPanel;
import unnamed.ProjectWindow;
import unnamed.DesignerFonts;
import unnamed.DesignerTextField;
import unnamed.FieldListener;
import unnamed.Filler;
import unnamed.GridBagPanel;
import unnamed.GroupBorder;
import unnamed.PanelStyler;
import unnamed.MultiLineLabel;
import unnamed.TextLabel;

public class TInstallerSettings extends TaskCustomizer implements FieldListener
{
	private DesignerTextField stderrField;
	private DesignerTextField stdoutField;
	private MultiLineLabel debugOutputLabel;
	private TextLabel stderrLabel;
	private TextLabel stdoutLabel;
	private MultiLineLabel vmListLabel;
	private DesignerTextField validVMField;
	private TextLabel validVMLabel;
	private MultiLineLabel heapSizeLabel;
	private DesignerTextField minHeapField;
	private DesignerTextField maxHeapField;
	private TextLabel minHeapLabel;
	private TextLabel maxHeapLabel;

    public TInstallerSettings(TabButton container, ProjectWindow designer){
        super(container,designer);
    }
    /**
     * Creates every label and field before buildLayout and addListeners run, since both
     * dereference these fields. PanelStyler.apply goes last so that it sees the finished component
     * tree.
     */
    public void createUI(){
						
        setForeground(Color.black);
	setBackground(DesignerColors.BACKGROUND);
	setFont( DesignerFonts.defaultFont );
        
        new GridBagPanel();
        debugOutputLabel = new MultiLineLabel(
                "Installers can output debug information for built in and custom code " +
                "actions, which can be useful for tracking down issues in your " +
                "installer. Specify where you would like this output to go. Leave " +
                "blank to discard the output, enter \"console\" to display the output " +
                "in a console window, or enter a file name where the output will be " +
                "written to:");
        debugOutputLabel.setFont(DesignerFonts.defaultFont);
        stderrLabel = new TextLabel("Send stderr to:");
        stdoutLabel = new TextLabel("Send stdout to:");
        stderrField = new DesignerTextField();
        stdoutField = new DesignerTextField();
        vmListLabel = new MultiLineLabel(
                "You can specify a list of Java Virtual Machines for the installer to run with.");
        vmListLabel.setFont(DesignerFonts.defaultFont);
        validVMLabel = new TextLabel("Valid VM list:");
        validVMField = new DesignerTextField();
        heapSizeLabel = new MultiLineLabel(
                "You can specify the minimum and maximum heap size for the Java Virtual Machine the installer will use.");
        heapSizeLabel.setFont(DesignerFonts.defaultFont);
        minHeapLabel = new TextLabel("Minimum Heap Size:");
        maxHeapLabel = new TextLabel("Maximum Heap Size:");
        minHeapField = new DesignerTextField();
        // Both heap fields are flagged numeric-only, but their contents are still read with
        // getText and stored as strings, just like the other three fields.
        minHeapField.numericOnly = true;
        maxHeapField = new DesignerTextField();
        maxHeapField.numericOnly = true;
        buildLayout();
        addListeners();
        PanelStyler.apply(this);
    }

    /**
     * Stacks three titled GridBagPanels vertically in this panel's own grid. Each group places its
     * multi-line description in row 0 and its label/field pairs in the rows below. The labels take
     * no horizontal weight and the fields take weight 1.0, so extra width goes to the text fields.
     */
    private void buildLayout()
    {
        GridBagPanel localPanel = new GridBagPanel();
	localPanel.setBackground(getBackground());
	localPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
								" Installer Debug Output ",1, 2,
								DesignerFonts.borderTitleFont));
        localPanel.addComponent(this.debugOutputLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);     
        localPanel.addComponent(this.stderrLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        localPanel.addComponent(this.stderrField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        localPanel.addComponent(this.stdoutLabel, 0, 2, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        localPanel.addComponent(this.stdoutField, 1, 2, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        // i is the row in the outer grid: 0 for debug output, 1 for the VM list, 2 for heap size,
        // and 3 for the filler. Inserting a new group means bumping i once more before each later
        // addComponent.
        int i = 0;
        // The finished debug-output group is placed at row 0 before localPanel is reused for the
        // next group. Reassigning the variable leaves the already-added panel in place.
        addComponent(localPanel, 0, i, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        localPanel = new GridBagPanel();
        localPanel.setBackground(getBackground());
	localPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
								" Installer Valid VM List ",1, 2,
								DesignerFonts.borderTitleFont));
        localPanel.addComponent(this.vmListLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);     
        localPanel.addComponent(this.validVMLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        localPanel.addComponent(this.validVMField, 1, 1, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(localPanel, 0, i, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        localPanel = new GridBagPanel();
        localPanel.setBackground(getBackground());
	localPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(),
								" Installer VM Heap Size ",1, 2,
								DesignerFonts.borderTitleFont));
        localPanel.addComponent(this.heapSizeLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);     
        localPanel.addComponent(this.minHeapLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        localPanel.addComponent(this.minHeapField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        localPanel.addComponent(this.maxHeapLabel, 0, 2, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0D, 0.0D);
        localPanel.addComponent(this.maxHeapField, 1, 2, 0, 1, 2, new Insets(5, 5, 10, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(localPanel, 0, i, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        i++;
        // The Filler is the only child added with vertical weight 1.0, so it takes the leftover
        // height and keeps the three groups packed at the top.
        addComponent(new Filler(), 0, i, 0, 0, 1, new Insets(10, 0, 10, 0), 17, 1.0D, 1.0D);
    }

    /**
     * Each of the five fields reports to this object, and handleChange tells them apart by source
     * identity.
     */
    private void addListeners()
    {
        this.stderrField.addTextChangeListener(this);
        this.stdoutField.addTextChangeListener(this);
        this.validVMField.addTextChangeListener(this);
        this.minHeapField.addTextChangeListener(this);
        this.maxHeapField.addTextChangeListener(this);
    }

    /**
     * The BuildSettings object is fetched from the installer on every call, not cached, so the tab
     * always shows whatever settings object the current project holds. A stored value of null or
     * "" ends up as whatever the field's setText does with it.
     */
    public void loadFields()
    {
        BuildSettings localBuildSettings = 
            (BuildSettings)getInstaller().getBuildSettings();
        this.stderrField.setText(localBuildSettings.getStderrRedirect());
        this.stdoutField.setText(localBuildSettings.getStdoutRedirect());
        this.validVMField.setText(localBuildSettings.getValidVMList());
        this.minHeapField.setText(localBuildSettings.getMinHeapSize());
        this.maxHeapField.setText(localBuildSettings.getMaxHeapSize());
    }

    /**
     * Matches the event source by reference against the five fields and writes only the field that
     * changed. A source that is none of them falls through every branch and changes nothing.
     */
    public void handleChange(TextChangeEvent fieldEvent)
    {
        Object localObject = fieldEvent.getSource();
        BuildSettings localBuildSettings = 
            (BuildSettings)getInstaller().getBuildSettings();
        if (localObject == this.stderrField)
        {
            // The null third argument and the field's current full text are passed for every
            // property. The property names stderrRedirect, stdoutRedirect, validVMList,
            // minHeapSize and maxHeapSize correspond to the getters used in loadFields.
            DashboardPanel.setProperty(localBuildSettings, "stderrRedirect", null, this.stderrField.getText());
        }
        else if (localObject == this.stdoutField)
        {
            DashboardPanel.setProperty(localBuildSettings, "stdoutRedirect", null, this.stdoutField.getText());
        }
        else if (localObject == this.validVMField)
        {
            DashboardPanel.setProperty(localBuildSettings, "validVMList", null, this.validVMField.getText());
        }
        else if (localObject == this.minHeapField)
        {
            DashboardPanel.setProperty(localBuildSettings, "minHeapSize", null, this.minHeapField.getText());
        }
        else if (localObject == this.maxHeapField)
        {
            DashboardPanel.setProperty(localBuildSettings, "maxHeapSize", null, this.maxHeapField.getText());
        }
    }

    /**
     * Listeners passed here are neither stored nor notified, so registering one has no effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener arg1) {
        
    }

    public void removePropertyChangeListener(PropertyChangeListener arg1) {
        
    }
}
