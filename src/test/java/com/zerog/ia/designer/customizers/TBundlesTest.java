/*
 * Runs the Features page TBundles on the event thread against a project with one install set.
 * After setObject, collect gathers the page's DesignerButton and DesignerTextField controls in
 * depth-first order, once. The test then uses the first button as Add, the second as Remove and
 * the first field as the name, each step in its own invokeAndWait. It checks that Add creates a
 * bundle, puts it in the install set and selects it, that the name edit renames it, and that
 * Remove takes it out of both places.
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

import unnamed.DesignerButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import unnamed.DesignerTextField;
import unnamed.TabButton;
import unnamed.TabStyle;

/** The Features page of the Organization task adds, renames and removes the project's features. */
public class TBundlesTest {

    @Test(timeout = 20000)
    public void featuresAreAddedRenamedAndRemoved() throws Exception {
        final Installer installer = Installer.newInstaller(new File("Bundles_Test.iap_xml"), "Bundles Test");
        final InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.addVisualChild(typical);
        // Cleared so the dirty check after Add shows that Add set it.
        installer.setSaveDirty(false);
        final TBundles[] page = new TBundles[1];
        final List buttons = new ArrayList();
        final List fields = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page[0] = new TBundles(new TabButton("Features", new TabStyle()), null);
                page[0].createUI();
                page[0].setObject(installer);
                // The controls are collected once, before Add, and the rest of the test relies on
                // the same button and field objects staying on the page.
                collect(page[0], buttons, fields);
                ((DesignerButton) buttons.get(0)).doClick(); // Add
            }
        });
        assertEquals(1, installer.installBundles.size());
        final InstallBundle feature = (InstallBundle) installer.installBundles.elementAt(0);
        assertTrue("a new feature goes into the default install set", typical.getInstallChildrenVector().contains(feature));
        assertTrue(installer.getSaveDirty());
        assertEquals(feature, page[0].getSelectedPiece());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The field was found before the feature existed, and because Add selected the new
                // feature, editing it now renames that feature.
                DesignerTextField name = (DesignerTextField) fields.get(0);
                name.selectAll();
                name.replaceSelection("Documentation");
            }
        });
        assertEquals("Documentation", feature.getBundleName());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((DesignerButton) buttons.get(1)).doClick(); // Remove
            }
        });
        // Remove takes the selected feature out of installBundles and out of the install set.
        assertEquals(0, installer.installBundles.size());
        assertFalse(typical.getInstallChildrenVector().contains(feature));
    }

    /**
     * A matching button or field is collected without looking inside it, and any other container
     * is searched in child order.
     */
    private static void collect(Container container, List buttons, List fields) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof DesignerButton) {
                buttons.add(children[i]);
            } else if (children[i] instanceof DesignerTextField) {
                fields.add(children[i]);
            } else if (children[i] instanceof Container) {
                collect((Container) children[i], buttons, fields);
            }
        }
    }
}
