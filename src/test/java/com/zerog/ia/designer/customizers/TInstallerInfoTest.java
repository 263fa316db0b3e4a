/*
 * Checks two Project task pages, TInstallerInfo and TProjInfo, each built on the event thread
 * against a fresh Installer. Each page is created, bound with setObject and searched by collect
 * for its DesignerTextField controls in depth-first order, and the tests pick fields by position.
 * The Description test shows that binding fills the fields without marking the project changed. It
 * also shows that typing into the vendor and major version fields writes the values back and sets
 * the dirty flag. The Info test only reads the title and name fields.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.Installer;

import unnamed.DesignerTextField;
import unnamed.TabButton;
import unnamed.TabStyle;

/** The Description page of the Project task shows the project's values and writes edits back. */
public class TInstallerInfoTest {

    @Test(timeout = 20000)
    public void pageShowsAndEditsTheProjectsInformation() throws Exception {
        final Installer installer = Installer.newInstaller(new File("Info_Test.iap_xml"), "Info Test");
        installer.getInstallerInfoData().setVendorName("Acme");
        installer.getInstallerInfoData().setProductVersionMajor(2);
        // Cleared so the false check after setObject shows that filling the fields does not count
        // as an edit.
        installer.setSaveDirty(false);
        final List fields = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TInstallerInfo page = new TInstallerInfo(new TabButton("Description", new TabStyle()), null);
                page.createUI();
                page.setObject(installer);
                collect(page, fields);
            }
        });
        // the four version fields, then vendor, vendor web address and copyright
        final DesignerTextField major = (DesignerTextField) fields.get(0);
        final DesignerTextField vendor = (DesignerTextField) fields.get(4);
        assertEquals("2", major.getText());
        assertEquals("Acme", vendor.getText());
        assertFalse(installer.getSaveDirty());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                vendor.selectAll();
                vendor.replaceSelection("Northwind");
                major.selectAll();
                // The major version is typed as the text 7 and must read back as the int 7, so the
                // page parses the field's text.
                major.replaceSelection("7");
            }
        });
        assertEquals("Northwind", installer.getInstallerInfoData().getVendorName());
        assertEquals(7, installer.getInstallerInfoData().getProductVersionMajor());
        assertTrue("an edit marks the project changed", installer.getSaveDirty());
    }

    @Test(timeout = 20000)
    public void infoPageShowsTheProjectsTitleAndName() throws Exception {
        // Unlike the other test, this one gives the installer an absolute project file, and the
        // name field is compared with whatever getInstallerName returns for it.
        final Installer installer = Installer.newInstaller(new File("Info_Test.iap_xml").getAbsoluteFile(), "Info Test");
        final List fields = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TProjInfo page = new TProjInfo(new TabButton("Info", new TabStyle()), null);
                page.createUI();
                page.setObject(installer);
                collect(page, fields);
            }
        });
        // installer title, then installer name
        assertEquals("Info Test", ((DesignerTextField) fields.get(0)).getText());
        assertEquals(installer.getInstallerName(), ((DesignerTextField) fields.get(1)).getText());
    }

    /**
     * Only DesignerTextField controls are collected, a field is not searched inside, and every
     * other container is.
     */
    private static void collect(Container container, List fields) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof DesignerTextField) {
                fields.add(children[i]);
            } else if (children[i] instanceof Container) {
                collect((Container) children[i], fields);
            }
        }
    }
}
