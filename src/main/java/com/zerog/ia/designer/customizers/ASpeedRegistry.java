/*
 * Edits a SpeedRegistry action in the designer, where registry values come either from a list of
 * entries edited in the panel or from a chosen .reg or .zgr file, together with a comment and an
 * uninstall option. refresh() copies the customized object's state into the widgets, and the
 * listener methods write user edits back through ObjectPropertySetter and then usually call
 * refresh() so the widgets match the model again. Entries are shown in a StringListView or in a
 * four-column JTable whose model reads the registry's property list on every call.
 * DesignerFlags.useListView decides which of the two is laid out. File picks go through
 * showRegistryFileChooser() and then loadEntries(), which picks a parser by file extension.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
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
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.AbstractTableModel;

import unnamed.GuiUtil;
import unnamed.PathUtil;
import unnamed.DesignerFlags;
import unnamed.GridBagHelper;
import unnamed.ColorScheme;
import unnamed.ActionButton;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.DesignerLabel;
import unnamed.Fonts;
import unnamed.DarkShadowEtchedBorder;
import unnamed.NoteLabel;
import unnamed.DesignerTextField;
import unnamed.BaseDialog;
import unnamed.ListEditPanel;
import unnamed.FileChooserDialog;
import unnamed.ObjectPropertySetter;
import unnamed.RadioButton;
import unnamed.ComboBox;
import unnamed.StringListView;
import unnamed.TextChangeEvent;
import unnamed.MessageDialog;

/**
 * Dashboard panel for one SpeedRegistry action; it listens to its own buttons, radios, comment
 * field and uninstall combo box.
 */
public class ASpeedRegistry extends ActionDashboard implements ActionListener, TextChangeListener, ItemListener{
    /**
     * Taken from customizedObject in refresh(), or on first use in handleChange() and
     * actionPerformed(); it is null until one of these runs.
     */
    private SpeedRegistry registry;
    private ListEditPanel entryEditor = null;
    private DesignerLabel commentLabel;
    private DesignerLabel uninstallLabel;
    private RadioButton chooseFileRadio;
    private RadioButton registryEntriesRadio;
    private DesignerTextField resourceField;
    private DesignerTextField commentField;
    private ActionButton editEntriesButton;
    private ActionButton chooseFileButton;
    private ActionButton importFileButton;
    private ButtonGroup radioGroup;
    private ComboBox uninstallOptions = null;
    private NoteLabel fileNoteLabel;
    private JScrollPane scrollPane;
    private JTable table;
    private String unusedText = null;
    private StringListView entryList;
    /**
     * Holds the same Vector reference as registry.getPropertyList() after refresh(), and
     * refreshEntryList() renders it into the list view.
     */
    private Vector propertyList;
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * Replaced each time openEntryEditor() runs; both dialog listeners hide whichever dialog is
     * current.
     */
    private BaseDialog entryDialog;
    
    /**
     * The argument is the dashboard title. Components must be built before layoutComponents()
     * places them and before addListeners() registers on them, so the three calls must stay in
     * this order.
     */
    public ASpeedRegistry(String s) {
        super(s);
        this.entryDialog = null;
        this.propertyList = new Vector();
        this.propertyChangeSupport = null;
        this.setFont(Fonts.defaultFont);
        this.buildComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(super.contentPanel);
    }

    /**
     * Uses the default title for the multiple-entries registry action.
     */
    public ASpeedRegistry() {
        this("Set Windows Registry - Multiple Entries");
    }

    /**
     * Creates every widget, fills the uninstall combo box and sets up the entry table and its
     * scroll pane; nothing is read from the registry here.
     */
    public void buildComponents() {
        this.commentLabel = new DesignerLabel("Comment:");
        this.uninstallLabel = new DesignerLabel("Uninstall Options:");
        this.editEntriesButton = new ActionButton("Edit Entries...");
        this.chooseFileButton = new ActionButton("Choose File...");
        this.importFileButton = new ActionButton("Import File...");
        this.commentField = new DesignerTextField();
        this.resourceField = new DesignerTextField();
        // Read-only because the path is set only through the file chooser.
        this.resourceField.setEditable(false);
        this.registryEntriesRadio = new RadioButton("Registry entries:", false);
        this.chooseFileRadio = new RadioButton("Choose a file:", false);
        this.fileNoteLabel = new NoteLabel("Choose a RegEdit formatted (.reg) or a Brightway Registry formatted (.zgr) file.");
        // Grouping the two radios makes selecting one deselect the other, so the panel is in
        // either entries mode or file mode.
        this.radioGroup = new ButtonGroup();
        this.radioGroup.add(this.registryEntriesRadio);
        this.radioGroup.add(this.chooseFileRadio);
        // The item order is significant: refresh() selects by getUninstallOptions() as an index,
        // and itemStateChanged() stores the selected index back, so position N must match option
        // code N.
        this.uninstallOptions = new ComboBox();
        this.uninstallOptions.addItem("Rollback entries to previous values");
        this.uninstallOptions.addItem("Remove if value has not changed");
        this.uninstallOptions.addItem("Force removal even if value has changed");
        this.uninstallOptions.addItem("Do not uninstall");
        // The table is display-only; its tooltip points users to the edit button for every cell.
        this.table = new JTable(){

            // Gives the enclosing scroll pane the custom table border.
            public void configureEnclosingScrollPane() {
                // Swing calls this when the table is added to a container. The border is replaced
                // only when the parent chain is viewport then scroll pane and the table is that
                // viewport's view, so the custom border is not put on an unrelated ancestor.
                super.configureEnclosingScrollPane();
                Container container = this.getParent();
                if (container instanceof JViewport && (container = container.getParent()) instanceof JScrollPane) {
                    JScrollPane jScrollPane = (JScrollPane)container;
                    JViewport jViewport = jScrollPane.getViewport();
                    if (jViewport == null || jViewport.getView() != this) {
                        return;
                    }
                    jScrollPane.setBorder(new DarkShadowEtchedBorder());
                }
            }

            public String getToolTipText(MouseEvent mouseEvent) {
                return "Click the 'Edit Entries...' button to edit the entries";
            }
        };
        // The model keeps no copy of the data and reads the registry on each call, so callers must
        // fire table change events after replacing the property list, as refresh() does.
        this.table.setModel(new AbstractTableModel(){

            public int getColumnCount() {
                return 4;
            }

            public int getRowCount() {
                // Returns 0 rows until refresh() has set the registry and while its property list
                // is null.
                if (ASpeedRegistry.this != null && ASpeedRegistry.this.registry != null && ASpeedRegistry.this.registry.getPropertyList() != null) {
                    return ASpeedRegistry.this.registry.getPropertyList().size();
                }
                return 0;
            }

            // n is the row index into the property list and n2 is the column. Column 0 is the key,
            // and columns 1 to 3 map to getFieldValue(0) to getFieldValue(2). This mapping must
            // match the headers in getColumnName().
            public Object getValueAt(int n, int n2) {
                String string = "";
                if (ASpeedRegistry.this.registry == null) {
                    return "";
                }
                SpeedRegistryData speedRegistryData = (SpeedRegistryData)ASpeedRegistry.this.registry.getPropertyList().elementAt(n);
                switch (n2) {
                    case 0: {
                        string = speedRegistryData.getKey();
                        break;
                    }
                    case 1: {
                        string = speedRegistryData.getFieldValue(0);
                        break;
                    }
                    case 2: {
                        string = speedRegistryData.getFieldValue(1);
                        break;
                    }
                    case 3: {
                        string = speedRegistryData.getFieldValue(2);
                    }
                }
                return string;
            }

            // Header text per column index, in the same order as getValueAt(); any other index
            // gives an empty header.
            public String getColumnName(int n) {
                String string = "";
                switch (n) {
                    case 0: {
                        string = "Registry Key";
                        break;
                    }
                    case 1: {
                        string = "Value Name";
                        break;
                    }
                    case 2: {
                        string = "Data Type";
                        break;
                    }
                    case 3: {
                        string = "Data";
                    }
                }
                return string;
            }
        });
        this.table.setColumnSelectionAllowed(false);
        this.table.setRowSelectionAllowed(true);
        // Mode 0 in ListSelectionModel is single selection, applied to both rows and columns.
        this.table.setSelectionMode(0);
        this.table.getColumnModel().getSelectionModel().setSelectionMode(0);
        // The table and header font is two points smaller than the default, for example 12 becomes
        // 10.
        Font font = this.table.getFont();
        Font font2 = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
        this.table.setFont(font2);
        this.table.getTableHeader().setFont(font2);
        this.scrollPane = new JScrollPane(this.table);
        this.scrollPane.getViewport().setBackground(Color.white);
        // Policy 22 is the Swing constant that always shows the vertical scroll bar.
        this.scrollPane.setVerticalScrollBarPolicy(22);
        this.entryList = new StringListView();
        // The registry is still null at this point, so this call returns at once; the list is
        // first filled by refresh().
        this.refreshEntryList();
    }

    /**
     * Places widgets on the content panel one grid row at a time, with ++n moving to the next row:
     * comment, entries controls, file controls, file note, uninstall options, and then the entry
     * view.
     */
    public void layoutComponents() {
        // Inner row that keeps the Edit and Import buttons side by side in the single cell next to
        // the entries radio.
        GridBagHelper gridBagHelper = new GridBagHelper();
        gridBagHelper.addComponent(this.editEntriesButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        gridBagHelper.addComponent(this.importFileButton, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        int n = 0;
        super.contentPanel.addComponent(this.commentLabel, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.commentField, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.registryEntriesRadio, 0, ++n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(gridBagHelper, 1, n, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.chooseFileRadio, 0, ++n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.resourceField, 1, n, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.chooseFileButton, 2, n, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        // The negative top inset pulls the note up against the resource field above it.
        super.contentPanel.addComponent(this.fileNoteLabel, 1, ++n, 1, 1, 2, new Insets(-1, 5, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.uninstallLabel, 0, ++n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.uninstallOptions, 1, n, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        // Only one entry view is added. Both weights of 1.0 let it take the panel's spare space in
        // both directions.
        if (DesignerFlags.useListView) {
            super.contentPanel.addComponent(this.entryList, 0, ++n, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0, 1.0);
        } else {
            super.contentPanel.addComponent(this.scrollPane, 0, ++n, 0, 0, 1, new Insets(5, 10, 10, 10), 17, 1.0, 1.0);
        }
    }

    /**
     * Rebuilds the list view from propertyList, showing a single placeholder line when the list is
     * null or empty. Each entry renders as keyPath::valueName::dataType::data, for example
     * K::N::T::D. It does nothing before a registry is set.
     */
    private synchronized void refreshEntryList() {
        if (this.registry == null) {
            return;
        }
        if (this.propertyList == null || this.propertyList.size() == 0) {
            this.entryList.clear();
            this.entryList.addItem("<No variables specified>");
        } else {
            String[] arrstring = new String[this.propertyList.size()];
            for (int i = 0; i < this.propertyList.size(); ++i) {
                SpeedRegistryData speedRegistryData = (SpeedRegistryData)this.propertyList.elementAt(i);
                arrstring[i] = speedRegistryData.getKeyPath() + "::" + speedRegistryData.getValueName() + "::" + speedRegistryData.getDataType() + "::" + speedRegistryData.getData();
            }
            this.entryList.setItems(arrstring);
            this.repaint();
        }
    }

    /**
     * Wires every input widget to this object's handler methods and adds double-click editing to
     * the table area.
     */
    private void addListeners() {
        this.commentField.addTextChangeListener(this);
        this.editEntriesButton.addActionListener(this);
        this.chooseFileButton.addActionListener(this);
        this.importFileButton.addActionListener(this);
        this.registryEntriesRadio.addActionListener(this);
        this.chooseFileRadio.addActionListener(this);
        this.uninstallOptions.addItemListener(this);
        MouseAdapter mouseAdapter = new MouseAdapter(){

            public void mouseClicked(MouseEvent mouseEvent) {
                // A double click opens the entry editor only in entries mode; in file mode the
                // entries come from the file.
                if (mouseEvent.getClickCount() >= 2 && !ASpeedRegistry.this.registry.getUseFile()) {
                    ASpeedRegistry.this.openEntryEditor();
                }
            }
        };
        // The same adapter is also attached to the scroll pane and viewport, so a double click on
        // empty space below the last row also opens the editor.
        this.scrollPane.addMouseListener(mouseAdapter);
        this.table.addMouseListener(mouseAdapter);
        this.scrollPane.getViewport().addMouseListener(mouseAdapter);
        this.scrollPane.setToolTipText("Click the 'Edit Entries...' button to edit the entries");
        this.scrollPane.getViewport().setToolTipText("Click the 'Edit Entries...' button to edit the entries");
    }

    /**
     * Reloads every widget from the customized object. It is called after each structural edit so
     * the panel never shows stale state.
     */
    @Override
    public void refresh() {
        this.registry = (SpeedRegistry)super.customizedObject;
        // In entries mode, the edit and import buttons are enabled. In file mode, the choose
        // button and path field are enabled.
        boolean bl = this.registry.getUseFile();
        this.registryEntriesRadio.setSelected(!bl);
        this.chooseFileRadio.setSelected(bl);
        this.editEntriesButton.setEnabled(!bl);
        this.importFileButton.setEnabled(!bl);
        this.chooseFileButton.setEnabled(bl);
        this.resourceField.setEnabled(bl);
        this.resourceField.setEditable(false);
        this.uninstallOptions.setSelectedIndex(this.registry.getUninstallOptions());
        String string = this.registry.getComment();
        // A null or whitespace-only comment shows the placeholder text in the placeholder color
        // instead.
        if (string != null && !string.trim().equals("")) {
            this.commentField.setText(string);
            this.commentField.setForeground(ColorScheme.getTextColor());
        } else {
            this.commentField.setText("<Comment>");
            this.commentField.setForeground(ColorScheme.getPlaceholderColor());
        }
        // Entries mode clears the stored file location, so a file chosen earlier does not stay
        // attached.
        if (!this.registry.getUseFile()) {
            ObjectPropertySetter.setProperty(this.registry, "resourcePath", null, "");
            ObjectPropertySetter.setProperty(this.registry, "resourceName", null, "");
        }
        String string2 = this.registry.getResourceName();
        if (string2 != null && !"".equals(string2.trim())) {
            // The directory and name are joined with the platform separator, and
            // PathUtil.normalizePath is applied to the result before display.
            this.resourceField.setText(PathUtil.normalizePath(this.registry.getResourcePath() + File.separator + string2));
            this.resourceField.setForeground(ColorScheme.getTextColor());
        } else {
            this.resourceField.setText("<No file selected>");
            this.resourceField.setForeground(ColorScheme.getPlaceholderColor());
        }
        this.propertyList = this.registry.getPropertyList();
        this.refreshEntryList();
        // In file mode with a non-empty path and name but no list yet, the file is parsed to fill
        // the property list; a null parse result leaves the list unset.
        if (this.registry.getPropertyList() == null && this.registry.getUseFile() && this.registry.getResourceName() != null && !this.registry.getResourceName().equals("") && this.registry.getResourcePath() != null && !this.registry.getResourcePath().equals("")) {
            Vector vector = this.loadEntries(this.registry.getResourcePath(), this.registry.getResourceName());
            if (vector != null) {
                ObjectPropertySetter.setProperty(this.registry, "propertyList", null, vector);
            }
        }
        ((AbstractTableModel)this.table.getModel()).fireTableDataChanged();
        ((AbstractTableModel)this.table.getModel()).fireTableStructureChanged();
    }

    /**
     * Writes the comment on every text change and switches the field back to the normal text
     * color, since the user's text replaces the placeholder.
     */
    @Override
    public void handleChange(TextChangeEvent fieldEvent) {
        Component component = (Component)fieldEvent.getSource();
        if (this.registry == null) {
            this.registry = (SpeedRegistry)super.customizedObject;
        }
        if (component == this.commentField) {
            ObjectPropertySetter.setProperty((SpeedRegistry)super.customizedObject, "comment", null, this.commentField.getText());
            this.commentField.setForeground(ColorScheme.getTextColor());
            this.refreshCurrentItem();
        }
    }

    /**
     * Dispatches clicks from the radios and the three buttons by comparing the event source.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if (this.registry == null) {
            this.registry = (SpeedRegistry)super.customizedObject;
        }
        if (component == this.registryEntriesRadio || component == this.chooseFileRadio) {
            // Switching modes always discards the current entries by setting an empty list.
            // useFile then follows the file radio's selection.
            ObjectPropertySetter.setProperty(this.registry, "propertyList", null, new Vector());
            ObjectPropertySetter.setProperty(super.customizedObject, "useFile", null, new Boolean(this.chooseFileRadio.isSelected()));
            this.refreshCurrentItem();
            this.refresh();
        } else if (component == this.editEntriesButton) {
            this.openEntryEditor();
            this.getActionsPanel().repaint();
        } else if (component == this.importFileButton) {
            this.importFile();
            this.getActionsPanel().repaint();
        } else if (component == this.chooseFileButton) {
            // File mode is set before the chooser opens, so it stays set even when the user
            // cancels.
            ObjectPropertySetter.setProperty(super.customizedObject, "useFile", null, new Boolean(true));
            this.chooseResourceFile();
            this.getActionsPanel().repaint();
        }
    }

    /**
     * The combo index is stored as the uninstall option code, using the same order as the items
     * added in buildComponents().
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        Component component = (Component)itemEvent.getSource();
        if (component == this.uninstallOptions) {
            int n = this.uninstallOptions.getSelectedIndex();
            ObjectPropertySetter.setProperty(this.registry, "uninstallOptions", null, new Integer(n));
        }
    }

    /**
     * Opens a dialog holding a ListEditPanel for SpeedRegistryData rows. The panel works on a
     * clone of the property list, so Cancel leaves the registry untouched and only OK writes back.
     */
    private void openEntryEditor() {
        this.entryEditor = new ListEditPanel(SpeedRegistryData.class);
        // New rows added in the editor start as copies of this default entry.
        this.entryEditor.model.templateRow = new SpeedRegistryData();
        this.entryEditor.setData((Vector)this.registry.getPropertyList().clone());
        // These messages are shown when the editor rejects an entry with a blank key or a value
        // name that repeats within one key.
        this.entryEditor.model.blankKeyMessage = "You must enter a registry key.";
        this.entryEditor.model.duplicateMessage = "You can not have two identical value names in the same registry key.";
        ActionListener actionListener = new ActionListener(){

            // OK handler. It hides the dialog and stores the synced records, or an empty Vector
            // when syncRecords() returns null, so the property list is never set to null. It then
            // refreshes the panel.
            public void actionPerformed(ActionEvent actionEvent) {
                ASpeedRegistry.this.entryDialog.setVisible(false);
                if (ASpeedRegistry.this.entryEditor.syncRecords() == null) {
                    ObjectPropertySetter.setProperty(ASpeedRegistry.this.registry, "propertyList", null, new Vector());
                } else {
                    ObjectPropertySetter.setProperty(ASpeedRegistry.this.registry, "propertyList", null, ASpeedRegistry.this.entryEditor.syncRecords());
                }
                ASpeedRegistry.this.refresh();
            }
        };
        ActionListener actionListener2 = new ActionListener(){

            // Cancel handler: it only hides the dialog and discards the edited copy.
            public void actionPerformed(ActionEvent actionEvent) {
                ASpeedRegistry.this.entryDialog.setVisible(false);
            }
        };
        this.entryDialog = ListEditPanel.showDialog(this, "Registry Entries", this.entryEditor, actionListener, actionListener2);
        this.entryDialog.setSize(700, 600);
        this.entryDialog.setVisible(true);
    }

    /**
     * Parses a chosen file into the property list and then opens the editor so the imported
     * entries can be reviewed. It leaves useFile and the stored file location unchanged. If
     * parsing returns null, the editor opens on the existing list.
     */
    private void importFile() {
        File file = this.showRegistryFileChooser();
        if (file != null) {
            Vector vector = this.loadEntries(file.getParent(), file.getName());
            if (vector != null) {
                ObjectPropertySetter.setProperty(this.registry, "propertyList", null, vector);
            }
            this.openEntryEditor();
            this.refresh();
        }
    }

    /**
     * Stores the chosen file's directory and name on the registry and then parses that file to
     * fill the property list. Cancelling the chooser changes nothing here.
     */
    private void chooseResourceFile() {
        File file = this.showRegistryFileChooser();
        if (file != null) {
            ObjectPropertySetter.setProperty(this.registry, "resourcePath", null, file.getParent());
            ObjectPropertySetter.setProperty(this.registry, "resourceName", null, file.getName());
            Vector vector = this.loadEntries(this.registry.getResourcePath(), this.registry.getResourceName());
            if (vector != null) {
                ObjectPropertySetter.setProperty(this.registry, "propertyList", null, vector);
            }
            this.refresh();
        }
    }

    /**
     * Shows a chooser limited to .reg and .zgr filters, with the accept-all filter turned off. It
     * returns the chosen file, or null on cancel or an unsupported extension.
     */
    private File showRegistryFileChooser() {
        File file = null;
        Frame frame = GuiUtil.getFrame(this);
        FileChooserDialog fileChooser = new FileChooserDialog("Choose a Registry File", 0);
        fileChooser.addFilter(new String[]{".zgr"}, "InstallAnywhere Windows Registry Files");
        fileChooser.addFilter(new String[]{".reg"}, "Windows Registry Files");
        fileChooser.addFilter(new String[]{".reg", ".zgr"}, "Supported Registry Files");
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.showDialogFor(frame);
        String string = fileChooser.getApprovedFileName();
        if (string == null || string.trim().equals("")) {
            return file;
        }
        // The extension check ignores case, so a name such as Setup.REG is accepted here.
        String string2 = string.toLowerCase();
        if (string2.endsWith(".reg") || string2.endsWith(".zgr")) {
            file = new File(fileChooser.getCurrentDirectoryPath(), fileChooser.getApprovedFileName());
            fileChooser.disposeDialog();
        } else {
            fileChooser.disposeDialog();
            // Any other extension leaves file as null and shows an explanatory message.
            new MessageDialog(frame, "Invalid format", "The file you selected is not a supported InstallAnywhere Windows Registry formatted file.", "Choose a RegEdit formatted (.reg) or a Brightway Registry formatted (.zgr) file.", 0, true).show();
        }
        return file;
    }

    /**
     * Picks the parser by a case-sensitive suffix on the file name; any other name returns null
     * without parsing. The first argument is the directory and the second is the file name.
     */
    private Vector loadEntries(String string, String string2) {
        Vector vector = null;
        if (string2.endsWith(".reg")) {
            vector = this.registry.parseRegFile(string, string2);
        } else if (string2.endsWith(".zgr")) {
            vector = this.registry.parseZgrFile(string, string2);
        }
        return vector;
    }

    /**
     * Adds the listener only when a PropertyChangeSupport exists; otherwise the call has no
     * effect.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    /**
     * Removes the listener under the same condition as addPropertyChangeListener().
     */
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
}
