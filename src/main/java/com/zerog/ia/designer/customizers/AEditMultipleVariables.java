package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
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
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import unnamed.ListEditPanel;
import unnamed.DashboardButton;
import unnamed.DashboardFonts;
import unnamed.DashboardLabel;
import unnamed.DesignerFlags;
import unnamed.EditableField;
import unnamed.EditorDialog;
import unnamed.FieldColors;
import unnamed.TextChangeEvent;
import unnamed.FieldEditListener;
import unnamed.PanelStyler;
import unnamed.PropertyEditSupport;
import unnamed.StringListView;

/**
 * Dashboard for editing multiple variables.
 */
public class AEditMultipleVariables extends ActionDashboard implements ActionListener, FieldEditListener {
    private DashboardLabel commentLabel;
    private DashboardLabel variablesLabel;
    private EditableField commentField;
    private DashboardButton editButton;
    private JScrollPane scrollPane;    // the scroll pane that contains the table
    private JTable table;
    private StringListView listView;


    // This holds the listeners for this bean.
    private PropertyChangeSupport propertyChangeSupport = null;

    // The editor that will pop up when the edit button is pressed
    public ListEditPanel variableEditor = null;

    // the action that we are investigating
    private EditMultipleVariables action;

    // the dialog that pops up
    public EditorDialog dialog = null;

    private Vector propertyList = new Vector();	//Holds a list of properties


    // Cached class object for VariablePropertyData
    public static Class variablePropertyDataClass;


    /**
     * Constructor for the object.
     */
    public AEditMultipleVariables() {
        super("Set InstallAnywhere Variable - Multiple Variables");

        setFont(DashboardFonts.defaultFont);

        createComponents();
        layoutComponents();
        addListeners();

        PanelStyler.apply(contentPanel);
    }

    /**
     * Creates all of the widgets that are used at this level of dashboard.
     */
    private void createComponents() {
        // the button that pops up the editor dialog
        editButton = new DashboardButton("Edit Variables...");
        editButton.addActionListener(this);

        // the comment field
        commentLabel = new DashboardLabel("Comment:");
        commentField = new EditableField();

        // the variables field
        variablesLabel = new DashboardLabel("Variables:");

        // Create the table
        table = new JTable() {

            /**
             * Gives the enclosing scroll pane an etched border.
             */
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                Component parent = getParent();
                if (parent instanceof JViewport) {
                    Container gp = parent.getParent();
                    if (gp instanceof JScrollPane) {
                        JScrollPane scrollPane = (JScrollPane) gp;
                        // Make certain we are the viewPort's view and not, for
                        // example, the rowHeaderView of the scrollPane -
                        // an implementor of fixed columns might do this.
                        JViewport viewport = scrollPane.getViewport();
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        scrollPane.setBorder(new EtchedBorder());
                    }
                }
            }

            /**
             * Always tells the user to click the Edit Variables... button to
             * edit the variables.
             */
            public String getToolTipText(MouseEvent event) {
                return "Click the Edit Variables... button to edit the variables";
            }

        };


        table.setModel(new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            /**
             * Returns the number of variables of the edited action, or zero if
             * there is no action or no property list.
             */
            public int getRowCount() {
                if (action != null && getEditAction(AEditMultipleVariables.this) != null && getEditAction(AEditMultipleVariables.this).getPropertyList() != null) {
                    return getEditAction(AEditMultipleVariables.this).getPropertyList().size();
                } else {
                    return 0;
                }
            }

            /**
             * Returns the variable name for the first column and its value for
             * the second.
             */

            public Object getValueAt(int rowIndex, int columnIndex) {
                if (getEditAction(AEditMultipleVariables.this) == null) {
                    return "";
                }
                VariablePropertyData property = (VariablePropertyData) getEditAction(AEditMultipleVariables.this).getPropertyList().elementAt(rowIndex);

                if (columnIndex == 0) {
                    return property.getPropertyName();

                } else if (columnIndex == 1) {
                    return property.value;

                } else {
                    return "";

                }
            }

            public String getColumnName(int column) {
                if (column == 0) {
                    return "Variable Name";
                } else {
                    return "Value";
                }

            }

        });
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        Font font = table.getFont();
        Font smallerFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        table.setFont(smallerFont);
        table.getTableHeader().setFont(smallerFont);

        //Initialize the scroll pane to wrap around the JTable
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // plain list shown instead of the table when the list view is enabled
        listView = new StringListView();

        updateVariableList();
    }

    /**
     * Lays out the components of this level of dashboard.
     */
    private void layoutComponents() {
        int r = 0;

        // comment label and field
        contentPanel.addComponent(commentLabel, 0, r, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        contentPanel.addComponent(commentField, 1, r, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        r++;

        // variables label
        contentPanel.addComponent(variablesLabel, 0, r, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        contentPanel.addComponent(editButton, 1, r, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);

        if (DesignerFlags.useListView) {
            r++;
            contentPanel.addComponent(listView, 0, r, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0, 1.0);

        } else {
            r++;
            contentPanel.addComponent(scrollPane, 0, r, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0, 1.0);

        }
    }

    /**
     * Adds the listeners for the various components.
     */
    private void addListeners() {
        // comment listener
        commentField.addTextChangeListener(this);

        // this listener handles double clicks on the table
        MouseAdapter tableAdapter = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    openEditDialog(AEditMultipleVariables.this);
                }
            }
        };

        scrollPane.addMouseListener(tableAdapter);
        table.addMouseListener(tableAdapter);
        scrollPane.getViewport().addMouseListener(tableAdapter);
        scrollPane.setToolTipText("Click the Edit Variables... button to edit the variables");
        scrollPane.getViewport().setToolTipText("Click the Edit Variables... button to edit the variables");
    }

    /**
     * Updates the variable list displayed on the dashboard
     */
    private synchronized void updateVariableList() {
        if (action == null) {
            return;
        }

        if (propertyList == null || propertyList.size() == 0) {
            listView.clear();
            listView.addItem("<No variables specified>");
        } else {
            String[] strings = new String[propertyList.size()];
            for (int i = 0; i < propertyList.size(); i++) {
                VariablePropertyData vpd = (VariablePropertyData) propertyList.elementAt(i);
                strings[i] = vpd.getPropertyName() + "=" + vpd.getPropertyValue();
            }

            listView.setItems(strings);
            repaint();
        }

    }

    /**
     * Refresh the dashboard's content.
     */
    public void refresh() {
        action = (EditMultipleVariables) customizedObject;

        // the comment
        String text = action.getComment();
        if (text == null || text.trim().equals("")) {
            text = "<Comment>";
            commentField.setForeground(FieldColors.getPlaceholderColor());
        } else {
            commentField.setForeground(FieldColors.getTextColor());
        }
        commentField.setText(text);

        propertyList = action.getPropertyList();
        updateVariableList();

        ((javax.swing.table.AbstractTableModel) table.getModel()).fireTableDataChanged();
        ((javax.swing.table.AbstractTableModel) table.getModel()).fireTableStructureChanged();
    }

    /**
     * Deal with events that follow an edits of the various fields.
     */
    public void handleChange(TextChangeEvent e) {
        Component source = (Component) e.getSource();

        if (action == null) {
            action = (EditMultipleVariables) customizedObject;
        }

        // the comment field
        if (source == commentField) {
            PropertyEditSupport.setProperty((EditMultipleVariables) customizedObject, "comment", null, commentField.getText());
            commentField.setForeground(FieldColors.getTextColor());
            refreshCurrentItem();
        }
    }

    /**
     * Deal with actions that result from button clicks.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();

        if (action == null) {
            action = (EditMultipleVariables) customizedObject;
        }

        // pop up the variable editor
        if (source == editButton) {
            showEditDialog();
            getActionsPanel().repaint();
        }
    }

    /**
     * Pops a dialog that allows the user to edit the list of variable names/value pairs
     */
    private void showEditDialog() {
        variableEditor = new ListEditPanel(variablePropertyDataClass == null ? (variablePropertyDataClass = class$("com.zerog.ia.installer.util.VariablePropertyData")) : variablePropertyDataClass);
        variableEditor.setData(action.getPropertyList());

        ActionListener okListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);

                Vector v = variableEditor.syncRecords();
                if (v == null) {
                    PropertyEditSupport.setProperty(getEditAction(AEditMultipleVariables.this), "propertyList", null, new Vector());
                } else {
                    PropertyEditSupport.setProperty(getEditAction(AEditMultipleVariables.this), "propertyList", null, v);
                }
                refresh();
            }
        };

        // the action command for the cancel listener
        ActionListener cancelListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        };

        dialog = ListEditPanel.showDialog(this, "Edit Multiple Variables", variableEditor, okListener, cancelListener);
        dialog.setVisible(true);
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
    }

    public static Class class$(String class_) {
        try {
            return Class.forName(class_);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static EditMultipleVariables getEditAction(AEditMultipleVariables x) {
        return x.action;
    }

    public static void openEditDialog(AEditMultipleVariables x) {
        x.showEditDialog();
    }
}
