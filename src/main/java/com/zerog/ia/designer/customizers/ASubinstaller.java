/*
 * Edits a Subinstaller action through a dashboard. Two radio buttons choose between bundling a
 * merge module archive at build time and locating one at install time, two check boxes set boolean
 * properties, and a read-only table lists the outbound variables. refreshDisplay copies every
 * value from editedObject into the widgets. actionPerformed and handleTextChange write each user
 * change back through DashboardPanel.setBeanProperty and then refresh the item in the actions
 * panel. Choosing an archive also reads its advertise.properties entry and merges the advertised
 * variables into the outbound list. All of these share the subinstaller field.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.VariablePropertyDataIP;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.Colors;
import unnamed.ComponentStyler;
import unnamed.DashboardButton;
import unnamed.DashboardCheckBox;
import unnamed.DashboardLabel;
import unnamed.DashboardPanel;
import unnamed.DashboardRadioButton;
import unnamed.DashboardTextField;
import unnamed.EditorDialog;
import unnamed.FileChooserDialog;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.PathUtil;
import unnamed.RadioButtonGroup;
import unnamed.ListEditPanel;
import unnamed.KeyedRow;
import unnamed.KeyedRowFactory;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

/**
 * Dashboard for editing a Subinstaller (merge module) action: where the merge
 * module comes from, how it is installed and which variables are passed to it.
 */
public class ASubinstaller extends ActionDashboard implements ActionListener, TextChangeListener {

    private PropertyChangeSupport changeSupport = null;

    private DashboardLabel sourceLabel;
    private DashboardButton chooseButton;
    private DashboardTextField resourceField;
    private DashboardLabel locationLabel;
    private DashboardTextField locationField;
    private DashboardLabel typeLabel;
    private DashboardRadioButton bundleRadio;
    private DashboardRadioButton locateRadio;
    private RadioButtonGroup typeGroup;

    private DashboardCheckBox inheritDirCheckBox;
    private DashboardCheckBox indeterminateCheckBox;
    
    private DashboardLabel variablesLabel;
    private DashboardButton editVariablesButton;
    private JTable variablesTable;
    private JScrollPane scrollPane;
    
    /**
     * Both are rebuilt on every showVariableEditor call, and the OK and Cancel listeners read them
     * through these fields, so they always refer to the dialog opened last.
     */
    private ListEditPanel variableEditor = null;
    private EditorDialog editorDialog = null;
    /**
     * Cached from editedObject. refreshDisplay reassigns it on every call, and the listeners fill
     * it from editedObject if they run before any refresh.
     */
    private Subinstaller subinstaller;

    /**
    * Constructs an instance of the ASubinstaller class.
    */
    public ASubinstaller() {
        // The order matters: super creates contentPanel before layoutComponents fills it,
        // layoutComponents needs the widgets from buildComponents, addListeners needs the scroll
        // pane, and styling runs last, after every child has been added.
        super("Install Merge Module");
        setFont(Fonts.defaultFont);
        buildComponents();
        layoutComponents();
        addListeners();
        ComponentStyler.apply(super.contentPanel);
    }

    /**
    * Creates the text fields and labels that are displayed in the dashboard.
    */
    public void buildComponents() {

        typeLabel = new DashboardLabel("Merge Module Type:");

        bundleRadio = new DashboardRadioButton("Bundle Merge Module at Build Time");

        sourceLabel = new DashboardLabel("Source: ");

        // The source field only shows a value. Its text is set solely by refreshDisplay, from
        // resourcePath and resourceName.
        resourceField = new DashboardTextField("");
        resourceField.setEditable(false);

        chooseButton = new DashboardButton("Choose Merge Module...");

        locateRadio = new DashboardRadioButton("Locate Merge Module at Install Time");

        locationLabel = new DashboardLabel("Location:");

        locationField = new DashboardTextField();

        // refreshDisplay still sets both radios explicitly from the stored flag, so the shown
        // state does not depend on the group alone.
        typeGroup = new RadioButtonGroup();
        typeGroup.add(locateRadio);
        typeGroup.add(bundleRadio);
        
        inheritDirCheckBox =
            new DashboardCheckBox("Installed merge module inherits parent install directory");

        indeterminateCheckBox =
            new DashboardCheckBox("Show indeterminate dialog");
        
        variablesLabel = new DashboardLabel("InstallAnywhere Variables to be passed to the installing Merge Module:");
        
        editVariablesButton = new DashboardButton("Edit Variables...");
        
        this.variablesTable = 
            new JTable() {
            
            // After the default scroll pane setup, this swaps the pane's border for an etched one.
            // It does so only when this table is the viewport's view, so a pane that merely
            // contains the table elsewhere keeps its border.
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Component c = getParent();
                if (c instanceof JViewport) {
                    c = c.getParent();
                    if (c instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) c;
                        JViewport viewport = scrollPane.getViewport();

                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        scrollPane.setBorder(new EtchedBorder());
                    }
                }
            }
            
                    // Every cell shows the same hint, because cells are never edited in place. All
                    // edits go through the record editor dialog.
                    public String getToolTipText(MouseEvent event)
                    {
                        return "Click the Edit Variables... button to edit the variables";
                    }
        };
        
        // The model keeps no copy. Every call reads subinstaller.getOutboundVariables() directly,
        // so after that vector changes the table shows it only once the model fires a change
        // event, which refreshDisplay does. Column 0 is the name, 1 the value and 2 the comment.
        AbstractTableModel model = 
            new AbstractTableModel() {
                public int getColumnCount() {
                    return 3;
                }
            
                // Zero rows while no Subinstaller is set or it has no vector, so the table is
                // empty before the first refreshDisplay.
                public int getRowCount() {
                    if(subinstaller!=null && subinstaller.getOutboundVariables() != null)
                        return subinstaller.getOutboundVariables().size();
                    else return 0;
                }
            
                public Object getValueAt(
                    int rowIndex, 
                    int columnIndex) {
                    // JTable only requests rows below getRowCount, which is 0 when the vector is
                    // null, so elementAt is reached only with an index inside the vector.
                    if(subinstaller==null) return "";
                    VariablePropertyDataIP variablesData = (VariablePropertyDataIP) subinstaller.getOutboundVariables().elementAt(rowIndex);
                    if(columnIndex == 0)
                        return variablesData.getPropertyName();
                    else if (columnIndex == 1)
                        return variablesData.getPropertyValue();
                    else if (columnIndex == 2)
                        return variablesData.getPropertyComment();
                    else
                        return "";
                }
            
                public String getColumnName(int columnIndex) {
                    if (columnIndex == 0)
                        return "Variable Name";
                    else
                        if (columnIndex == 1)
                            return "Value";
                        else
                            if(columnIndex == 2)
                                return "Comment";
                            else return "";
                }
            };
        
        this.variablesTable.setModel(model);

        // Only one whole row can be selected at a time. Cells and columns cannot be selected on
        // their own.
        this.variablesTable.setColumnSelectionAllowed(false);
        this.variablesTable.setRowSelectionAllowed(true);
        this.variablesTable.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        this.variablesTable.getColumnModel().getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        // The body and header use the same font, two points below the table default. For example,
        // a 12-point default becomes 10.
        Font font = this.variablesTable.getFont();
        Font smallFont = 
            new Font(
                font.getName(),
                font.getStyle(),
                font.getSize() - 2);
        this.variablesTable.setFont(smallFont);
        this.variablesTable.getTableHeader().setFont(smallFont);

        // The white viewport fills the area below the last row. The vertical scrollbar is always
        // shown, so the column widths do not shift when rows are added.
        this.scrollPane = new JScrollPane(variablesTable);
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    /**
    * Positions the user interface components within
    * the dashboard.
    */
    public void layoutComponents() {
        // y is the grid row. A call that uses y++ places its component and then moves on to the
        // next row, while a call that uses plain y shares its row with the call after it. Traced:
        // type label 0, bundle radio 1, source label, field and button 2, locate radio 3, location
        // label and field 4, check boxes 5, variables header 6, table 7.
        int y = 0;

        // Keeps the table's caption and its Edit Variables button side by side, so they go into
        // the dashboard as a single row.
        GridBagPanel variablesPanel = new GridBagPanel();
        variablesPanel.addComponent(
            this.variablesLabel,
            0,
            0,
            1,
            1,
            0,
            new Insets(0, 0, 0, 0),
            16,
            0.0,
            0.0);
        variablesPanel.addComponent(
            this.editVariablesButton,
            1,
            0,
            0,
            1,
            0,
            new Insets(0, 5, 0, 0),
            17,
            1.0,
            0.0);

        super.contentPanel.addComponent(
            typeLabel,
            0,
            0 + y++,
            0,
            1,
            2,
            new Insets(5, 10, 0, 10),
            17,
            1.0,
            0.0);
        super.contentPanel.addComponent(
            bundleRadio,
            0,
            0 + y++,
            0,
            1,
            2,
            new Insets(0, 30, 0, 10),
            17,
            1.0,
            0.0);
        // A left inset of 50 against the radio's 30 indents the source row 20 pixels deeper, under
        // its radio button. The top inset of -2 pulls the row 2 pixels up toward it.
        super.contentPanel.addComponent(
            sourceLabel,
            0,
            0 + y,
            1,
            1,
            0,
            new Insets(-2, 50, 0, 0),
            17,
            0.0,
            0.0);
        super.contentPanel.addComponent(
            resourceField,
            1,
            0 + y,
            1,
            1,
            2,
            new Insets(-2, 5, 0, 0),
            17,
            1.0,
            0.0);
        super.contentPanel.addComponent(
            chooseButton,
            2,
            0 + y++,
            0,
            1,
            0,
            new Insets(-2, 5, 0, 10),
            17,
            0.0,
            0.0);
        super.contentPanel.addComponent(
            locateRadio,
            0,
            0 + y++,
            0,
            1,
            2,
            new Insets(0, 30, 0, 10),
            17,
            1.0,
            0.0);
        // Uses the same 50-pixel indent and -2 top inset as the source row, so the location row
        // lines up under the locate radio.
        super.contentPanel.addComponent(
            locationLabel,
            0,
            0 + y,
            1,
            1,
            2,
            new Insets(-2, 50, 0, 0),
            17,
            0.0,
            0.0);
        super.contentPanel.addComponent(
            locationField,
            1,
            0 + y++,
            0,
            1,
            2,
            new Insets(-2, 5, 0, 10),
            17,
            1.0,
            0.0);

        // Puts both check boxes on one row so they take a single grid row in the dashboard.
        GridBagPanel ipPanel = new GridBagPanel();
        ipPanel.addComponent(
            inheritDirCheckBox,
            0,
            0,
            1,
            1,
            2,
            new Insets(0, 0, 0, 0),
            17,
            0.0,
            0.0);
        ipPanel.addComponent(
            indeterminateCheckBox,
            1,
            0,
            0,
            1,
            2,
            new Insets(0, 5, 0, 0),
            17,
            1.0,
            0.0);

        super.contentPanel.addComponent(
            ipPanel,
            0,
            0 + y++,
            0,
            1,
            2,
            new Insets(5, 10, 0, 10),
            17,
            1.0,
            0.0);

        super.contentPanel.addComponent(
            variablesPanel,
            0,
            0 + y++,
            0,
            1,
            2,
            new Insets(3, 10, 0, 10),
            17,
            1.0,
            0.0);
        // This is the only component with a nonzero bottom inset, which leaves a 10-pixel margin
        // between the table and the dashboard's lower edge.
        super.contentPanel.addComponent(
            scrollPane,
            0,
            0 + y++,
            0,
            0,
            1,
            new Insets(5, 10, 10, 10),
            17,
            1.0,
            1.0);
            
    }

    /**
     * Adds the listeners to the appropriate widgets
     * in your dashboard.
     */
    public void addListeners() {
        // Buttons, radios and check boxes report to actionPerformed, and the text fields report to
        // handleTextChange.
        bundleRadio.addActionListener(this);
        locateRadio.addActionListener(this);
        
        resourceField.addTextChangeListener(this);
        chooseButton.addActionListener(this);
        
        inheritDirCheckBox.addActionListener(this);
        indeterminateCheckBox.addActionListener(this);
        
        locationField.addTextChangeListener(this);
        
        editVariablesButton.addActionListener(this);
        
        // A double click opens the same editor as the Edit Variables button. The listener is added
        // to the table, the pane and the viewport, so clicks on the empty area below the rows also
        // count.
        MouseAdapter ma = 
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() >= 2) {
                        showVariableEditor();
                    }
                }
            };
        scrollPane.addMouseListener(ma);
        this.variablesTable.addMouseListener(ma);
        scrollPane.getViewport().addMouseListener(ma);
        // The hint is also set on the pane and the viewport, so it shows even when the table has
        // no rows.
        scrollPane.setToolTipText(
            "Click the Edit Variables... button to edit the variables");
        scrollPane.getViewport().setToolTipText(
            "Click the Edit Variables... button to edit the variables");
            
    }

    /**
     * Updates the labels, text fields, and checkboxes
     * in the dashboard with the appropriate data from
     * the Subinstaller being edited.
     */
    public void refresh() {

        // Precondition: editedObject must be a non-null Subinstaller. Otherwise the cast or the
        // next call throws.
        subinstaller = (Subinstaller) super.customizedObject;

        // This single flag drives everything below. When it is true, only the location label and
        // field are enabled. When it is false, only the source label, resource field and choose
        // button are enabled.
        boolean usesInstallTime = subinstaller.getUsesInstallTimeSubInstaller();
        
        bundleRadio.setSelected(!usesInstallTime);
        locateRadio.setSelected(usesInstallTime);
        
        inheritDirCheckBox.setSelected(subinstaller.getInheritsParentInstallDir());
        indeterminateCheckBox.setSelected(subinstaller.getShowIndeterminateDialog());
        
        locationLabel.setEnabled(usesInstallTime);
        locationField.setEnabled(usesInstallTime);

        sourceLabel.setEnabled(!usesInstallTime);
        resourceField.setEnabled(!usesInstallTime);
        resourceField.setEditable(false);
        chooseButton.setEnabled(!usesInstallTime);
        
        // A null or blank name shows placeholder text in placeholder color. Otherwise the field
        // shows the directory and name joined with the platform separator. For example,
        // resourcePath "/mm" and name "a.iam.zip" become "/mm/a.iam.zip" on Unix before
        // PathUtil.toDisplayPath.
        String resourceName = subinstaller.getResourceName();
        if (resourceName == null || resourceName.trim().equals("")) {
            resourceField.setText("<No merge module selected>");
            resourceField.setForeground(Colors.getPlaceholderColor());
        } else {
            resourceField.setText(
                PathUtil.normalizePath(
                    subinstaller.getResourcePath()
                        + File.separator
                        + resourceName));
            resourceField.setForeground(Colors.getTextColor());
        }
        
        // Same rule for the install-time path: a null or blank value shows a placeholder, and
        // anything else is shown as stored.
        String location = subinstaller.getInstallTimeSubInstallerPath();
        if (location == null || location.trim().equals("")) {
            locationField.setText(
                "<No install time merge module location specified>");
            locationField.setForeground(Colors.getPlaceholderColor());
        } else {
            locationField.setText(location);
            locationField.setForeground(Colors.getTextColor());
        }

        ((AbstractTableModel) variablesTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel) variablesTable.getModel()).fireTableStructureChanged();

        // The structure change event makes JTable recreate its columns, so the widths must be set
        // again after every refresh. With min and max both at 160, the name and value columns stay
        // 160 pixels wide and the comment column takes the remaining width.
        this.variablesTable.getColumnModel().getColumn(0).setMaxWidth(160);
        this.variablesTable.getColumnModel().getColumn(0).setMinWidth(160);
        
        this.variablesTable.getColumnModel().getColumn(0).setWidth(160);

        this.variablesTable.getColumnModel().getColumn(1).setMaxWidth(160);
        this.variablesTable.getColumnModel().getColumn(1).setMinWidth(160);
        
        this.variablesTable.getColumnModel().getColumn(1).setWidth(160);
    }

    /**
     * Property change events are ignored here. The widgets change only when refreshDisplay runs.
     */
    public void propertyChange(PropertyChangeEvent evt) {}

    /**
     * Called when a button, radio button or checkbox of the
     * dashboard is activated. Writes the change made by the
     * user to the Subinstaller being edited.
     */
    public void actionPerformed(ActionEvent ae) {

        // Every listener registered by addListeners is a Component, so the cast holds for events
        // from those widgets.
        Component source = (Component) ae.getSource();

        if (subinstaller == null) {
            subinstaller = (Subinstaller) super.customizedObject;
        }

        // After the dialog closes, the chosen file is kept only when its name ends in ".iam.zip",
        // ignoring case. So "Setup.IAM.ZIP" is accepted, while "setup.zip" or a cancelled dialog
        // (null) changes nothing. The dialog is disposed in either case.
        if (source == chooseButton) {
            FileChooserDialog fileDialog = 
                new FileChooserDialog("Choose a Merge Module", FileDialog.LOAD);
            fileDialog.addMergeModuleFilter(true);
            fileDialog.showDialogFor(WindowUtil.getFrame(this));
            String fileName = fileDialog.getApprovedFileName();
            if (fileName != null && fileName.toLowerCase().endsWith(".iam.zip")) {
                // Both the path and the name are stored before the archive is read from them.
                // refreshCurrentItem then updates the actions panel entry, and refreshDisplay
                // updates the source field and the table.
                DashboardPanel.setProperty(subinstaller, "resourcePath", null, fileDialog.getCurrentDirectoryPath());
                DashboardPanel.setProperty(subinstaller, "resourceName", null, fileName);
                addUnsetVariables(new File(fileDialog.getCurrentDirectoryPath(), fileName));
                refreshCurrentItem();
                refresh();
            }
            fileDialog.disposeDialog();
        } else if (source == editVariablesButton) {
            showVariableEditor();
        }

        // Either radio stores the locate radio's state as usesInstallTimeSubInstaller, so both
        // events give the same result. refreshDisplay then enables the fields that belong to the
        // chosen mode.
        if(source == bundleRadio || source == locateRadio) 
        {
			DashboardPanel.setProperty(subinstaller, "usesInstallTimeSubInstaller", null, new Boolean(locateRadio.isSelected()));
			refreshCurrentItem();
			refresh();
		}

        // The check box values are written straight through. No other widget depends on them, so
        // there is no refresh.
        if(source == inheritDirCheckBox)
            DashboardPanel.setProperty(subinstaller, "inheritsParentInstallDir", null, new Boolean(inheritDirCheckBox.isSelected()));

        if(source == indeterminateCheckBox)
            DashboardPanel.setProperty(subinstaller, "showIndeterminateDialog", null, new Boolean(indeterminateCheckBox.isSelected()));            
    }
    
	/**
	 * Merges advertised variables into the outbound list by name. A name already present has its
	 * value and comment overwritten in place and keeps its position, and a new name is appended.
	 * ZG_SUBINSTALLER_SIZE only sets the source size and is never added to the list.
	 * DISK_SPACE_REQUIRED sets the size and is still added. Both values must parse as long.
	 */
	private void addUnsetVariables(File fileName)
	{
		if(subinstaller == null)
			subinstaller = (Subinstaller)super.customizedObject;
			
        System.err.println("ASubInstaller: attempting to add unset variables");
            
        boolean returnValue = true;

        Vector outboundVariables = subinstaller.getOutboundVariables();
        if(outboundVariables != null && outboundVariables.size() > 0 )
        {
        }
        if (returnValue == false)
        {
            System.err.println("ASubInstaller: user chose not to import advertised variables");
            return;
        }
            	
        // A missing list is replaced by an empty one, so the merge and the final write always have
        // a vector.
        if(outboundVariables == null)
            outboundVariables = new Vector();
            
        // Null when the archive cannot be opened or read, or has no advertise.properties. The loop
        // is then skipped, but the list is still written back below.
        Enumeration variables = readAdvertisedVariables(fileName);
        if(variables != null)
        {
			// The enumeration order of Properties is unspecified, so DISK_SPACE_REQUIRED wins
			// either way. Example: with ZG_SUBINSTALLER_SIZE 500 and DISK_SPACE_REQUIRED 800, the
			// size ends at 800. If DISK_SPACE_REQUIRED comes first, the flag is false and 500 is
			// skipped. If it comes second, 800 overwrites 500.
			boolean useSourceSize = true;
			while(variables.hasMoreElements())
			{
				boolean found = false;
				VariablePropertyDataIP variablesData = (VariablePropertyDataIP) variables.nextElement();
				
				String variableName = variablesData.getPropertyName();
				if(variableName.equals("ZG_SUBINSTALLER_SIZE"))
				{
					if(useSourceSize)
					{
						subinstaller.setSourceSize(new Long(variablesData.getPropertyValue()));
					}
					// the size entry only sets the source size and is not passed on
					continue;
				}
				else if(variableName.equals("DISK_SPACE_REQUIRED"))
				{
					useSourceSize = false;
					subinstaller.setSourceSize(new Long(variablesData.getPropertyValue()));
				}				
				
				// Linear scan of the existing records. Only the first record with a matching name
				// is updated, because of the break.
				Enumeration existingVariablesDatas = outboundVariables.elements();				
				while(existingVariablesDatas.hasMoreElements())
				{
					VariablePropertyDataIP existingVariablesData = (VariablePropertyDataIP) existingVariablesDatas.nextElement();
					if(variableName.equals(existingVariablesData.getPropertyName()))
					{
						found = true;
						existingVariablesData.setPropertyValue(variablesData.getPropertyValue());
						existingVariablesData.setPropertyComment(variablesData.getPropertyComment());
						break;
					}
				}
				// The record built by readAdvertisedVariables is itself added to the list.
				if(!found)
					outboundVariables.addElement(variablesData);
			}
        }
        // The list is always written back through the bean setter, even when nothing was merged.
        DashboardPanel.setProperty(subinstaller, "outboundVariables", null, outboundVariables);
	}
    
	/**
	 * Opens the archive and looks for an advertise.properties entry at its root. A key ending in
	 * ".ia_prop_comment" holds the comment for the same key without that suffix. For example,
	 * FOO=1 and FOO.ia_prop_comment=Port yield one record (FOO, 1, Port). A key with no comment
	 * entry gets a null comment, and a comment key whose base key is missing yields nothing.
	 * Returns null on any open or load failure, or when the entry is missing.
	 */
	private Enumeration readAdvertisedVariables(File subInstallerFile)
	{
		byte[] buffer = null;
		ZipFile zip = null;
		try
		{
			zip = new ZipFile(subInstallerFile);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}

		ZipEntry entry = zip.getEntry("advertise.properties");
		if(entry != null)
		{		
			Vector newVariablesData = new Vector();
			Properties properties = new Properties();
			
			try
			{
                properties.load(zip.getInputStream(entry));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}

			// propertyNames also returns keys from any defaults, and its order is unspecified, so
			// the records come out in no fixed order.
			Enumeration names = properties.propertyNames();
			while(names.hasMoreElements())
			{			
				String name = (String)names.nextElement();
				if(!name.endsWith(".ia_prop_comment"))
                {
					String value = properties.getProperty(name);
                    String comment = properties.getProperty(name + ".ia_prop_comment");
					VariablePropertyDataIP variablesData = new VariablePropertyDataIP(name, value, comment);
					newVariablesData.addElement(variablesData);
                }
			}
			return newVariablesData.elements();
		}
		else
			return null;
	}
	
	/**
	 * Only edits to the location field are stored. Each change writes the field's full current
	 * text, switches back to normal text color in case a placeholder was showing, and refreshes
	 * the actions panel entry.
	 */
	public void handleChange(TextChangeEvent event) 
	{
		Component source = (Component)event.getSource();
		
		if(subinstaller == null)
			subinstaller = (Subinstaller)super.customizedObject;

		if(source == locationField)
        {
            DashboardPanel.setProperty(subinstaller, "installTimeSubInstallerPath", null, locationField.getText());
            locationField.setForeground(Colors.getTextColor());
            refreshCurrentItem();
        }
	}

    /**
     * Relies on subinstaller already being set by refreshDisplay or by an earlier listener,
     * because unlike the other handlers it does not read editedObject itself. A new editor is
     * built each time and loaded with the current outbound vector. Its factory supplies an empty
     * VariablePropertyDataIP for each row the user adds.
     */
    private void showVariableEditor() {

        this.variableEditor = 
            new ListEditPanel(VariablePropertyDataIP.class);

        this.variableEditor.model.setFactory(new KeyedRowFactory() {

            public KeyedRow newRow() {
                return new VariablePropertyDataIP();
            }
        });

        this.variableEditor.setData(subinstaller.getOutboundVariables());

        ActionListener okListener = 
            new ActionListener() {

                // The dialog is hidden first, then the records are synced. A null result is stored
                // as an empty vector, so this path never sets the property to null. refreshDisplay
                // then redraws the table.
                public void actionPerformed(ActionEvent ae) {
                    editorDialog.setVisible(false);
                    Vector outboundVariables = variableEditor.syncRecords();

                    if (outboundVariables == null)
                        DashboardPanel.setProperty(subinstaller, "outboundVariables", null, new Vector());
                    else
                        DashboardPanel.setProperty(subinstaller, "outboundVariables", null, outboundVariables);
                    
                    refresh();
                }
            };

        ActionListener cancelListener = 
            new ActionListener() {
                // Cancel only hides the dialog and does not write the outbound variables property.
                public void actionPerformed(ActionEvent ae) {
                    editorDialog.setVisible(false);
                }
            };

        this.editorDialog = 
            ListEditPanel.showDialog(
                this,
                "Edit Outbound InstallAnywhere Variables",
                variableEditor,
                okListener,
                cancelListener);

        // The dialog is sized before it is made visible, so it opens at 700 by 500.
        this.editorDialog.setSize(700, 500);
        this.editorDialog.setVisible(true);
    }
    
}
