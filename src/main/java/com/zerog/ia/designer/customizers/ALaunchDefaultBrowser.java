/*
 * Edits a LaunchDefaultBrowser action. The browser is pointed either at a file action chosen from
 * the installer or at a typed URL path, with an option for a please-wait panel. The two radios
 * write useActionTarget, and that flag decides which input is enabled. refresh is the single place
 * that reads the action back into the controls, and it runs after most changes. While a target is
 * shown, this object listens to that target, so a change to the target runs refresh again. The
 * target field records which object to detach from on the next refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.LaunchDefaultBrowser;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ActionChooserDialog;
import unnamed.BasicPanel;
import unnamed.BeanCustomizer;
import unnamed.CaptionLabel;
import unnamed.CheckBox;
import unnamed.TextChangeEvent;
import unnamed.ComponentChangeListener;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.InputField;
import unnamed.ObjectFilter;
import unnamed.PanelStyler;
import unnamed.PushButton;
import unnamed.RadioButton;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.WindowUtil;

public class ALaunchDefaultBrowser extends ActionDashboard implements ActionListener, ComponentChangeListener,  TargetListener
{
    private InputField targetField;
    private InputField urlField;
    private PushButton chooseTargetButton;
    private RadioButton installedFileRadio;
    private RadioButton otherUrlRadio;
    private ButtonGroup targetGroup;
    public CheckBox showWaitPanelCheckBox;
    public CaptionLabel optionsLabel;
    /**
     * The target this object currently listens to. refresh always detaches from it before
     * attaching to a new one, so at most one target holds this listener at a time.
     */
    public FileAction target = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    private LaunchDefaultBrowser launchAction;

    public ALaunchDefaultBrowser()
    {
        super("Launch Default Browser");
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(((ActionDashboard) this).contentPanel); 
    }

    private void createComponents()
    {
        installedFileRadio = new RadioButton("Installed file:", false);
        otherUrlRadio = new RadioButton("Other URL:", false);
        targetGroup = new ButtonGroup();
        targetGroup.add(installedFileRadio);
        targetGroup.add(otherUrlRadio);
        targetField = new InputField();
        targetField.setEditable(false);
        chooseTargetButton = new PushButton("Choose Target...");
        urlField = new InputField();
        showWaitPanelCheckBox = new CheckBox("Show \"Please wait...\" panel");
        optionsLabel = new CaptionLabel("Options:");
    }

    private void layoutComponents()
    {
        int componentRow = 0;
        ((ActionDashboard) this).contentPanel.addComponent(installedFileRadio, 0, componentRow, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        ((ActionDashboard) this).contentPanel.addComponent(targetField, 1, componentRow, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        ((ActionDashboard) this).contentPanel.addComponent(chooseTargetButton, 2, componentRow, 0, 1, 0, new Insets(10, 5, 0, 10), GridBagConstraints.EAST, 0, 0);
        componentRow++;
        ((ActionDashboard) this).contentPanel.addComponent(otherUrlRadio, 0, componentRow, 1, 1, 0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        ((ActionDashboard) this).contentPanel.addComponent(urlField, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
        componentRow++;
        ((ActionDashboard) this).contentPanel.addComponent(optionsLabel, 0, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        ((ActionDashboard) this).contentPanel.addComponent(showWaitPanelCheckBox, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
        componentRow++;
        ((ActionDashboard) this).contentPanel.addComponent(new BasicPanel(), 1, componentRow, 0, 0, 1, new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 1.0, 1.0);

    }

    private void addListeners()
    {
        installedFileRadio.addActionListener(this);
        otherUrlRadio.addActionListener(this);
        chooseTargetButton.addActionListener(this);
        urlField.addTextChangeListener(this);
        // On focus loss, refresh redraws the field from the stored URL. A field left empty
        // therefore shows the <No URL specified> hint again.
        urlField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    refresh();
                }
            });
        showWaitPanelCheckBox.addActionListener(this);
    }

    /**
     * Called by the watched target. Refreshing picks up its current destination name and
     * classpath.
     */
    public void targetChanged(TargetEvent targetEvent)
    {
        refresh();
    }

    public void refresh()
    {
        launchAction = (LaunchDefaultBrowser)customizedObject;

        // Inside a TPreActions customizer, the installed-file option is forced off and disabled,
        // leaving only the URL choice. The property is written only when it is currently true,
        // which avoids a needless write.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions)
		{
			if (launchAction.getUseActionTarget())
				BeanCustomizer.setProperty(customizedObject, "useActionTarget", null, new Boolean(false));
			installedFileRadio.setEnabled(false);
			chooseTargetButton.setEnabled(false);
		}


		// temp drives both the radio selection and which inputs are enabled. True enables
		// targetField and the chooser button and disables urlField; false does the reverse.
		boolean temp = launchAction.getUseActionTarget();
        installedFileRadio.setSelected(temp);
        otherUrlRadio.setSelected(!temp);

        String sTemp = launchAction.getUrlPath();
        if ((sTemp == null) || sTemp.trim().equals(""))
        {

            urlField.setText("<No URL specified>");
            urlField.setForeground(DesignerColors.getPlaceholderColor());
        }
        else
        {
            urlField.setText(sTemp);
            urlField.setForeground(DesignerColors.getTextColor());
        }
        
		// This local shadows the field. The local is the action's current target, while
		// this.target is the one watched since the last refresh.
		FileAction target = launchAction.getTarget();
		if (this.target != null)
		{
		    this.target.removeTargetListener(this);
		    this.target = null;
		}
		
		targetField.setEditable(false);
		// A target whose destination name is null or blank counts as no target and gets no
		// listener. Otherwise the field shows the target's classpath, not its destination name.
		if (target == null || target.getDestinationName() == null || target.getDestinationName().trim().equals(""))
		{
			targetField.setText("<No target selected>");
			targetField.setForeground(DesignerColors.getPlaceholderColor());
		}
		else
		{
			this.target = target;
		    this.target.addTargetListener(this);
			targetField.setText(target.getClasspath());
			targetField.setForeground(DesignerColors.getTextColor());
		}

        targetField.setEnabled(temp);
        chooseTargetButton.setEnabled(temp);
        urlField.setEnabled(!temp);
        showWaitPanelCheckBox.setSelected(launchAction.getShowPleaseWaitPanel());
    }
    
	public void handleChange(TextChangeEvent e)
	{
		// Only urlField is registered for component changes, so only URL edits reach this method.
		Component c = (Component)e.getSource();
		if(c == urlField)
		{
		    BeanCustomizer.setProperty(customizedObject, "urlPath", null, urlField.getText());
		    urlField.setForeground(DesignerColors.getTextColor());
		    refreshCurrentItem();
		}
	}


    public void actionPerformed(ActionEvent e)
    {
        Component source = (Component)e.getSource();
        // Both radios share one branch, and the stored flag is read from installedFileRadio.
        // Choosing Other URL therefore writes false, and refresh then swaps which inputs are
        // enabled.
        if((source == installedFileRadio) || (source == otherUrlRadio))
        {
            BeanCustomizer.setProperty(customizedObject,
                      "useActionTarget", null,
                      new Boolean(installedFileRadio.isSelected()));
            refreshCurrentItem();
            refresh();
        }
        else if(source == chooseTargetButton)
        {
            chooseTarget();
        }
        else if(source == showWaitPanelCheckBox)
        {
            BeanCustomizer.setProperty(customizedObject,
                      "showPleaseWaitPanel",
                      null,
                      new Boolean(showWaitPanelCheckBox.isSelected()));
        }
    }


	//  Lets the user pick the file action to open; execution, shortcut, directory,
	//  archive and service actions are excluded.
	private void chooseTarget()
	{
		// Any candidate that is not a FileAction is rejected first. The cast of the dialog's
		// selection to FileAction relies on this.
		ObjectFilter filt = new ObjectFilter()
        {
	        public boolean accept(Object o)
	        {

			    if (!(o instanceof FileAction))
			        return false;

                if (     (o instanceof ExecFile) 
						  || (o instanceof CreateShortcut)
						  || (o instanceof MakeExecutable)
				          ||  (o instanceof InstallDirCont)
				          ||  (o instanceof ExpandFile)
						  || (o instanceof InstallNTService)  )
				    return false;

                return true;
            }
        };

		ActionChooserDialog d = new ActionChooserDialog(WindowUtil.getFrame(this), getInstaller(), filt);
        d.setTitle("Choose a File");
        d.setVisible(true); 
        
        // The selection is read once the dialog has been shown and closed; it is null when nothing
        // was chosen.
        FileAction selectedFileAction = (FileAction)d.getSelectedAction();
        
		// Cancelling, or picking an InstallDirectory, leaves the stored target unchanged.
		// InstallDirectory is refused here, after selection, and not in the filter.
		if((selectedFileAction == null) || (selectedFileAction instanceof InstallDirectory))
		    return;                
		else
		{
		    // After the target is stored, refresh moves the target listener onto the new selection
		    // and shows its classpath.
		    BeanCustomizer.setProperty(customizedObject, "target", null, selectedFileAction);
		    refresh();
            refreshCurrentItem();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.addPropertyChangeListener(pcl);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
        if (propertyChangeSupport != null)
        {
            propertyChangeSupport.removePropertyChangeListener(pcl);
        }
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        
    }
}
