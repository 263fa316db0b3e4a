/*
 * Drives the Install task page TActions on the Swing event thread against a small project: one
 * component that installs a ghost directory with two files. A stub ProjectWindow acts as the
 * clipboard and keeps the copied piece and rules in fields. The first block selects a and copies,
 * then selects b and pastes. The second block selects a and cuts, then selects b and clears.
 * Between the blocks the test checks the folder's children, the copy's identity and install
 * parents, the tree's rows and the dirty flag.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.ProjectWindow;
import unnamed.TabButton;
import unnamed.TabStyle;

/** The Install task lists the project's actions, and the Edit commands cut, copy, paste and clear them. */
public class TActionsTest {

    /** The window's clipboard, as the designer window keeps it. */
    static class Clipboard implements ProjectWindow {
        /**
         * The piece on the clipboard. getPieceCopy makes a fresh copy on each call, so each paste
         * gets its own piece, and returns null when nothing was copied.
         */
        InstallPiece piece;
        Vector rules = new Vector();
        /**
         * The notification methods do nothing, because the test needs only the clipboard state.
         */
        public void updateTitle() { }
        public void refreshProjectInfo() { }
        public void importMergeModule() { }
        public void notifyModified() { }
        public InstallPiece getPiece() { return piece; }
        public InstallPiece getPieceCopy() { return piece == null ? null : piece.getCopy(); }
        public void setPiece(InstallPiece p) { piece = p; }
        public Vector getRules() { return rules; }
        /**
         * A new Vector holding the same rule objects, so the caller can change the list without
         * changing the clipboard's list.
         */
        public Vector getRulesCopy() { return new Vector(rules); }
        public void setRules(Vector r) { rules = r; }
        public void showRulesPasteWarning(int remainingRules) { }
        public void setEditEnabled(boolean rulesSelected) { }
        public void clearClipboardFlags() { }
        public void clearEditFlags() { }
        public void refreshPasteFlags() { }
    }

    private static InstallFile file(String name) {
        InstallFile f = new InstallFile();
        f.setDestinationName(name);
        f.setSourceName(name);
        return f;
    }

    @Test(timeout = 20000)
    public void actionsAreListedAndCutCopiedPastedAndCleared() throws Exception {
        final Installer installer = Installer.newInstaller(new File("Actions_Test.iap_xml"), "Actions Test");
        final GhostDirectory folder = installer.getGhostDirectory(MagicFolder.get(155));
        InstallComponent core = new InstallComponent();
        installer.addVisualChild(core);
        // The folder is an install child of the component, which is how a pasted copy comes to
        // have the component as its install parent.
        core.addInstallChild(folder);
        final InstallFile a = file("a.txt");
        final InstallFile b = file("b.txt");
        folder.addVisualChild(a);
        folder.addVisualChild(b);
        // The files are added to the install tree as well as placed in the folder.
        a.addToInstallTree();
        b.addToInstallTree();
        final TActions[] page = new TActions[1];
        // The page is built and driven on the event thread, and invokeAndWait returns only after
        // the block has run, so the assertions see its results.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page[0] = new TActions(new TabButton("Install", new TabStyle()), new Clipboard());
                page[0].createUI();
                page[0].setObject(installer);
                page[0].getTree().selectPiece(a);
                page[0].copy();
                page[0].getTree().selectPiece(b);
                // Pasting with b selected puts the copy at index 2 and leaves a and b where they
                // were.
                page[0].paste();
            }
        });
        Vector files = folder.getVisualChildrenVector();
        assertEquals(3, files.size());
        assertSame(a, files.elementAt(0));
        assertSame(b, files.elementAt(1));
        InstallPiece pasted = (InstallPiece) files.elementAt(2);
        assertNotSame(a, pasted);
        assertEquals("a.txt", ((InstallFile) pasted).getDestinationName());
        assertTrue("the pasted copy is installed by the folder's component", pasted.getInstallParentsVector().contains(core));
        // After the paste the tree has been refreshed to show at least four rows.
        assertTrue(page[0].getTree().getRowCount() >= 4);

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page[0].getTree().selectPiece(a);
                // Cutting a and then clearing b leaves only the pasted copy in the folder.
                page[0].cut();
                page[0].getTree().selectPiece(b);
                page[0].clear();
            }
        });
        assertEquals(1, folder.getVisualChildrenVector().size());
        assertTrue(installer.getSaveDirty());
    }
}
