/*
 * Stores a boolean, an int and a run of recent projects in a temporary properties file. It then
 * reads the file into a new Preferences object to check that each value and the order of the
 * recent-project list survive a save.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class PreferencesTest {

    @Test
    public void savedPreferencesAndRecentProjectsAreReadBack() throws Exception {
        File file = new File(Files.createTempDirectory("prefs").toFile(), "designer.properties");
        Preferences prefs = new Preferences(file);
        prefs.setBoolean("designer.path.manager.feature.enabled", true);
        prefs.putInt("designer.dialog.action.size.width", 640);
        // The loop adds p0 up to p(MAX+1), two more than the list holds; the last assert shows the
        // newest of them, p11, so the oldest ones must have been dropped.
        for (int i = 0; i < Preferences.MAX_RECENT_PROJECTS + 2; i++) {
            prefs.addProjectFile(new File("p" + i + ".iap_xml"));
        }
        // Re-adding p5 puts it at the front, ahead of p11, which was newest until now; the size
        // still stops at MAX_RECENT_PROJECTS.
        prefs.addProjectFile(new File("p5.iap_xml"));

        assertTrue(prefs.save());
        Preferences read = new Preferences(file);

        assertTrue(read.getBoolean("designer.path.manager.feature.enabled", false));
        assertEquals(640, read.getInt("designer.dialog.action.size.width", 0));
        Vector recent = read.getProjectFiles();
        assertEquals(Preferences.MAX_RECENT_PROJECTS, recent.size());
        // Entries come back as absolute files, so the relative names are compared through
        // getAbsoluteFile.
        assertEquals(new File("p5.iap_xml").getAbsoluteFile(), recent.elementAt(0));
        assertEquals(new File("p11.iap_xml").getAbsoluteFile(), recent.elementAt(1));
    }
}
