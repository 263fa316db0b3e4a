/*
 * Edits one SpeedASCIIFileManipulator action in the designer: which folder to scan (an installed
 * folder action or a path typed for the target system), a file filter, line-ending conversion,
 * extra text to prepend or append, variable substitution, backup, and search-and-replace pairs.
 * refresh() copies the action's current values into the widgets, while actionPerformed and
 * handleChange write each widget change straight back through BeanCustomizer.setProperty by
 * property name. The filter and search-and-replace sub-dialogs edit the pattern matcher and the
 * replacement vector, then the panel refreshes. The panel also registers itself as a
 * TargetListener on the chosen folder action so that changes there re-run refresh; refresh drops
 * the old registration before adding a new one.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.SpeedASCIIFileManipulator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ButtonGroup;

import unnamed.FieldEditListener;
import unnamed.GuiUtil;
import unnamed.PlatformInfo;
import unnamed.TargetEvent;
import unnamed.GridBagPanel;
import unnamed.ThemeColors;
import unnamed.PushButton;
import unnamed.PanelStyler;
import unnamed.TargetListener;
import unnamed.PlainContainer;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.InputField;
import unnamed.BaseDialog;
import unnamed.DesignerTextArea;
import unnamed.TextDisplay;
import unnamed.BeanCustomizer;
import unnamed.RadioOption;
import unnamed.CheckOption;
import unnamed.ObjectFilter;
import unnamed.HtmlPane;
import unnamed.ListEditPanel;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;
import unnamed.PatternFilterPanel;

/**
 * Acts as the listener for its own buttons, radios and text fields, and as a TargetListener on the
 * selected folder action; every handler looks at the event source and maps it to one property of
 * the customized action.
 */
public class ASpeedASCIIFileManipulator extends ActionDashboard implements ActionListener, TargetListener, FieldEditListener {
    /**
     * GUI components
     */
    private InputField installFileField, systemFileField;
    private TextLabel lineEndingsLabel, additionalTextLabel, searchReplaceLabel;
    private PushButton  chooseTargetButton, searchReplaceButton, filterButton;
    private CheckOption substituteIAVariablesBox, backupBox, searchReplaceBox;
    /**
     * The text-option radios and the line-ending radios each sit in their own ButtonGroup, so
     * selecting one by code in refresh deselects the others in its group without firing a new
     * property write.
     */
    private RadioOption installedFolderRadio, existingFolderRadio, prependRadio, appendRadio, noneRadio, platformRadio, macRadio, unixRadio, dosRadio;
    private ButtonGroup folderGroup, textOptionsGroup, lineEndingsGroup;
    private TextDisplay filterEditorPane;
    private DesignerTextArea additionalTextField;
    
    /**
     * Rebuilt on every press of the search-and-replace button; the fields exist so the anonymous
     * OK and Cancel listeners can reach the current panel and dialog.
     */
    private ListEditPanel searchReplacePanel = null;
    private BaseDialog searchReplaceDialog = null;

    // Target action whose changes this customizer listens to
    public FileAction targetAction = null;

    /**
     * Public and reassigned on each configureFilter call, so the OK listener always reads the
     * panel of the dialog that is currently open.
     */
    public PatternFilterPanel filterPanel;
    public BaseDialog filterDialog;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Reference to the thing that we are customizing
     */
    private SpeedASCIIFileManipulator fileAction;

    private String savedText = "";

    private boolean updating = false;

    /**
     * Cached on first use by configureSearchReplace, so the class lookup runs at most once while
     * this class stays loaded.
     */
    public static Class searchReplaceDataClass;

    /**
     * The order matters: layoutComponents and addListeners both read fields that initComponents
     * creates, and styling runs only after contentPanel holds all its children.
     */
    public ASpeedASCIIFileManipulator() {
        super("Modify Text File - Multiple Files");
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(contentPanel);
    }

    /**
     * Initialize all the dialog components.
     */
    private void initComponents() {   
    	installedFolderRadio = new RadioOption("Installed folder:", false);
        existingFolderRadio = new RadioOption("Existing folder:", false);
        folderGroup = new ButtonGroup();
        folderGroup.add(installedFolderRadio);
        folderGroup.add(existingFolderRadio);
        installFileField = new InputField();
        installFileField.setEditable(false);
        chooseTargetButton = new PushButton("Choose Target Folder...");
        filterButton = new PushButton("Configure Filter...");
        systemFileField = new InputField();
        // In plain-text mode the filter description goes into a plain text area instead of an HTML
        // pane; both types receive the same calls below.
        if (PlatformInfo.plainTextOnly) {
        	filterEditorPane = new DesignerTextArea();	
        } else {	
            // The preferred size is measured once and then kept, so later setText calls with
            // longer or shorter filter descriptions do not change how much room the layout gives
            // the pane.
            filterEditorPane = new HtmlPane(){
            	private Dimension preferredSize = null;
            	public Dimension getPreferredSize() {
            		if (preferredSize == null) {
            			preferredSize = super.getPreferredSize();
            		}
            		return preferredSize;
            	}
            };
        }
       	filterEditorPane.setContentType("text/html");
        lineEndingsLabel = new TextLabel("Change Line Endings To:");
        platformRadio = new RadioOption("User's platform", false);
        macRadio = new RadioOption("Mac OS", false);
        unixRadio = new RadioOption("UNIX", false);
        dosRadio = new RadioOption("DOS/Windows", false);
        lineEndingsGroup = new ButtonGroup();
        lineEndingsGroup.add(platformRadio);
        lineEndingsGroup.add(macRadio);
        lineEndingsGroup.add(unixRadio);
        lineEndingsGroup.add(dosRadio);
        additionalTextLabel = new TextLabel("Additional Text: ");
        prependRadio = new RadioOption("Prepend", false);
        appendRadio = new RadioOption("Append", false);
        noneRadio = new RadioOption("None", false);
        textOptionsGroup = new ButtonGroup();
        textOptionsGroup.add(prependRadio);
        textOptionsGroup.add(appendRadio);
        textOptionsGroup.add(noneRadio);
        additionalTextField = new DesignerTextArea("");
        // Not user-editable; refresh ticks it when the action's search-and-replace vector holds at
        // least one entry, so it works only as an indicator.
        searchReplaceBox = new CheckOption();
        searchReplaceBox.setEnabled(false);
        searchReplaceLabel = new TextLabel("Search and replace strings:");
        searchReplaceButton = new PushButton("Configure...");
        substituteIAVariablesBox = new CheckOption("Substitute InstallAnywhere variables in file");
        backupBox = new CheckOption("Create backup");
    }

    /**
     * Layout the dialog
     */
    private void layoutComponents() {
        Container lineEndingsPanel = new PlainContainer();
        // With two rows set, GridLayout works out the column count from the child count: six
        // children give (6 + 2 - 1) / 2 = 3 columns, so row one holds platform, DOS and Mac, and
        // row two holds prepend, append and none.
        lineEndingsPanel.setLayout(new GridLayout(2,4,0,0));
        lineEndingsPanel.add(platformRadio);
        lineEndingsPanel.add(dosRadio);
        lineEndingsPanel.add(macRadio);
        lineEndingsPanel.add(prependRadio);
        lineEndingsPanel.add(appendRadio);
        lineEndingsPanel.add(noneRadio);

        GridBagPanel searchPanel = new GridBagPanel();
        searchPanel.addComponent(searchReplaceBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        searchPanel.addComponent(searchReplaceLabel, 1, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        searchPanel.addComponent(searchReplaceButton, 2, 0, 0, 0, 0, new Insets(0, 5, 0, 0), 17, 1D, 0.0D);

        GridBagPanel replacePanel = new GridBagPanel();
        replacePanel.addComponent(substituteIAVariablesBox, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 1D, 0.0D);
        replacePanel.addComponent(backupBox, 1, 0, 1, 0, 0, new Insets(0, 10, 0, 0), 17, 1D, 0.0D);
        replacePanel.addComponent(searchPanel, 2, 0, 0, 0, 0, new Insets(0, 10, 0, 0), 13, 1D, 0.0D);

        // Layout target panel with a label and a read only text field and button to set it
        int row = 0;
        // Each row ends with a row++ on its last component, so the next addComponent call starts a
        // new grid row.
        contentPanel.addComponent(this.installedFolderRadio, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(this.installFileField, 1, row, 4, 1, 2, new Insets(10, 5, 0, 0), 17, 1D, 0.0D);
        contentPanel.addComponent(chooseTargetButton, 5, row++, 0, 1, 2, new Insets(10, 5, 0, 10), 13, 0.0D, 0.0D);       

        contentPanel.addComponent(this.existingFolderRadio, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(this.systemFileField, 1, row++, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1D, 0.0D);
    
        TextLabel filterLabel = new TextLabel("Filter Files:");
        contentPanel.addComponent(filterLabel, 0, row, 1, 1, 0, new Insets(5, 10, 32, 0), 18, 0.0D, 0.0D);
        contentPanel.addComponent((Component) filterEditorPane, 1, row, 4, 1, 1, new Insets(5, 5, 0, 0), 17, 1D, 0.0D);
        contentPanel.addComponent(filterButton, 5, row++, 0, 1, 2, new Insets(5, 5, 0, 10), 12, 0.0D, 0.0D);
         
        contentPanel.addComponent(this.lineEndingsLabel, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(lineEndingsPanel, 1, row, 3, 2, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        // UNIX is placed in the cell to the right of the three-column radio grid, which puts it
        // beside the first row of line-ending choices.
        contentPanel.addComponent(unixRadio, 4, row++, 0, 1, 0, new Insets(5, 0, 0, 10), 17, 0.0D, 0.0D);
        
        contentPanel.addComponent(this.additionalTextLabel, 0, row++, 2, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        contentPanel.addComponent(this.additionalTextField, 0, row++, 0, 1, 1, new Insets(0, 10, 0, 10), 10, 1.0D, 1.0D);

        contentPanel.addComponent(replacePanel, 0, row++, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * Add listeners for events fired by the components
     */
    private void addListeners() {
        installedFolderRadio.addActionListener(this);
        existingFolderRadio.addActionListener(this);
        this.installFileField.addTextChangeListener(this);
        this.chooseTargetButton.addActionListener(this);
        this.systemFileField.addTextChangeListener(this);
        // Losing focus re-runs refresh, which trims the stored path and puts the grey placeholder
        // text back if the field was left blank.
        systemFileField.addFocusListener(new FocusAdapter() {
        	public void focusLost(FocusEvent e) {
        		refresh();
        	}
        });
        platformRadio.addActionListener(this);
        macRadio.addActionListener(this);
        unixRadio.addActionListener(this);
        dosRadio.addActionListener(this);
        prependRadio.addActionListener(this);
        appendRadio.addActionListener(this);
        noneRadio.addActionListener(this);
        this.additionalTextField.addTextChangeListener(this);

        this.searchReplaceButton.addActionListener(this);
        substituteIAVariablesBox.addActionListener(this);
        backupBox.addActionListener(this);
        this.filterButton.addActionListener(this);
    }

    public void targetChanged(TargetEvent e) {
        refresh();
    }

    /**
     * Refresh the dialog with the data from the object being customized
     */
    public void refresh() {
        // Precondition: the customized object must be a SpeedASCIIFileManipulator, or this cast
        // throws ClassCastException.
        fileAction = (SpeedASCIIFileManipulator) customizedObject;
        fileAction.setInstaller(getInstaller());

        // When the hosting customizer is TPreActions, useInstalledFile is forced to false and the
        // installed-folder controls are disabled, so only the existing-folder path can be used;
        // this runs before getUseInstalledFile is read below.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            BeanCustomizer.setProperty(customizedObject, "useInstalledFile", null, new Boolean(false));
            installedFolderRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }
        
        if (textOptionsGroup != null) {
            // Text option codes: 0 is append, 1 is prepend, 2 is none; actionPerformed writes the
            // same codes. Any other value leaves the radios as they were and only logs an error.
            switch(fileAction.getTextOptions()) {
            case 0:
            	appendRadio.setSelected(true);
            	setAdditionalTextEnabled(true);
            	break;
            case 1:
            	prependRadio.setSelected(true);
            	setAdditionalTextEnabled(true);
            	break;
            case 2:
            	noneRadio.setSelected(true);
            	setAdditionalTextEnabled(false);
            	break;
            default:
            	System.err.println("ASpeedASCIIFileManipulator (ERROR): unrecognized text options directive");
            }
        }
        
        if (lineEndingsGroup != null) {
            // Line ending codes: 0 is Mac, 1 is UNIX, 2 is DOS/Windows, 3 is the user's platform,
            // matching the values that actionPerformed stores.
            switch(fileAction.getLineEndings()) {
            case 0:
            	macRadio.setSelected(true);
            	break;
            case 1:
            	unixRadio.setSelected(true);
            	break;
            case 2:
            	dosRadio.setSelected(true);
            	break;
            case 3:
            	platformRadio.setSelected(true);
            	break;
            default:
            	System.err.println("ASpeedASCIIFileManipulator (ERROR): unrecognized line ending directive");         	            	            	
            }
        }
        
	    additionalTextField.setText(fileAction.getAdditionalText()); 

		// The text set here is always replaced further down, either by the target's classpath or
		// by the "<No target selected>" placeholder.
		String targetFile = "<No folder specified>";
		if (fileAction != null && fileAction.getTargetAction() != null) {
			targetFile = fileAction.getTargetAction().getClasspath();
		} 
		this.installFileField.setText(targetFile);

		// Folder mode decides which input is live: when true, the installed-folder field and
		// chooser button are enabled and the typed path is disabled; when false, the reverse.
		boolean useInstalledFile = fileAction.getUseInstalledFile();
		installedFolderRadio.setSelected(useInstalledFile);
		existingFolderRadio.setSelected(!useInstalledFile);
	    filterEditorPane.setText(fileAction.getPatternMatcher().getDescription());
	    this.installFileField.setEnabled(useInstalledFile);
	    this.chooseTargetButton.setEnabled(useInstalledFile);
	    this.systemFileField.setEnabled(!useInstalledFile);

	    this.substituteIAVariablesBox.setSelected(fileAction.getSubstituteIAVariables());
	    this.backupBox.setSelected(fileAction.getBackup());

        FileAction selectedTarget = fileAction.getTargetAction();
        // Any earlier registration is removed first, so switching targets never leaves this panel
        // listening to an old folder action, and refreshing twice never registers it twice.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
            this.targetAction = null;
        }
        this.installFileField.setEditable(false);
        // A listener is attached only when the target has a non-blank classpath; for example, a
        // classpath of "  " is treated like no target and shows the placeholder in the placeholder
        // color.
        if (selectedTarget != null && selectedTarget.getClasspath() != null && !selectedTarget.getClasspath().trim().equals("")) {
            this.targetAction = selectedTarget;
            this.targetAction.addTargetListener(this);
            this.installFileField.setText(selectedTarget.getClasspath());
            this.installFileField.setForeground(ThemeColors.getTextColor());
		} else {
			this.installFileField.setText("<No target selected>");
			this.installFileField.setForeground(ThemeColors.getPlaceholderColor());
		}
	      
		String systemFilePath = fileAction.getSystemFilePath();
		// A null or all-blank path becomes "", which selects the placeholder text and color in the
		// two lines below.
		systemFilePath = (systemFilePath == null ? "" : systemFilePath.trim());
		systemFileField.setText(systemFilePath.equals("") ?  "<No target folder specified>" : systemFilePath);
		systemFileField.setForeground(systemFilePath.equals("") ?  ThemeColors.getPlaceholderColor() : ThemeColors.getTextColor()); 
	      filterEditorPane.setEditable(false);
	      filterEditorPane.setBackground(Color.white);

        // A null vector and an empty vector are treated the same, leaving the indicator unticked.
        Vector v = this.fileAction.getSearchAndReplaceVector();
        if ((v == null) || (v.size() == 0)) {
            this.searchReplaceBox.setSelected(false);
        } else {
            this.searchReplaceBox.setSelected(true);
        }
        
        // Texts and enabled states have changed, so the layout is invalidated and recomputed
        // before repainting.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Text edits are written through on every change event rather than on commit, so the action
     * always matches what the field shows.
     */
    public void handleChange(TextChangeEvent e) {
        Component c = (Component) e.getSource();

        if (c == this.installFileField) {
            BeanCustomizer.setProperty(customizedObject, ("installFilePath"), null, this.installFileField.getText());
            refreshCurrentItem();
        } else if (c == this.systemFileField) {
            BeanCustomizer.setProperty(customizedObject, ("systemFilePath"), null, systemFileField.getText());
            // Typing replaces any placeholder, so the text color is reset from the grey
            // placeholder color to the normal color at once.
            this.systemFileField.setForeground(ThemeColors.getTextColor());
            refreshCurrentItem();
        } else if (c == this.additionalTextField) {
            BeanCustomizer.setProperty(customizedObject, ("additionalText"), null, this.additionalTextField.getText());
        }
    }

    /**
     *  Respond to the actions fired from the buttons
     */
    public void actionPerformed(ActionEvent e) {
        Component c = (Component) e.getSource();

        // Both folder radios store the state of installedFolderRadio alone, because the
        // ButtonGroup makes the existing-folder radio its opposite; refresh then swaps which
        // fields are enabled.
        if (c == this.installedFolderRadio || c == this.existingFolderRadio) {
        	BeanCustomizer.setProperty(customizedObject, "useInstalledFile", null, new Boolean(this.installedFolderRadio.isSelected()));
        	refreshCurrentItem();
        	refresh();
		} else if (c == chooseTargetButton) {
            chooseTargetFolder();
        } else if (c == filterButton) {
        	configureFilter();	
        } else if (c == platformRadio) {
        	// The numbers written here must stay in step with the switch on getLineEndings in
        	// refresh.
        	BeanCustomizer.setProperty(customizedObject, "lineEndings", null, new Integer(3));
        } else if (c == macRadio) {
        	BeanCustomizer.setProperty(customizedObject, "lineEndings", null, new Integer(0));
        } else if (c == unixRadio) {
        	BeanCustomizer.setProperty(customizedObject, "lineEndings", null, new Integer(1));
        } else if (c == dosRadio) {
        	BeanCustomizer.setProperty(customizedObject, "lineEndings", null, new Integer(2));
        } else if (c == prependRadio) {
        	// The text area is enabled before the code is stored, so choosing prepend or append
        	// makes the extra text editable right away; choosing none greys it out again.
        	setAdditionalTextEnabled(true);
        	BeanCustomizer.setProperty(customizedObject, "textOptions", null, new Integer(1));
        } else if (c == appendRadio) {
        	setAdditionalTextEnabled(true);
        	BeanCustomizer.setProperty(customizedObject, "textOptions", null, new Integer(0));
        } else if (c == noneRadio) {
        	setAdditionalTextEnabled(false);
     		BeanCustomizer.setProperty(customizedObject, "textOptions", null, new Integer(2));
        } else if (c == this.searchReplaceButton) {
           configureSearchReplace();
        } else if (c == substituteIAVariablesBox) { 
        	BeanCustomizer.setProperty(customizedObject, "substituteIAVariables", null, new Boolean(this.substituteIAVariablesBox.isSelected()));
        } else if (c == backupBox) { 
        	BeanCustomizer.setProperty(customizedObject, "backup", null, new Boolean(this.backupBox.isSelected()));
        }
    }

    private void chooseTargetFolder() {
    	// Only InstallDirectory and GhostDirectory actions are offered as targets.
    	ObjectFilter filter = new ObjectFilter(){
    		public boolean accept(Object o) {
    			return o instanceof InstallDirectory || o instanceof GhostDirectory;
    		}
    	};
    	
    	ActionChooserDialog stm = new ActionChooserDialog(GuiUtil.getFrame(this), getInstaller(), filter);
    	stm.setTitle("Choose a Folder");
    	stm.setVisible(true);
    	
    	// A null selection, meaning nothing was chosen, leaves targetAction unchanged; refresh
    	// still runs so the display and target listener match the model either way.
    	FileAction installDir = (FileAction)stm.getSelectedAction();
        if (installDir != null) {
            BeanCustomizer.setProperty(customizedObject, ("targetAction"), null, installDir);
        }
        refresh();
        getActionsPanel().repaint();
    }
    
    private void configureFilter() {
		filterPanel = new PatternFilterPanel(false,
				"Files matching the conditions will be modified at install time.  Use the tabs to define the conditions for matching files.",
				"Files that match these conditions will be modified.",
				"Files that match these conditions will not be modified.  These conditions override the include conditions.");

		// Precondition: the action's pattern matcher must be a SimplePatternMatcher for this cast
		// to work. The dialog is filled in from its current include and exclude patterns.
		final SimplePatternMatcher spm = (SimplePatternMatcher) fileAction.getPatternMatcher();
		filterPanel.setIncludePatterns(spm.getIncludePatterns());
		filterPanel.setExcludePatterns(spm.getExcludePatterns());

		// On OK the new patterns are written straight into the matcher the action holds; nothing
		// is passed through a named property.
		ActionListener okAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterDialog.setVisible(false);
				spm.setIncludePatterns(filterPanel.getIncludePatterns());
				spm.setExcludePatterns(filterPanel.getExcludePatterns());
				// No property name: only signals that the customized object changed
				BeanCustomizer.setProperty(customizedObject, null, null, null);
				refresh();
			}
		};

		// Cancel only hides the dialog; changes made in the panel never reach the matcher because
		// they are copied only in the OK handler.
		ActionListener cancelAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterDialog.setVisible(false);
			}
		};

		filterDialog = PatternFilterPanel.createDialog(this, "Filter Files", filterPanel, okAction, cancelAction);
		// The dialog is sized to 550 by 400, centered on its parent, and then moved 100 pixels up
		// from the centered spot.
		filterDialog.setSize(550, 400);
		GuiUtil.centerOnParent(filterDialog, null);

        Point location = filterDialog.getLocation();
        location.y -= 100;
        filterDialog.setLocation(location);
		((BaseDialog)filterDialog).customLocation = true;
		filterDialog.show();
	}
    
    /**
     * Produces the dialog for configuring search and replace changes.
     */
    private void configureSearchReplace() {
        Class destDataClass;

        // The data class for the list rows is looked up by name once and kept in the static field
        // for later calls.
        destDataClass = searchReplaceDataClass;
        if (destDataClass == null) {
            destDataClass = loadClass(
                    "com.zerog.ia.installer.util.SearchAndReplacePropertyData");
            searchReplaceDataClass = destDataClass;
        }
        searchReplacePanel = new ListEditPanel(destDataClass);
        // The panel starts from the action's current vector, which may be empty or null.
        searchReplacePanel.setData(fileAction.getSearchAndReplaceVector());
        ActionListener okAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
                // syncRecords is called once for the test and again for the value. When it returns
                // null, an empty Vector is stored instead, so the property is never set to null
                // from here.
                if (searchReplacePanel.syncRecords() != null) {
	                // fileAction is the same object as customizedObject, since refresh assigned it
	                // from that field.
	                BeanCustomizer.setProperty(fileAction,
	                        "searchAndReplaceVector",
	                        null,
	                        searchReplacePanel.syncRecords());
                } else {
	                BeanCustomizer.setProperty(fileAction,
	                        "searchAndReplaceVector",
	                        null,
	                        new Vector());
                }
            }
        };

        ActionListener cancelAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchReplaceDialog.setVisible(false);
            }
        };

        searchReplaceDialog = ListEditPanel
                .showDialog(
                        this,
                        "Search and Replace Strings",
                        searchReplacePanel,
                        okAction,
                        cancelAction);
        searchReplaceDialog.setVisible(true);
        // Refresh brings the search-and-replace indicator checkbox back in line with the vector
        // stored on the action.
        this.refresh();
    }
    
    /**
     * Enabled state, editability and text color always change together, so a disabled area also
     * looks inactive and cannot be typed into.
     */
    private void setAdditionalTextEnabled(boolean b) {
    	if (b) {
	        additionalTextField.setEnabled(true);
	        additionalTextField.setEditable(true);
	        additionalTextField.setForeground(ThemeColors.getTextColor());    		
    	} else {
	        additionalTextField.setEnabled(false);
	        additionalTextField.setEditable(false);
	        additionalTextField.setForeground(ThemeColors.getInactiveTextColor());    		
    	}
    }
    
    /**
     * While propertyChangeSupport is null, adding or removing a listener does nothing.
     */
    public void addPropertyChangeListener (PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener (PropertyChangeListener listener) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange (PropertyChangeEvent evt) {
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error rather than a checked
     * exception, so callers need no try block and the failure is not caught by ordinary Exception
     * handlers.
     */
    public static Class loadClass(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
