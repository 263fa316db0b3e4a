/*
 * Edits a FileFolderPathChk rule: a path plus three optional tests, one on whether the path
 * exists, one on whether it is a file or a folder, and one on whether it is readable and
 * writeable. Every control reports to actionPerformed or handleChange, which write the matching
 * rule property through ZeroGCustomizer.setProperty; toggles that change which controls apply then
 * call refreshDisplay(false) to recompute enabled states from the rule. refresh reloads
 * everything, including the path text. The install path button can copy a path only when the rule
 * belongs to a FileAction.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.FileFolderPathChk;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.RuleTitles;
import unnamed.ZeroGButton;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class RFileFolderPathChk extends RuleDashboard implements ActionListener, TextChangeListener {
    public ZeroGLabel pathLabel;
    public ZeroGTextField pathField;
    public ZeroGButton installPathButton;
    public ZeroGCheckBox checkExistsBox;
    public ZeroGRadioButton existsRadio;
    public ZeroGRadioButton notExistsRadio;
    /**
     * Pairs the two existence radios so at most one is selected; existsRadio selected stands for
     * the rule's exists property being true.
     */
    public ButtonGroup existsGroup;
    public ZeroGCheckBox checkTypeBox;
    public ZeroGRadioButton fileRadio;
    public ZeroGRadioButton folderRadio;
    /**
     * Pairs File and Folder; fileRadio selected stands for the rule's isFile property being true.
     */
    public ButtonGroup typeGroup;
    public ZeroGCheckBox checkReadWriteBox;
    public ZeroGCheckBox readableBox;
    public ZeroGCheckBox writeableBox;

    public RFileFolderPathChk() {
        super(RuleTitles.titleFor(FileFolderPathChk.class));
        this.initComponents();
        this.layoutComponents();
        this.addListeners();
    }

    private void initComponents() {
        this.pathLabel = new ZeroGLabel("File/Folder Path: ");
        this.pathField = new ZeroGTextField();
        this.installPathButton = new ZeroGButton("This Install Path...");
        this.checkExistsBox = new ZeroGCheckBox("Install only if the file/folder:");
        this.existsRadio = new ZeroGRadioButton("already exists");
        this.notExistsRadio = new ZeroGRadioButton("does not already exist");
        this.existsGroup = new ButtonGroup();
        this.existsGroup.add(this.existsRadio);
        this.existsGroup.add(this.notExistsRadio);
        this.checkTypeBox = new ZeroGCheckBox("Install only if the file/folder is a:");
        this.fileRadio = new ZeroGRadioButton("File");
        this.folderRadio = new ZeroGRadioButton("Folder");
        this.typeGroup = new ButtonGroup();
        this.typeGroup.add(this.fileRadio);
        this.typeGroup.add(this.folderRadio);
        this.checkReadWriteBox = new ZeroGCheckBox("Install only if the file/folder is:");
        this.readableBox = new ZeroGCheckBox("Readable");
        this.writeableBox = new ZeroGCheckBox("Writeable");
    }

    private void layoutComponents() {
        final ZeroGGridPanel existsPanel = new ZeroGGridPanel();
        existsPanel.addComponent(this.checkExistsBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        existsPanel.addComponent(this.existsRadio, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0, 0.0);
        existsPanel.addComponent(this.notExistsRadio, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        final ZeroGGridPanel typePanel = new ZeroGGridPanel();
        typePanel.addComponent(this.checkTypeBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        typePanel.addComponent(this.fileRadio, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0, 0.0);
        typePanel.addComponent(this.folderRadio, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        final ZeroGGridPanel readWritePanel = new ZeroGGridPanel();
        readWritePanel.addComponent(this.checkReadWriteBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        readWritePanel.addComponent(this.readableBox, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0, 0.0);
        readWritePanel.addComponent(this.writeableBox, 2, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        int gridy = 0;
        super.panel.addComponent(this.pathLabel, 0, gridy, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        super.panel.addComponent(this.pathField, 1, gridy, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0, 0.0);
        super.panel.addComponent(this.installPathButton, 2, gridy, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0.0, 0.0);
        ++gridy;
        super.panel.addComponent(existsPanel, 0, gridy, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        // The type row gets a larger left inset (30 against 10), so it sits indented under the
        // existence row it depends on in refreshDisplay.
        super.panel.addComponent(typePanel, 0, gridy, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(readWritePanel, 0, gridy, 0, 0, 2, new Insets(15, 10, 0, 10), 18, 1.0, 1.0);
    }

    private void addListeners() {
        this.pathField.addTextChangeListener(this);
        this.installPathButton.addActionListener(this);
        this.checkExistsBox.addActionListener(this);
        this.existsRadio.addActionListener(this);
        this.notExistsRadio.addActionListener(this);
        this.checkTypeBox.addActionListener(this);
        this.fileRadio.addActionListener(this);
        this.folderRadio.addActionListener(this);
        this.checkReadWriteBox.addActionListener(this);
        this.readableBox.addActionListener(this);
        this.writeableBox.addActionListener(this);
    }

    public void refresh() {
        this.refreshDisplay(true);
    }

    /**
     * Recomputes the whole view from the rule. Passing false leaves the path field's text alone,
     * so toggling a checkbox does not overwrite a path the user is typing.
     */
    public void refreshDisplay(final boolean refreshPath) {
        final FileFolderPathChk rule = (FileFolderPathChk) super.customizedObject;
        // Copying the install path needs a FileAction container, so the button is disabled
        // otherwise; this method only ever disables it.
        if (!(rule.getContainer() instanceof FileAction)) {
            this.installPathButton.setEnabled(false);
        }
        final boolean checkExists = rule.getCheckExists();
        final boolean checkType = rule.getCheckIsFileFolder();
        final boolean checkReadWrite = rule.getCheckReadWrite();
        if (refreshPath) {
            final String path = rule.getPath();
            // A null or blank path shows placeholder text instead of an empty field.
            if (path == null || path.trim().equals("")) {
                this.pathField.setText("<No File Path Indicated>");
                this.pathField.setForeground(ZeroGColors.getPlaceholderColor());
            } else {
                this.pathField.setText(rule.getPath());
                this.pathField.setForeground(ZeroGColors.getTextColor());
            }
        }
        this.checkExistsBox.setSelected(checkExists);
        // Radios are set from the rule's values even while disabled, so the stored choice stays
        // visible.
        this.existsRadio.setSelected(rule.getExists());
        this.notExistsRadio.setSelected(!rule.getExists());
        this.existsRadio.setEnabled(checkExists);
        this.notExistsRadio.setEnabled(checkExists);
        this.checkTypeBox.setSelected(checkType);
        this.fileRadio.setSelected(rule.getIsFile());
        this.folderRadio.setSelected(!rule.getIsFile());
        // The type test applies only to a path that must exist: with checkExists true and exists
        // false the type checkbox is disabled. Its radios also need checkType, so checkExists
        // true, exists true and checkType false enable the checkbox but leave File and Folder
        // disabled.
        this.checkTypeBox.setEnabled(checkExists && rule.getExists());
        this.fileRadio.setEnabled(checkExists && checkType && rule.getExists());
        this.folderRadio.setEnabled(checkExists && checkType && rule.getExists());
        this.checkReadWriteBox.setSelected(checkReadWrite);
        this.readableBox.setSelected(rule.getIsReadable());
        this.writeableBox.setSelected(rule.getIsWriteable());
        // Readable and Writeable depend only on checkReadWrite, whatever the existence settings
        // are.
        this.readableBox.setEnabled(checkReadWrite);
        this.writeableBox.setEnabled(checkReadWrite);
    }

    /**
     * Maps each source to one rule property. Branches that can change which controls are enabled
     * refresh without touching the path; the file, folder, readable and writeable choices affect
     * no other control and skip the refresh.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component src = (Component) actionEvent.getSource();
        if (src == this.checkExistsBox) {
            ZeroGCustomizer.setProperty(super.customizedObject, "checkExists", null, new Boolean(this.checkExistsBox.isSelected()));
            this.refreshDisplay(false);
        } else if (src == this.existsRadio) {
            ZeroGCustomizer.setProperty(super.customizedObject, "exists", null, new Boolean(this.existsRadio.isSelected()));
            this.refreshDisplay(false);
        } else if (src == this.notExistsRadio) {
            // The negative radio stores the inverse of its own state, so selecting does-not-exist
            // writes exists = false.
            ZeroGCustomizer.setProperty(super.customizedObject, "exists", null, new Boolean(!this.notExistsRadio.isSelected()));
            this.refreshDisplay(false);
        } else if (src == this.checkTypeBox) {
            ZeroGCustomizer.setProperty(super.customizedObject, "checkIsFileFolder", null, new Boolean(this.checkTypeBox.isSelected()));
            this.refreshDisplay(false);
        } else if (src == this.fileRadio) {
            ZeroGCustomizer.setProperty(super.customizedObject, "isFile", null, new Boolean(this.fileRadio.isSelected()));
        } else if (src == this.folderRadio) {
            // Likewise, selecting Folder writes isFile = false.
            ZeroGCustomizer.setProperty(super.customizedObject, "isFile", null, new Boolean(!this.folderRadio.isSelected()));
        } else if (src == this.checkReadWriteBox) {
            ZeroGCustomizer.setProperty(super.customizedObject, "checkReadWrite", null, new Boolean(this.checkReadWriteBox.isSelected()));
            this.refreshDisplay(false);
        } else if (src == this.readableBox) {
            ZeroGCustomizer.setProperty(super.customizedObject, "isReadable", null, new Boolean(this.readableBox.isSelected()));
        } else if (src == this.writeableBox) {
            ZeroGCustomizer.setProperty(super.customizedObject, "isWriteable", null, new Boolean(this.writeableBox.isSelected()));
        } else if (src == this.installPathButton) {
            FileAction fileAction = null;
            // The path comes from the containing FileAction's getClasspath(true); when the rule
            // has any other kind of container, nothing happens.
            final InstallPiece installPieceContainer = ((Rule) super.customizedObject).getContainer();
            if (installPieceContainer instanceof FileAction) {
                fileAction = (FileAction) installPieceContainer;
            }
            if (fileAction != null) {
                ZeroGCustomizer.setProperty(super.customizedObject, "path", null, fileAction.getClasspath(true));
                // Passing true is needed here because the path property changed outside the text
                // field.
                this.refreshDisplay(true);
            }
        }
    }

    /**
     * Typed text is stored as the path at once, and the colour is reset from the placeholder
     * colour.
     */
    public void handleChange(final TextChangeEvent actionEvent) {
        final Component src = (Component) actionEvent.getSource();
        if (src == this.pathField) {
            ZeroGCustomizer.setProperty(super.customizedObject, "path", null, this.pathField.getText());
            this.pathField.setForeground(ZeroGColors.getTextColor());
        }
    }
}
