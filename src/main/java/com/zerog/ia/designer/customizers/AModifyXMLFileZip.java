package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ModifyXMLFileZip;
import com.zerog.ia.installer.util.XMLEntryAtom;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.EditorDialog;
import unnamed.ListEditPanel;
import unnamed.PanelStyler;

/**
 * Edits a Modify XML File action: a read-only table lists its operations (entry atoms: a type and
 * a value each), and Configure... edits them in a dialog. OK there stores the edited list as the
 * action's entryAtoms; Cancel drops the edits.
 */
public class AModifyXMLFileZip extends ActionDashboard implements ActionListener {

    public AModifyXMLFileZipClosure table;
    public AModifyXMLFileZipClosure2 tableModel;
    public DesignerButton configureButton;
    public ListEditPanel editor;
    public EditorDialog dialog;

    public AModifyXMLFileZip() {
        super("Modify XML File");
        tableModel = new AModifyXMLFileZipClosure2(this);
        table = new AModifyXMLFileZipClosure(this);
        table.setModel(tableModel);
        configureButton = new DesignerButton("Configure...");
        configureButton.addActionListener(this);

        contentPanel.addComponent(new DesignerLabel("XML Operations:"), 0, 0, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        contentPanel.addComponent(new JScrollPane(table), 0, 1, 0, 1, 1, new Insets(3, 10, 0, 10), 10, 1.0, 1.0);
        contentPanel.addComponent(configureButton, 0, 2, 0, 0, 0, new Insets(5, 10, 10, 10), 13, 0.0, 0.0);
        PanelStyler.apply(contentPanel);
    }

    /** The action this dashboard edits. */
    public static ModifyXMLFileZip getAction(AModifyXMLFileZip owner) {
        return (ModifyXMLFileZip) owner.customizedObject;
    }

    public void refresh() {
        tableModel.fireTableDataChanged();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == configureButton && getAction(this) != null) {
            editor = new ListEditPanel(XMLEntryAtom.class);
            editor.model.factory = new AModifyXMLFileZipClosure6(this);
            editor.setData(getAction(this).getEntryAtoms());
            dialog = ListEditPanel.showDialog(this, "XML Operations", editor,
                new AModifyXMLFileZipClosure7(this), new AModifyXMLFileZipClosure8(this));
            dialog.setVisible(true);
        }
    }
}
