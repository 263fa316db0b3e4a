/*
 * Provides the designer panel that edits one ASCIIFileManipulator action: choosing which file it
 * modifies, the line ending it writes, text to prepend or append, search-and-replace pairs,
 * variable substitution and backup. The constructor builds the widgets, lays them out and then
 * wires listeners, in that order, because each step uses fields the step before it created.
 * refresh() copies the action's properties into the widgets and enables or greys them for the
 * chosen file target type, while actionPerformed() and handleChange() write user edits back
 * through PropertyUtil.setProperty. Some property writes call refresh() again, so the widgets stay
 * consistent with the rules it applies, for example that a new file allows only prepended text.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.ASCIIFileManipulator;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ButtonGroup;

import unnamed.ValueChangeListener;
import unnamed.GuiUtil;
import unnamed.TargetEvent;
import unnamed.GridBagPanel;
import unnamed.DashboardColors;
import unnamed.DashboardButton;
import unnamed.PanelUtil;
import unnamed.TargetListener;
import unnamed.DashboardPanel;
import unnamed.DashboardLabel;
import unnamed.DashboardFonts;
import unnamed.DashboardTextField;
import unnamed.BaseDialog;
import unnamed.DesignerTextArea;
import unnamed.PropertyUtil;
import unnamed.DashboardRadioButton;
import unnamed.DashboardCheckBox;
import unnamed.ObjectFilter;
import unnamed.ListEditPanel;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

/**
 * Listens to its own buttons (ActionListener), text fields (ValueChangeListener via handleChange)
 * and to the selected target FileAction (TargetListener), and funnels all three into property
 * writes or refresh().
 */
public class AASCIIFileManipulator extends ActionDashboard 
implements ActionListener, TargetListener, ValueChangeListener
{
	/**
	 * Cached cast of customizedObject, reassigned at the start of every refresh(); the
	 * search-and-replace dialog and its OK handler read it, so refresh() must run before they are
	 * used.
	 */
	private ASCIIFileManipulator action;
	/**
	 * Rebuilt on every opening of the search-and-replace dialog; the OK listener reads its records
	 * back.
	 */
	private ListEditPanel searchAndReplaceDialog = null;
	private BaseDialog configDialog = null;
	/**
	 * The FileAction this panel is currently registered on as a target listener; refresh()
	 * unregisters it before picking a new one so registrations never pile up across refreshes.
	 */
	public FileAction targetAction = null;

	private DashboardCheckBox substituteIAVariablesBox;
	private DashboardCheckBox backupBox;
	private DashboardCheckBox searchAndReplaceBox;
	private DesignerTextArea additionalTextField;
	private DashboardTextField installFilePathField;
	private DashboardTextField systemFilePathField;
	private DashboardTextField newFilePathField;
	private DashboardLabel lineEndingsLabel;
	private DashboardLabel additionalTextLabel;
	private DashboardLabel searchAndReplaceLabel;
	private DashboardButton chooseTargetButton;
	private DashboardButton configureButton;
	private DashboardRadioButton installedFileRadio;
	private DashboardRadioButton existingFileRadio;
	private DashboardRadioButton newFileRadio;
	private DashboardRadioButton prependRadio;
	private DashboardRadioButton appendRadio;
	private DashboardRadioButton noneRadio;
	private DashboardRadioButton userPlatformRadio;
	private DashboardRadioButton macOsRadio;
	private DashboardRadioButton unixRadio;
	private DashboardRadioButton dosWindowsRadio;
	private ButtonGroup fileTargetGroup;
	private ButtonGroup textOptionsGroup;
	private ButtonGroup lineEndingsGroup;

	private PropertyChangeSupport propertyChangeSupport = null;

	/**
	 * Component creation, layout and listener wiring must run in this order: layout adds the
	 * fields to panels and addListeners dereferences them, so either would throw
	 * NullPointerException if run first.
	 */
	public AASCIIFileManipulator()
    {
		super("Modify Text File - Single File");
		setFont(DashboardFonts.defaultFont);
		initComponents();
		layoutComponents();
		addListeners();
		PanelUtil.apply(super.contentPanel);
	}

	/**
	 * Creates every widget unselected and puts the radio buttons in three ButtonGroups, so within
	 * each group at most one option is selected at a time; refresh() later selects the one
	 * matching the action.
	 */
	private void initComponents()
    {
		//create our buttons, text fields and labels
		installedFileRadio = new DashboardRadioButton("Installed file:", false);
		existingFileRadio = new DashboardRadioButton("Existing file:", false);
		newFileRadio = new DashboardRadioButton("New file:", false);

		//make a group
		fileTargetGroup = new ButtonGroup();
		fileTargetGroup.add(installedFileRadio);
		fileTargetGroup.add(existingFileRadio);
		fileTargetGroup.add(newFileRadio);

		//create our components
		installFilePathField = new DashboardTextField();
		// Read-only because its text comes only from the chosen target action's classpath, set in
		// refresh() or through the chooser.
		installFilePathField.setEditable(false);
		chooseTargetButton = new DashboardButton("Choose Target...");

		systemFilePathField = new DashboardTextField();

		newFilePathField = new DashboardTextField();

		lineEndingsLabel = new DashboardLabel("Change Line Endings To:");

		userPlatformRadio = new DashboardRadioButton("User's Platform", false);
		macOsRadio = new DashboardRadioButton("Mac OS", false);
		unixRadio = new DashboardRadioButton("UNIX", false);
		dosWindowsRadio = new DashboardRadioButton("DOS/Windows", false);

		//create a button group...
		lineEndingsGroup = new ButtonGroup();
		lineEndingsGroup.add(userPlatformRadio);
		lineEndingsGroup.add(macOsRadio);
		lineEndingsGroup.add(unixRadio);
		lineEndingsGroup.add(dosWindowsRadio);

		additionalTextLabel = new DashboardLabel("Additional Text: ");
		prependRadio = new DashboardRadioButton("Prepend", false);
		appendRadio = new DashboardRadioButton("Append", false);
		noneRadio = new DashboardRadioButton("None", false);
		//add them all to a group
		textOptionsGroup = new ButtonGroup();
		textOptionsGroup.add(prependRadio);
		textOptionsGroup.add(appendRadio);
		textOptionsGroup.add(noneRadio);

		additionalTextField = new DesignerTextArea("");

		// Disabled for the user; refresh() ticks it only when the search-and-replace vector is
		// non-empty, so it acts as an indicator, and the vector is edited through the Configure
		// button.
		searchAndReplaceBox = new DashboardCheckBox();
		searchAndReplaceBox.setEnabled(false);
		searchAndReplaceLabel = new DashboardLabel("Search and replace strings:");
		configureButton = new DashboardButton("Configure...");

		substituteIAVariablesBox = new DashboardCheckBox("Substitute InstallAnywhere variables in file");
		backupBox = new DashboardCheckBox("Create backup");

	}//end initComponents()

	/**
	 * Builds three nested panels (line endings, search-and-replace row, bottom options) and places
	 * them with the file target rows into the inherited contentPanel grid.
	 */
	private void layoutComponents()
    {
		/** LAYOUT THE COMPONENTS ****************************************************/

		//LINE ENDINGS
		Container lineEndingsPanel = new GridBagPanel();
		//make a grid layout for the line endings radio buttons
		lineEndingsPanel.setLayout(new GridLayout(2,4,0,0));
		//populate
		lineEndingsPanel.add(userPlatformRadio);
		lineEndingsPanel.add(dosWindowsRadio);
		lineEndingsPanel.add(macOsRadio);

		lineEndingsPanel.add(prependRadio);
		lineEndingsPanel.add(appendRadio);
		lineEndingsPanel.add(noneRadio);


		//SEARCH & REPLACE
		GridBagPanel searchAndReplaceSubPanel = new GridBagPanel();
		searchAndReplaceSubPanel.addComponent(searchAndReplaceBox, 0,0, 1,0,GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, .0,.0);
		searchAndReplaceSubPanel.addComponent(searchAndReplaceLabel, 1,0, 1,0,GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, .0,.0);
		searchAndReplaceSubPanel.addComponent(configureButton, 2,0, 0,0,GridBagConstraints.NONE, new Insets(0,5,0,0), GridBagConstraints.WEST, 1.,.0);

		//BACKUP & IA VARIABLES
		GridBagPanel bottomBox = new GridBagPanel();
		bottomBox.addComponent(substituteIAVariablesBox, 0,0, 1,0,GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 1.,.0);
		bottomBox.addComponent(backupBox, 1,0, 1,0,GridBagConstraints.NONE, new Insets(0,10,0,0), GridBagConstraints.WEST, 1.,.0);
		bottomBox.addComponent(searchAndReplaceSubPanel, 2,0, 0,0,GridBagConstraints.NONE, new Insets(0,10,0,0), GridBagConstraints.EAST, 1.,.0);

		//MAIN LAYOUT
		super.contentPanel.addComponent(installedFileRadio, 	 0,0, 1,1, GridBagConstraints.NONE, new Insets(10,10,0,0), GridBagConstraints.WEST, .0,.0);
		super.contentPanel.addComponent(installFilePathField, 	 1,0, 4,1, GridBagConstraints.HORIZONTAL, new Insets(10,5,0,0), GridBagConstraints.WEST, 1.,.0);
		super.contentPanel.addComponent(chooseTargetButton, 5,0, 0,1,GridBagConstraints.NONE, new Insets(10,5,0,10), GridBagConstraints.EAST, .0,.0);

		super.contentPanel.addComponent(existingFileRadio,  0,1, 1,1,GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, .0,.0);
		super.contentPanel.addComponent(systemFilePathField,	1,1,	0,1, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.,.0);

		super.contentPanel.addComponent(newFileRadio,		0,2,	1,1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, .0,.0);
		super.contentPanel.addComponent(newFilePathField,	1,2,	0,1, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,10), GridBagConstraints.WEST, 1.,.0);

		super.contentPanel.addComponent(lineEndingsLabel, 0,3,	1,1, GridBagConstraints.NONE, new Insets(10,10,0,0), GridBagConstraints.WEST, .0,.0);
		super.contentPanel.addComponent(lineEndingsPanel, 1,3,	3,2, GridBagConstraints.NONE, new Insets(10,5,0,0), GridBagConstraints.WEST, .0,.0);
		// The fourth line ending radio sits in the main grid beside lineEndingsPanel rather than
		// inside it, though it is still a member of lineEndingsGroup.
		super.contentPanel.addComponent(unixRadio, 			4,3,	0,1, GridBagConstraints.NONE, new Insets(10,0,0,10), GridBagConstraints.WEST, .0,.0);

		super.contentPanel.addComponent(additionalTextLabel, 0,4,	2,1, GridBagConstraints.NONE, new Insets(5,10,0,0), GridBagConstraints.WEST, .0,.0);

		// The only component given BOTH fill and weights of 1 in both directions, so the
		// additional text area takes up the panel's spare space when resized.
		super.contentPanel.addComponent(additionalTextField, 0,5,	0,1, GridBagConstraints.BOTH, new Insets(0,10,0,10), GridBagConstraints.CENTER, 1.,1.);

		super.contentPanel.addComponent(bottomBox, 0,6,	0,0, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), GridBagConstraints.WEST, 1.,.0);

	}//end layoutComponents()

	/**
	 * Radios, buttons and checkboxes report clicks to actionPerformed(); the four text fields
	 * report edits to handleChange().
	 */
	private void addListeners()
    {
		//add ourself as an action listener to all the buttons
		installedFileRadio.addActionListener(this);
		existingFileRadio.addActionListener(this);
		newFileRadio.addActionListener(this);

		//listen for changes to the path fields and the "choose target" button
    installFilePathField.addTextChangeListener(this);
		chooseTargetButton.addActionListener(this);

    systemFilePathField.addTextChangeListener(this);
    // Losing focus re-runs refresh(), which trims the stored path and shows the placeholder again
    // if the user cleared the field.
    systemFilePathField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent ev)
      {
        refresh();
      }
    });
    newFilePathField.addTextChangeListener(this);
    newFilePathField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent ev)
      {
        refresh();
      }
    });

		userPlatformRadio.addActionListener(this);
		macOsRadio.addActionListener(this);
		unixRadio.addActionListener(this);
		dosWindowsRadio.addActionListener(this);

		prependRadio.addActionListener(this);
		appendRadio.addActionListener(this);
		noneRadio.addActionListener(this);
  	additionalTextField.addTextChangeListener(this);
		configureButton.addActionListener(this);

		substituteIAVariablesBox.addActionListener(this);
		backupBox.addActionListener(this);
 	}//end addListeners()

	/**
	 * Fired by the registered targetAction when it changes, so the displayed target path is
	 * re-read.
	 */
	public void targetChanged(TargetEvent compTarget)
    {
		refresh();
	}

	/** Method that updates components of dashboard
	 */
	public void refresh()
    {
		//point to the real component
		action = (ASCIIFileManipulator)super.customizedObject;

		//if we're attached to a preaction, then we can't use the 'installed file' settings
		if(TaskCustomizer.getCustomizerFor(this) instanceof TPreActions)
        {
			//the fileTargetType should not be 0
			if(action.getFileTargetType()==0)
				PropertyUtil.setProperty(super.customizedObject, "fileTargetType",null , new Integer(1));
			//disable these
			installedFileRadio.setEnabled(false);
			// Together with forcing the type to 1 (existing file), a pre-action customizer can
			// never show the installed-file option as usable.
			chooseTargetButton.setEnabled(false);
		}

		//set the file target type
		boolean iIsInstalledFile = (action.getFileTargetType()==0);
		boolean iIsExistingFile = (action.getFileTargetType()==1);
		boolean iIsNewFile = (action.getFileTargetType()==2);
		installedFileRadio.setSelected(iIsInstalledFile);
		existingFileRadio.setSelected(iIsExistingFile);
		newFileRadio.setSelected(iIsNewFile);

		// Text option codes: 0 append, 1 prepend, 2 none.
		int textOption = action.getTextOptions();

		// For installed or existing files the stored option is mirrored; for a new file the else
		// branch forces prepend, since append and none are greyed out below.
		if(textOptionsGroup!=null&&!iIsNewFile){
			switch(textOption)
            {
			case 0:
				appendRadio.setSelected(true);
				//make sure we have our additional text field
				setAdditionalTextEnabled(true);
				break;

			case 1:
				prependRadio.setSelected(true);
				//make sure we have our additional text field
				setAdditionalTextEnabled(true);
				break;

			case 2:
				noneRadio.setSelected(true);
				//make sure we get rid of our text field
				setAdditionalTextEnabled(false);
				break;

			// An unknown code leaves the previous radio selection and text area state unchanged.
			default:
				System.err.println("AASCIIFileManipulator (ERROR): unrecognized text options directive");
			}//end switch
		}else{
			//auto-default to prepend
			if(textOption!=1)
				PropertyUtil.setProperty(super.customizedObject, "textOptions",null , new Integer(1));

			// Example: switching to new file while textOptions is 2 (none) stores 1, selects
			// Prepend and re-enables the text area.
			prependRadio.setSelected(true);
			//make sure we have our additional text field
			setAdditionalTextEnabled(true);
		}

		//gray out append and none
		appendRadio.setEnabled(!iIsNewFile);
		// Re-enabled automatically when the type changes back, because every refresh() recomputes
		// these from iIsNewFile.
		noneRadio.setEnabled(!iIsNewFile);

		//set the line ending
		if(lineEndingsGroup!=null){
			// Line ending codes: 0 Mac OS, 1 UNIX, 2 DOS/Windows, 3 the user's platform;
			// actionPerformed writes the same codes.
			switch(action.getLineEndings())
            {
			case 0:
				//MAC
				macOsRadio.setSelected(true);
				break;

			case 1:
				//UNIX
				unixRadio.setSelected(true);
				break;

			case 2:
				//PC
				dosWindowsRadio.setSelected(true);
				break;

			case 3:
				//same as platform of the user
				userPlatformRadio.setSelected(true);
				break;

			default:
				System.err.println("AASCIIFileManipulator (ERROR): unrecognized line ending directive");
			}//end switch
		}

		//set the additional text
		additionalTextField.setText(action.getAdditionalText());

		//enable the fields as needed
		installFilePathField.setEnabled(iIsInstalledFile);
		// These four lines make only the path widgets of the selected target type editable.
		chooseTargetButton.setEnabled(iIsInstalledFile);
		systemFilePathField.setEnabled(iIsExistingFile);
		newFilePathField.setEnabled(iIsNewFile);

		//set the substitute variables and backup
		substituteIAVariablesBox.setSelected(action.getSubstituteIAVariables());
		backupBox.setSelected(action.getBackup());

		//gray these out if it's a new file since they don't do anything
		substituteIAVariablesBox.setEnabled(!iIsNewFile);
		// Variable substitution, backup and search-and-replace are greyed out for a new file,
		// matching the comment above.
		backupBox.setEnabled(!iIsNewFile);
		configureButton.setEnabled(!iIsNewFile);
		searchAndReplaceLabel.setEnabled(!iIsNewFile);

		//set the appropriate search and replace strings
		searchAndReplaceBox.setSelected(action.getSearchAndReplaceVector().size()>0&&!iIsNewFile);

		//now set up our target file
    	FileAction testFileAction = action.getTargetAction();

    	//stop listening for changes to our old target if appropriate
		if(targetAction!=null){
			// Unregister before clearing so that a re-selected or unchanged target is not
			// registered twice after the code below adds the listener again.
			targetAction.removeTargetListener(this);
			targetAction = null;
		}

		// Kept non-editable again on every refresh, since its content must come from the target
		// action.
		installFilePathField.setEditable(false);

    	// A target counts as chosen only if it exists and has a non-blank destination name;
    	// otherwise the placeholder is shown and nothing is listened to.
    	if(testFileAction!=null&&testFileAction.getDestinationName()!=null&&!testFileAction.getDestinationName().trim().equals("")){
			targetAction = testFileAction;
    		targetAction.addTargetListener(this);
    		// Shows the target's classpath, not its destination name, as the path.
    		installFilePathField.setText(testFileAction.getClasspath());
    		installFilePathField.setForeground(DashboardColors.getTextColor());
    	}else{
			// Placeholder text is drawn in the placeholder colour so it can be told apart from a
			// real path.
			installFilePathField.setText("<No target selected>");
    		installFilePathField.setForeground(DashboardColors.getPlaceholderColor());
		}

		//now our other text fields
		String systemFilePath = action.getSystemFilePath();
		// A null path is treated like an empty one, and a non-null one is trimmed before display,
		// so a blank path shows the placeholder.
		if(systemFilePath==null)
			systemFilePath = "";
		else
			systemFilePath = systemFilePath.trim();
		systemFilePathField.setText(systemFilePath.equals("")?"<No target file specified>":systemFilePath);
		systemFilePathField.setForeground(systemFilePath.equals("")?DashboardColors.getPlaceholderColor():DashboardColors.getTextColor());

		String newFilePath = action.getNewFilePath();
		// When no new file path is stored, a default is derived from the visual parent and saved
		// into the action.
		if(newFilePath==null || newFilePath.trim().equals(""))
        {
					// Cast assumes the visual parent, when present, is a FileAction; any other
					// type throws ClassCastException here.
					FileAction parentFileAction = (FileAction)action.getVisualParent();
          if(parentFileAction!=null)
          {
            // Example: a parent whose classpath is X yields X followed by the literal suffix
            // "$/$", which is then shown and stored.
            newFilePath = parentFileAction.getClasspath()+"$/$";
            // Written with the action's own setter rather than PropertyUtil.setProperty, unlike
            // the other property writes in this panel.
            action.setNewFilePath(newFilePath);
          }
          else
          {
            newFilePath = "";
          }

        }
		// Uses the untrimmed value here, unlike the system file path above.
		newFilePathField.setText(newFilePath.equals("")?"<No destination file specified>":newFilePath);
		newFilePathField.setForeground(newFilePath.equals("")?DashboardColors.getPlaceholderColor():DashboardColors.getTextColor());

	}//end refresh()


  /**
   * Writes the edited field's text to the matching action property; the three path fields also
   * switch back to normal text colour and call refreshCurrentItem().
   */
  public void handleChange(TextChangeEvent event)
  {
		// Events come only from the four fields registered in addListeners; any other source falls
		// through every branch and is ignored.
		Component component = (Component) event.getSource();
    if (component == installFilePathField)
    {
				PropertyUtil.setProperty(super.customizedObject, "installFilePath",null , installFilePathField.getText());
        refreshCurrentItem();
    }
    else
    if (component == systemFilePathField )
    {
  		  PropertyUtil.setProperty(super.customizedObject, "systemFilePath",null , systemFilePathField.getText());
        // Resets the colour at once so typed text does not keep the placeholder colour until the
        // next refresh().
        systemFilePathField.setForeground(DashboardColors.getTextColor());
        refreshCurrentItem();
    }
    else
    if (component == newFilePathField)
    {
  		  PropertyUtil.setProperty(super.customizedObject, "newFilePath",null , newFilePathField.getText());
        newFilePathField.setForeground(DashboardColors.getTextColor());
        refreshCurrentItem();
    }
    else
    if ( component == additionalTextField )
    {
  		  // Additional text edits store the property without calling refreshCurrentItem(), unlike
  		  // the path fields.
  		  PropertyUtil.setProperty(super.customizedObject, "additionalText",null , additionalTextField.getText());
    }
  }


	//ACTION PERFORMED
	 public void actionPerformed(ActionEvent e)
    {
		//cast the event to a component
		Component component = (Component)e.getSource();

		//Was the INSTALLED FILE radio button selected
		if(component==installedFileRadio||component==existingFileRadio||component==newFileRadio)
        {
			// Reads the group's resulting selection rather than which radio fired, so the stored
			// type always matches what the user sees; if none reports selected, the fallback is 2
			// (new file).
			int fileTargetType = 0;

			//determine the new fileTargetType
			if(installedFileRadio.isSelected())
				fileTargetType = 0;
			else if(existingFileRadio.isSelected())
				fileTargetType = 1;
			else
				fileTargetType = 2;

			// The type is stored before refresh(), because refresh() reads it back to recompute
			// enablement and the new-file text rule.
			PropertyUtil.setProperty(super.customizedObject, "fileTargetType",null , new Integer(fileTargetType));
      refreshCurrentItem();
			refresh();
		}
		else if(component==chooseTargetButton)
        {
			//we have to choose a target file
			chooseTargetFile();
		}
		else if(component == userPlatformRadio)
        {
			// Each line ending radio stores its code directly without a refresh, since no other
			// widget depends on it.
			PropertyUtil.setProperty(super.customizedObject, "lineEndings",null , new Integer(3));
		}
		else if(component == macOsRadio)
        {
			PropertyUtil.setProperty(super.customizedObject, "lineEndings",null , new Integer(0));
		}
		else if(component == unixRadio)
        {
			PropertyUtil.setProperty(super.customizedObject, "lineEndings",null , new Integer(1));
		}
		else if(component == dosWindowsRadio)
        {
			PropertyUtil.setProperty(super.customizedObject, "lineEndings",null , new Integer(2));
		}

		else if(component == prependRadio)
        {
			// The text area is toggled immediately to match the option, as refresh() would do for
			// codes 0, 1 and 2.
			setAdditionalTextEnabled(true);
			PropertyUtil.setProperty(super.customizedObject, "textOptions",null , new Integer(1));
		}
		else if(component == appendRadio)
        {
			setAdditionalTextEnabled(true);
			PropertyUtil.setProperty(super.customizedObject, "textOptions",null , new Integer(0));
		}
		else if(component == noneRadio)
        {
			setAdditionalTextEnabled(false);
			PropertyUtil.setProperty(super.customizedObject, "textOptions",null , new Integer(2));
		}
		else if(component == configureButton)
        {
			//pop up a dialog to configure search and replace
			 configureSearchAndReplace();
			 // Re-reads the action after the dialog so the indicator checkbox reflects whether any
			 // search-and-replace pairs remain.
			 refresh();
		}
		else if(component == substituteIAVariablesBox)
        {
			// Checkbox states are stored as Boolean objects, mirroring their isSelected() value.
			PropertyUtil.setProperty(super.customizedObject, "substituteIAVariables",null , new Boolean(substituteIAVariablesBox.isSelected()));
		}
		else if(component == backupBox)
        {
			PropertyUtil.setProperty(super.customizedObject, "backup",null , new Boolean(backupBox.isSelected()));
		}
	}


	//CHOOSE FILE ACTION BY FILEPATHS
	private void chooseTargetFile()    	//the method used to let the user choose the target file
	{
		// The chooser lists only FileAction instances that are not ExecFile, CreateShortcut,
		// MakeExecutable, InstallDirCont, ExpandFile or InstallNTService.
		ObjectFilter alv =
			new ObjectFilter()
            {
      			public boolean accept(Object obj)
                {
      				return obj instanceof FileAction
      					&& !(obj instanceof ExecFile)
      					&& !(obj instanceof CreateShortcut)
      					&& !(obj instanceof MakeExecutable)
      					&& !(obj instanceof InstallDirCont)
      					&& !(obj instanceof ExpandFile)
      					&& !(obj instanceof InstallNTService);
      			}

		    };
		// The dialog is parented to this panel's frame and searches the actions of the current
		// installer.
		ActionChooserDialog tfaChooser = new ActionChooserDialog(GuiUtil.getFrame(this), getInstaller(), alv);
		tfaChooser.setTitle("Choose a Text File");
		tfaChooser.setVisible(true);

		// The selection is read once setVisible returns; null means nothing was chosen and leaves
		// the current target untouched.
		FileAction fa = (FileAction)tfaChooser.getSelectedAction();
		//see if we selected something
		if (fa != null && !(fa instanceof InstallDirectory)) {
				// InstallDirectory selections are rejected here rather than in the filter; an
				// accepted target is stored, then refresh() registers on it and updates the path
				// field.
				PropertyUtil.setProperty(super.customizedObject, "targetAction",null , fa);
				refresh();
        refreshCurrentItem();
		}
	}//end chooseTargetFile()


	//CONFIGURE S&R DIALOG
	//the method used to create and display the Configure Search And Replace Dialog
	private void configureSearchAndReplace(){
		//create the search and replace editor
		searchAndReplaceDialog = new ListEditPanel((searchAndReplaceDataClass==null?(searchAndReplaceDataClass=loadClass("com.zerog.ia.installer.util.SearchAndReplacePropertyData")):searchAndReplaceDataClass));
		//set the vector of SearchAndReplaceData objects
		searchAndReplaceDialog.setData(action.getSearchAndReplaceVector());
		//set the configure dialog ok and cancel button action listeners
		ActionListener okListener = new ActionListener(){
			// On OK the edited records replace the action's search-and-replace vector; a null
			// result is stored as an empty Vector so the vector's size() check in refresh() has a
			// value to work on.
			public void actionPerformed(ActionEvent e)
            {
				//hide the dialog
				configDialog.setVisible(false);
				//change the actual data
				if(searchAndReplaceDialog.syncRecords()!=null)
					PropertyUtil.setProperty(action, "searchAndReplaceVector",null , searchAndReplaceDialog.syncRecords());
				else
					PropertyUtil.setProperty(action, "searchAndReplaceVector",null , new Vector());
			}
		};

		// Cancel only hides the dialog, so edits made in the list panel are discarded and the
		// action's vector is unchanged.
		ActionListener cancelListener = new ActionListener(){
			public void actionPerformed(ActionEvent e)
            {
				configDialog.setVisible(false);
			}
		};
		//create a dialog with the panel, ok, and cancel buttons
		configDialog = ListEditPanel.showDialog(this, "Configure Search and Replace Strings", searchAndReplaceDialog,okListener,cancelListener);
		//show the dialog
		configDialog.setVisible(true);
	}//end configureSearchAndReplace()

	/**
	 * Toggles enabled state, editability and colour together; the text itself is kept, so
	 * switching back to prepend or append restores it.
	 */
	private void setAdditionalTextEnabled(boolean enabled)
    {
		if(enabled)
        {
			additionalTextField.setEnabled(true);
			additionalTextField.setEditable(true);
			additionalTextField.setForeground(DashboardColors.getTextColor());
		}
		else
        {
			additionalTextField.setEnabled(false);
			additionalTextField.setEditable(false);
			additionalTextField.setForeground(DashboardColors.getInactiveTextColor());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl){
		if(propertyChangeSupport!=null)
			propertyChangeSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl){
		if(propertyChangeSupport!=null)
			propertyChangeSupport.removePropertyChangeListener(pcl);
	}

	public void propertyChange(PropertyChangeEvent pce)
    {
	}

	/**
	 * Used once to resolve the search-and-replace data class, which configureSearchAndReplace
	 * caches in searchAndReplaceDataClass so later dialogs skip the lookup.
	 */
	public static Class loadClass(String name)
    {
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException cnfe){
			// Rethrows as an unchecked Error, so callers need no try block but a missing class
			// stops the dialog from opening.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/* FIELDS */
	public static Class searchAndReplaceDataClass;
}//end AASCIIFileManipulator
