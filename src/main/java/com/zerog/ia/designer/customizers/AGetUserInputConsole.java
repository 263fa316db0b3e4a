/*
 * Builds the designer editor for a console user-input action. The editor has a title field, a
 * prompt area, an input-method combo, a two-column table of input items (or a string list when
 * DesignerFlags.useListView is set) and a results-variable field. refresh() copies values from the
 * customized GetUserInputConsole into the widgets. The text, combo and button listeners write
 * edits back through ZeroGCustomizer.setProperty or the action's own setter. Input items can't be
 * edited in place; they change only through a ListEditPanel dialog, opened by Configure... or a
 * double-click, whose OK handler stores the new list and refreshes. The table model, the variable
 * list and the dialog all read the shared console field, so they show nothing until refresh (or a
 * first event) has set it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.util.EntryAtom;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGCustomizer;
import unnamed.BaseDialog;
import unnamed.KeyedRow;
import unnamed.TextChangeEvent;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGFiller;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.KeyedRowFactory;
import unnamed.ZeroGLabel;
import unnamed.ListEditPanel;
import unnamed.StringListView;
import unnamed.PanelStyler;
import unnamed.DesignerTextArea;
import unnamed.ZeroGTextField;
import unnamed.DesignerFlags;

/**
 * Registers itself as the listener for its own widgets, so each handler tells sources apart by
 * comparing the event source with the fields.
 */
public class AGetUserInputConsole extends ActionDashboard implements ActionListener, ZeroGFieldListener, ItemListener {
    private ZeroGLabel titleLabel;
    private ZeroGLabel promptLabel;
    private ZeroGLabel inputMethodLabel;
    private ZeroGLabel labelsLabel;
    private ZeroGLabel resultsVariableLabel;
    private ZeroGTextField titleField;
    private ZeroGTextField variableField;

    private DesignerTextArea promptField;
    private ZeroGComboBox inputMethodCombo;
    private JTable entriesTable;
    private JScrollPane tableScrollPane;
    private Vector entryList;
    private ZeroGButton configureButton;
    private StringListView variablesView;

    /**
     * Input items last taken from the console in refresh; only updateVariablesView reads them,
     * while the table model reads the console directly.
     */
    private Vector entryAtoms;


    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Action being edited, cast from customizedObject; shared by the table model, the row factory,
     * the dialog handlers and the text handlers.
     */
    private GetUserInputConsole console;
    public BaseDialog entryDialog;
    public ListEditPanel entryEditor;

    /**
     * Cache for the EntryAtom Class, filled on the first editEntries call and reused afterwards.
     */
    public static Class entryAtomClass;

    public AGetUserInputConsole() {
        super("Console: Get User Input");
        entryDialog = null;
        entryEditor = null;
        this.entryAtoms = new Vector();
        this.setFont(ZeroGFonts.defaultFont);
        // Widgets must exist before they are laid out and before listeners are attached to them,
        // so these three calls keep this order.
        this.initComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelStyler.apply(super.contentPanel);
    }

    private void initComponents() {
        this.titleLabel = new ZeroGLabel("Title:");
        this.promptLabel = new ZeroGLabel("Prompt:");
        this.inputMethodLabel = new ZeroGLabel("Input Method:");
        this.labelsLabel = new ZeroGLabel("Labels and Defaults for Input Items:");
        this.resultsVariableLabel = new ZeroGLabel("Results Variable:");
        this.inputMethodCombo = new ZeroGComboBox();
        this.inputMethodCombo.addItem("Question");
        this.inputMethodCombo.addItem("Multiple Choice");
        this.inputMethodCombo.addItem("Single Choice");
        this.titleField = new ZeroGTextField();
        this.promptField = new DesignerTextArea();
        this.promptField.setRows(2);
        this.variableField = new ZeroGTextField();
        // Overrides the scroll pane setup to replace its border with an etched one, but only when
        // this table really is the viewport's view.
        this.entriesTable = new JTable() {
            @Override
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                final Component parent = this.getParent();
                if (parent instanceof JViewport) {
                    final Container parent2 = parent.getParent();
                    if (parent2 instanceof JScrollPane) {
                        final JScrollPane jScrollPane = (JScrollPane)parent2;
                        final JViewport viewport = jScrollPane.getViewport();
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        jScrollPane.setBorder(new EtchedBorder());
                    }
                }
            }
            
            // Every cell shows the same hint, because edits go through the Configure... dialog
            // rather than the cells.
            public String getToolTipText(final MouseEvent mouseEvent) {
                return "Click the Configure... button to edit the input items";
            }
        };
        // Reads rows live from the console's entry atoms, so the table follows the action even
        // without a refresh.
        final AbstractTableModel model = new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }
            
            public int getRowCount() {
                // Reports zero rows until a console with a non-null entry list exists; JTable then
                // never asks getValueAt for a row.
                if (AGetUserInputConsole.this == null || AGetUserInputConsole.getConsole(AGetUserInputConsole.this) == null || AGetUserInputConsole.getConsole(AGetUserInputConsole.this).getEntryAtoms() == null) {
                    return 0;
                }
                return AGetUserInputConsole.getConsole(AGetUserInputConsole.this).getEntryAtoms().size();
            }
            
            public Object getValueAt(final int n, final int n2) {
                if (AGetUserInputConsole.getConsole(AGetUserInputConsole.this) == null) {
                    return "";
                }
                final EntryAtom entryAtom = (EntryAtom) AGetUserInputConsole.getConsole(AGetUserInputConsole.this).getEntryAtoms().elementAt(n);
                // Column 0 shows the label and column 1 the default values; any other index yields
                // an empty string.
                if (n2 == 0) {
                    return entryAtom.getLabel();
                }
                if (n2 == 1) {
                    return entryAtom.getDefaultValues();
                }
                return "";
            }
            
            public String getColumnName(final int n) {
                // Only index 0 is "Labels"; every other index is titled "Default Values".
                if (n == 0) {
                    return "Labels";
                }
                return "Default Values";
            }
        };
        this.entriesTable.setModel(model);
        this.entriesTable.setColumnSelectionAllowed(false);
        this.entriesTable.setRowSelectionAllowed(true);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row and one column can be
        // selected.
        this.entriesTable.setSelectionMode(0);
        this.entriesTable.getColumnModel().getSelectionModel().setSelectionMode(0);
        final Font font = this.entriesTable.getFont();
        // Cells and header use a font two points smaller than the table default, e.g. 12 becomes
        // 10, keeping the same name and style.
        final Font font2 = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        this.entriesTable.setFont(font2);
        this.entriesTable.getTableHeader().setFont(font2);
        (this.tableScrollPane = new JScrollPane(this.entriesTable)).getViewport().setBackground(Color.white);
        // 22 is ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, so the vertical bar stays visible
        // even with few rows.
        this.tableScrollPane.setVerticalScrollBarPolicy(22);
        this.configureButton = new ZeroGButton("Configure...");
        this.entryList = new Vector();
        this.variablesView = new StringListView();
        // console is still null during construction, so this call returns without touching the
        // list view.
        this.updateVariablesView();
    }

    private void layoutComponents() {
        final ZeroGGridBagPanel variablePanel = new ZeroGGridBagPanel();
        variablePanel.addComponent(this.resultsVariableLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        variablePanel.addComponent(this.variableField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        final ZeroGGridBagPanel inputMethodPanel = new ZeroGGridBagPanel();
        inputMethodPanel.addComponent(this.inputMethodLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        inputMethodPanel.addComponent(this.inputMethodCombo, 0, 1, 0, 1, 2, new Insets(-1, 0, 0, 0), 17, 1.0, 0.0);
        inputMethodPanel.addComponent(this.configureButton, 0, 2, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
        inputMethodPanel.addComponent(new ZeroGFiller(), 0, 3, 0, 0, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
        final ZeroGGridBagPanel labelsPanel = new ZeroGGridBagPanel();
        labelsPanel.addComponent(this.labelsLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        // The flag is read once, here; only one of the table and the list view is ever placed in
        // the panel.
        if (!DesignerFlags.useListView) {
            labelsPanel.addComponent(this.tableScrollPane, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0, 1.0);
        }
        else {
            labelsPanel.addComponent(this.variablesView, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0, 1.0);
        }
        final ZeroGGridBagPanel entriesPanel = new ZeroGGridBagPanel();
        entriesPanel.addComponent(labelsPanel, 0, 0, -1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        entriesPanel.addComponent(inputMethodPanel, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 11, 0.0, 0.0);
        // n is the content panel row, raised after each label/field pair so title, prompt, entries
        // and results variable stack in that order.
        int n = 0;
        super.contentPanel.addComponent(this.titleLabel, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.titleField, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.promptLabel, 0, n, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0, 0.0);
        super.contentPanel.addComponent(this.promptField, 1, n, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0, 1.0);
        ++n;
        super.contentPanel.addComponent(entriesPanel, 0, n, 0, 1, 1, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(variablePanel, 0, n, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0, 0.0);
    }

    /**
     * Rebuilds the list view from entryAtoms with one line per item; a null or empty list shows a
     * single placeholder line. For example, an item with key NAME whose getDefaultValue(0) returns
     * Bob becomes "Entry: NAME, Default: Bob". Does nothing while console is null.
     */
    private synchronized void updateVariablesView() {
        if (this.console == null) {
            return;
        }
        if (this.entryAtoms == null || this.entryAtoms.size() == 0) {
            this.variablesView.clear();
            this.variablesView.addItem("<No variables specified>");
            return;
        }
        final String[] array = new String[this.entryAtoms.size()];
        for (int i = 0; i < this.entryAtoms.size(); ++i) {
            final EntryAtom entryAtom = (EntryAtom) this.entryAtoms.elementAt(i);
            array[i] = "Entry: " + entryAtom.getKey() + ", Default: " + entryAtom.getDefaultValue(0);
        }
        this.variablesView.setItems(array);
        this.repaint();
    }

    private void attachListeners() {
        this.inputMethodCombo.addItemListener(this);
        this.titleField.addTextChangeListener(this);
        this.variableField.addTextChangeListener(this);
        this.configureButton.addActionListener(this);
        this.promptField.addTextChangeListener(this);
        // Any click count of two or more opens the item editor.
        final MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent mouseEvent) {
                if (mouseEvent.getClickCount() >= 2) {
                    AGetUserInputConsole.this.editEntries();
                }
            }
        };
        // The listener is attached to the scroll pane, its viewport and the table, so a
        // double-click on empty space below the rows also opens the editor.
        this.tableScrollPane.addMouseListener(mouseAdapter);
        this.entriesTable.addMouseListener(mouseAdapter);
        this.tableScrollPane.getViewport().addMouseListener(mouseAdapter);
        this.tableScrollPane.setToolTipText("Click the Configure... button to edit the input items");
        this.tableScrollPane.getViewport().setToolTipText("Click the Configure... button to edit the input items");
    }

    public void refresh() {
        // customizedObject must already be a GetUserInputConsole; the cast fails otherwise, and a
        // null object fails on the next line.
        this.console = (GetUserInputConsole) super.customizedObject;
        this.inputMethodCombo.selectItem(this.console.getInputMethod());
        final String title = this.console.getTitle();
        // A null or whitespace-only title is shown as a grey placeholder; handleChange restores
        // the normal text colour once the user types.
        if (title == null || title.trim().equals("")) {
            this.titleField.setText("<No title specified>");
            this.titleField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        else {
            this.titleField.setText(title);
            this.titleField.setForeground(ZeroGColors.getTextColor());
        }
        final String variableName = this.console.getVariableName();
        if (variableName == null || variableName.trim().equals("")) {
            this.variableField.setText("<No variable specified>");
            this.variableField.setForeground(ZeroGColors.getPlaceholderColor());
        }
        else {
            this.variableField.setText(variableName);
            this.variableField.setForeground(ZeroGColors.getTextColor());
        }
        this.promptField.setText(this.console.getPrompt());
        this.entryAtoms = this.console.getEntryAtoms();
        // Refreshes both views: the list from entryAtoms, then the table by firing data and
        // structure changes so rows and column headers are re-read from the console.
        this.updateVariablesView();
        ((AbstractTableModel) this.entriesTable.getModel()).fireTableDataChanged();
        ((AbstractTableModel) this.entriesTable.getModel()).fireTableStructureChanged();
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        // Sets console if a button fires before any refresh; only the Configure... button does
        // anything here.
        if (this.console == null) {
            this.console = (GetUserInputConsole) super.customizedObject;
        }
        if (component == this.configureButton) {
            this.editEntries();
        }
    }

    @Override
    public void handleChange(final TextChangeEvent event) {
        final Component component = (Component)event.getSource();
        if (component == this.promptField) {
            ZeroGCustomizer.setProperty(this.console, "prompt", null, this.promptField.getText());
        }
        else if (component == this.titleField) {
            ZeroGCustomizer.setProperty(this.console, "title", null, this.titleField.getText());
            this.titleField.setForeground(ZeroGColors.getTextColor());
            this.refreshCurrentItem();
        }
        else if (component == this.variableField) {
            ZeroGCustomizer.setProperty(this.console, "variableName", null, this.variableField.getText());
            this.variableField.setForeground(ZeroGColors.getTextColor());
        }
    }

    public void itemStateChanged(final ItemEvent itemEvent) {
        final Component component = (Component)itemEvent.getSource();
        if (this.console == null) {
            this.console = (GetUserInputConsole) super.customizedObject;
        }
        if (component == this.inputMethodCombo) {
            // Stores the selected combo text ("Question", "Multiple Choice" or "Single Choice") as
            // the input method, then refresh re-reads every widget from the action.
            this.console.setInputMethod((String)this.inputMethodCombo.getSelectedItem());
        }
        this.refresh();
    }

    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        // Listeners are registered only when propertyChangeSupport exists; while it is null the
        // call is ignored.
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }

    /**
     * Opens a new item editor for each call, typed to EntryAtom and loaded with the console's
     * current list. console must be set first, because its entry atoms are read directly. The OK
     * handler hides the dialog, stores the synced records as "entryAtoms" and refreshes; Cancel
     * only hides the dialog and keeps the action unchanged.
     */
    public void editEntries() {
        // Captured so the OK handler can reach this editor through a local variable.
        final AGetUserInputConsole agetUserInputConsole = this;
        this.entryEditor = new ListEditPanel((AGetUserInputConsole.entryAtomClass == null) ? (AGetUserInputConsole.entryAtomClass = loadClass("com.zerog.ia.installer.util.EntryAtom")) : AGetUserInputConsole.entryAtomClass);
        this.entryEditor.model.setFactory(new KeyedRowFactory() {
            // New rows are EntryAtoms already linked to the edited console.
            public KeyedRow newRow() {
                final EntryAtom entryAtom = new EntryAtom();
                entryAtom.setAction(AGetUserInputConsole.getConsole(AGetUserInputConsole.this));
                return entryAtom;
            }
        });
        // Messages shown by the list model when a row's key (its label) is blank or repeats an
        // existing one.
        this.entryEditor.model.blankKeyMessage = "Can't add entry with blank label";
        this.entryEditor.model.duplicateMessage = "Can't add entry with duplicate label";
        this.entryEditor.setData(this.console.getEntryAtoms());
        this.entryDialog = ListEditPanel.showDialog(this, "Configure Input Items", this.entryEditor, new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                AGetUserInputConsole.this.entryDialog.setVisible(false);
                // A null result from syncRecords is stored as an empty Vector, so this handler
                // never writes a null list into the action.
                if (AGetUserInputConsole.this.entryEditor.syncRecords() == null) {
                    ZeroGCustomizer.setProperty(AGetUserInputConsole.getConsole(agetUserInputConsole), "entryAtoms", null, new Vector());
                }
                else {
                    ZeroGCustomizer.setProperty(AGetUserInputConsole.getConsole(agetUserInputConsole), "entryAtoms", null, AGetUserInputConsole.this.entryEditor.syncRecords());
                }
                agetUserInputConsole.refresh();
            }
        }, new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                AGetUserInputConsole.this.entryDialog.setVisible(false);
            }
        });
        this.entryDialog.setVisible(true);
    }

    /**
     * Static accessor used by the inner classes; returns null until console has been set.
     */
    public static GetUserInputConsole getConsole(final AGetUserInputConsole agetUserInputConsole) {
        return agetUserInputConsole.console;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so callers need no
     * try block.
     */
    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
