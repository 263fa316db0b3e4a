/*
 * Edits a ChooseInstallSetAction. Text fields and check boxes write its title, bundlesTitle,
 * customize and bundlesOnly properties through ActionPanel.setProperty, and refresh reads those
 * properties back to set field text, selection and which controls are enabled. The installer's
 * custom install set appears as an icon and summary inside a titled sub-panel, which
 * updateCustomPanel rebuilds from getInstaller() each time it runs. The configure button opens a
 * dialog that edits that install set and, on OK, stores it on the installer and redraws this
 * customizer. The constructor creates, lays out and wires the components in that order, because
 * each step reads fields set by the one before it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import unnamed.GuiUtil;
import unnamed.LocalizedStrings;
import unnamed.ImageLoader;
import unnamed.GridPanel;
import unnamed.Colors;
import unnamed.PathUtil;
import unnamed.GridBagPanel;
import unnamed.FormButton;
import unnamed.Layouts;
import unnamed.ValueListener;
import unnamed.FormLabel;
import unnamed.Fonts;
import unnamed.PanelBorder;
import unnamed.FormTextField;
import unnamed.BaseDialog;
import unnamed.ActionPanel;
import unnamed.FormCheckBox;
import unnamed.IconLabel;
import unnamed.TextChangeEvent;
import unnamed.InstallSetSummary;

/**
 *  A GUI associated with the ChooseInstallSetAction.
 */
public class AChooseInstallSetAction extends InstallPanelActionDashboard implements ActionListener, ValueListener {

    private FormLabel titleLabel;
    private FormLabel bundlesTitleLabel;
    private FormTextField titleField;
    private FormTextField bundlesTitleField;
    private FormCheckBox customizeCheckBox;
    private FormCheckBox bundlesOnlyCheckBox;
    private FormButton configureButton;
    /**
     * Install set shown in the sub-panel; updateCustomPanel overwrites it from the installer on
     * every call, and the configure dialog edits and stores this same object.
     */
    private InstallSet installSet;
    /**
     * The customized object cast to its action type; assigned on each refresh and null until the
     * first one.
     */
    private ChooseInstallSetAction action;
    private GridBagPanel customPanel;
    /**
     * Summary and icon in customPanel are replaced with new instances on every updateCustomPanel
     * call, so a reference kept from an earlier call no longer points at what is displayed.
     */
    private InstallSetSummary installSetLabel;
    private IconLabel installSetIcon;
    /**
     * Set by the first refresh, which is the only time refresh itself copies the installer's
     * custom install set into installSet.
     */
    private boolean initialized = false;

    /**
     *  Creates a new AChooseInstallSetAction object.
     */
    public AChooseInstallSetAction() {
        super("Panel: Choose Install Sets");
        setFont(Fonts.defaultFont);
        // Creates the components first; buildComponents and addListeners dereference these fields
        // and would fail on null if run earlier.
        updateTabStates();
        buildComponents();
        addListeners();
        Layouts.apply(contentPanel);
    }

    /**
     *  Creates the GUI components.
     */
    private void updateTabStates() {
        titleLabel = new FormLabel("Title:");
        titleField = new FormTextField(35);
        bundlesTitleLabel = new FormLabel("Product Features Panel Title:");
        bundlesTitleField = new FormTextField(35);
        customizeCheckBox = new FormCheckBox("Allow end-user to customize installer via the \"Choose Product Features\" panel");
        bundlesOnlyCheckBox = new FormCheckBox("Show the \"Choose Product Features\" panel without the \"Choose Install Sets\" panel");
        configureButton = new FormButton("Configure Custom Install Set...");
    }

    /**
     *  Builds the GUI components.
     */
    public void buildComponents() {
        // row advances once per visual row; the configure button and the custom-set sub-panel
        // share row 2, with the sub-panel at column 2 beside the button.
        int row = 0;
        customPanel = new GridBagPanel();
        customPanel.setBackground(getBackground());
        Border b = new PanelBorder();
        Border b2 = BorderFactory.createTitledBorder(b, " Custom Install Set ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont);
        customPanel.setBorder(b2);
        contentPanel.addComponent(titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        contentPanel.addComponent(titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(customizeCheckBox, 0, row, 0, 1, 2, new Insets(20, 10, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(configureButton, 0, row, 2, 1, 2, new Insets(10, 30, 0, 0), GridBagConstraints.NORTHWEST, 0.0D, 1.0D);
        contentPanel.addComponent(customPanel, 2, row, 0, 1, 1, new Insets(3, 5, 0, 10), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
        row++;
        contentPanel.addComponent(bundlesTitleLabel, 0, row, 2, 1, 0, new Insets(10, 30, 0, 0), GridBagConstraints.WEST, 0.0D, 0.0D);
        contentPanel.addComponent(bundlesTitleField, 2, row, 0, 1, 2, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
        row++;
        contentPanel.addComponent(bundlesOnlyCheckBox, 0, row, 0, 0, 2, new Insets(5, 30, 10, 10), GridBagConstraints.WEST, 1.0D, 0.0D);
    }

    /**
     *  Adds listeners.
     */
    private void addListeners() {
        titleField.addTextChangeListener(this);
        bundlesTitleField.addTextChangeListener(this);
        customizeCheckBox.addActionListener(this);
        bundlesOnlyCheckBox.addActionListener(this);
        configureButton.addActionListener(this);
    }

    /**
     *  Invoked by components that post events.
     *
     *@param  event  Information about the event.
     */
    public void handleChange(TextChangeEvent event) {
        // Sources are compared by identity, so only the two title fields write properties, but
        // refreshCurrentItem runs for any source.
        Component source = (Component) event.getSource();
        if (source == titleField) {
            ActionPanel.setProperty(super.customizedObject, "title", null, titleField.getText());
            // Typed text replaces the placeholder, so the color set by refresh for an empty title
            // is switched back to the normal text color.
            titleField.setForeground(Colors.getTextColor());
        } else if (source == bundlesTitleField) {
            ActionPanel.setProperty(super.customizedObject, "bundlesTitle", null, bundlesTitleField.getText());
            bundlesTitleField.setForeground(Colors.getTextColor());
        }
        this.refreshCurrentItem();
    }

    /**
     *  Invoked when buttons are clicked on.
     *
     *@param  event  Information about the event.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == customizeCheckBox) {
            ActionPanel.setProperty(super.customizedObject, "customize", null, new Boolean(customizeCheckBox.isSelected()));
            // Unchecking clears the installer's custom install set; checking leaves whatever set
            // is already stored.
            if (!customizeCheckBox.isSelected()) {
                getInstaller().setCustomInstallSet(null);
            }
        	// Rebuilds the summary before refresh enables or disables the controls from the new
        	// customize value.
        	updateCustomPanel();
            refreshCurrentItem();
            refresh();
        } else if (source == bundlesOnlyCheckBox) {
            ActionPanel.setProperty(super.customizedObject, "bundlesOnly", null, new Boolean(bundlesOnlyCheckBox.isSelected()));
            this.refreshCurrentItem();
            refresh();
        } else if (source == configureButton) {
        	addTabs();
            // After addTabs returns, the summary is rebuilt from whatever custom install set the
            // installer now holds.
            updateCustomPanel();
        }
        
    }
    
    /**
     * Shows the modal dialog that configures the custom install set.
     */
    
    public void addTabs() {
        BaseDialog lf = new BaseDialog(GuiUtil.getFrame(this), true);
        GridPanel cPanel = new GridPanel();
        AbstractButton okButton = new FormButton("OK", new String[]{("OK"), ("Cancel")});
        // The editor is given the installSet field, the same object the OK handler stores on the
        // installer.
        InstallSetCust dialogCust = new InstallSetCust(" Custom Install Set ",LocalizedStrings.getString("InstallSet.custom.ImagePath"),LocalizedStrings.getString("InstallSet.custom.ImageName"));
        dialogCust.setObject(installSet);
        okButton.addActionListener(new ActionListener(){

        	public void actionPerformed(ActionEvent ae) {
                lf.setVisible(false);
                lf.dispose();
                // Assigns only when the installer holds a different object, so a set that is
                // already stored is not set again.
                if (getInstaller().getCustomInstallSet() != installSet) {
                    getInstaller().setCustomInstallSet(installSet);
                }
                 
                refreshCurrentItem();
                refresh();
                // Rebuilds the enclosing customizer's summary so the edited name, description and
                // image appear.
                refreshPanel(AChooseInstallSetAction.this);
        	}
        }); 
        
        cPanel.addComponent(dialogCust, 0, 0, 0, 1, 1, new Insets(5, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
        cPanel.addComponent(okButton, 0, 1, 0, 0, 0, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHEAST, 1.0D, 0.0D);
        cPanel.setBackground(dialogCust.getBackground());
        lf.getContentPane().setBackground(dialogCust.getBackground());
        lf.getContentPane().add(cPanel);
        lf.pack();
        // The fixed size set after pack replaces the packed size, and the next line keeps the user
        // from changing it.
        lf.setSize(575, 350);
        lf.setResizable(false);
        lf.setVisible(true);
        
    }

    /**
     *  Refreshes the GUI and displays settings.
     */
    public void refresh() {
        super.refresh();
        action = (ChooseInstallSetAction) super.customizedObject;
        if (!initialized) {
            initialized = true;
            installSet = action.getInstaller().getCustomInstallSet();
        }
        // Must run before the setEnabled calls on installSetLabel and installSetIcon, because it
        // replaces those objects and the calls have to reach the new ones.
        updateCustomPanel();
        boolean customize = action.getCustomize();
        boolean bundlesOnly = action.getBundlesOnly();
        // Disabled only when customize and bundlesOnly are both true; for example customize true
        // and bundlesOnly false gives !false || !true = true, so the field stays enabled.
        titleField.setEnabled(!bundlesOnly || !customize);
        bundlesOnlyCheckBox.setEnabled(customize);
        bundlesTitleField.setEnabled(customize);
        bundlesTitleLabel.setEnabled(customize);
        configureButton.setEnabled(customize);
        installSetLabel.setEnabled(customize);
        installSetIcon.setEnabled(customize);
        customizeCheckBox.setSelected(customize);
        bundlesOnlyCheckBox.setSelected(bundlesOnly);
        String title = action.getTitle();
        // A null, empty or whitespace-only title shows a placeholder in the placeholder color
        // instead of the stored value; bundlesTitle below follows the same rule.
        if (title != null && !title.trim().equals("")) {
            titleField.setText(title);
            titleField.setForeground(Colors.getTextColor());
        } else {
            titleField.setText("<No title specified>");
            titleField.setForeground(Colors.getPlaceholderColor());
        }
        String bundlesTitle = action.getBundlesTitle();
        if (bundlesTitle != null && !bundlesTitle.trim().equals("")) {
            bundlesTitleField.setText(bundlesTitle);
            bundlesTitleField.setForeground(Colors.getTextColor());
        } else {
            bundlesTitleField.setText("<No title specified>");
            bundlesTitleField.setForeground(Colors.getPlaceholderColor());
        }
    }

    /**
     *  Updates the custom install label.
     */
    private void updateCustomPanel() {
    	installSet = getInstaller().getCustomInstallSet(); 
    	// The image path and name are joined into one path; when no image loads, the icon label
    	// gets a null icon, otherwise the image is scaled to 32 by 32.
    	java.awt.Image image = ImageLoader.loadImage(PathUtil.joinPath(installSet.getImagePath(), installSet.getImageName()));
    	installSetIcon = new IconLabel(image != null ? new javax.swing.ImageIcon(GuiUtil.getScaledImage(image, 32, 32)) : null);
        installSetLabel = new InstallSetSummary(installSetIcon, installSet.getVisualName(), installSet.getDescription());
        // Clears the previous summary so only the one just built is shown.
        customPanel.removeAll();
        customPanel.addComponent(installSetLabel, 1, 0, 0, 0, 1, new Insets(0, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
        // Invalidate, validate and repaint make Swing lay out and draw the replaced child straight
        // away.
        customPanel.invalidate();
        customPanel.validate();
        customPanel.repaint();
    }

    /**
     *  Invoked when a property in the PropertyChangeSupport object is changed.
     *
     *@param  event  Information about the event.
     */
    public void propertyChange(PropertyChangeEvent event) {
    }
    
    /*
     * 
     * Gets the install set object.
     */
    public static InstallSet getInstallSet(AChooseInstallSetAction bp) {
    	// Returns the instance's current field as set by refresh or updateCustomPanel, without
    	// reading the installer again.
    	return bp.installSet;
    }
    
    /*
     * 
     * Refreshes the panel.
     */
    
    public static void refreshPanel(AChooseInstallSetAction bp) {
    	// Gives the OK handler's anonymous listener a way to rebuild the summary of the enclosing
    	// customizer.
    	bp.updateCustomPanel();
    }
}
