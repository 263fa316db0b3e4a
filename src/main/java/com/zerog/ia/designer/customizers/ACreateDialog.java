/*
 * Designer panel for a CreateDialog action that edits its title, prompt, input method, results
 * variable and list of input items, and previews the resulting install panel. The constructor
 * creates the widgets, lays them out and wires the listeners, in that order, because each step
 * needs the widgets from the one before. refresh copies values from customizedObject into the
 * widgets and redraws the item list, while field and combo edits each write one property back
 * through BeanCustomizerPanel.setProperty. Input items are edited in a separate ListEditPanel
 * dialog opened by addTabs, whose OK handler replaces the entryAtoms property and refreshes the
 * panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.installpanels.CreateDialogPanel;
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

import unnamed.BeanCustomizerPanel;
import unnamed.DesignerComboBox;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.EditorDialog;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.PanelStyler;
import unnamed.InstallPanelPreview;
import unnamed.PushButton;
import unnamed.ListEditPanel;
import unnamed.KeyedRowFactory;
import unnamed.DesignerFlags;
import unnamed.StringListView;
import unnamed.KeyedRow;
import unnamed.TextLabel;
import unnamed.ThemeColors;

public class ACreateDialog extends InstallPanelActionDashboard implements ActionListener, FieldChangeListener, ItemListener {
    private TextLabel titleLabel;
    private TextLabel promptLabel;
    private TextLabel inputMethodLabel;
    private TextLabel itemsLabel;
    private TextLabel resultsVariableLabel;
    private DesignerTextField titleField;
    private DesignerTextField variableField;
    private DesignerTextArea promptField;
    private DesignerComboBox inputMethodCombo;
    private JTable table;
    private JScrollPane scrollPane;
    private Vector tableRows;
    private PushButton configureButton;
    private PushButton previewButton;
    private StringListView fallbackPanel;
    /**
     * Reference to the dialog's entry list, taken in refresh. It feeds only the fallback string
     * list, while the table model reads the dialog directly.
     */
    private Vector entryAtoms = new Vector();
    private PropertyChangeSupport changeSupport = null;
    /**
     * The customized CreateDialog, bound in refresh or lazily by the button and combo handlers. It
     * is null until one of them runs.
     */
    private CreateDialog dialog;
    /**
     * Set by addTabs and read by its OK and Cancel handlers to hide the dialog.
     */
    public EditorDialog configureDialog = null;
    public ListEditPanel entryEditor = null;
    /**
     * Filled by addTabs through class$ on first use and then reused for every later editor.
     */
    public static Class entryAtomClass;

    public ACreateDialog() {
        super("Panel: Get User Input - Simple");
        setFont(Fonts.defaultFont);
        // Creates every widget, so it must run before layoutComponents and addListeners place and
        // wire them.
        this.updateTabStates();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(this.contentPanel);
    }

    private void updateTabStates() {
        this.titleLabel = new TextLabel("Title:");
        this.promptLabel = new TextLabel("Prompt:");
        this.inputMethodLabel = new TextLabel("Input Method:");
        this.itemsLabel = new TextLabel("Labels and Defaults for Input Items:");
        this.resultsVariableLabel = new TextLabel("Results Variable:");
        this.inputMethodCombo = new DesignerComboBox();
        this.inputMethodCombo.addItem("Text fields");
        this.inputMethodCombo.addItem("Checkboxes");
        this.inputMethodCombo.addItem("Radio buttons");
        this.inputMethodCombo.addItem("Popup menu");
        this.inputMethodCombo.addItem("List");
        this.titleField = new DesignerTextField();
        this.promptField = new DesignerTextArea();
        this.promptField.setRows(2);
        this.variableField = new DesignerTextField();
        // This subclass adds an etched border to the enclosing scroll pane and gives the whole
        // table one fixed tooltip.
        this.table = new JTable() {
            public void configureEnclosingScrollPane() {
                super.configureEnclosingScrollPane();
                JScrollPane scrollPane;
                Container p = this.getParent();
                if (p instanceof JViewport) {
                    Container gp = p.getParent();
                    if (gp instanceof JScrollPane) {
                        scrollPane = (JScrollPane)gp;
                        JViewport viewport = scrollPane.getViewport();
                        // The pane is styled only when this table is the viewport's own view.
                        if (viewport == null || viewport.getView() != this) {
                            return;
                        }
                        scrollPane.setBorder(new EtchedBorder());
                    }
                }

            }

            public String getToolTipText(MouseEvent e) {
                // The same text appears at every point, pointing to Configure... because
                // AbstractTableModel leaves cells non-editable.
                return "Click the Configure... button to edit the input items";
            }
        };
        // The model reads the dialog's entry list on every call instead of caching rows, so it
        // stays current after the list is replaced. Each row is one EntryAtom: column 0 holds its
        // label and column 1 its default value.
        AbstractTableModel model = new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public int getRowCount() {
                // Returns zero rows while no dialog is bound or it has no entry list, so the table
                // can render before refresh.
                return ACreateDialog.this != null && ACreateDialog.this.getCreateDialog(ACreateDialog.this) != null && ACreateDialog.this.getCreateDialog(ACreateDialog.this).getEntryAtoms() != null ? ACreateDialog.this.getCreateDialog(ACreateDialog.this).getEntryAtoms().size() : 0;
            }

            public Object getValueAt(int row, int col) {
                if (ACreateDialog.this.getCreateDialog(ACreateDialog.this) == null) {
                    return "";
                } else {
                    EntryAtom entryAtom = (EntryAtom)ACreateDialog.this.getCreateDialog(ACreateDialog.this).getEntryAtoms().elementAt(row);
                    if (col == 0) {
                        return entryAtom.getLabel();
                    } else {
                        return col == 1 ? entryAtom.getDefaultValue() : "";
                    }
                }
            }

            public String getColumnName(int col) {
                // Any column other than 0 is titled Default Values.
                return col == 0 ? "Labels" : "Default Values";
            }
        };
        this.table.setModel(model);
        this.table.setColumnSelectionAllowed(false);
        this.table.setRowSelectionAllowed(true);
        // 0 is ListSelectionModel single selection. It is applied to rows here and to columns on
        // the next line.
        this.table.setSelectionMode(0);
        this.table.getColumnModel().getSelectionModel().setSelectionMode(0);
        Font font = this.table.getFont();
        // Table and header text are two points smaller than the table's default, e.g. 12 point
        // becomes 10.
        font = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        this.table.setFont(font);
        this.table.getTableHeader().setFont(font);
        this.scrollPane = new JScrollPane(this.table);
        this.scrollPane.getViewport().setBackground(Color.white);
        // 22 keeps the vertical scroll bar always visible, even when all rows fit.
        this.scrollPane.setVerticalScrollBarPolicy(22);
        this.configureButton = new PushButton("Configure...");
        this.previewButton = new PushButton("Preview...");
        this.tableRows = new Vector();
        this.fallbackPanel = new StringListView();
        // dialog is still null here, so this returns at once; the list is first filled by refresh.
        this.refreshTable();
    }

    private void layoutComponents() {
        GridBagPanel lowerPanel = new GridBagPanel();
        lowerPanel.addComponent(this.resultsVariableLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        lowerPanel.addComponent(this.variableField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        GridBagPanel buttonPanel = new GridBagPanel();
        int yPos = 0;
        buttonPanel.addComponent(this.inputMethodLabel, 0, yPos++, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        buttonPanel.addComponent(this.inputMethodCombo, 0, yPos++, 0, 1, 2, new Insets(-1, 0, 0, 0), 17, 1.0D, 0.0D);
        buttonPanel.addComponent(this.configureButton, 0, yPos++, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);
        buttonPanel.addComponent(this.previewButton, 0, yPos++, 0, 0, 2, new Insets(5, 0, 0, 0), 17, 1.0D, 0.0D);
        GridBagPanel tablePanel = new GridBagPanel();
        tablePanel.addComponent(this.itemsLabel, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        // The flag chooses whether the items area shows the table or the plain string list. Both
        // are built, but only one is added.
        if (!DesignerFlags.useListView) {
            tablePanel.addComponent(this.scrollPane, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0D, 1.0D);
        } else {
            tablePanel.addComponent(this.fallbackPanel, 0, 1, 0, 0, 1, new Insets(-1, 0, 0, 0), 17, 1.0D, 1.0D);
        }

        GridBagPanel middlePanel = new GridBagPanel();
        middlePanel.addComponent(tablePanel, 0, 0, -1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
        middlePanel.addComponent(buttonPanel, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);
        yPos = 0;
        this.contentPanel.addComponent(this.titleLabel, 0, yPos, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        this.contentPanel.addComponent(this.titleField, 1, yPos++, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        this.contentPanel.addComponent(this.promptLabel, 0, yPos, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 0.0D);
        this.contentPanel.addComponent(this.promptField, 1, yPos++, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0D, 1.0D);
        this.contentPanel.addComponent(middlePanel, 0, yPos++, 0, 1, 1, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        this.contentPanel.addComponent(lowerPanel, 0, yPos++, 0, 0, 2, new Insets(10, 10, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * Rebuilds only the fallback string list from entryAtoms. The table is updated separately by
     * the model events fired in refresh.
     */
    private synchronized void refreshTable() {
        if (this.dialog == null) {
            return;
        }

        // A missing or empty list shows one placeholder item instead of a blank list.
        if (this.entryAtoms == null || this.entryAtoms.size() == 0) {
            this.fallbackPanel.clear();
            this.fallbackPanel.addItem("<No variables specified>");
            return;
        }

        String[] buttonNames = new String[this.entryAtoms.size()];

        for (int i = 0; i < this.entryAtoms.size(); ++i) {
            EntryAtom atom = (EntryAtom)this.entryAtoms.elementAt(i);
            // Each item reads like "Entry: NAME, Default: x" for key NAME whose first default
            // value is x.
            buttonNames[i] = "Entry: " + atom.getKey() + ", Default: " + atom.getDefaultValue(0);
        }

        this.fallbackPanel.setItems(buttonNames);
        this.repaint();
    }

    private void addListeners() {
        this.inputMethodCombo.addItemListener(this);
        this.titleField.addTextChangeListener(this);
        this.variableField.addTextChangeListener(this);
        this.configureButton.addActionListener(this);
        this.previewButton.addActionListener(this);
        this.promptField.addTextChangeListener(this);
        // A double-click on the items area opens the same editor as Configure.... The viewport
        // listener catches clicks in the empty space below the last row, where the table itself
        // receives no event.
        MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    ACreateDialog.this.addTabs();
                }

            }
        };
        this.scrollPane.addMouseListener(ma);
        this.table.addMouseListener(ma);
        this.scrollPane.getViewport().addMouseListener(ma);
        this.scrollPane.setToolTipText("Click the Configure... button to edit the input items");
        this.scrollPane.getViewport().setToolTipText("Click the Configure... button to edit the input items");
    }

    public void refresh() {
        super.refresh();
        // customizedObject must be a non-null CreateDialog, because the next line dereferences it.
        this.dialog = (CreateDialog)this.customizedObject;
        this.inputMethodCombo.selectItem(this.dialog.getApparentInputMethod());
        String title = this.dialog.getTitle();
        if (title != null && !title.trim().equals("")) {
            this.titleField.setText(title);
            this.titleField.setForeground(ThemeColors.getTextColor());
        } else {
            this.titleField.setText("<No title specified>");
            this.titleField.setForeground(ThemeColors.getPlaceholderColor());
        }

        String variableName = this.dialog.getVariableName();
        if (variableName != null && !variableName.trim().equals("")) {
            // The name is shown wrapped in dollar signs, e.g. USER_NAME appears as $USER_NAME$.
            this.variableField.setText("$" + variableName + "$");
            this.variableField.setForeground(ThemeColors.getTextColor());
        } else {
            this.variableField.setText("<No variable specified>");
            this.variableField.setForeground(ThemeColors.getPlaceholderColor());
        }

        this.promptField.setText(this.dialog.getPrompt());
        // This is the same list object the table model reads; it is kept for refreshTable's
        // fallback list.
        this.entryAtoms = this.dialog.getEntryAtoms();
        // After the fallback list is rebuilt, the model reports changed data and structure, so the
        // table re-reads both its rows and its headers.
        this.refreshTable();
        ((AbstractTableModel)this.table.getModel()).fireTableDataChanged();
        ((AbstractTableModel)this.table.getModel()).fireTableStructureChanged();
    }

    public void buildComponents() {
        // The preview builds a real CreateDialogPanel from the current action and shows it with
        // the installer's frame configurator, its labels and the dialog's label index.
        ZGInstallPanelProxy pp = new CreateDialogPanel(this.dialog);
        String deviceName = AAMgr.getPanelImage(this.dialog);
        InstallPanelPreview.showInstallDialog(this, "Get User Input Dialog Preview", this.getInstaller().getInstallFrameConfigurator(), pp.getPanel(), deviceName, this.getInstaller().getInstallLabels(), this.dialog.getLabelIndex());
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        // Binds the dialog lazily in case a button fires before refresh has run.
        if (this.dialog == null) {
            this.dialog = (CreateDialog)this.customizedObject;
        }

        if (source == this.configureButton) {
            this.addTabs();
        } else if (source == this.previewButton) {
            this.buildComponents();
        }

    }

    public void handleChange(TextChangeEvent e) {
        Component source = (Component)e.getSource();
        if (source == this.promptField) {
            // Each field writes one property on the dialog. The color resets on title and variable
            // undo the hint color left by the placeholders in refresh; the prompt has no
            // placeholder, so it needs no reset.
            BeanCustomizerPanel.setProperty(this.dialog, "prompt", (Object)null, this.promptField.getText());
        } else if (source == this.titleField) {
            BeanCustomizerPanel.setProperty(this.dialog, "title", (Object)null, this.titleField.getText());
            this.titleField.setForeground(ThemeColors.getTextColor());
            // Only the title edit calls refreshCurrentItem.
            this.refreshCurrentItem();
        } else if (source == this.variableField) {
            BeanCustomizerPanel.setProperty(this.dialog, "variableName", (Object)null, this.variableField.getText());
            this.variableField.setForeground(ThemeColors.getTextColor());
        }

    }

    public void itemStateChanged(ItemEvent event) {
        Component source = (Component)event.getSource();
        if (this.dialog == null) {
            this.dialog = (CreateDialog)this.customizedObject;
        }

        if (source == this.inputMethodCombo) {
            // The chosen label string is stored as the apparent input method, and refresh later
            // passes it back to selectItem.
            this.dialog.setApparentInputMethod((String)this.inputMethodCombo.getSelectedItem());
        }

        // refresh runs for every item event from any source and reloads all fields from the
        // dialog.
        this.refresh();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(listener);
        }

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(listener);
        }

    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void addTabs() {
        // Editor columns come from the EntryAtom class, which is loaded by name once and cached in
        // entryAtomClass.
        this.entryEditor = new ListEditPanel(entryAtomClass == null ? (entryAtomClass = class$("com.zerog.ia.installer.util.EntryAtom")) : entryAtomClass);
        // Rows added in the editor are new EntryAtom instances, already attached to this panel's
        // dialog through setAction.
        this.entryEditor.model.setFactory(new KeyedRowFactory(){

            @Override
            public KeyedRow newRow() {
                EntryAtom atom = new EntryAtom();
                atom.setAction(ACreateDialog.this.getCreateDialog(ACreateDialog.this));
                return atom;
            }

        });
        // The editor model shows these messages when a row's label is blank or repeats another
        // row's label.
        this.entryEditor.model.blankKeyMessage = "Can't add entry with blank label.";
        this.entryEditor.model.duplicateMessage = "Can't add entry with duplicate label.";
        // Loads the dialog's current entries into the editor.
        this.entryEditor.setData(this.dialog.getEntryAtoms());
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ACreateDialog.this.configureDialog.setVisible(false);
                // A null result from syncRecords is replaced by an empty Vector, so this handler
                // never sets entryAtoms to null. Otherwise syncRecords is called a second time to
                // supply the value.
                if (ACreateDialog.this.entryEditor.syncRecords() == null) {
                    BeanCustomizerPanel.setProperty(ACreateDialog.this.getCreateDialog(ACreateDialog.this), "entryAtoms", (Object)null, new Vector());
                } else {
                    BeanCustomizerPanel.setProperty(ACreateDialog.this.getCreateDialog(ACreateDialog.this), "entryAtoms", (Object)null, ACreateDialog.this.entryEditor.syncRecords());
                }

                // Reloads the fields, the fallback list and the table from the updated dialog.
                ACreateDialog.this.refresh();
            }
        };
        ActionListener cancel = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Cancel only hides the dialog and sets no property, so entryAtoms keeps its
                // previous value.
                ACreateDialog.this.configureDialog.setVisible(false);
            }
        };
        // showDialog builds the dialog around the editor with the two handlers. It is stored
        // before being shown so that the handlers can reach it.
        this.configureDialog = ListEditPanel.showDialog(this, "Configure Input Items", this.entryEditor, ok, cancel);
        this.configureDialog.setVisible(true);
    }

    /**
     * Static accessor that the anonymous model, record factory and OK handler use to read the
     * current dialog field.
     */
    public static CreateDialog getCreateDialog(ACreateDialog dialog) {
        return dialog.dialog;
    }

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError with the same
     * message.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
}
