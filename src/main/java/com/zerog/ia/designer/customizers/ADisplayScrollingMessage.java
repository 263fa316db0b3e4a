/*
 * Edits a DisplayScrollingMessage action in the designer through a title field, a prompt field, a
 * plain-text/HTML choice, a checkbox for opening external links, a message area and a preview
 * button. The constructor creates the widgets, places them in rows, registers this object as their
 * listener and then applies panel styling. refresh() copies the action's values into the widgets.
 * Text and button events write single named properties back through BeanCustomizer.setProperty.
 * Most handlers write through the action field, which only refresh() assigns, so refresh() must
 * run before the user can edit anything.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.installpanels.DisplayScrollingMessagePanel;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.BeanCustomizer;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.GridBagPanel;
import unnamed.InstallPanelPreview;
import unnamed.PanelStyler;

/**
 * Listens to its own widgets: text edits arrive in handleChange, and radio, checkbox and preview
 * clicks arrive in actionPerformed.
 */
public class ADisplayScrollingMessage extends InstallPanelActionDashboard implements FieldChangeListener, ActionListener {

    private DesignerLabel messageLabel;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;
    private DesignerTextArea messageText;
    private DesignerTextField titleField;
    private DesignerTextField promptField;
    private DesignerLabel formatLabel;
    private DesignerRadioButton plainTextButton;
    private DesignerRadioButton htmlButton;
    private ButtonGroup buttonGroup;
    private DesignerCheckBox openLinksCheckBox;
    private DesignerButton previewButton;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * The customized object cast to its concrete type in refresh(); it stays null until the first
     * refresh.
     */
    private DisplayScrollingMessage action;

    /**
     * The order matters, because addTabs and updateTabStates use the fields that buildComponents
     * creates, and styling is applied only once every component is in contentPanel.
     */
    public ADisplayScrollingMessage() {
        super("Panel: Scrolling Message");
        this.setFont(DesignerFonts.defaultFont);
        this.buildComponents();
        this.addTabs();
        this.updateTabStates();
        PanelStyler.apply(this.contentPanel);
    }

    /**
     * Adding both radio buttons to one ButtonGroup makes them mutually exclusive, so exactly one
     * format can appear selected at a time.
     */
    private void buildComponents() {
        this.titleLabel = new DesignerLabel("Title:");
        this.promptLabel = new DesignerLabel("Prompt:");
        this.formatLabel = new DesignerLabel("Message text format is: ");
        this.messageLabel = new DesignerLabel("Enter message to be displayed during installation:");
        this.titleField = new DesignerTextField(35);
        this.promptField = new DesignerTextField(35);
        this.messageText = new DesignerTextArea("", 2, 40);
        this.plainTextButton = new DesignerRadioButton("Plain text");
        this.htmlButton = new DesignerRadioButton("HTML");
        this.buttonGroup = new ButtonGroup();
        this.buttonGroup.add(this.plainTextButton);
        this.buttonGroup.add(this.htmlButton);
        this.openLinksCheckBox = new DesignerCheckBox("Open external links in the user's default browser (HTML/Swing UI only)");
        this.previewButton = new DesignerButton("Preview...");
    }

    /**
     * Builds two sub-panels (the format label with its two radio buttons, and the message area
     * with the preview button) and then stacks six rows in contentPanel: title, prompt, format,
     * link checkbox, message label and message panel; the negative top insets pull some rows
     * closer to the row above.
     */
    private void addTabs() {
        GridBagPanel formatPanel = new GridBagPanel();
        formatPanel.addComponent(this.formatLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        formatPanel.addComponent(this.plainTextButton, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        formatPanel.addComponent(this.htmlButton, 2, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0, 0.0);
        GridBagPanel messagePanel = new GridBagPanel();
        messagePanel.addComponent(this.messageText, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        messagePanel.addComponent(this.previewButton, 1, 0, 0, 0, 0, new Insets(0, 10, 0, 0), 14, 0.0, 1.0);
        // row advances after each row is placed, so inserting a new row only needs another
        // addComponent call and increment at the right spot.
        int row = 0;
        this.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(this.promptLabel, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.promptField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(formatPanel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(this.openLinksCheckBox, 0, row, 0, 1, 2, new Insets(-2, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(this.messageLabel, 0, row, 0, 1, 2, new Insets(1, 10, 0, 10), 17, 1.0, 0.0);
        row++;
        this.contentPanel.addComponent(messagePanel, 0, row, 0, 0, 1, new Insets(-1, 10, 10, 10), 10, 1.0, 1.0);
    }

    /**
     * Only registers this object as a listener on every editable widget and on the preview button;
     * no widget state is changed here.
     */
    private void updateTabStates() {
        this.titleField.addTextChangeListener(this);
        this.promptField.addTextChangeListener(this);
        this.messageText.addTextChangeListener(this);
        this.plainTextButton.addActionListener(this);
        this.htmlButton.addActionListener(this);
        this.openLinksCheckBox.addActionListener(this);
        this.previewButton.addActionListener(this);
    }

    /**
     * Reloads every widget from the action after the superclass refresh; the cast throws
     * ClassCastException if the customized object is not a DisplayScrollingMessage.
     */
    public void refresh() {
        super.refresh();
        this.action = (DisplayScrollingMessage)this.customizedObject;
        String value = this.action.getTitle();
        // A title that is null, empty or only whitespace (for example "   ") counts as missing and
        // gets the placeholder instead.
        if (value != null && !value.trim().equals("")) {
           this.titleField.setText(value);
           this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
           // placeholder shown in the placeholder color while no title is set
           this.titleField.setText("<No title specified>");
           this.titleField.setForeground(DesignerColors.getPlaceholderColor());
        }

        // The message text follows the same rule as the title: blank or null shows a placeholder
        // in the placeholder color.
        value = this.action.getMessageText();
        if (value != null && !value.trim().equals("")) {
           this.messageText.setText(value);
           this.messageText.setForeground(DesignerColors.getTextColor());
        } else {
           this.messageText.setText("<No message text specified>");
           this.messageText.setForeground(DesignerColors.getPlaceholderColor());
        }

        // The two radio buttons mirror one boolean, so isHtml true selects HTML and false selects
        // Plain text.
        this.plainTextButton.setSelected(!this.action.getIsHtml());
        this.htmlButton.setSelected(this.action.getIsHtml());
        this.openLinksCheckBox.setSelected(this.action.getOpenExternalLinks());
        // The link checkbox keeps showing the stored value but can only be changed while HTML is
        // the chosen format.
        this.openLinksCheckBox.setEnabled(this.action.getIsHtml());
        // The prompt has no placeholder, so its stored value is shown exactly as returned.
        this.promptField.setText(this.action.getStepPrompt());
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.plainTextButton || source == this.htmlButton) {
           // Both radio buttons share this branch and the value is read from htmlButton, so either
           // click stores the right state. The following refresh re-enables or disables the link
           // checkbox; for example, clicking HTML stores true and then enables the checkbox.
           BeanCustomizer.setProperty(this.action, "isHtml", null, new Boolean(this.htmlButton.isSelected()));
           this.refresh();
        } else if (source == this.openLinksCheckBox) {
           // The link setting is stored directly with no refresh, because nothing else on the
           // panel depends on it.
           BeanCustomizer.setProperty(this.action, "openExternalLinks", null, new Boolean(this.openLinksCheckBox.isSelected()));
        } else if (source == this.previewButton) {
           this.showPreview();
        }

    }

    /**
     * Each text change is written straight to the matching property. The foreground is reset to
     * the normal text color, because typing replaces a grey placeholder.
     */
    public void handleChange(TextChangeEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.messageText) {
            BeanCustomizer.setProperty(this.action, "messageText", null, this.messageText.getText());
            this.messageText.setForeground(DesignerColors.getTextColor());
        } else if (source == this.titleField) {
            BeanCustomizer.setProperty(this.action, "title", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            // Only a title change calls refreshCurrentItem; message and prompt changes do not.
            this.refreshCurrentItem();
        } else if (source == this.promptField) {
            BeanCustomizer.setProperty(this.action, "stepPrompt", null, this.promptField.getText());
        }

    }

    /**
     * Builds a fresh install panel from the current action on each call and shows it in a preview
     * dialog. The dialog uses the installer's frame configurator and labels, the panel image that
     * AAMgr returns for the action, and the action's label index.
     */
    private void showPreview() {
        ZGInstallPanelProxy proxy = new DisplayScrollingMessagePanel((DisplayScrollingMessage)this.customizedObject);
        String panelTitle = AAMgr.getPanelImage((DisplayScrollingMessage)this.customizedObject);
        InstallPanelPreview.showInstallDialog(this, "Scrolling Message Text Panel Preview", this.getInstaller().getInstallFrameConfigurator(), proxy.getPanel(), panelTitle, this.getInstaller().getInstallLabels(), ((DisplayScrollingMessage)this.customizedObject).getLabelIndex());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(listener);
        }

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(listener);
        }

    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
