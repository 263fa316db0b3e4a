/*
 * Edits a Windows service control action: a service name field, three mutually exclusive operation
 * radio buttons, and checkboxes for waiting on the process and for showing a please-wait panel.
 * The constructor creates, lays out and then wires the widgets, so every listener is attached to a
 * component that already exists. refresh copies the NTServiceController held in customizedObject
 * into the widgets. handleChange and actionPerformed write each user edit back through
 * DashboardPanel.setProperty. The cached service reference is filled by refresh or by the first
 * event handler, whichever runs first.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.NTServiceController;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ThemeColors;
import unnamed.PanelDecorator;
import unnamed.FieldChangeListener;
import unnamed.Filler;
import unnamed.TextLabel;
import unnamed.Fonts;
import unnamed.TextInput;
import unnamed.DashboardPanel;
import unnamed.RadioButton;
import unnamed.CheckBox;
import unnamed.TextChangeEvent;

public class ANTServiceController extends ActionDashboard implements ActionListener, FieldChangeListener
{
    private TextLabel serviceNameLabel;
    private TextLabel operationLabel;
    private TextInput serviceNameField;
    private CheckBox waitForProcessBox;
    private RadioButton startButton;
    private RadioButton stopButton;
    private RadioButton pauseButton;
    private ButtonGroup operationGroup;
    public CheckBox showPleaseWaitBox;
    public TextLabel optionsLabel;
    private PropertyChangeSupport changeSupport;
    /**
     * Cast of customizedObject, set on every refresh and lazily by either event handler if an
     * event arrives before any refresh.
     */
    private NTServiceController service;
    /**
     * Becomes true the first time refresh hides the please-wait box; from then on every refresh
     * takes the hiding branch again.
     */
    private boolean initialized;
    
    public ANTServiceController() {
        super("Start, Stop, Pause Windows Service");
        this.changeSupport = null;
        this.initialized = false;
        this.setFont(Fonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelDecorator.apply(super.contentPanel);
    }
    
    private void createComponents() {
        this.serviceNameLabel = new TextLabel("Service Name:");
        this.serviceNameField = new TextInput();
        this.operationLabel = new TextLabel("Operation:");
        this.startButton = new RadioButton("Start service");
        this.stopButton = new RadioButton("Stop service");
        this.pauseButton = new RadioButton("Pause service");
        // One ButtonGroup keeps at most one operation selected, which lets actionPerformed derive
        // the operation from whichever button is on.
        this.operationGroup = new ButtonGroup();
        this.operationGroup.add(this.startButton);
        this.operationGroup.add(this.stopButton);
        this.operationGroup.add(this.pauseButton);
        (this.showPleaseWaitBox = new CheckBox("Show \"Please wait...\" panel")).addActionListener(this);
        this.optionsLabel = new TextLabel("Options:");
        this.waitForProcessBox = new CheckBox("Suspend installation until process completes");
    }
    
    private void layoutComponents() {
        // n is the grid row, bumped before each new row; the empty TextLabels fill the left column
        // beside the stop and pause buttons and form a spacer row before the options.
        int n = 0;
        super.contentPanel.addComponent(this.serviceNameLabel, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.serviceNameField, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.operationLabel, 0, n, 1, 1, 0, new Insets(20, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.startButton, 1, n, 0, 1, 2, new Insets(20, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(new TextLabel(), 0, n, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.stopButton, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(new TextLabel(), 0, n, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.pauseButton, 1, n, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(new TextLabel(), 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.optionsLabel, 0, n, 0, 1, 2, new Insets(20, 10, 0, 0), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.waitForProcessBox, 1, n, 0, 1, 2, new Insets(20, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        super.contentPanel.addComponent(this.showPleaseWaitBox, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++n;
        // The Filler is the last row of the grid, placed after every visible control.
        super.contentPanel.addComponent(new Filler(), 1, n, 0, 0, 1, new Insets(10, 0, 0, 0), 18, 1.0, 1.0);
    }
    
    private void attachListeners() {
        this.serviceNameField.addTextChangeListener(this);
        this.waitForProcessBox.addActionListener(this);
        this.startButton.addActionListener(this);
        this.stopButton.addActionListener(this);
        this.pauseButton.addActionListener(this);
    }
    
    public void refresh() {
        // Re-read on each refresh so the panel follows whatever object customizedObject currently
        // holds.
        this.service = (NTServiceController)super.customizedObject;
        final String serviceName = this.service.getServiceName();
        // A null or blank name shows a placeholder in the placeholder color; for example "  "
        // trims to "" and gets the placeholder, while "Spooler" is shown as is.
        if (serviceName != null && !serviceName.trim().equals("")) {
            this.serviceNameField.setText(serviceName);
            this.serviceNameField.setForeground(ThemeColors.getTextColor());
        }
        else {
            this.serviceNameField.setText("<No service specified>");
            this.serviceNameField.setForeground(ThemeColors.getPlaceholderColor());
        }
        this.waitForProcessBox.setSelected(this.service.getWaitForProcess());
        // Codes 0, 1 and 2 select start, stop and pause; any other stored code leaves all three
        // buttons unselected.
        this.startButton.setSelected(this.service.getOperationType() == 0);
        this.stopButton.setSelected(this.service.getOperationType() == 1);
        this.pauseButton.setSelected(this.service.getOperationType() == 2);
        // The please-wait box is managed only when the enclosing customizer is not a TActions; it
        // is disabled while waiting is on, because actionPerformed forces it to true in that case.
        if (!this.initialized && !(TaskCustomizer.getCustomizerFor(this) instanceof TActions)) {
            if (this.service.getWaitForProcess()) {
                this.showPleaseWaitBox.setEnabled(false);
            }
            else {
                this.showPleaseWaitBox.setEnabled(true);
            }
            this.showPleaseWaitBox.setSelected(this.service.getShowPleaseWaitPanel());
        }
        else {
            // Hiding also sets initialized, so later refreshes keep the box hidden even if the
            // customizer check would now pass.
            this.initialized = true;
            this.showPleaseWaitBox.setVisible(false);
        }
    }
    
    @Override
    public void handleChange(final TextChangeEvent fieldChangeEvent) {
        final Component component = (Component)fieldChangeEvent.getSource();
        if (this.service == null) {
            this.service = (NTServiceController)super.customizedObject;
        }
        if (component == this.serviceNameField) {
            // The typed text becomes serviceName, and the color switches to normal text because
            // the user has replaced the placeholder.
            DashboardPanel.setProperty(this.service, "serviceName", null, this.serviceNameField.getText());
            this.serviceNameField.setForeground(ThemeColors.getTextColor());
            this.refreshCurrentItem();
        }
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component component = (Component)actionEvent.getSource();
        if (this.service == null) {
            this.service = (NTServiceController)super.customizedObject;
        }
        // Turning waiting on forces showPleaseWaitPanel to true and locks the box; turning it off
        // only re-enables the box and leaves its value unchanged.
        if (component == this.waitForProcessBox) {
            if (!(TaskCustomizer.getCustomizerFor(this) instanceof TActions)) {
                this.showPleaseWaitBox.setEnabled(!this.waitForProcessBox.isSelected());
                if (this.waitForProcessBox.isSelected()) {
                    this.showPleaseWaitBox.setSelected(true);
                    DashboardPanel.setProperty(super.customizedObject, "showPleaseWaitPanel", null, new Boolean(true));
                }
            }
            // The waitForProcess property is written on every toggle, including inside an
            // action-list customizer where the please-wait box is not touched.
            DashboardPanel.setProperty(this.service, "waitForProcess", null, new Boolean(this.waitForProcessBox.isSelected()));
        }
        else if (component == this.startButton || component == this.stopButton || component == this.pauseButton) {
            // Reads the group after the click, so the else branch means pause; clicking Stop, for
            // example, stores operationType 1.
            int n;
            if (this.startButton.isSelected()) {
                n = 0;
            }
            else if (this.stopButton.isSelected()) {
                n = 1;
            }
            else {
                n = 2;
            }
            DashboardPanel.setProperty(this.service, "operationType", null, new Integer(n));
            this.refreshCurrentItem();
        }
        else if (component == this.showPleaseWaitBox) {
            // Only reachable while the box is enabled, since a disabled checkbox sends no action
            // events.
            DashboardPanel.setProperty(this.service, "showPleaseWaitPanel", null, new Boolean(this.showPleaseWaitBox.isSelected()));
        }
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }
}
