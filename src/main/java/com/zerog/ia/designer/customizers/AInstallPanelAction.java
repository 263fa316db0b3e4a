/*
 * Edits an action that shows a custom-code panel: the user picks a JAR or ZIP archive, types the
 * panel class name, edits a dependency list, and can open local javadocs. refresh runs the
 * superclass refresh and then fills the fields from the action. User edits flow back through
 * PropertyCustomizer.setProperty, with the archive split into separate directory and file-name
 * properties. Dependency edits reach the action through the anonymous listener, which calls the
 * static saveDependenciesOf to write the panel's whole current list.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.FileChooserDialog;
import unnamed.FileUtil;
import unnamed.MessageDialog;
import unnamed.MultiLineLabel;
import unnamed.PanelUtil;
import unnamed.Platform;
import unnamed.PropertyCustomizer;
import unnamed.WindowUtil;

public class AInstallPanelAction extends InstallPanelActionDashboard implements ActionListener, FieldChangeListener {
    private DesignerButton chooseArchiveButton;

    private DesignerButton clearArchiveButton;

    private DesignerButton openJavadocsButton;

    private DesignerLabel resourcesLabel;

    private DesignerLabel classLabel;

    private DesignerLabel pathLabel;

    private DesignerTextField resourcePathField;

    private DesignerTextField classNameField;

    private MultiLineLabel descriptionArea;

    private DependenciesPanel dependencyList;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * buildComponents creates the controls and attaches listeners; addTabs then places them, so it
     * must run second.
     */
    public  AInstallPanelAction() {
        super("Panel: Custom Code");
        setFont(DesignerFonts.defaultFont);
        buildComponents();
        addTabs();
    }

    private void buildComponents() {
        this.resourcesLabel = new DesignerLabel("Code and Resources:");
        this.pathLabel = new DesignerLabel("Path:");
        this.classLabel = new DesignerLabel("Class:");
        this.descriptionArea = new MultiLineLabel("Fully qualified class name (ex: com.acme.MyCustomCodePanel).  This class must extend com.zerog.ia.api.pub.CustomCodePanel and must implement a 'public boolean setupUI (CustomCodePanelProxy) ' method.");
        this.chooseArchiveButton = new DesignerButton("Choose JAR or ZIP...");
        this.clearArchiveButton = new DesignerButton("   Clear   ");
        this.openJavadocsButton = new DesignerButton("Open Javadocs...");
        this.resourcePathField = new DesignerTextField("No file selected");
        this.classNameField = new DesignerTextField("No class specified");
        this.dependencyList = new DependenciesPanel();
        // Every change in the dependency panel writes the full list back to the action, not just
        // the changed entry.
        this.dependencyList.addDependenciesListener(new DependenciesListener() {
            @Override // unnamed.DependenciesListener
            public final void dependenciesChanged(DependenciesPanel dependencyPanel) {
                AInstallPanelAction.saveDependenciesOf(AInstallPanelAction.this);
            }
        });
        // The archive path is only changed by the choose and clear buttons and by refresh, never
        // by typing.
        this.resourcePathField.setEditable(false);
        this.classNameField.setEditable(true);
        this.openJavadocsButton.addActionListener(this);
        this.chooseArchiveButton.addActionListener(this);
        this.clearArchiveButton.addActionListener(this);
        this.classNameField.addTextChangeListener(this);
        this.resourcePathField.addTextChangeListener(this);
    }

    private void addTabs() {
        int row = 0;
        this.contentPanel.addComponent(this.resourcesLabel, 0, 0, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);
        int row2 = row + 1;
        this.contentPanel.addComponent(this.pathLabel, 0, row2, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.resourcePathField, 1, row2, 1, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0d, 0.0d);
        this.contentPanel.addComponent(this.chooseArchiveButton, 2, row2, 1, 1, 0, new Insets(3, 5, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.clearArchiveButton, 3, row2, 0, 1, 0, new Insets(3, 5, 0, 10), 13, 0.0d, 0.0d);
        int row3 = row2 + 1;
        this.contentPanel.addComponent(this.classLabel, 0, row3, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(this.classNameField, 1, row3, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        int row4 = row3 + 1;
        // The negative top inset pulls the description up tight beneath the class field it
        // explains.
        this.contentPanel.addComponent(this.descriptionArea, 1, row4, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0d, 0.0d);
        int row5 = row4 + 1;
        // The dependency list takes weight 1.0 both ways, so it grows with the panel while the
        // javadocs button stays in the last row.
        this.contentPanel.addComponent(this.dependencyList, 0, row5, 0, 1, 1, new Insets(3, 10, 0, 10), 17, 1.0d, 1.0d);
        int row6 = row5 + 1;
        this.contentPanel.addComponent(this.openJavadocsButton, 0, row6, 0, 1, 0, new Insets(3, 10, 10, 10), 14, 1.0d, 0.0d);
        PanelUtil.apply(this.contentPanel);
    }

    @Override // unnamed.PropertyCustomizer
    public void refresh() {
        // The superclass refresh runs first; the archive, class and dependency controls are then
        // overwritten from the action.
        super.refresh();
        InstallPanelAction installPanelAction = (InstallPanelAction) this.customizedObject;
        String path = installPanelAction.getResourcePath();
        String name = installPanelAction.getResourceName();
        String className = installPanelAction.getInstallPanelClassName();
        // Directory, separator and name are joined, then normalized. For example, "/opt/libs" and
        // "panel.jar" give "/opt/libs/panel.jar" where the separator is "/". A blank directory
        // shows the placeholder whatever the name holds.
        if (path != null && !path.trim().equals("")) {
            StringBuffer archivePath = new StringBuffer(path);
            archivePath.append(File.separator);
            archivePath.append(name);
            this.resourcePathField.setText(FileUtil.normalizePath(archivePath.toString()));
            this.resourcePathField.setForeground(DesignerColors.getTextColor());
        } else {
            this.resourcePathField.setText("<No custom code archive selected>");
            this.resourcePathField.setForeground(DesignerColors.getPlaceholderColor());
        }
        if (className == null || className.trim().equals("")) {
            this.classNameField.setText("<No custom code class specified>");
            this.classNameField.setForeground(DesignerColors.getPlaceholderColor());
        } else {
            this.classNameField.setText(className);
            this.classNameField.setForeground(DesignerColors.getTextColor());
        }
        // The dependency list is reset from the action on every refresh, discarding any unsaved
        // panel state.
        this.dependencyList.setDependencies(installPanelAction.getDependencies());
    }

    /**
     * The path text is split back into directory and file name, the reverse of refresh. For
     * example, "/opt/libs/panel.jar" gives "/opt/libs" and "panel.jar"; text with no directory
     * part gives a null parent.
     */
    public void handleChange(TextChangeEvent stateChangeEvent) {
        Component source = (Component) stateChangeEvent.getSource();
        InstallPanelAction installPanelAction = (InstallPanelAction) this.customizedObject;
        if (source == this.resourcePathField) {
            File fresourcePath = new File(this.resourcePathField.getText());
            PropertyCustomizer.setProperty(installPanelAction, "resourcePath", (Object) null, fresourcePath.getParent());
            PropertyCustomizer.setProperty(installPanelAction, "resourceName", (Object) null, fresourcePath.getName());
        } else if (source == this.classNameField) {
            // The class name is stored exactly as typed, untrimmed, and the current item is
            // redrawn.
            PropertyCustomizer.setProperty(installPanelAction, "installPanelClassName", (Object) null, this.classNameField.getText());
            this.classNameField.setForeground(DesignerColors.getTextColor());
            refreshCurrentItem();
        }
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent evt) {
        Component source = (Component) evt.getSource();
        InstallPanelAction panel = (InstallPanelAction) this.customizedObject;
        if (source == this.chooseArchiveButton) {
            FileChooserDialog picker = new FileChooserDialog("Choose Code Archive", 0);
            picker.setFileSelectionMode(FileChooserDialog.FILES_ONLY);
            picker.showDialogFor(WindowUtil.getFrame(this));
            String chosenPath = picker.getCurrentDirectoryPath();
            String chosenFile = picker.getApprovedFileName();
            // Properties change only when both parts are non-null and the action accepts the
            // archive name. The dialog is still disposed and the view refreshed on cancel or
            // rejection.
            if (chosenPath != null && chosenFile != null && panel.isValidArchiveName(chosenFile)) {
                PropertyCustomizer.setProperty(panel, "resourcePath", (Object) null, chosenPath);
                PropertyCustomizer.setProperty(panel, "resourceName", (Object) null, chosenFile);
            }
            picker.disposeDialog();
            refreshCurrentItem();
            refresh();
        } else if (source == this.clearArchiveButton) {
            // Empty strings make refresh show the archive placeholder, because the directory is
            // then blank.
            PropertyCustomizer.setProperty(panel, "resourcePath", (Object) null, "");
            PropertyCustomizer.setProperty(panel, "resourceName", (Object) null, "");
            refreshCurrentItem();
            refresh();
        } else if (source == this.openJavadocsButton) {
            openJavadocs();
        }
    }

    private void updateTabStates() {
        // Writes the dependency panel's current list to the action as a single property.
        PropertyCustomizer.setProperty(this.customizedObject, "dependencies", (Object) null, this.dependencyList.dependencies);
    }

    /**
     * Entry point used by the dependency listener to push the list back to the action.
     */
    public static void saveDependenciesOf(AInstallPanelAction panel) {
        panel.updateTabStates();
    }

    private void openJavadocs() {
        File jarFile = Platform.getAppFile();
        String safeURL = new StringBuffer().append("file://").append(jarFile.getParent()).append(File.separator).append("javadoc").append(File.separator).append("index.html").toString();
        try {
            BrowserLauncher.openURL(safeURL);
        } catch (IOException ioe) {
            // If the browser cannot be opened, the error goes to stderr and a dialog shows the URL
            // so the user can open it by hand.
            System.err.println(ioe);
            new MessageDialog(WindowUtil.getFrame(this), "InstallAnywhere Advanced Designer", "Error Opening InstallAnywhere Javadocs", new StringBuffer().append("InstallAnywhere was unable to open the javadocs in your system's default browser.  To view the manual, please open the document located at: <").append(safeURL).append("> in the web browser of your choice.").toString()).show();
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
