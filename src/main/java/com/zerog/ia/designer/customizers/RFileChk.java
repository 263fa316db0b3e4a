/*
 * Edits a FileChk rule with two radio buttons that decide whether the file or folder is installed
 * only when it already exists on the target or only when it does not. The constructor builds and
 * lays out the buttons and wires both to actionPerformed, which stores the choice as the rule's
 * trueIfFileExistsOnTarget property; refresh sets the buttons from that property.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.FileChk;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import unnamed.RuleTitles;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGLabel;
import unnamed.PanelStyler;
import unnamed.ZeroGRadioButton;
import unnamed.FillerPanel;

public class RFileChk extends RuleDashboard implements ActionListener {
    public ButtonGroup existenceGroup;
    public ZeroGRadioButton existsRadio;
    public ZeroGRadioButton notExistsRadio;

    public RFileChk() {
        super(RuleTitles.titleFor(FileChk.class));
        this.existenceGroup = new ButtonGroup();
        this.existsRadio = new ZeroGRadioButton("It already exists on the user's system");
        this.notExistsRadio = new ZeroGRadioButton("It does not already exist on the user's system");
        // The ButtonGroup allows at most one of the two to be selected at a time.
        this.existenceGroup.add(this.existsRadio);
        this.existenceGroup.add(this.notExistsRadio);
        int gridy = 0;
        final ZeroGLabel label1 = new ZeroGLabel("Install This File or Folder Only If:");
        super.panel.addComponent(label1, 0, gridy, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(this.notExistsRadio, 0, gridy, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        super.panel.addComponent(this.existsRadio, 0, gridy, 0, 1, 2, new Insets(3, 30, 0, 10), 17, 1.0, 0.0);
        ++gridy;
        final FillerPanel vSpace = new FillerPanel();
        super.panel.addComponent(vSpace, 0, gridy, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0, 1.0);
        this.existsRadio.addActionListener(this);
        this.notExistsRadio.addActionListener(this);
        PanelStyler.apply(super.panel);
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        // Either button lands here, and both cases reduce to existsRadio's state: choosing the
        // does-not-exist option writes false.
        ZeroGCustomizer.setProperty(super.customizedObject, "trueIfFileExistsOnTarget", null, new Boolean(this.existsRadio.isSelected()));
    }

    public void refresh() {
        final boolean existsOnTarget = ((FileChk) super.customizedObject).getTrueIfFileExistsOnTarget();
        this.notExistsRadio.setSelected(!existsOnTarget);
        this.existsRadio.setSelected(existsOnTarget);
    }
}
