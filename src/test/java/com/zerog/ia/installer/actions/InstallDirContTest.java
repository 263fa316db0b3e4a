/*
 * Walks a small temporary tree with the DirectoryIterator of InstallDirCont. It checks that only
 * names matching the pattern come back, including those in a subfolder, and that a missing start
 * folder fails as soon as the iterator is built.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import com.zerog.ia.installer.SimplePatternMatcher;

public class InstallDirContTest {

    @Test
    public void iteratorHandsOutTheMatchingFilesOfTheWholeTree() throws Exception {
        File root = Files.createTempDirectory("dircont").toFile();
        new File(root, "sub").mkdir();
        new File(root, "a.txt").createNewFile();
        new File(root, "b.log").createNewFile();
        new File(root, "sub/c.txt").createNewFile();

        // The matcher's second argument is left empty; only the *.txt pattern decides here, so
        // b.log must not come back.
        InstallDirCont.DirectoryIterator files = new InstallDirCont.DirectoryIterator(new SimplePatternMatcher("*.txt", ""), root.getPath());
        Vector found = new Vector();
        while (files.hasMoreFiles()) {
            found.addElement(files.nextFile());
        }

        assertEquals(2, found.size());
        // The expected order puts the start folder's a.txt ahead of sub/c.txt from the subfolder.
        assertEquals(new File(root, "a.txt").getPath(), found.elementAt(0));
        assertEquals(new File(root, "sub/c.txt").getPath(), found.elementAt(1));
        // Children are deleted before their folders and the root last, because File.delete fails
        // on a folder that still holds files.
        for (File f : new File[] {new File(root, "sub/c.txt"), new File(root, "sub"), new File(root, "a.txt"), new File(root, "b.log"), root}) {
            f.delete();
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFolderIsReported() throws Exception {
        // The constructor itself throws, before any hasMoreFiles call, so a caller learns of the
        // missing folder when it builds the iterator.
        new InstallDirCont.DirectoryIterator(new SimplePatternMatcher(), "/no/such/folder");
    }
}
