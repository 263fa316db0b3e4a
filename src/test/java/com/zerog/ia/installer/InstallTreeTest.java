/*
 * Checks the rules the install model keeps when pieces are moved, removed or copied. A piece sits
 * in two trees at once: a visual tree of folders and their children, and an install tree of
 * features, components and what they install. The tests move a directory between two ghost
 * directories, and remove a component that holds a directory as its key file. They also copy a
 * directory that has a child, a rule and an install parent, then check the links in both trees.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class InstallTreeTest {

    @Test
    public void movingAPieceToAnotherFolderTakesItFromTheOldOne() {
        Installer installer = Installer.newInstaller(new java.io.File("p.iap_xml"), "P");
        GhostDirectory installDir = installer.getGhostDirectory(MagicFolder.get(155));
        GhostDirectory desktop = installer.getGhostDirectory(MagicFolder.get(7));
        InstallDirectory lib = new InstallDirectory();
        lib.setDestinationName("lib");
        installDir.addVisualChild(lib);

        // Adding the directory to the second ghost directory detaches it from the first, so a
        // piece has one visual parent at a time.
        desktop.addVisualChild(lib);

        assertEquals(0, installDir.getNumberVisualChildren());
        assertSame(desktop, lib.getVisualParent());
        assertSame(installer, lib.getInstaller());
        // The classpath is worked out again from the new parent, so it now starts with the new
        // folder's token.
        assertEquals("$DESKTOP$$/$lib", lib.getClasspath());
        // Even after removeEmptyGhostDirectories, the emptied ghost directory stays among the
        // installer's actions.
        installer.removeEmptyGhostDirectories();
        assertTrue(installer.actions.contains(installDir));
    }

    @Test
    public void removingAComponentCutsItFromBothTreesAndTheInstaller() {
        Installer installer = new Installer();
        InstallBundle feature = new InstallBundle();
        InstallComponent component = new InstallComponent();
        installer.addVisualChild(feature);
        installer.addVisualChild(component);
        feature.addInstallChild(component);
        InstallDirectory dir = new InstallDirectory();
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(dir);
        component.addInstallChild(dir);
        // Making the directory the component's key file adds one more link that removal must also
        // cut, which the null from getInstallComponent confirms.
        component.setKeyFile(dir);

        component.removeFromTrees();

        assertFalse(installer.installComponents.contains(component));
        assertFalse(feature.getInstallChildren().hasMoreElements());
        assertTrue(dir.getInstallParentsVector().isEmpty());
        assertNull(dir.getInstallComponent());
    }

    @Test
    public void aCopyHasItsOwnChildrenAndRulesButTheSameComponents() {
        InstallComponent component = new InstallComponent();
        InstallDirectory dir = new InstallDirectory();
        Comment note = new Comment();
        dir.addVisualChild(note);
        dir.addRule(new PlatformChk());
        component.addInstallChild(dir);

        // getCopy gives the copy its own visual children and rules, each linked back to the copy,
        // but keeps the same install parent and gives the copy a different reference ID.
        InstallDirectory copy = (InstallDirectory) dir.getCopy();

        Object childCopy = copy.getVisualChildrenVector().elementAt(0);
        assertNotSame(note, childCopy);
        assertSame(copy, ((InstallPiece) childCopy).getVisualParent());
        Rule ruleCopy = (Rule) copy.getRules().nextElement();
        assertSame(copy, ruleCopy.getContainer());
        assertNotSame(dir.getRules().nextElement(), ruleCopy);
        Vector parents = copy.getInstallParentsVector();
        assertEquals(1, parents.size());
        assertSame(component, parents.elementAt(0));
        assertFalse(copy.getReferenceID().equals(dir.getReferenceID()));
    }
}
