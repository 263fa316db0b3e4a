/*
 * Edits a DumpDebugInfo action in the designer. The action decides which modules' debug data is
 * output and whether the output goes to the console, a file, or both. setObject() fills the
 * multi-select module list from the action's available modules, once only, and then hands the
 * object to the superclass. refresh() copies the console and file flags, the output path and the
 * module selection into the widgets. Listener callbacks write each change back through
 * BeanCustomizer.setProperty. The file checkbox also enables or disables the path label, the path
 * field and the example text.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DumpDebugInfo;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.BeanCustomizer;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.SelectionList;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.PanelStyler;

public class ADumpDebugInfo extends ActionDashboard implements ActionListener, FieldChangeListener, ListSelectionListener  {
    private static int leftMargin = 10;
    private static int indentWidth = 30;
    /**
     * Fixed label texts for the widgets built in initComponents.
     */
    private static String selectDataText = "Select the data to be output:";
    private static String destinationText = "Output destination:";
    private static String consoleText = "Output to the console (stderr)";
    private static String fileText = "Output to a file:";
    private static String pathText = "Path:";
    private static String pathExampleText = "ex: $USER_INSTALL_DIR$$/$DebugInfo.txt";
    private static int spacing = 5;
    private static boolean enabledByDefault = true;
    private DumpDebugInfo action = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Set once the module list has been filled. It is never cleared in this class, so the list
     * keeps the modules of the first action passed to setObject.
     */
    public boolean initialized = false;
    private DesignerLabel selectDataLabel;
    private DesignerLabel destinationLabel;
    private DesignerLabel pathLabel;
    private DesignerLabel pathExampleLabel;
    private SelectionList moduleList;
    private DesignerCheckBox consoleCheckBox;
    private DesignerCheckBox fileCheckBox;
    private DesignerTextField pathField;

    /**
     * Widgets must exist before they are laid out and before listeners are attached, so the three
     * steps run in this order and styling comes last.
     */
    public ADumpDebugInfo() {
       super("Output Debug Information");
       this.setFont(DesignerFonts.defaultFont);
       this.initComponents();
       this.layoutComponents();
       this.addListeners();
       PanelStyler.apply(super.contentPanel);
    }

    private void initComponents() {
       this.selectDataLabel = new DesignerLabel(selectDataText);
       this.moduleList = new SelectionList();
       this.moduleList.setSelectionMode(2);
       this.destinationLabel = new DesignerLabel(destinationText);
       this.consoleCheckBox = new DesignerCheckBox(consoleText);
       this.fileCheckBox = new DesignerCheckBox(fileText);
       this.pathLabel = new DesignerLabel(pathText);
       this.pathField = new DesignerTextField();
       this.pathExampleLabel = new DesignerLabel(pathExampleText);
    }

    /**
     * Places seven rows top to bottom. The two output checkboxes use a left inset of 30 to sit
     * under the destination label, and the path row uses 50 to sit under the file checkbox, with
     * the example text below the path field.
     */
    private void layoutComponents() {
       int row = 0;
       super.contentPanel.addComponent(this.selectDataLabel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.moduleList, 0, row, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
       row++;
       super.contentPanel.addComponent(this.destinationLabel, 0, row, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.consoleCheckBox, 0, row, 0, 1, 0, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.fileCheckBox, 0, row, 0, 1, 0, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.pathLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 0), 17, 0.0, 0.0);
       super.contentPanel.addComponent(this.pathField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
       row++;
       super.contentPanel.addComponent(this.pathExampleLabel, 1, row, 0, 0, 0, new Insets(-1, 5, 10, 10), 18, 1.0, 0.0);
    }

    /**
     * The action is stored and the list filled before super.setObject runs, so anything that call
     * triggers sees both.
     */
    @Override
    public void setObject(Object object) {
       this.action = (DumpDebugInfo)object;
       // the module list is filled only once, from the first action shown
       if (!this.initialized) {
          this.moduleList.removeAllItems();
          // Each available module is cast to String, so an element of another type throws
          // ClassCastException while the list is filled.
          Vector modules = this.action.getAvailableModules();

          for(int index = 0; index < modules.size(); ++index) {
             this.moduleList.addItem((String)modules.elementAt(index));
          }

          this.initialized = true;
       }

       super.setObject(object);
    }

    private void addListeners() {
       this.moduleList.addListSelectionListener((ListSelectionListener)this);
       this.consoleCheckBox.addActionListener(this);
       this.fileCheckBox.addActionListener(this);
       this.pathField.addTextChangeListener(this);
    }

    /**
     * Loads the checkbox states and the path, then derives the path widgets' enabled state from
     * the file checkbox that was just set, so the two always match.
     */
    @Override
    public void refresh() {
       this.consoleCheckBox.setSelected(this.action.getPrintingToConsole());
       this.fileCheckBox.setSelected(this.action.getPrintingToFile());
       this.pathField.setText(this.action.getOutputPath());
       this.setFileOptionsEnabled(this.fileCheckBox.isSelected());
       // Maps the stored module names back to list indices by walking the list in order. For
       // example, with list entries A, B, C and stored selection [C, A], the indices become {0,
       // 2}.
       int itemCount = this.moduleList.getEntryCount();
       Vector selectedModules = this.action.getSelectedModules();
       int[] selectedIndices = new int[selectedModules.size()];
       int selectedCount = 0;

       for(int index = 0; index < itemCount; ++index) {
          if (selectedModules.contains(this.moduleList.getItem(index))) {
             selectedIndices[selectedCount++] = index;
          }
       }

       for(int index = 0; index < selectedModules.size(); ++index) {
       }

       this.moduleList.setSelectedIndices(selectedIndices);
    }

    /**
     * Public so that refresh and the file checkbox handler share one switch for the three path
     * widgets.
     */
    public void setFileOptionsEnabled(boolean enabled) {
       this.pathField.setEnabled(enabled);
       this.pathLabel.setEnabled(enabled);
       this.pathExampleLabel.setEnabled(enabled);
    }

    /**
     * The path is written on every text change, not only when editing ends.
     */
    public void handleChange(TextChangeEvent event) {
       Component source = (Component)event.getSource();
       if (source == this.pathField) {
          BeanCustomizer.setProperty(this.action, "outputPath", null, this.pathField.getText());
       }

    }

    /**
     * Turns the list's selected indices into names and stores them as a Vector ordered by list
     * position; an empty selection stores an empty Vector.
     */
    public void valueChanged(ListSelectionEvent event) {
       Component source = (Component)event.getSource();
       if (source == this.moduleList) {
          int[] selectedIndices = this.moduleList.getSelectedIndices();
          String[] selectedNames = new String[selectedIndices.length];

          for(int index = 0; index < selectedNames.length; ++index) {
             int itemIndex = selectedIndices[index];
             String name = (String)this.moduleList.getItem(itemIndex);
             selectedNames[index] = name;
          }

          BeanCustomizer.setProperty(this.action, "selectedModules", null, this.toVector(selectedNames));
       }

    }

    /**
     * The console and file checkboxes each store their own boolean. The file checkbox also updates
     * the path widgets immediately, so they respond without waiting for a refresh.
     */
    public void actionPerformed(ActionEvent event) {
       Component source = (Component)event.getSource();
       if (source == this.pathField) {
          BeanCustomizer.setProperty(this.action, "outputPath", null, this.pathField.getText());
       } else if (source == this.consoleCheckBox) {
          BeanCustomizer.setProperty(this.action, "printingToConsole", null, new Boolean(this.consoleCheckBox.isSelected()));
       } else if (source == this.fileCheckBox) {
          BeanCustomizer.setProperty(this.action, "printingToFile", null, new Boolean(this.fileCheckBox.isSelected()));
          this.setFileOptionsEnabled(this.fileCheckBox.isSelected());
       }

    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
       if (this.propertyChangeSupport != null) {
          this.propertyChangeSupport.addPropertyChangeListener(listener);
       }

    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
       if (this.propertyChangeSupport != null) {
          this.propertyChangeSupport.removePropertyChangeListener(listener);
       }

    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Copies the array into a new Vector, keeping the element order.
     */
    private Vector toVector(String[] values) {
       Vector vector = new Vector();

       for(int index = 0; index < values.length; ++index) {
          vector.addElement(values[index]);
       }

       return vector;
    }
}
