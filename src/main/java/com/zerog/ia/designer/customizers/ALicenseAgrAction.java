/*
 * Edits a license-agreement panel action: its title, its prompt, the source of the license text,
 * whether the user agrees by default, and whether external links open in a browser. The
 * constructor creates the controls, lays them out in addTabs, and then registers listeners in
 * updateTabStates, so every control exists before it is placed or listened to. The text source is
 * either a chosen resource file, stored as resourcePath plus resourceName, or a typed
 * existingFilePath; sourceFileType selects between them as 0 or 1. refresh loads the prompt and
 * the default acceptance, then refreshView rebuilds the source controls, title and link checkbox
 * from the action. Edits write properties straight back and call refreshView where enabled states
 * depend on them.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.installpanels.ImportantNoteActionPanel;
import com.zerog.ia.installer.installpanels.LicenseAgrActionPanel;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.BasicPanel;
import unnamed.CaptionLabel;
import unnamed.CheckBox;
import unnamed.TextChangeEvent;
import unnamed.ComponentChangeListener;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.Features;
import unnamed.FileChooserDialog;
import unnamed.BeanCustomizer;
import unnamed.InputField;
import unnamed.NoteLabel;
import unnamed.InstallPanelPreview;
import unnamed.PanelStyler;
import unnamed.PathUtil;
import unnamed.PushButton;
import unnamed.RadioButton;
import unnamed.WindowUtil;

/**
 * The preview branch also accepts an ImportantNoteAction, and the title constructor lets such a
 * dashboard supply its own heading.
 */
public class ALicenseAgrAction extends InstallPanelActionDashboard implements ActionListener, ComponentChangeListener
{

	public PushButton chooseFileButton, previewButton;
    public RadioButton agreeRadio;
    public RadioButton disagreeRadio;
    public RadioButton existingFileRadio;
    public RadioButton pathRadio;
    public CaptionLabel titleLabel, promptLabel;
    public CaptionLabel sourceFileLabel;    
    public CaptionLabel defaultAcceptanceLabel;

    public ButtonGroup agreeGroup;
    public ButtonGroup sourceTypeGroup;
	public InputField titleField;
	public InputField promptField;
	public InputField resourcePathField;
	public InputField existingPathField;     
	public NoteLabel noteLabel; 
	public CheckBox openExternalLinksCheckBox;  

	/**
	 * Holds the Agree and Disagree radios side by side in one grid cell.
	 */
	public BasicPanel radioPanel;
	private PropertyChangeSupport propertyChangeSupport = null;

    public ALicenseAgrAction(String title)
    {
		super(title);
		setFont(DesignerFonts.defaultFont);
		buildComponents();
		addTabs();
		// updateTabStates registers this object as a listener on the controls, so it must follow
		// buildComponents.
		updateTabStates();
		PanelStyler.apply(contentPanel); 
    }

    public ALicenseAgrAction()
    {
        this("Panel: License Agreement");
    }

    public void buildComponents()
    {
		titleLabel = new CaptionLabel("Title:");
		titleField = new InputField(35);
		promptLabel = new CaptionLabel("Prompt:");
		promptField = new InputField(35);
		
		sourceFileLabel = new CaptionLabel("License Agreement Text Source File:");
		chooseFileButton = new PushButton("Choose File...");
		previewButton = new PushButton("Preview...");
		
		pathRadio = new RadioButton("Path:");
	    existingFileRadio = new RadioButton("Existing File:");
	    
	    sourceTypeGroup = new ButtonGroup();
	    sourceTypeGroup.add(pathRadio);
	    sourceTypeGroup.add(existingFileRadio);
	    
		resourcePathField = new InputField(30);
		// The resource path is set only through the Choose File button, so this field stays
		// read-only; refreshView sets it read-only again on every refresh.
		resourcePathField.setEditable(false);
		existingPathField = new InputField(30);
		
		defaultAcceptanceLabel = new CaptionLabel("Default setting for acceptance of the license agreement:"); 		
		noteLabel = new NoteLabel("Note: this panel supports the display of both HTML and plain text files");     

		agreeGroup = new ButtonGroup();
		agreeRadio = new RadioButton("Agree", false);
		disagreeRadio = new RadioButton("Disagree", false);
	    agreeGroup.add(agreeRadio);
	    agreeGroup.add(disagreeRadio);
	    
	    // The checkbox caption depends on a feature check, but the control and its property are
	    // the same either way.
	    if (Features.isEnabled(17))
	    	openExternalLinksCheckBox = new CheckBox("Open external links in the user's default browser (HTML source only)");
	    else
	 		openExternalLinksCheckBox = new CheckBox("Open external links in the user's default browser (HTML source/Swing UI only)");
    }

    public void addTabs()
    {
    	int componentRow = 0;
   		
		// GridLayout(1, 2, 5, 0) splits the cell into two equal columns with a 5-pixel gap, one
		// for each button.
		BasicPanel browsePanel = new BasicPanel();
		browsePanel.setLayout(new GridLayout(1, 2, 5, 0));
		browsePanel.add(chooseFileButton);
		browsePanel.add(previewButton);
		
		radioPanel = new BasicPanel();
		radioPanel.setLayout(new GridLayout(1, 2, 5, 0));
		radioPanel.add(agreeRadio);
		radioPanel.add(disagreeRadio);
   
		contentPanel.addComponent(titleLabel, 0, componentRow, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		contentPanel.addComponent(titleField, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		componentRow++;	
		contentPanel.addComponent(promptLabel, 0, componentRow, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		contentPanel.addComponent(promptField, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		componentRow++;	
		contentPanel.addComponent(sourceFileLabel, 0, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		componentRow++;	
		contentPanel.addComponent(pathRadio, 0, componentRow, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
		contentPanel.addComponent(resourcePathField, 1, componentRow, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
		contentPanel.addComponent(browsePanel, 2, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 0, 0);
		
		// The Existing File row is laid out only when that feature is supported. Otherwise its
		// radio and field are still built and wired but never shown, and every row below moves up
		// by one.
		if (Features.isEnabled(Features.existingFileSource))
		{
			componentRow++;
			contentPanel.addComponent(existingFileRadio, 0, componentRow, 1, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
			contentPanel.addComponent(existingPathField, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		}
		componentRow++;	
		// The top inset of -1 pulls the note one pixel up toward the source rows above it.
		contentPanel.addComponent(noteLabel, 1, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);     
		componentRow++;
		contentPanel.addComponent(openExternalLinksCheckBox, 0, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		componentRow++;	
		contentPanel.addComponent(defaultAcceptanceLabel, 0, componentRow, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 10), GridBagConstraints.WEST, 0, 0);
		componentRow++;	 
		contentPanel.addComponent(radioPanel, 0, componentRow, 0, 1, GridBagConstraints.NONE, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0);
		componentRow++;	
		// An empty filler panel with both weights set to 1.0 takes the spare space, which keeps
		// the rows above packed at the top.
		contentPanel.addComponent(new BasicPanel(), 0, componentRow, 0, 0, 1, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);	
    }

    public void updateTabStates()
    {	
        // Title, prompt and existing path report edits as component changes. The read-only
        // resource path field is not wired.
        titleField.addTextChangeListener(this);
        promptField.addTextChangeListener(this);

        chooseFileButton.addActionListener(this);
        previewButton.addActionListener(this);
        openExternalLinksCheckBox.addActionListener(this);
        agreeRadio.addActionListener(this);
        disagreeRadio.addActionListener(this);
        pathRadio.addActionListener(this);
        existingFileRadio.addActionListener(this);
        existingPathField.addTextChangeListener(this);
    }
    
	public void handleChange(TextChangeEvent e)
	{	
        Component source = (Component)e.getSource();
        if (source == titleField)
        {
			// Only a title edit restores the text colour and calls refreshCurrentItem. A prompt
			// edit is stored with neither step.
			BeanCustomizer.setProperty(customizedObject, "title", null, titleField.getText());        		
        	titleField.setForeground(DesignerColors.getTextColor());
        	refreshCurrentItem();
        }
        else if (source == promptField)
        {
			BeanCustomizer.setProperty(customizedObject, "stepPrompt", null, promptField.getText());				
        }
        else if (source == existingPathField)
        {
        	// The typed path updates the link checkbox at once. For example, "Terms.HTML" enables
        	// it and "terms.txt" disables it.
        	BeanCustomizer.setProperty(customizedObject, "existingFilePath", null, existingPathField.getText());
        	existingPathField.setForeground(DesignerColors.getTextColor());
        	updateExternalLinksState(existingPathField.getText());
        }
    }
        
    public void actionPerformed(ActionEvent e)
    {
		Component source = (Component)e.getSource();
	    if (source == chooseFileButton)
	    {
			FileChooserDialog fd = new FileChooserDialog("Select License Agreement File", FileDialog.LOAD);
	        fd.addFilter(new String[]{".txt", ".html", ".htm"}, "Common License Formats");
			fd.showDialogFor(WindowUtil.getFrame(this));

			String fileName = fd.getApprovedFileName();
			// A null or empty file name means the dialog was dismissed, so nothing is stored.
			if ((fileName != null) && (!fileName.equals("")))
			{
				// The directory and the file name are stored as separate properties. refreshView
				// later joins them for display.
				BeanCustomizer.setProperty(customizedObject, "resourcePath", null, fd.getCurrentDirectoryPath());
				BeanCustomizer.setProperty(customizedObject, "resourceName", null, fileName);
				refreshView();
			}
		}
		else if (source == previewButton)
		{
			ZGInstallPanelProxy panel = null;
			String title = null;
			
			if (customizedObject instanceof ImportantNoteAction)
			{
				panel = new ImportantNoteActionPanel((ImportantNoteAction)customizedObject);
				title = "Important Note Message Text Preview";
			}
			else //  If it's not an ImportantNoteAction, it's a LicenseAgrAction.
			{
				panel = new LicenseAgrActionPanel((LicenseAgrAction)customizedObject);
				title = "License Agreement Message Text Preview";
			}

			String progLabel = AAMgr.getPanelImage((LicenseAgrAction)customizedObject);

			// The preview takes its frame settings and labels from the installer being edited,
			// plus the action's own progress label and label index.
			InstallPanelPreview.showInstallDialog(this, title, this.getInstaller().getInstallFrameConfigurator(), panel.getPanel(), progLabel,
					this.getInstaller().getInstallLabels(), ((LicenseAgrAction)customizedObject).getLabelIndex());
		}	
		else if ((source == agreeRadio) || (source == disagreeRadio))
		{        

	        // Both radios share one branch, and the stored value is whether Agree is selected, so
	        // clicking Disagree stores false.
	        BeanCustomizer.setProperty(customizedObject, "agreeWithLicenseByDefault", null, new Boolean(agreeRadio.isSelected()));
        } 
        else if (source == openExternalLinksCheckBox)
        {
        	BeanCustomizer.setProperty(customizedObject, "openExternalLinks", null, new Boolean(openExternalLinksCheckBox.isSelected()));
        }
        else if ((source == pathRadio) || (source == existingFileRadio)) 
        {
	        // Existing File maps to sourceFileType 1 and Path maps to 0. refreshView then swaps
	        // which controls are enabled.
	        BeanCustomizer.setProperty(customizedObject, "sourceFileType", null, new Integer(existingFileRadio.isSelected() ? 1 : 0));
	        refreshView();
		}
    }

    public void refresh()
    {
    	// The inherited refresh runs first, before the license-specific fields are filled.
    	super.refresh();
    	
    	LicenseAgrAction l = (LicenseAgrAction)customizedObject;
    	
        // The prompt is copied as is, with no hint text when empty, unlike the title and the path
        // fields.
        promptField.setText(l.getStepPrompt());        
        
        // The radios share agreeGroup, so selecting one deselects the other and one call per
        // branch is enough.
        if (l.getAgreeWithLicenseByDefault())
        	agreeRadio.setSelected(true);
        else
        	disagreeRadio.setSelected(true);
     	
    	refreshView();  	
    }
    
    public void refreshView()
    {
    	LicenseAgrAction l = (LicenseAgrAction)customizedObject;
    	
    	// Any sourceFileType other than 1 is treated as the Path source.
    	boolean existingFile = (l.getSourceFileType() == 1);
    	
    	pathRadio.setSelected(!existingFile);
    	resourcePathField.setEnabled(!existingFile);  
    	resourcePathField.setEditable(false);      	
        chooseFileButton.setEnabled(!existingFile);
        previewButton.setEnabled(!existingFile);
        
        existingFileRadio.setSelected(existingFile);
        existingPathField.setEnabled(existingFile); 
    
		// pathData holds the title first and is then reused for the resource name.
		String pathData = l.getTitle();
		if (pathData == null || pathData.trim().equals(""))
		{
			titleField.setText("<No title specified>");
			titleField.setForeground(DesignerColors.getPlaceholderColor());
		}
		else
		{
			titleField.setText(pathData);
			titleField.setForeground(DesignerColors.getTextColor());
		}

	    String existingPath = l.getExistingFilePath();
		if (existingPath == null || "".equals(existingPath.trim()))
		{
			existingPathField.setText("<No path selected>");
			existingPathField.setForeground(DesignerColors.getPlaceholderColor());
		}
		else
		{
			// Stored paths pass through PathUtil.toDisplayPath before they are shown.
			existingPathField.setText(PathUtil.normalizePath(existingPath));
			existingPathField.setForeground(DesignerColors.getTextColor());
		}
		
    	pathData = l.getResourceName();
		if (pathData == null || "".equals(pathData.trim()))
		{
			resourcePathField.setText("<No license agreement text file selected>");
			resourcePathField.setForeground(DesignerColors.getPlaceholderColor());
		}
		else
		{
			// The directory and the name are joined with the platform separator. For example,
			// resourcePath "lic" and resourceName "eula.txt" give "lic/eula.txt" on Unix before
			// display conversion.
			resourcePathField.setText(PathUtil.normalizePath(l.getResourcePath() + File.separator + pathData));
			resourcePathField.setForeground(DesignerColors.getTextColor());
		} 
			
		// The link checkbox follows the active source, either the typed existing path or the
		// resource file name. Either may be null.
		updateExternalLinksState(existingFile ? existingPath : pathData);
    }
    
	public void updateExternalLinksState(String path)
	{
		LicenseAgrAction l = (LicenseAgrAction)customizedObject;
		// The checkbox always shows the stored value, even when it is disabled for a non-HTML
		// source.
		openExternalLinksCheckBox.setSelected(l.getOpenExternalLinks());
		
		if (path != null)
		{
			// Matching ignores case and surrounding spaces, so " Guide.HTM " enables the box. A
			// null path always disables it.
			path = path.toLowerCase().trim();
			openExternalLinksCheckBox.setEnabled(path.endsWith(".html") || path.endsWith(".htm"));
		}
		else
			openExternalLinksCheckBox.setEnabled(false);
	}
}
