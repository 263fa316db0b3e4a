/*
 * Edits an InstallSummary action in the designer: a title and a prompt field, check boxes choosing
 * which items the pre-install summary shows, and a table listing the custom fields. The
 * constructor builds the widgets, lays them out, registers listeners and styles the content panel,
 * in that order. refresh() loads the customized object into installSummary and copies its values
 * into the widgets. Listener callbacks write each change back through DashboardPanel.setProperty
 * under a named property. Custom fields are changed only in a ListEditPanel dialog, opened by the
 * button or a double click. On OK the dialog replaces the whole field list and the panel
 * refreshes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.DashboardPanel;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerDialog;
import unnamed.DesignerEnvironment;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.PanelStyler;
import unnamed.Features;
import unnamed.ListEditPanel;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class AInstallSummary extends InstallPanelActionDashboard implements TextChangeListener, ActionListener {
  private PropertyChangeSupport propertyChangeSupport = null;
  private DesignerLabel headingLabel, titleLabel;
  private DesignerLabel  promptLabel;
  private DesignerTextField  titleField, promptField;
  private DesignerCheckBox   productNameCheckBox, installFolderCheckBox;
  private DesignerCheckBox   aliasFolderCheckBox, installSetsCheckBox, featuresCheckBox, vmFolderCheckBox;
  private DesignerCheckBox   diskSpaceCheckBox;
  private DesignerLabel customFieldsLabel;
  private DesignerButton editCustomFieldsButton;
  private JScrollPane tableScrollPane;
  private JTable fieldTable;
  /**
   * Set only in refresh() from customizedObject, so it is null until the first refresh; the table
   * model checks for that null.
   */
  private InstallSummary installSummary;
  private DesignerDialog editDialog;
  private ListEditPanel fieldEditor;

  /**
   * buildComponents must run first, because addTabs and updateTabStates use the widgets it creates
   * and would otherwise throw NullPointerException.
   */
  public AInstallSummary() {
    super("Panel: Pre-Install Summary");
    this.setFont(DesignerFonts.defaultFont);
    buildComponents();
    addTabs();
    updateTabStates();
    PanelStyler.apply(contentPanel);
  }

  private void buildComponents() {

    titleLabel =new DesignerLabel("Title:");
    promptLabel = new DesignerLabel("Prompt:");
    headingLabel = new DesignerLabel("Include the following information in the Pre-Installation Summary panel:");
    titleField = new DesignerTextField(35);
    promptField = new DesignerTextField(35);
    productNameCheckBox = new DesignerCheckBox("Product name");
    installFolderCheckBox = new DesignerCheckBox("Install folder");
    // the label of the alias option depends on the product capabilities
    if (Features.isEnabled(17)) {
      aliasFolderCheckBox = new DesignerCheckBox("Alias folder");
    } else {
      aliasFolderCheckBox = new DesignerCheckBox("Alias, Link, Shortcut folder");
    }	
    installSetsCheckBox = new DesignerCheckBox("Selected install sets");
    featuresCheckBox = new DesignerCheckBox("Selected product features");
    vmFolderCheckBox = new DesignerCheckBox("VM install folder/System VM");
    diskSpaceCheckBox = new DesignerCheckBox("Disk space information");
    editCustomFieldsButton=new DesignerButton("Edit Custom Fields...");
    customFieldsLabel=new DesignerLabel("Custom Fields:");
    // Adds an etched border to the enclosing scroll pane, and returns one fixed tooltip wherever
    // the mouse is, pointing the user to the edit button.
    fieldTable=new JTable(){
      public void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        Component component=this.getParent();
        if (component!= null && component instanceof JViewport) {
          component = component.getParent();
          if (component instanceof JScrollPane) {
            JScrollPane jScrollPane = (JScrollPane)component;
            JViewport jviewport = jScrollPane.getViewport();
            // The border is applied only when this table is the viewport's view, not when it sits
            // in some other scroll pane's viewport.
            if (jviewport == null || jviewport.getView() != this) {
              return;
            }
            jScrollPane.setBorder(new EtchedBorder());
          }
        }
      }
      public String getToolTipText(MouseEvent mouseEvent) {
        return "Click the Edit Custom Fields... button to edit the custom fields for this panel";
      }
    };

    // Reads installSummary live on every call and caches nothing, so a fire call is enough to show
    // new data. AbstractTableModel's default leaves every cell read-only, so the table only
    // displays.
    AbstractTableModel dm = new AbstractTableModel() {
      public int getColumnCount() {
        return 2;
      }

      public int getRowCount() {
        // With no summary loaded yet, or a null field list, the table shows zero rows.
        if (installSummary != null && installSummary.getFieldList() != null) {
          return installSummary.getFieldList().size();
        }
        else {
          return 0;
        }
      }

      public Object getValueAt(int rowIndex,int columnIndex) {
        if (installSummary == null) {
          return "";
        }

        // JTable asks only for rows below getRowCount, so when a row is requested the list is
        // non-null. Each element must be a VariablePropertyData or the cast throws.
        Vector vector=installSummary.getFieldList();
        VariablePropertyData variablePropertyData=(VariablePropertyData)vector.elementAt(rowIndex);
        if (columnIndex==0) {
          return variablePropertyData.getPropertyName();
        }
        else if (columnIndex==1) {
          return variablePropertyData.value;
        }
        else{
          return "";
        }

      }
      // Any column other than 0 is named Field Value; the model has just two columns.
      public String getColumnName(int columnIndex) {
          if (columnIndex ==0) {
            return "Field Heading";
          }
          else {
            return "Field Value";
          }
      }

    };
    fieldTable.setModel(dm);
    fieldTable.setColumnSelectionAllowed(false);
    fieldTable.setRowSelectionAllowed(true);
    // Rows and columns are both limited to a single selection.
    fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fieldTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    Font tableFont=fieldTable.getFont();
    // Two points smaller than the table's default font, for example 12 becomes 10; the header uses
    // the same reduced font.
    tableFont=new Font(tableFont.getName(), tableFont.getStyle(), tableFont.getSize() - 2);
    fieldTable.setFont(tableFont);
    fieldTable.getTableHeader().setFont(tableFont);
    tableScrollPane=new JScrollPane(fieldTable);
    tableScrollPane.getViewport().setBackground(Color.white);
    // The vertical scroll bar is kept even when the list is short, so the width of the table does
    // not change.
    tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  }

  private void addTabs() {
    GridBagPanel topPanel = new GridBagPanel();
    topPanel.addComponent(titleLabel,    0,0,1,1,0, new Insets(0,0,0,0),  GridBagConstraints.WEST, 0,0);
    topPanel.addComponent(titleField,    1,0,0,1,2, new Insets(0,5,0,0),  GridBagConstraints.WEST, 1,0);
    topPanel.addComponent(promptLabel,   0,1,1,1,0, new Insets(3,0,0,0),  GridBagConstraints.WEST, 0,0);
    topPanel.addComponent(promptField,   1,1,0,1,2, new Insets(3,5,0,0),  GridBagConstraints.WEST, 1,0);
    GridBagPanel bottomPanel=new GridBagPanel();
    bottomPanel.addComponent(customFieldsLabel,0,0,1,1,0, new Insets(0,0,0,0),  GridBagConstraints.WEST, 0,0);
    bottomPanel.addComponent(editCustomFieldsButton,1,0,0,1,0, new Insets(0,5,0,0),  GridBagConstraints.WEST, 1,0);
    int vOffset=0;
    // Without flat borders, a -2 top inset pulls the check box rows closer together. The second
    // and third rows use vOffset-1, so -3 there, or -1 with flat borders.
    if (!DesignerEnvironment.flatBorders)
	    vOffset= -2;
    int y;
    // y is the current grid row and is advanced after each row is filled.
    y=0;
    contentPanel.addComponent(topPanel, 0,y,0,1,2, new Insets(10,10,0,10), GridBagConstraints.WEST, 1,0);
    y++;
    contentPanel.addComponent(headingLabel, 0,y,0,1,2, new Insets(5, 10, 0,10), GridBagConstraints.WEST, 1,0);
    y++;
    contentPanel.addComponent(productNameCheckBox, 0,y,1,1,0, new Insets(vOffset, 30,0,0), GridBagConstraints.WEST, 0,0);
    contentPanel.addComponent(installFolderCheckBox, 1,y,1,1,0, new Insets(vOffset,10,0,0), GridBagConstraints.WEST, 0,0);
    contentPanel.addComponent(aliasFolderCheckBox, 2,y,0,1,2, new Insets(vOffset,10,0,10), GridBagConstraints.WEST, 1,0);
    y++;
    contentPanel.addComponent(installSetsCheckBox, 0,y,1,1,0, new Insets(vOffset-1, 30,0,0), GridBagConstraints.WEST, 0,0);
    contentPanel.addComponent(featuresCheckBox, 1,y,1,1,0, new Insets(vOffset-1,10,0,0), GridBagConstraints.WEST, 0,0);
    // the VM folder option is only shown when capability 17 is not supported
    if (!Features.isEnabled(17)) {
      contentPanel.addComponent(vmFolderCheckBox,    2,y,0,1,2, new Insets(vOffset-1,10,0,10), GridBagConstraints.WEST, 1,0);
      y++;
      contentPanel.addComponent(diskSpaceCheckBox,   0,y,0,1,2, new Insets(vOffset-1,30,0,10), GridBagConstraints.WEST, 1,0);
    } else {
      contentPanel.addComponent(diskSpaceCheckBox,   2,y,0,1,2, new Insets(vOffset-1,10,0,10), GridBagConstraints.WEST, 1,0);
    }
    y++;
    contentPanel.addComponent(bottomPanel, 0,y,0,1,2, new Insets(vOffset, 30,0,10), GridBagConstraints.WEST, 1,0);
    y++;
    // The scroll pane goes in the last row, under the custom fields label and button.
    contentPanel.addComponent(tableScrollPane, 0,y,0,0,1, new Insets(3,30,10,10), GridBagConstraints.WEST, 1,1);
  }

  /**
   * Registers this panel for text changes on both fields and for actions on every check box and
   * the edit button, then adds a double-click opener.
   */
  private void updateTabStates() {
    titleField.addTextChangeListener(this);
    promptField.addTextChangeListener(this);
    productNameCheckBox.addActionListener(this);
    installFolderCheckBox.addActionListener(this);
    aliasFolderCheckBox.addActionListener(this);
    installSetsCheckBox.addActionListener(this);
    featuresCheckBox.addActionListener(this);
    vmFolderCheckBox.addActionListener(this);
    diskSpaceCheckBox.addActionListener(this);
    editCustomFieldsButton.addActionListener(this);

    // A double click on the table, its viewport or the scroll pane opens the same editor as the
    // Edit Custom Fields button.
    MouseAdapter mouseListener=new MouseAdapter() {
      public void mouseClicked(MouseEvent mouseEvent) {
      if (mouseEvent.getClickCount() >= 2) {
          showFieldEditor();
      }
      }
    };
    tableScrollPane.addMouseListener(mouseListener);
    fieldTable.addMouseListener(mouseListener);
    tableScrollPane.getViewport().addMouseListener(mouseListener);
    tableScrollPane.setToolTipText("Click the Edit Custom Fields... button to edit the custom fields for this panel");
    tableScrollPane.getViewport().setToolTipText("Click the Edit Custom Fields... button to edit the custom fields for this panel");
  }

  /**
   * customizedObject must be an InstallSummary, or the cast throws ClassCastException.
   */
  public void refresh() {
    super.refresh();
    installSummary=(InstallSummary)customizedObject;
    String title = installSummary.getTitle();
    //if title is null empty or just has whitespace
    if (title == null || title.trim().equals("")) {
      titleField.setText("<No title specified>");
      titleField.setForeground(DesignerColors.getPlaceholderColor());
    } else {
      titleField.setText(title);
      titleField.setForeground(DesignerColors.getTextColor());
    }
    promptField.setText(installSummary.getStepPrompt());
    productNameCheckBox.setSelected(installSummary.getShowProductName());
    installFolderCheckBox.setSelected(installSummary.getShowInstallDir());
    aliasFolderCheckBox.setSelected(installSummary.getShowShortcutDir());
    installSetsCheckBox.setSelected(installSummary.getShowInstallSets());
    featuresCheckBox.setSelected(installSummary.getShowInstallBundles());
    vmFolderCheckBox.setSelected(installSummary.getShowJREDir());
    diskSpaceCheckBox.setSelected(installSummary.getShowDiskSpace());
    ((AbstractTableModel)fieldTable.getModel()).fireTableDataChanged();
    ((AbstractTableModel)fieldTable.getModel()).fireTableStructureChanged();
  }

  /**
   * A title edit writes the title, switches the colour from placeholder to normal text and calls
   * refreshCurrentItem. A prompt edit writes stepPrompt and refreshes nothing.
   */
  public void handleChange(TextChangeEvent aE) {
    Component component=(Component)aE.getSource();
    if (component==titleField) {
      DashboardPanel.setProperty(installSummary, "title",null,titleField.getText());
      titleField.setForeground(DesignerColors.getTextColor());
      refreshCurrentItem();
    }
    else if (component==promptField) {
      DashboardPanel.setProperty(installSummary, "stepPrompt", null, promptField.getText());
    }
  }
  /**
   * Each check box maps to one boolean property, passed as a Boolean object. The edit button
   * instead opens the custom field editor.
   */
  public void actionPerformed(ActionEvent e) {
    Component component=(Component)e.getSource();
    if (component==productNameCheckBox) {
      DashboardPanel.setProperty(installSummary, "showProductName", null, new Boolean(productNameCheckBox.isSelected()));
    }
    else if (component==installFolderCheckBox) {
      DashboardPanel.setProperty(installSummary,"showInstallDir",null,new Boolean(installFolderCheckBox.isSelected()));
    }
    else if (component==aliasFolderCheckBox) {
      DashboardPanel.setProperty(installSummary, "showShortcutDir", null, new Boolean(aliasFolderCheckBox.isSelected()));
    }
    else if (component==installSetsCheckBox) {
      DashboardPanel.setProperty(installSummary, "showInstallSets", null, new Boolean(installSetsCheckBox.isSelected()));
    }
    else if (component==featuresCheckBox) {
      DashboardPanel.setProperty(installSummary, "showInstallBundles", null, new Boolean(featuresCheckBox.isSelected()));
    }
    else if (component==vmFolderCheckBox) {
      DashboardPanel.setProperty(installSummary, "showJREDir", null, new Boolean(vmFolderCheckBox.isSelected()));
    }
    else if (component==diskSpaceCheckBox) {
      DashboardPanel.setProperty(installSummary, "showDiskSpace", null, new Boolean(diskSpaceCheckBox.isSelected()));
    }
    else if (component==editCustomFieldsButton) {
      showFieldEditor();
    }
  }

  /**
   * A new ListEditPanel is built on each call and seeded with the current field list. The OK and
   * Cancel listeners read the editDialog and fieldEditor fields, so they act on the most recent
   * dialog.
   */
  private void showFieldEditor() {
    fieldEditor=new ListEditPanel(VariablePropertyData.class);
    fieldEditor.setData(installSummary.getFieldList());
    ActionListener okListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        editDialog.setVisible(false);
        // syncRecords gives the edited rows. A null result is stored as an empty Vector, so after
        // OK fieldList is never null.
        Vector editedList=fieldEditor.syncRecords();
        if (editedList == null) {
          DashboardPanel.setProperty(installSummary, "fieldList", null, new Vector());
        }
        else {
          DashboardPanel.setProperty(installSummary, "fieldList", null, editedList);
        }
        // Reloads every widget and fires both table events, so the table shows the new list.
        refresh();
      }
    };

    ActionListener cancelListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        // Cancel only hides the dialog; fieldList is not written and no refresh happens.
        editDialog.setVisible(false);
      }
    };

    // editDialog is assigned here, before the dialog is shown, so it is set by the time either
    // listener can run.
    editDialog = ListEditPanel.showDialog(this, "Edit Custom Fields",fieldEditor, okListener, cancelListener);
    editDialog.setVisible(true);
  }


  /**
   * Listeners are added or removed only when propertyChangeSupport is non-null; otherwise the call
   * does nothing.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeSupport!=null) {
      propertyChangeSupport.addPropertyChangeListener(listener);
    }
  }
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeSupport!=null) {
      propertyChangeSupport.removePropertyChangeListener(listener);
    }
  }

  public void propertyChange(PropertyChangeEvent aE) {

  }
}
