/*
 * Customizer panel for a GetUserInput action: a title field, a prompt area, and a table listing
 * the action's GUI groups, with buttons to add, configure, reorder, remove and preview them.
 * refresh loads the GetUserInput from customizedObject into the widgets. The table model keeps no
 * copy and reads rows straight from the action's getGuiGroups vector. Each table edit changes that
 * vector in place, calls setProperty on userInput and then refresh. lastSelectedRow carries the
 * row to reselect across each refresh. Every group type has its own configure dialog, which writes
 * values back to the group only on OK; choice groups edit their component list through a
 * ListEditPanel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.installpanels.GetUserInputPanel;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ListEditPanel;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerDialog;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerPanel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.GuiUtil;
import unnamed.GridBagPanel;
import unnamed.GridBagPanel;
import unnamed.MagicFolderComboBox;
import unnamed.InstallPanelPreview;
import unnamed.PanelUtil;

/**
 * Serves as the ActionListener for all nine buttons and as the TextChangeListener for the title
 * and prompt. actionPerformed and handleChange tell the sources apart by object identity, so each
 * new widget needs its own branch there.
 */
public class AGetUserInput extends InstallPanelActionDashboard implements ActionListener, TextChangeListener{
    
    /**
     * Row to reselect on the next refresh. The value -1 means none is recorded, and refresh turns
     * it into 0. Handlers set it before calling refresh so that the added, moved, removed or
     * configured row stays selected after the table is rebuilt.
     */
    private int lastSelectedRow = -1;
    private DesignerButton addTextfieldButton, addChoiceButton, addLabelButton, addFileChooserButton, configureSelectionButton, moveUpButton, moveDownButton, removeSelectionButton, previewPanelButton;
    private DesignerLabel titleLabel, promptLabel;
    private DesignerTextField titleField;
    private DesignerTextArea promptArea;
    private DisplayTable displayTable;
	private JScrollPane displayScrollPane;
	private PropertyChangeSupport propertyChangeSupport = null;
    private GetUserInput userInput;
    /**
     * These are fields rather than locals because the OK listener built in configureChoiceGroup
     * reads them when it fires. Only configureChoiceGroup assigns configDialog. The other
     * configure methods declare local dialogs with the same name, which hide this field.
     */
    private ListEditPanel groupEditor = null;
    private DesignerDialog  configDialog = null;
    
    public AGetUserInput(){
        super("Panel: Get User Input - Advanced");
        setFont(DesignerFonts.defaultFont);
        // The order matters. layoutPanel and addListeners use the widgets that createButtons
        // builds, and PanelUtil.apply runs last, over the finished content panel.
        createButtons();
        layoutPanel();
        addListeners();
		PanelUtil.apply(contentPanel);
    }
    
    private void createButtons(){
        addTextfieldButton = new DesignerButton("Add Textfield");
        addChoiceButton = new DesignerButton("Add Choice Group");
        addLabelButton = new DesignerButton("Add Label");
        addFileChooserButton = new DesignerButton("Add File Chooser");
        configureSelectionButton = new DesignerButton("Configure Selection...");
        moveUpButton = new DesignerButton(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
        moveUpButton.setToolTipText("Move Selection Up");
        moveUpButton.setHorizontalAlignment(SwingConstants.CENTER);
        moveUpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveDownButton = new DesignerButton(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
        moveDownButton.setToolTipText("Move Selection Down");
        moveDownButton.setHorizontalAlignment(SwingConstants.CENTER);
        moveDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeSelectionButton = new DesignerButton("Remove Selection");
        previewPanelButton = new DesignerButton("Preview Panel...");
        titleLabel = new DesignerLabel("Title:");
        promptLabel = new DesignerLabel("Prompt:");
        titleField = new DesignerTextField();
        promptArea = new DesignerTextArea();
        displayTable = new DisplayTable();
        // The model holds no data of its own; each call reads userInput's group vector. After any
        // change to that vector, the table only needs a fire event, which refresh sends.
        AbstractTableModel tableModel = new AbstractTableModel(){
            public int getColumnCount(){
                return 3;
            }
            
            public int getRowCount() {
                // Returns zero rows until refresh has set userInput, or while it has no group
                // vector. This also keeps getValueAt from being asked for a row of a missing
                // vector.
                if (userInput != null && userInput.getGuiGroups() != null){
                    return userInput.getGuiGroups().size();
                } else {
                    return 0;
                }
            }
            
            public Object getValueAt(int rowIndex, int columnIndex) {
                if (userInput != null){
                    GUIGroupData groupData = (GUIGroupData)userInput.getGuiGroups().elementAt(rowIndex);
                    switch (columnIndex){
                        // Column 0 shows the component type name found by index in
                        // componentTypeNames. It adds "Choice: " in front for group type 2, the
                        // type the Add Choice Group button creates. For example, group type 2 with
                        // component type 3 shows "Choice: " followed by entry 3 of that array.
                        case 0: String prefix = "";
                                if (groupData.getGroupType() == 2){
                                    prefix = "Choice: ";
                                }
                                return prefix + GUIGroupData.componentTypeNames[groupData.getComponentType()];
                        // Only choice groups show a component count. Other groups hold the single
                        // component that addGroup gave them and show "-".
                        case 1: if (groupData.getGroupType() == 2){
                                    return new Integer(groupData.getComponents().size());
                                } else {
                                    return "-";
                                }
                        case 2: String caption = groupData.getCaption();
                                // Choice groups always show their caption, even when it is empty.
                                // Other groups fall back to their first component's label when the
                                // caption is null or blank, and to a placeholder text when that
                                // label is also blank.
                                if (groupData.getGroupType() == 2 || (caption != null && !caption.trim().equals(""))){
                                    return caption;
                                } else {
                                    // Return the label of the component
                                    String label = ((GUIComponentData)groupData.getComponents().elementAt(0)).getLabel();
                                    if (label == null || label.trim().equals("")){
                                        return "<No caption or label specified>";
                                    } else {
                                        return label;
                                    }
                                }
                        default: return "";
                    }
                } else {
                    return "";
                }
            }
            
            public String getColumnName(int columnIndex){
                switch (columnIndex){
                    case 0: return "Component Type";
                    case 1: return "#";
                    case 2: return "Caption/Label";
                    default: return "";
                }
            }
        };
        // Only single rows can be selected, because every handler acts on getSelectedRow alone.
        displayTable.setModel(tableModel);
        displayTable.setColumnSelectionAllowed(false);
        displayTable.setRowSelectionAllowed(true);
        displayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        displayTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Font f = displayTable.getFont();
        // Table cells and header are drawn two points smaller than the table's default font.
        Font f2 = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
        displayTable.setFont(f2);
        displayTable.getTableHeader().setFont(f2);
        displayScrollPane = new JScrollPane(displayTable);
        displayScrollPane.getViewport().setBackground(Color.white);
        displayScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    private void layoutPanel(){
        Container arrowButtonPanel = new DesignerPanel();
        arrowButtonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        arrowButtonPanel.add(moveUpButton);
        arrowButtonPanel.add(moveDownButton);
        
        Container rightPanel = new DesignerPanel();
        // Four rows of two, filled left to right: Add Textfield with the arrow pair, Add Choice
        // Group with Configure, Add Label with Remove, and Add File Chooser with Preview.
        rightPanel.setLayout(new GridLayout (4, 2, 5, 5));
        rightPanel.add(addTextfieldButton);
        rightPanel.add(arrowButtonPanel);
        rightPanel.add(addChoiceButton);
        rightPanel.add(configureSelectionButton);
        rightPanel.add(addLabelButton);
        rightPanel.add(this.removeSelectionButton);
        rightPanel.add(addFileChooserButton);
        rightPanel.add(previewPanelButton);

        GridBagPanel gbLayout = new GridBagPanel();
        gbLayout.addComponent(displayScrollPane, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        gbLayout.addComponent(rightPanel, 1, 0, 0, 0, 1, new Insets (0, 10, 0, 0), 17, 0.0, 1.0);

        // count is the grid row. Each label is placed at the current row and its field increments
        // count afterwards, so a label and its field share one row and the next pair starts below.
        int count = 0;
		contentPanel.addComponent(titleLabel, 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);        
		contentPanel.addComponent(titleField, 1, count++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        contentPanel.addComponent(promptLabel, 0, count, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0, 0.0);
		contentPanel.addComponent(promptArea, 1, count++, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0, 1.0);
		contentPanel.addComponent(gbLayout, 0, count, 0, 1, 1, new Insets(5, 10, 10, 10), 17, 1.0, 0.0);
    }
    
    private void addListeners(){
        addTextfieldButton.addActionListener(this);
        addChoiceButton.addActionListener(this);
        addLabelButton.addActionListener(this);
        addFileChooserButton.addActionListener(this);
        configureSelectionButton.addActionListener(this);
        removeSelectionButton.addActionListener(this);
        previewPanelButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        titleField.addTextChangeListener(this);
        promptArea.addTextChangeListener(this);
        // A single click only records the selected row, and a double click opens that row's
        // configure dialog. The same adapter also sits on the scroll pane and viewport, so a
        // double click in the empty area below the rows configures whatever row is still selected.
        // If none is selected, it does nothing.
        MouseAdapter mouseAdapter = new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                if (e.getClickCount() >= 2){
                    configureSelectedGroup();
                } else {
                    lastSelectedRow = displayTable.getSelectedRow();
                }
            }
        };
        displayScrollPane.addMouseListener(mouseAdapter);
        displayTable.addMouseListener(mouseAdapter);
        displayScrollPane.getViewport().addMouseListener(mouseAdapter);
        displayScrollPane.setToolTipText("Click the Configure Selection... button to edit a component group");
        displayScrollPane.getViewport().setToolTipText("Click the Configure Selection... button to edit a component group");
    }
        
    /**
     * Reloads everything from customizedObject. A null or blank title is shown as placeholder text
     * in the placeholder color, and handleChange sets the normal text color again once the title
     * is edited.
     */
    public void refresh(){
		super.refresh();
		userInput = (GetUserInput)customizedObject;
	    String title = userInput.getTitle();
	    if (title == null || title.trim().equals("")){
	        titleField.setText("<No title specified>");
			titleField.setForeground(DesignerColors.getPlaceholderColor());
			
	    } else {
	        titleField.setText(title);
	        titleField.setForeground(DesignerColors.getTextColor());
	    }
	    promptArea.setText(userInput.getPrompt());
        ((AbstractTableModel)displayTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel)displayTable.getModel()).fireTableStructureChanged();
        // These widths must be set after fireTableStructureChanged above, because that call makes
        // the JTable build new columns from the model and drop earlier widths. The count column is
        // pinned at 15 pixels, and the type column starts at 105 and may grow to 150.
        displayTable.getColumnModel().getColumn(1).setMaxWidth(15);
        displayTable.getColumnModel().getColumn(1).setMinWidth(15);
        displayTable.getColumnModel().getColumn(1).setPreferredWidth(15);
        displayTable.getColumnModel().getColumn(0).setMaxWidth(150);
        displayTable.getColumnModel().getColumn(0).setMinWidth(105);
        displayTable.getColumnModel().getColumn(0).setPreferredWidth(105);
        // With no recorded row, the first row is selected. Example: removing the only group leaves
        // -1, this line turns it into 0, and the check 0 < size 0 then fails, so nothing is
        // selected.
        if (lastSelectedRow == -1){
            lastSelectedRow = 0;
        }
        Vector ssGroups = userInput.getGuiGroups();
        if (ssGroups != null){
            // The bounds check keeps setRowSelectionInterval from receiving a row past the end of
            // the group vector.
            if (lastSelectedRow < ssGroups.size()){
                displayTable.setRowSelectionInterval(lastSelectedRow, lastSelectedRow);
                displayTable.scrollToRow(lastSelectedRow);
            }
        }
    }
 
    public void showPreview(){
        // The preview panel is built over the current userInput object, and its panel is handed to
        // the preview dialog. The dialog also gets the installer's frame configurator, its install
        // labels and this action's label index.
        ZGInstallPanelProxy proxy = new GetUserInputPanel(userInput);
        String panelName = AAMgr.getPanelImage(userInput);
        InstallPanelPreview.showInstallDialog(this, "Get User Input Dialog Preview", getInstaller().getInstallFrameConfigurator(), proxy.getPanel(), panelName, getInstaller().getInstallLabels(), userInput.getLabelIndex());
    }
    
    public void actionPerformed(ActionEvent e){
        Component source = (Component)e.getSource();
        // userInput is filled here as well, in case a button fires before the first refresh has
        // set it.
        if (userInput == null){
            userInput = (GetUserInput)customizedObject;
        }
        if (source == addTextfieldButton){
            // Each Add button builds a group with a fixed pair of group type and component type
            // and an empty caption, and addGroup then gives it its one component. The file chooser
            // group also starts with a MagicFolder in its additional slot, which
            // configureFileChooser later selects in its folder box.
            GUIGroupData newData = new GUIGroupData();
            newData.setGroupType(0);
            newData.setComponentType(0);
            newData.setCaption("");
            addGroup(newData);
        } else if (source == addChoiceButton){
            GUIGroupData newData = new GUIGroupData();
            newData.setGroupType(2);
            newData.setComponentType(3);
            newData.setCaption("");
            addGroup(newData);
        } else if (source == addLabelButton){
            GUIGroupData newData = new GUIGroupData();
            newData.setGroupType(1);
            newData.setComponentType(1);
            newData.setCaption("");
            addGroup(newData);
        } else if (source == addFileChooserButton){
            GUIGroupData newData = new GUIGroupData();
            newData.setGroupType(3);
            newData.setComponentType(7);
            newData.setAdditional(MagicFolder.get(157));
            newData.setCaption("");
            addGroup(newData);
        } else if (source == configureSelectionButton){
            configureSelectedGroup();
        } else if (source == removeSelectionButton){
            removeSelectedGroup();
        } else if (source == previewPanelButton){
            showPreview();
        } else if (source == moveUpButton){
            Vector ssGroups = userInput.getGuiGroups();
            int selectedIndex = displayTable.getSelectedRow();
            // The check selectedIndex > 0 rules out both the top row and no selection (-1).
            // Example: with rows A, B, C and B selected at 1, B is removed and reinserted at 0,
            // giving B, A, C. lastSelectedRow becomes 0, so refresh keeps B selected.
            if ((ssGroups != null) && (selectedIndex < ssGroups.size()) && (selectedIndex > 0)){
                Object object = ssGroups.elementAt(selectedIndex);
                if (object != null){
                    ssGroups.removeElementAt(selectedIndex);
                    ssGroups.insertElementAt(object, selectedIndex - 1);
                    setProperty(userInput,null,null,null);
                    lastSelectedRow = selectedIndex - 1;
                    refresh();
                }
            }
        } else if (source == moveDownButton){
            Vector ssGroups = userInput.getGuiGroups();
            int selectedIndex = displayTable.getSelectedRow();
            // This mirrors move up, but excludes the last row and -1. Example: with A, B, C and B
            // at 1, the result is A, C, B, and the selection follows B to row 2.
            if ((ssGroups != null) && (selectedIndex > -1) && (selectedIndex < (ssGroups.size() - 1))){
                Object object = ssGroups.elementAt(selectedIndex);
                if (object != null){
                    ssGroups.removeElementAt(selectedIndex);
                    ssGroups.insertElementAt(object, selectedIndex + 1);
                    setProperty(userInput,null,null,null);
                    lastSelectedRow = selectedIndex + 1;
                    refresh();
                }
            }
        }
    }
    
    /**
    * Add GUIGroupData to userInput.
    */
    private void addGroup(GUIGroupData groupData){
        Vector ssGroups = userInput.getGuiGroups();
        // A missing vector is replaced by a new one, which setGuiGroups below stores on userInput.
        if (ssGroups == null){
            ssGroups = new Vector();
        }
        // Every new group starts with exactly one blank GUIComponentData. The textfield, label and
        // file chooser dialogs read element 0 of the component list and depend on it being there.
        GUIComponentData compData = new GUIComponentData();
        Vector components = new Vector();
        components.addElement(compData);
        groupData.setComponents(components);
        int selectedIndex = displayTable.getSelectedRow();
        // The new group goes right after the selection, unless the last row or nothing is
        // selected, in which case it is appended. With three rows, selection 1 inserts at 2.
        // Selection 2 fails the check 3 < 3 and appends at index 3, the same place. Either way
        // lastSelectedRow ends up on the new group.
        if (selectedIndex > -1 && (selectedIndex + 1) < ssGroups.size()){
            // Add next to selection            
            ssGroups.insertElementAt(groupData, selectedIndex + 1);
            lastSelectedRow = selectedIndex + 1;
        } else {
            // Add to end
            ssGroups.addElement(groupData);
            lastSelectedRow = ssGroups.size() - 1;
        }
        userInput.setGuiGroups(ssGroups);
        setProperty(userInput,null,null,null);
        refresh();
    }
    
    /**
    * Remove the row at selectedIndex from the userInput.
    */
    private void removeSelectedGroup(){
        int selectedIndex = displayTable.getSelectedRow();
        if (selectedIndex > -1){
            lastSelectedRow = selectedIndex;
            Vector ssGroups = userInput.getGuiGroups();
            ssGroups.removeElementAt(selectedIndex);
            // After the removal, the same index holds the following row, which then stays
            // selected. Only when the last row was removed does the selection move back one.
            // Example: with four rows, removing row 3 leaves size 3; since 3 > 2, row 2 is
            // selected.
            if (lastSelectedRow > (ssGroups.size() -1)){
                lastSelectedRow = lastSelectedRow - 1;
            }
            setProperty(userInput,null,null,null);
            refresh();
        }
    }
    
    /**
    * Open the configuration dialog that matches the group type of the selected row.
    */
    private void configureSelectedGroup(){
        int selectedIndex = displayTable.getSelectedRow();
        if (selectedIndex > -1){
            lastSelectedRow = selectedIndex;
            Vector ssGroups = userInput.getGuiGroups();
            GUIGroupData groupData = (GUIGroupData)ssGroups.elementAt(selectedIndex);
            // Dispatches on the group types that the Add buttons set: 0 textfield, 1 label, 2
            // choice group and 3 file chooser. Any other type opens nothing, but refresh below
            // still runs.
            switch (groupData.getGroupType()){
                case 0: configureTextfield(selectedIndex);
                                            break;
                case 1: configureLabel(selectedIndex);
                                            break;
                case 3: configureFileChooser(selectedIndex);
                                            break;
                case 2: configureChoiceGroup(selectedIndex);
                                            break;
                default: break;                                            
            }
            // refresh runs when the configure method returns. It reselects lastSelectedRow and
            // re-reads the captions and labels the table shows.
            refresh();
        }
    }
    
    private void configureTextfield(int index){
        if (index > -1){
        
            // Presentation fields
            final GUIGroupData group = (GUIGroupData)userInput.getGuiGroups().elementAt(index);
            final GUIComponentData data = (GUIComponentData)group.getComponents().elementAt(0);
            // The widgets are filled from the group and its first component. Nothing is written
            // back unless OK is pressed, so Cancel only hides the dialog and leaves the group as
            // it was.
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption());
            final DesignerTextField labelField = new DesignerTextField(data.getLabel());
            final DesignerTextField defaultValueField = new DesignerTextField(data.getDefaultValue());
            final DesignerTextField variableNameField = new DesignerTextField(data.getVariableName());
            final DesignerComboBox echoCombo = new DesignerComboBox();
            echoCombo.addItem("Normal");
            echoCombo.addItem("Shadowed");
            // Component type 0 shows as Normal, and any other type shows as Shadowed. OK writes
            // back 0 or 9, so a textfield group of any other type becomes 9 when OK is pressed
            // with Shadowed chosen.
            echoCombo.setSelectedIndex((group.getComponentType() == 0) ? 0:1);
            
            AbstractButton okButton = new DesignerButton("OK");
            AbstractButton cancelButton = new DesignerButton("Cancel");
            final DesignerDialog configDialog = new DesignerDialog(GuiUtil.getFrame(this), "Configure Textfield", true);
            okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    group.setCaption(captionField.getText());
                    group.setComponentType((echoCombo.getSelectedIndex() == 0) ? 0:9);
                    data.setLabel(labelField.getText());
                    data.setDefaultValue(defaultValueField.getText());
                    data.setVariableName(variableNameField.getText());
                    setProperty(userInput,null,null,null);
                    configDialog.setVisible(false);
                }
            });
            cancelButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.setVisible(false);
                }
            });
            
            Container buttonPanel = new DesignerPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);

            GridBagPanel tempPanel = new GridBagPanel();
            int count = 0;
            tempPanel.addComponent(new DesignerLabel("Caption: (Optional)"), 0, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(captionField, 0, count++, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
            tempPanel.addComponent(new DesignerLabel("Input Echo Character:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(echoCombo, 1, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Label: (Optional)"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(labelField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Default Value: (Optional)"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(defaultValueField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Result Variable:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(variableNameField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            PanelUtil.apply(tempPanel);
            tempPanel.addComponent(buttonPanel, 0, count++, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0, 0.0);
            configDialog.setContentPane(tempPanel);
            configDialog.setSize(500, 330);
            configDialog.setResizable(false);
            configDialog.setVisible(true);
        }
    }
    
    private void configureFileChooser(int index){
        if (index > -1){
        
            // Presentation fields
            final GUIGroupData group = (GUIGroupData)userInput.getGuiGroups().elementAt(index);
            final GUIComponentData data = (GUIComponentData)group.getComponents().elementAt(0);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption());
            final DesignerTextField labelField = new DesignerTextField(data.getLabel());
            final DesignerTextField variableNameField = new DesignerTextField(data.getVariableName());
			final MagicFolderComboBox defaultLocation = new MagicFolderComboBox();
            defaultLocation.populatePlatforms(134927);
           	defaultLocation.setFont(DesignerFonts.defaultFont);
			// A stored MagicFolder is selected in the box. Anything else in the additional slot,
			// including null, falls back to the box's second entry.
			if (group.getAdditional() instanceof MagicFolder){
				defaultLocation.select((MagicFolder)group.getAdditional());
			} else {
				defaultLocation.setSelectedIndex(1);
			}
            final DesignerTextField defaultValueField = new DesignerTextField(data.getDefaultValue());
            final DesignerComboBox typeCombo = new DesignerComboBox();
            typeCombo.addItem("Directory");
            typeCombo.addItem("File");
            // Component type 7 shows as Directory, and anything else shows as File. OK writes 7 or
            // 8 and stores the selected folder back into the group's additional slot.
            typeCombo.setSelectedIndex((group.getComponentType() == 7) ? 0:1);
            
            AbstractButton okButton = new DesignerButton("OK");
            AbstractButton cancelButton = new DesignerButton("Cancel");
            final DesignerDialog configDialog = new DesignerDialog(GuiUtil.getFrame(this), "Configure File Chooser Field", true);
            okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    group.setCaption(captionField.getText());
                    group.setComponentType((typeCombo.getSelectedIndex() == 0) ? 7:8);
					group.setAdditional(defaultLocation.getSelectedFolder());
                    data.setLabel(labelField.getText());
                    data.setDefaultValue(defaultValueField.getText());
                    data.setVariableName(variableNameField.getText());
                    setProperty(userInput,null,null,null);
                    configDialog.setVisible(false);
                }
            });
            cancelButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.setVisible(false);
                }
            });
            
            Container buttonPanel = new DesignerPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);

            GridBagPanel tempPanel = new GridBagPanel();
            int count = 0;
            tempPanel.addComponent(new DesignerLabel("Caption: (Optional)"), 0, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(captionField, 0, count++, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
            tempPanel.addComponent(new DesignerLabel("File Chooser Type:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(typeCombo, 1, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Label: (Optional)"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0, 0);
            tempPanel.addComponent(labelField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
			tempPanel.addComponent(new DesignerLabel("Default Location:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
			// The folder box, a label holding the platform's File.separator and the default value
			// field share one grid row. The default value therefore reads as a path below the
			// chosen folder.
			tempPanel.addComponent(defaultLocation, 1, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
			tempPanel.addComponent(new DesignerLabel(File.separator), 2, count, 1, 1, 0, new Insets(10, 5, 0, 0), 17, 0.0, 0.0);
			tempPanel.addComponent(defaultValueField, 3, count++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Result Variable:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
            tempPanel.addComponent(variableNameField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            PanelUtil.apply(tempPanel);
            tempPanel.addComponent(buttonPanel, 0, count++, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0, 0.0);
            configDialog.setContentPane(tempPanel);
            configDialog.setSize(500, 330);
            configDialog.setResizable(false);
            configDialog.setVisible(true);
        }
    }
    
    private void configureLabel(int index){
        if (index > -1){
        
            // Presentation fields
            final GUIGroupData group = (GUIGroupData)userInput.getGuiGroups().elementAt(index);
            final GUIComponentData data = (GUIComponentData)group.getComponents().elementAt(0);
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption());
            final DesignerTextField labelField = new DesignerTextField(data.getLabel());
            final DesignerComboBox labelTypeCombo = new DesignerComboBox();
            labelTypeCombo.addItem("Plain Label");
            labelTypeCombo.addItem("Wrapping Label");
            // Component type 1 shows as Plain Label, and anything else shows as Wrapping Label. OK
            // writes back 1 or 2.
            labelTypeCombo.setSelectedIndex((group.getComponentType() == 1) ? 0:1);
            
            AbstractButton okButton = new DesignerButton("OK");
            AbstractButton cancelButton = new DesignerButton("Cancel");
            final DesignerDialog configDialog = new DesignerDialog(GuiUtil.getFrame(this), "Configure Label", true);
            okButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    group.setCaption(captionField.getText());
                    group.setComponentType((labelTypeCombo.getSelectedIndex() == 0) ? 1:2);
                    data.setLabel(labelField.getText());
                    // A label takes no input, so OK clears any default value and result variable
                    // left on its component, for example from earlier settings.
                    data.setDefaultValue("");
                    data.setVariableName("");
                    setProperty(userInput,null,null,null);
                    configDialog.setVisible(false);
                }
            });
            cancelButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.setVisible(false);
                }
            });
            
            Container buttonPanel = new DesignerPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);

            GridBagPanel tempPanel = new GridBagPanel();
            int count = 0;
            tempPanel.addComponent(new DesignerLabel("Caption: (Optional)"), 0, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(captionField, 0, count++, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
            tempPanel.addComponent(new DesignerLabel("Label Type:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
            tempPanel.addComponent(labelTypeCombo, 1, count++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Label:"), 0, count, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
            tempPanel.addComponent(labelField, 1, count++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
            PanelUtil.apply(tempPanel);
            tempPanel.addComponent(buttonPanel, 0, count++, 0, 0, 0, new Insets(10, 10, 10, 10), 14, 1.0, 0.0);
            configDialog.setContentPane(tempPanel);
            configDialog.setSize(500, 275);
            configDialog.setResizable(false);
            configDialog.setVisible(true);
        }
    }
    
    private void configureChoiceGroup(int index){
        if (index > -1){
        
            // Presentation fields
            final GUIGroupData group = (GUIGroupData)userInput.getGuiGroups().elementAt(index);
            // The caption area reports a fixed minimum size of 100 by 65 pixels to the grid bag
            // layout.
            final DesignerTextArea captionField = new DesignerTextArea(group.getCaption(), 3, 3){
                public Dimension getMinimumSize(){
                    return new Dimension(100, 65);
                }
            };
            final DesignerComboBox componentTypeCombo = new DesignerComboBox();
			// Choice component types are stored as 3 to 6 and map to combo indexes 0 to 3 by
			// subtracting 3. This is the reverse of the + 3 in the OK listener. For example,
			// component type 5 selects Popup Menu.
			int selectedIndex = group.getComponentType() - 3;
            componentTypeCombo.addItem("Checkbox");
            componentTypeCombo.addItem("Radio button");
            componentTypeCombo.addItem("Popup Menu");
            componentTypeCombo.addItem("List");
			componentTypeCombo.setSelectedIndex(selectedIndex);
            final DesignerComboBox orientationCombo = new DesignerComboBox();
            orientationCombo.addItem("Vertical");
            orientationCombo.addItem("Horizontal");
            // The orientation index is kept as an Integer in the group's additional slot. It can
            // only be edited for Checkbox and Radio button, the first two entries, both when the
            // dialog opens and whenever the type combo changes.
            orientationCombo.setSelectedIndex(((Integer)group.getAdditional()).intValue());
			orientationCombo.setEnabled((selectedIndex == 0) || (selectedIndex == 1));
            componentTypeCombo.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e){
                    int selectedIndex = componentTypeCombo.getSelectedIndex();
                    orientationCombo.setEnabled((selectedIndex == 0) || (selectedIndex == 1));
                }
            });            
                        
            GridBagPanel tempPanel = new GridBagPanel();
            int count = 0;
            tempPanel.addComponent(new DesignerLabel("Caption: (Optional)"), 0, count++, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
            tempPanel.addComponent(captionField, 0, count++, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
            tempPanel.addComponent(new DesignerLabel("Component Type:"), 0, count, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0, 0.0);
            tempPanel.addComponent(componentTypeCombo, 1, count++, 0, 1, 0, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            tempPanel.addComponent(new DesignerLabel("Orientation:"), 0, count, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0, 0.0);
            tempPanel.addComponent(orientationCombo, 1, count++, 0, 1, 0, new Insets(10, 10, 0, 0), 17, 1.0, 0.0);
            PanelUtil.apply(tempPanel);
                        
            // The ListEditPanel edits the group's component list as rows of GUIComponentData. Its
            // model gets a blank GUIComponentData as the template for new rows, plus messages for
            // blank and duplicate variable names.
            groupEditor = new ListEditPanel(GUIComponentData.class);
			groupEditor.model.templateRow = new GUIComponentData();
            groupEditor.setData(group.getComponents());
            groupEditor.model.blankKeyMessage = "You must enter a variable name.";
            groupEditor.model.duplicateMessage = "Each component in a Choice group must have a unique variable name.";
                        
            // Hides the dialog first, then writes caption, type and orientation. It replaces the
            // group's components with the vector syncRecords returns, or with an empty vector if
            // that is null. It calls refresh itself, in addition to the refresh
            // configureSelectedGroup makes after this method returns.
            ActionListener okListener = new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.setVisible(false);
                    group.setCaption(captionField.getText());
                    group.setComponentType(componentTypeCombo.getSelectedIndex() + 3);
                    group.setAdditional(new Integer(orientationCombo.getSelectedIndex()));
                    Vector tempVector = groupEditor.syncRecords();
                    if (tempVector == null){
                        tempVector = new Vector();
                    }
                    group.setComponents(tempVector);
                    setProperty(userInput, null,null,null);
                    refresh();
                }
            };
            ActionListener cancelListener = new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.setVisible(false);
                }
            };
            
            // The returned dialog is stored in the configDialog field, which both listeners above
            // hide. The listeners can only fire after this assignment, once the dialog is shown.
            configDialog = ListEditPanel.showDialog(this, "Configure Components", groupEditor, tempPanel, okListener, cancelListener);
            configDialog.setTitle("Configure Choice Group");
            configDialog.setSize(650, 600);
            configDialog.setVisible(true);
        }
    }

	/**
	 * Listen to what's changing in here.
	 */
	public void handleChange(TextChangeEvent event) {
		// Every text change is passed on to setProperty under the name "prompt" or "title". An
		// edit to the title also resets the placeholder color refresh may have set and calls
		// refreshCurrentItem.
		Component changedComponent = (Component)event.getSource();
		if (changedComponent == promptArea) {
			setProperty(userInput, "prompt", null, promptArea.getText());
		} 
		else if (changedComponent == titleField) {
			setProperty(userInput, "title", null, titleField.getText());
			titleField.setForeground(DesignerColors.getTextColor());
			refreshCurrentItem();
		}
	}


    public void addPropertyChangeListener(PropertyChangeListener listener) {
    	if (propertyChangeSupport != null) 
    		propertyChangeSupport.addPropertyChangeListener(listener);
	}
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    	if (propertyChangeSupport != null) 
    		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	public void propertyChange(PropertyChangeEvent evt) {
	}

    /**
     * A JTable that gives its scroll pane an etched border, returns a fixed tooltip and adds the
     * scrollToRow helper that refresh uses.
     */
    private class DisplayTable extends JTable{       
        /**
         * Gives the enclosing scroll pane an etched border.
         */
        public void configureEnclosingScrollPane() {
    	    // The border is replaced only when this table really is the view of the enclosing
    	    // viewport. In any other parent arrangement, the scroll pane is left unchanged.
    	    super.configureEnclosingScrollPane();
            Container parent = getParent();
    	    if (parent instanceof JViewport) {
                parent = parent.getParent();
                if (parent instanceof JScrollPane) {
                    final JScrollPane scrollPane = (JScrollPane) parent;
                    JViewport viewport = scrollPane.getViewport();
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }
                    scrollPane.setBorder(new EtchedBorder());
                }
    	    }
    	}
    	
        /**
         * Returns the same text wherever the mouse is, matching the tooltip set on the scroll pane
         * and viewport in addListeners.
         */
        public String getToolTipText(MouseEvent event){
            return "Click the Configure Selection... button to edit a component group";
        }

        /**
         * Scrolls the viewport vertically so that the given row becomes visible.
         */
        public void scrollToRow(int row){
            Container parent = getParent();
    	    if (parent instanceof JViewport) {
                parent = parent.getParent();
    	        if (parent instanceof JScrollPane){
    	            JScrollPane scrollPane = (JScrollPane)parent;
                    JViewport viewport = scrollPane.getViewport();
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }
                    Rectangle cellRect = getCellRect(row, 0, true);
                    Rectangle viewRect = viewport.getViewRect();
                    // Does nothing when the row's first cell is already fully visible, so a
                    // refresh does not move a view that already shows the selection.
                    if (viewRect.contains(cellRect)){
                        return;
                    }
                    Rectangle union = viewRect.union(cellRect);
                    int x = 0;
                    int y = 0;
                    // A row above the view is aligned with its top, and a row below is aligned
                    // with its bottom. Example: with the view at y 100, height 200, and the cell
                    // at y 320, height 20, the union spans 100 to 340, so y = 100 + 240 - 200 =
                    // 140. x is always reset to 0.
                    if (cellRect.getY() <= viewRect.getY()){
                        y = (int)cellRect.getY();
                    } else {
                        y = (int)(union.getY() + union.getHeight() - viewRect.getHeight());
                    }
                    Point point = new Point(x, y);
                    viewport.setViewPosition(point);
                }
            }
        }
    }

}
