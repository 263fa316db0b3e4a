package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallSummaryConsole;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.EditorDialog;
import unnamed.GridBagPanel;
import unnamed.PlatformInfo;
import unnamed.ListEditPanel;
import unnamed.PropertyUpdater;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * This class is a customizer panel that allows users to modify the pre-install
 * summary console action
 *
 */
public class AInstallSummaryConsole extends ActionDashboard implements ActionListener, TextChangeListener {
  
  // GUI components
  private DesignerLabel introLabel;
  private DesignerLabel titleLabel;
  private DesignerLabel promptLabel;
  private DesignerTextField titleField;
  private DesignerTextField promptField;
  private DesignerCheckBox productNameCheckBox;
  private DesignerCheckBox installDirCheckBox;
  private DesignerCheckBox linkFolderCheckBox;
  private DesignerCheckBox installSetsCheckBox;
  private DesignerCheckBox featuresCheckBox;
  private DesignerCheckBox jreDirCheckBox;
  private DesignerCheckBox diskSpaceCheckBox;
  private DesignerLabel customFieldsLabel;
  private DesignerButton editCustomFieldsButton;

  private JScrollPane scrollPane;
  private JTable fieldTable;

  // helpful objects and wrappers
  private PropertyChangeSupport changeSupport = null;
  private InstallSummaryConsole summaryConsole;
  private EditorDialog customFieldsDialog;
  private ListEditPanel fieldEditor;

  // constructors
  /**
   *Constructor that sets the title of the panel
   *@param title the title of the customizer panel
   */
  public AInstallSummaryConsole(String title) {
    super(title);
    setFont(DesignerFonts.defaultFont);
    createComponents();
    layoutComponents();
    registerListeners();
    ComponentStyler.apply(super.contentPanel);
  }

  /**
   * Constructor that takes no paramaters and sets the title of the panel
   * to a default title of "Console: Pre-Install Summary"
   */
  public AInstallSummaryConsole(){
    this("Console: Pre-Install Summary");
  }

  /**
   * Create the components needed for this panel
   */
  private void createComponents() {
    // create the components
    titleLabel=new DesignerLabel("Title:");
    promptLabel=new DesignerLabel("Prompt:");
    introLabel=new DesignerLabel("Include the following information in the Pre-Installation Summary console:");
    titleField=new DesignerTextField(35);
    promptField=new DesignerTextField(35);
    productNameCheckBox=new DesignerCheckBox("Product name");
    installDirCheckBox=new DesignerCheckBox("Install folder");
    linkFolderCheckBox=new DesignerCheckBox("Link folder");
    installSetsCheckBox=new DesignerCheckBox("Selected install sets");
    featuresCheckBox=new DesignerCheckBox("Selected product features");
    jreDirCheckBox=new DesignerCheckBox("VM install folder/System VM");
    diskSpaceCheckBox=new DesignerCheckBox("Disk space information");
    editCustomFieldsButton=new DesignerButton("Edit Custom Fields...");
    customFieldsLabel=new DesignerLabel("Custom Fields:");

    //Setup the field table - anonymous class
    fieldTable= new JTable(){

      /*
       *  After the default configuration, gives the enclosing JScrollPane
       *  an EtchedBorder when this table is its viewport's view.
       */
      public void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Container container, parent;
        Component component;
        JScrollPane scrollPane;
        JViewport viewport;
        component      = this;
        while ((parent = component.getParent()) != null) {
            if (parent instanceof JViewport) {
                container = parent.getParent();
                if (container instanceof JScrollPane) {
                    scrollPane = (JScrollPane) container;
                    viewport   = scrollPane.getViewport();
                    if (viewport == null || viewport.getView() != this) {
                        return;
                    }
                    scrollPane.setBorder(new EtchedBorder());
                }
            }
            component = parent;
        }
      }

      /**
       * Get the tool tip - this method is overridden for this panel only to display a special message
       * @param mouseEvent - the mouse event that fired this method call
       * @return the tool tip text
       */
      public String getToolTipText(MouseEvent mouseEvent){
        return "Click the Edit Custom Fields... button to edit the custom fields for this panel";
      }

    };

    // anonymous model for installation fields table
    AbstractTableModel tableModel=new AbstractTableModel() {
      /**
       * Get the column count
       * @return - the number of colulmns in the table
       */
      public int getColumnCount(){ return 2; }

      /**
       * Get the number of rows in the table
       * @return the number of rows
       */
      public int getRowCount(){
        if(summaryConsole==null || summaryConsole.getFieldList()==null){ return 0;}
        return summaryConsole.getFieldList().size();
      }

      /**
       * Get the value at a given cell
       * @param rowIndex - the row index of the cell
       * @param columnIndex - the column index of the cell
       * @return the value of the cell
       */
      public Object getValueAt(int rowIndex, int columnIndex){
        if(summaryConsole==null){return "";}
        VariablePropertyData variablePropertyData= (VariablePropertyData)summaryConsole.getFieldList().elementAt(rowIndex);
        if(columnIndex==0) return variablePropertyData.getPropertyName();
        else if(columnIndex==1) return variablePropertyData.propertyValue;
        else return "";
      }

      /**
       * Get the name of a given column
       * @param columnIndex - the index of the column
       * @return the name of the column
       */
      public String getColumnName(int columnIndex){
        if(columnIndex==0) return "Field Heading";
        else return "Field Value";
      }
    };
    fieldTable.setModel(tableModel);
    fieldTable.setColumnSelectionAllowed(false);
    fieldTable.setRowSelectionAllowed(true);
    fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fieldTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // smaller font and create scroll pane
    Font f=fieldTable.getFont();
    Font smallerFont=new Font(f.getName(),f.getStyle(),f.getSize()-2);
    fieldTable.setFont(smallerFont);
    fieldTable.getTableHeader().setFont(smallerFont);
    scrollPane=new JScrollPane(fieldTable);
    scrollPane.getViewport().setBackground(Color.white);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  }

  /**
   * Layout the components the way they should look on the display
   */
  private void layoutComponents() {

    // set the title and prompt layout
    GridBagPanel titlePromptPanel=new GridBagPanel();
    titlePromptPanel.addComponent(titleLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
    titlePromptPanel.addComponent(titleField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
    titlePromptPanel.addComponent(promptLabel, 0, 1, 1, 1, 0, new Insets(3, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
    titlePromptPanel.addComponent(promptField, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), GridBagConstraints.WEST, 1, 0);

    // layout the custom fields label and edit button
    GridBagPanel customFieldsPanel=new GridBagPanel();
    customFieldsPanel.addComponent(customFieldsLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
    customFieldsPanel.addComponent(editCustomFieldsButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1, 0);

    // the top inset of the check box rows depends on the platform
    int macOsIndent = (PlatformInfo.isMac ? -1 : -3);

    // layout all components in the edit pane
    int row=0;
    super.contentPanel.addComponent(titlePromptPanel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(introLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(productNameCheckBox,      0, row, 1, 1, 0, new Insets(0, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
    super.contentPanel.addComponent(installDirCheckBox,       1, row, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    super.contentPanel.addComponent(linkFolderCheckBox,       2, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(installSetsCheckBox,      0, row, 1, 1, 0, new Insets(macOsIndent, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
    super.contentPanel.addComponent(featuresCheckBox,         1, row, 1, 1, 0, new Insets(macOsIndent, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
    super.contentPanel.addComponent(jreDirCheckBox,           2, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(macOsIndent, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(diskSpaceCheckBox,        0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(macOsIndent, 30, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(customFieldsPanel,        0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    super.contentPanel.addComponent(scrollPane,        0, row, 0, 0, GridBagConstraints.BOTH, new Insets(3, 30, 10, 10), GridBagConstraints.WEST, 1,1);

  }

  /**
   * Register all listeners
   */
  private void registerListeners(){
    // add the change listeners
    titleField.addTextChangeListener(this);
    promptField.addTextChangeListener(this);

    // add the action listeners
    productNameCheckBox.addActionListener(this);
    installDirCheckBox.addActionListener(this);
    linkFolderCheckBox.addActionListener(this);
    installSetsCheckBox.addActionListener(this);
    featuresCheckBox.addActionListener(this);
    jreDirCheckBox.addActionListener(this);
    diskSpaceCheckBox.addActionListener(this);
    editCustomFieldsButton.addActionListener(this);

    // a double click on the table area opens the custom fields editor
    MouseAdapter m=new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        if(e.getClickCount()>=2){
          editCustomFields();
        }
      }
    };
    scrollPane.addMouseListener(m);
    fieldTable.addMouseListener(m);
    scrollPane.getViewport().addMouseListener(m);
    scrollPane.setToolTipText("Click the Edit Custom Fields... button to edit the custom fields for this panel");
    scrollPane.getViewport().setToolTipText("Click the Edit Custom Fields... button to edit the custom fields for this panel");

  }

  /**
   * Method used to update the GUI on this panel
   */
  public void refresh() {
    // get the console
    summaryConsole= (InstallSummaryConsole)super.customizedObject;

    // the title
    String title=summaryConsole.getTitle();
    if(title==null || title.trim().equals("")){
      titleField.setText("<No title specified>");
      titleField.setForeground(DesignerColors.getInactiveTextColor());
    }else{
      titleField.setText(title);
      titleField.setForeground(DesignerColors.getTextColor());
    }

    // the prompt
    promptField.setText(summaryConsole.getStepPrompt());

    // the check boxes
    productNameCheckBox.setSelected(summaryConsole.getShowProductName());
    installDirCheckBox.setSelected(summaryConsole.getShowInstallDir());
    linkFolderCheckBox.setSelected(summaryConsole.getShowShortcutDir());
    installSetsCheckBox.setSelected(summaryConsole.getShowInstallSets());
    featuresCheckBox.setSelected(summaryConsole.getShowInstallBundles());
    jreDirCheckBox.setSelected(summaryConsole.getShowJREDir());
    diskSpaceCheckBox.setSelected(summaryConsole.getShowDiskSpace());

    // update the fields table
    ((AbstractTableModel)fieldTable.getModel()).fireTableDataChanged();
    ((AbstractTableModel)fieldTable.getModel()).fireTableStructureChanged();

  }

  /**
   * Method used to handle a change on one of the textfields on the GUI
   * @param changeEvent - the change event the generated the call
   */
  public void handleChange(TextChangeEvent changeEvent) {
      Component source = (Component) changeEvent.getSource();
      if (source == titleField) {
          //Set the title in the model.
          PropertyUpdater.setProperty(summaryConsole, "title", null, titleField.getText());
          titleField.setForeground(DesignerColors.getTextColor());
          refreshCurrentItem();
      } else if (source == promptField) {
          PropertyUpdater.setProperty(summaryConsole, "stepPrompt", null, promptField.getText());
      }
  }

  /**
   * Implementation of the action listener interface
   * @param actionEvent - the action event that fired this listener
   */
  public void actionPerformed(ActionEvent actionEvent) {
    Component source=(Component)actionEvent.getSource();
    if(source==productNameCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showProductName", null, new Boolean(productNameCheckBox.isSelected()));
    }else if(source==installDirCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showInstallDir", null, new Boolean(installDirCheckBox.isSelected()));
    }else if(source==linkFolderCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showShortcutDir", null, new Boolean(linkFolderCheckBox.isSelected()));
    }else if(source==installSetsCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showInstallSets", null, new Boolean(installSetsCheckBox.isSelected()));
    }else if(source==featuresCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showInstallBundles", null, new Boolean(featuresCheckBox.isSelected()));
    }else if(source==jreDirCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showJREDir", null, new Boolean(jreDirCheckBox.isSelected()));
    }else if(source==diskSpaceCheckBox){
      PropertyUpdater.setProperty(summaryConsole, "showDiskSpace", null, new Boolean(diskSpaceCheckBox.isSelected()));
    }else if(source==editCustomFieldsButton){
      editCustomFields();
    }
  }

  /**
   * Method used to open up a dialog to allow users to edit the custom
   * fields that will be used in the install summary
   */
  private void editCustomFields(){

    // create the field editor
    fieldEditor=new ListEditPanel(VariablePropertyData.class);
    fieldEditor.setData(summaryConsole.getFieldList());

    // create the action listeners
    ActionListener okListener=new ActionListener(){
      public void actionPerformed(ActionEvent actionEvent){
        customFieldsDialog.setVisible(false);
        Vector fields=fieldEditor.syncRecords();
        if(fields==null) PropertyUpdater.setProperty(summaryConsole, "fieldList",null, new Vector());
        else PropertyUpdater.setProperty(summaryConsole, "fieldList", null, fields);
        refresh();
      }
    };

    ActionListener cancelListener=new ActionListener(){
      public void actionPerformed(ActionEvent actionEvent){
        customFieldsDialog.setVisible(false);
      }
    };

    // create the dialog
    customFieldsDialog=ListEditPanel.showDialog(this,"Edit Custom Fields",fieldEditor, okListener, cancelListener);
    customFieldsDialog.setVisible(true);

  }

  /**
   * Implementation of the property change override. Empty implementation.
   * @param propertyChangeEvent - the change event to be handled
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
  }

  /**
   * Implementation of a property change support tool that allows
   * changes on this class to be heard by property listeners
   * @param listener
   */
  public void addPropertyChangeListener(PropertyChangeListener listener){
    if(changeSupport!=null) changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Implementation of a property change support tool that allows
   * property changes that are reported to different listeners to
   * be removed so those listeners are no longer notified of change events
   * @param listener
   */
  public void removePropertyChangeListener(PropertyChangeListener listener){
    if(changeSupport!=null) changeSupport.removePropertyChangeListener(listener);
  }
}
