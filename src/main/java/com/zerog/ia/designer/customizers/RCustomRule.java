/*
 * Edits a CustomRule in the designer: the user picks a JAR or ZIP holding the rule's code, types
 * the rule's class name, and configures its dependencies in a separate dialog. Each edit is
 * written straight to the rule through ZeroGCustomizer.setProperty, under the property names
 * resourcePath, resourceName, clientClassFullName and dependencies. refresh works the other way,
 * reading the rule held in customizedObject back into the fields and showing placeholder text in
 * the placeholder colour when a value is blank. The constructor builds the widgets, lays them out
 * and only then wires the listeners, so every listener is attached to a component that already
 * exists.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.CustomRule;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;

import unnamed.RuleTitles;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGCustomizer;
import unnamed.BaseDialog;
import unnamed.GridBagPanel;
import unnamed.FileChooserDialog;
import unnamed.PathUtil;
import unnamed.Platform;
import unnamed.GuiUtil;
import unnamed.ZeroGGridPanel;
import unnamed.DesignerLabel;
import unnamed.ZeroGLabel;
import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.AlertDialog;
import unnamed.PanelStyler;
import unnamed.ZeroGTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class RCustomRule extends RuleDashboard implements ActionListener, TextChangeListener {
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Shows the resource path and name joined together; it is made read-only, so its text is set
     * by refresh rather than by typing.
     */
    private ZeroGTextField archiveField;
    private ZeroGTextField classNameField;
    private ZeroGButton chooseArchiveButton;
    private ZeroGButton clearButton;
    private ZeroGButton openJavadocsButton;
    private ZeroGButton dependenciesButton;
    /**
     * One panel instance lasts as long as the dashboard: showDependencies places it in each new
     * dialog, and refresh loads the rule's dependencies into it.
     */
    private DependenciesPanel dependenciesPanel;
    private ZeroGLabel codeLabel;
    private ZeroGLabel pathLabel;
    private ZeroGLabel classLabel;
    private DesignerLabel hintLabel;

    public RCustomRule() {
        super(RuleTitles.titleFor(CustomRule.class));
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
    }

    private void initComponents() {
        this.codeLabel = new ZeroGLabel("Code and Resources:");
        this.pathLabel = new ZeroGLabel("Path:");
        this.classLabel = new ZeroGLabel("Class:");
        this.hintLabel = new DesignerLabel("Fully qualified class name (ex: com.acme.MyCustomCodeRule).  This class must extend com.zerog.ia.api.pub.CustomCodeRule and must implement a 'public boolean evaluateRule () ' method.");
        this.chooseArchiveButton = new ZeroGButton("Choose JAR or ZIP...");
        this.clearButton = new ZeroGButton("   Clear   ");
        this.openJavadocsButton = new ZeroGButton("Open Javadocs...");
        this.dependenciesButton = new ZeroGButton("Configure Dependencies...");
        this.archiveField = new ZeroGTextField("No file selected");
        this.archiveField.setEditable(false);
        this.classNameField = new ZeroGTextField("No class specified");
        this.classNameField.setEditable(true);
        this.dependenciesPanel = new DependenciesPanel();
    }

    private void layoutComponents() {
        final ZeroGGridPanel buttonLayout = new ZeroGGridPanel();
        buttonLayout.addComponent(this.dependenciesButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        buttonLayout.addComponent(this.openJavadocsButton, 1, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 13, 1.0, 0.0);
        int gridy = 0;
        super.panel.addComponent(this.codeLabel, 0, gridy, 0, 1, 0, new Insets(1, 10, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(this.pathLabel, 0, gridy, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0, 0.0);
        super.panel.addComponent(this.archiveField, 1, gridy, 1, 1, 2, new Insets(2, 5, 0, 0), 17, 1.0, 0.0);
        super.panel.addComponent(this.chooseArchiveButton, 2, gridy, 1, 1, 0, new Insets(2, 5, 0, 0), 17, 0.0, 0.0);
        super.panel.addComponent(this.clearButton, 3, gridy, 0, 1, 0, new Insets(2, 5, 0, 10), 13, 0.0, 0.0);
        ++gridy;
        super.panel.addComponent(this.classLabel, 0, gridy, 1, 1, 0, new Insets(2, 30, 0, 0), 17, 0.0, 0.0);
        super.panel.addComponent(this.classNameField, 1, gridy, 0, 1, 2, new Insets(2, 5, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(this.hintLabel, 1, gridy, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(buttonLayout, 0, gridy, 0, 0, 2, new Insets(0, 10, 5, 10), 16, 1.0, 1.0);
        PanelStyler.apply(super.panel);
    }

    private void addListeners() {
        this.chooseArchiveButton.addActionListener(this);
        this.clearButton.addActionListener(this);
        this.openJavadocsButton.addActionListener(this);
        this.dependenciesButton.addActionListener(this);
        this.classNameField.addTextChangeListener(this);
        this.archiveField.addTextChangeListener(this);
        // The panel reports through its own listener interface; the identity check means only
        // changes from this dashboard's panel are saved to the rule.
        this.dependenciesPanel.addDependenciesListener(new DependenciesListener() {
            public void dependenciesChanged(final DependenciesPanel list) {
                if (list == dependenciesPanel) {
                    saveDependencies();
                }
            }
        });
    }

    /**
     * Keeps the rule in step with the text fields. For the archive field the text is split with
     * java.io.File: '/opt/lib/rules.jar' gives resourcePath '/opt/lib' and resourceName
     * 'rules.jar', while a bare name with no separator gives a null parent.
     */
    public void handleChange(final TextChangeEvent actionEvent) {
        final Component src = (Component) actionEvent.getSource();
        final CustomRule rule = (CustomRule) super.customizedObject;
        if (src == this.archiveField) {
            final File archiveFile = new File(this.archiveField.getText());
            ZeroGCustomizer.setProperty(rule, "resourcePath", null, archiveFile.getParent());
            ZeroGCustomizer.setProperty(rule, "resourceName", null, archiveFile.getName());
        } else if (src == this.classNameField) {
            ZeroGCustomizer.setProperty(rule, "clientClassFullName", null, this.classNameField.getText());
            // Typing replaces any placeholder, so the text colour is reset. The repaint goes two
            // containers up, which needs the dashboard to be nested at least that deep, or the
            // second getParent call meets null.
            this.classNameField.setForeground(ZeroGColors.getTextColor());
            this.getParent().getParent().repaint();
        }
    }

    /**
     * Dispatches on the event source; each of the four buttons has one branch, and any other
     * source is ignored.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component src = (Component) actionEvent.getSource();
        final CustomRule rule = (CustomRule) super.customizedObject;
        if (src == this.chooseArchiveButton) {
            final FileChooserDialog fChooser = new FileChooserDialog("Choose Code Archive", 0);
            fChooser.setFileSelectionMode(FileChooserDialog.FILES_ONLY);
            fChooser.showDialogFor(GuiUtil.getFrame(this));
            // The directory and the file name are read separately because the rule stores them as
            // two properties.
            final String path = fChooser.getCurrentDirectoryPath();
            final String name = fChooser.getApprovedFileName();
            // Nothing is written when no file name is approved or the rule rejects the name;
            // either way the dialog is still disposed and the fields are refreshed.
            if (name != null && rule.isValidResourceName(name)) {
                ZeroGCustomizer.setProperty(rule, "resourcePath", null, path);
                ZeroGCustomizer.setProperty(rule, "resourceName", null, name);
            }
            fChooser.disposeDialog();
            this.refresh();
        } else if (src == this.clearButton) {
            // Empty strings, not null, are stored; refresh treats a blank path as unset and shows
            // the placeholder.
            ZeroGCustomizer.setProperty(rule, "resourcePath", null, "");
            ZeroGCustomizer.setProperty(rule, "resourceName", null, "");
            this.refresh();
        } else if (src == this.openJavadocsButton) {
            this.openJavadocs();
        } else if (src == this.dependenciesButton) {
            this.showDependencies();
        }
    }

    private void openJavadocs() {
        final File installAnywhere = Platform.getAppFile();
        final String javadocPath = "file://" + installAnywhere.getParent() + File.separator + "javadoc" + File.separator + "index.html";
        try {
            BrowserLauncher.openURL(javadocPath);
        } catch (IOException ioe) {
            System.err.println(ioe);
            new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Advanced Designer", "Error Opening InstallAnywhere Javadocs", "InstallAnywhere was unable to open the javadocs in your system's default browser.  To view the manual, please open the document located at: <" + javadocPath + "> in the web browser of your choice.").show();
        }
    }

    /**
     * A fresh dialog is built on each click, but the same dependenciesPanel is reused; an AWT
     * component has at most one parent, so adding it here moves it out of any earlier dialog. The
     * OK button only hides and disposes the dialog, because edits are already saved through the
     * dependencies listener as they happen.
     */
    private void showDependencies() {
        final BaseDialog dialog = new BaseDialog(GuiUtil.getFrame(this), "Custom Rules Dependencies");
        final GridBagPanel dialogLayout = new GridBagPanel();
        final AbstractButton button = new ZeroGButton("OK");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        dialog.getContentPane().add(dialogLayout);
        dialogLayout.addComponent(this.dependenciesPanel, 0, 0, 0, 1, 1, new Insets(10, 10, 0, 10), 11, 1.0, 1.0);
        dialogLayout.addComponent(button, 0, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0, 0.0);
        dialog.setSize(600, 250);
        dialog.show();
    }

    /**
     * Reads the panel's dependencies field directly and writes it as the rule's dependencies
     * property.
     */
    private void saveDependencies() {
        ZeroGCustomizer.setProperty(super.customizedObject, "dependencies", null, this.dependenciesPanel.dependencies);
    }

    /**
     * Pulls the rule's values into the view; a null or whitespace-only path or class name shows
     * placeholder text in the placeholder colour.
     */
    public void refresh() {
        final CustomRule rule = (CustomRule) super.customizedObject;
        final String resourcePath = rule.getResourcePath();
        final String fileName = rule.getResourceName();
        final String clientClass = rule.getClientClassFullName();
        if (resourcePath == null || resourcePath.trim().equals("")) {
            this.archiveField.setText("<No custom code archive selected>");
            this.archiveField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            // Only the path is tested for blankness; it is joined to the name with the platform
            // separator and then normalised by PathUtil, so path 'C:\lib' and name 'a.jar' become
            // 'C:\lib\a.jar' before normalising.
            final StringBuffer displayPath = new StringBuffer(resourcePath);
            displayPath.append(File.separator);
            displayPath.append(fileName);
            this.archiveField.setText(PathUtil.normalizePath(displayPath.toString()));
            this.archiveField.setForeground(ZeroGColors.getTextColor());
        }
        if (clientClass == null || clientClass.trim().equals("")) {
            this.classNameField.setText("<No custom code class specified>");
            this.classNameField.setForeground(ZeroGColors.getPlaceholderColor());
        } else {
            this.classNameField.setText(clientClass);
            this.classNameField.setForeground(ZeroGColors.getTextColor());
        }
        this.dependenciesPanel.setDependencies(rule.getDependencies());
    }

    /**
     * Forwards to propertyChangeSupport only when one exists; otherwise the call does nothing, and
     * the same holds for removal.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }
}
