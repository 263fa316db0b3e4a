/*
 * Edits an action that registers an executable as a Windows service. The constructor builds, lays
 * out and wires the controls. refresh copies the action's properties into them, and the listener
 * methods write user edits back through PropertyCustomizer.setProperty. The executable comes
 * either from another file action picked in a dialog or from a typed path, and the radio pair
 * decides which of those two control groups is enabled. The panel listens to the picked file
 * action so that changes to it re-run refresh; each refresh first drops the previous registration,
 * so at most one is held in targetAction.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.InstallUninstaller;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ActionChooserDialog;
import unnamed.ActionFilter;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FillerPanel;
import unnamed.PanelUtil;
import unnamed.PropertyCustomizer;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.WindowUtil;

public class AInstallNTService extends ActionDashboard implements ActionListener, FieldChangeListener, TargetListener {
    private DesignerTextField executablePathField;
    private DesignerTextField systemTargetField;
    private DesignerTextField serviceNameField;
    private DesignerTextField serviceShortNameField;
    private DesignerButton chooseTargetButton;
    private DesignerLabel executableLabel;
    private DesignerLabel serviceNameLabel;
    private DesignerLabel serviceShortNameLabel;
    private DesignerRadioButton installedExecutableRadio;
    private DesignerRadioButton existingExecutableRadio;
    private DesignerCheckBox startAutomaticallyCheck;
    private DesignerCheckBox allowGuiCheck;
    private ButtonGroup executableTypeGroup;
    /**
     * The file action this panel is currently registered on as a TargetListener. It stays null
     * when no target is set or the target has a blank destination name.
     */
    public FileAction targetAction = null;
    private PropertyChangeSupport propertyChangeSupport = null;
    private InstallNTService ntServiceAction;

   /**
    * Components must exist before they are laid out and before listeners are attached, so the
    * three steps run in this order; PanelUtil.apply then runs on the filled content panel.
    */
   public AInstallNTService() {
        super("Register Windows Service");
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        registerListeners();
        PanelUtil.apply(this.contentPanel);
    }

    private void createComponents() {
        this.executableLabel = new DesignerLabel("Executable to Register as a Windows Service:");
        this.installedExecutableRadio = new DesignerRadioButton("Installed executable:", false);
        this.existingExecutableRadio = new DesignerRadioButton("Existing executable:", false);
        this.executableTypeGroup = new ButtonGroup();
        this.executableTypeGroup.add(this.installedExecutableRadio);
        this.executableTypeGroup.add(this.existingExecutableRadio);
        this.executablePathField = new DesignerTextField();
        // Read-only because its text is always taken from the chosen target action's classpath,
        // never typed.
        this.executablePathField.setEditable(false);
        this.chooseTargetButton = new DesignerButton("Choose Target...");
        this.systemTargetField = new DesignerTextField();
        this.serviceNameLabel = new DesignerLabel("Service Name:");
        this.serviceNameField = new DesignerTextField();
        this.serviceShortNameLabel = new DesignerLabel("Service Name (Short):");
        this.serviceShortNameField = new DesignerTextField();
        // Blocks spaces in the short name as it is typed; refresh separately rewrites any spaces
        // already stored on the action.
        this.serviceShortNameField.invalidChars = " ";
        this.startAutomaticallyCheck = new DesignerCheckBox("Start service automatically at system startup");
        this.allowGuiCheck = new DesignerCheckBox("Allow service to show GUI");
    }

    private void layoutComponents() {
        int row = 0;
        // One row per line of controls; the row counter is bumped after each pair so later rows
        // can be inserted by shifting the increments.
        this.contentPanel.addComponent(this.serviceNameLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.serviceNameField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);
        int row2 = row + 1;
        this.contentPanel.addComponent(this.serviceShortNameLabel, 0, row2, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.serviceShortNameField, 1, row2, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        int row3 = row2 + 1;
        this.contentPanel.addComponent(this.executableLabel, 0, row3, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        int row4 = row3 + 1;
        // The left inset of 30, against 10 for the heading, indents both radio rows beneath the
        // executable label.
        this.contentPanel.addComponent(this.installedExecutableRadio, 0, row4, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.executablePathField, 1, row4, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0d, 0.0d);
        // The choose button shares the row with the installed-executable path field, in a third
        // column.
        this.contentPanel.addComponent(this.chooseTargetButton, 2, row4, 0, 1, 0, new Insets(5, 5, 0, 10), 13, 0.0d, 0.0d);
        int row5 = row4 + 1;
        this.contentPanel.addComponent(this.existingExecutableRadio, 0, row5, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.systemTargetField, 1, row5, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        int row6 = row5 + 1;
        this.contentPanel.addComponent(this.startAutomaticallyCheck, 0, row6, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0d, 0.0d);
        int row7 = row6 + 1;
        this.contentPanel.addComponent(this.allowGuiCheck, 0, row7, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);
        int i = row7 + 1;
        // The filler in the last row takes weight 1.0 in both directions, soaking up spare space
        // so the rows above stay packed at the top.
        this.contentPanel.addComponent(new FillerPanel(), 0, i, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0d, 1.0d);
    }

    /**
     * Buttons, radios and checkboxes go to actionPerformed; the three typed fields go to
     * handleChange. The read-only path field gets no listener.
     */
    private void registerListeners() {
        this.chooseTargetButton.addActionListener(this);
        this.installedExecutableRadio.addActionListener(this);
        this.existingExecutableRadio.addActionListener(this);
        this.startAutomaticallyCheck.addActionListener(this);
        this.allowGuiCheck.addActionListener(this);
        this.systemTargetField.addTextChangeListener(this);
        this.serviceNameField.addTextChangeListener(this);
        this.serviceShortNameField.addTextChangeListener(this);
    }

    @Override // unnamed.TargetListener
    public void targetChanged(TargetEvent newTarget) {
        refresh();
    }

    @Override
    public void refresh() {
        String sysPath;
        InstallNTService nt = (InstallNTService) this.customizedObject;
        // Inside a TPreActions customizer, the property is forced to use an existing executable,
        // and the installed-executable controls are disabled.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            PropertyCustomizer.setProperty(this.customizedObject, "useInstalledExecutable", (Object) null, new Boolean(false));
            this.installedExecutableRadio.setEnabled(false);
            this.chooseTargetButton.setEnabled(false);
        }
        this.startAutomaticallyCheck.setSelected(nt.getStartAutomatically());
        this.allowGuiCheck.setSelected(nt.getAllowGUI());
        boolean useInstalled = nt.getUseInstalledExecutable();
        this.installedExecutableRadio.setSelected(useInstalled);
        this.existingExecutableRadio.setSelected(!useInstalled);
        // Only the group that matches the selected radio is enabled; the path field is kept
        // read-only either way.
        this.executablePathField.setEnabled(useInstalled);
        this.executablePathField.setEditable(false);
        this.chooseTargetButton.setEnabled(useInstalled);
        this.systemTargetField.setEnabled(!useInstalled);
        // This local shadows the field of the same name: the field holds the previous
        // registration, and the local holds the action's current target.
        FileAction targetAction = nt.getTargetAction();
        // The old listener is removed before a new one may be added, so repeated refreshes never
        // stack duplicate registrations.
        if (this.targetAction != null) {
            this.targetAction.removeTargetListener(this);
            this.targetAction = null;
        }
        String destName = "";
        if (targetAction != null) {
            destName = targetAction.getDestinationName();
        }
        // A missing target, or one with a null or blank destination name, shows the placeholder.
        // In that case the field stays null and nothing is listened to.
        if (targetAction == null || destName == null || destName.trim().equals("")) {
            this.executablePathField.setText("<No target selected>");
            this.executablePathField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            this.targetAction = targetAction;
            this.targetAction.addTargetListener(this);
            this.executablePathField.setText(targetAction.getClasspath());
            this.executablePathField.setForeground(DesignerColors.getTextColor());
        }
        String sys = nt.getSystemTargetFile();
        if (sys != null) {
            sysPath = sys.trim();
        } else {
            sysPath = "";
        }
        // A null or blank system path shows placeholder text in the placeholder colour; otherwise
        // the trimmed path is shown.
        this.systemTargetField.setText(sysPath.equals("") ? "<No target executable specified>" : sysPath);
        this.systemTargetField.setForeground(sysPath.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
        String svc = nt.getServiceName();
        if (svc != null) {
            svc = svc.trim();
        } else {
            svc = "";
        }
        this.serviceNameField.setText(svc.equals("") ? "<No service name specified>" : svc);
        this.serviceNameField.setForeground(svc.equals("") ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
        String shortName = nt.getServiceShortName();
        if (shortName != null) {
            shortName = shortName.trim();
        } else {
            shortName = "";
        }
        // Emptiness is captured before shortName is overwritten with placeholder text, so the
        // colour choice below still reflects the stored value.
        boolean noShortName = shortName.equals("");
        if (noShortName) {
            shortName = "<No service short name specified>";
        } else if (shortName.indexOf(32) != -1) {
            // spaces in the short name are replaced with underscores and stored back
            shortName = shortName.replace(' ', '_');
            // Example: a stored "My Svc" becomes "My_Svc", both here and on the action.
            PropertyCustomizer.setProperty(this.customizedObject, "serviceShortName", (Object) null, shortName);
        }
        this.serviceShortNameField.setText(shortName);
        this.serviceShortNameField.setForeground(noShortName ? DesignerColors.getPlaceholderColor() : DesignerColors.getTextColor());
    }

    @Override // unnamed.FieldChangeListener
    public void handleChange(TextChangeEvent stateChangeEvent) {
        InstallNTService nt = (InstallNTService) this.customizedObject;
        Component source = (Component) stateChangeEvent.getSource();
        if (source == this.systemTargetField) {
            PropertyCustomizer.setProperty(this.customizedObject, "systemTargetFile", (Object) null, this.systemTargetField.getText());
            this.systemTargetField.setForeground(DesignerColors.getTextColor());
            getActionsPanel().repaint();
        } else if (source == this.serviceNameField) {
            PropertyCustomizer.setProperty(this.customizedObject, "serviceName", (Object) null, this.serviceNameField.getText());
            this.serviceNameField.setForeground(DesignerColors.getTextColor());
            refreshCurrentItem();
        } else if (source == this.serviceShortNameField) {
            PropertyCustomizer.setProperty(this.customizedObject, "serviceShortName", (Object) null, this.serviceShortNameField.getText());
            this.serviceShortNameField.setForeground(DesignerColors.getTextColor());
            getActionsPanel().repaint();
        }
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent evt) {
        Component source = (Component) evt.getSource();
        if (this.ntServiceAction == null) {
            this.ntServiceAction = (InstallNTService) this.customizedObject;
        }
        if (source == this.chooseTargetButton) {
            // chooseTarget already refreshes when a target is picked; this refresh and repaint
            // also run when the dialog is cancelled.
            chooseTarget();
            refresh();
            getActionsPanel().repaint();
        } else if (source == this.installedExecutableRadio || source == this.existingExecutableRadio) {
            // Both radios share one branch. The ButtonGroup keeps them exclusive, so the installed
            // radio's state alone gives the new value.
            PropertyCustomizer.setProperty(this.customizedObject, "useInstalledExecutable", (Object) null, new Boolean(this.installedExecutableRadio.isSelected()));
            refresh();
            getActionsPanel().repaint();
        } else if (source == this.startAutomaticallyCheck) {
            boolean isSelected = this.startAutomaticallyCheck.isSelected();
            PropertyCustomizer.setProperty(this.customizedObject, "startAutomatically", (Object) null, new Boolean(isSelected));
        } else if (source == this.allowGuiCheck) {
            boolean isSelected2 = this.allowGuiCheck.isSelected();
            PropertyCustomizer.setProperty(this.customizedObject, "allowGUI", (Object) null, new Boolean(isSelected2));
        }
    }

    /**
     * Opens an action picker limited by the filter below, and stores the selection as the target
     * action.
     */
    private void chooseTarget() {
        ActionChooserDialog picker = new ActionChooserDialog(WindowUtil.getFrame(this), getInstaller(), new ActionFilter() {
            public boolean accept(Object candidate) {
                // Accepts only file actions, excluding the listed subclasses: other service
                // registrations, executables, shortcuts, uninstallers, directory contents and
                // expanded archives.
                return (candidate instanceof FileAction) && !(candidate instanceof ExecFile) && !(candidate instanceof InstallNTService) && !(candidate instanceof CreateShortcut) && !(candidate instanceof InstallUninstaller) && !(candidate instanceof InstallDirCont) && !(candidate instanceof ExpandFile);
            }
        });
        picker.setVisible(true);
        FileAction action = (FileAction) picker.getSelectedAction();
        // A null result leaves the target unchanged, as does an InstallDirectory, which the filter
        // itself lets through.
        if (action != null && !(action instanceof InstallDirectory)) {
            PropertyCustomizer.setProperty(this.customizedObject, "targetAction", (Object) null, action);
            refresh();
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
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
}
