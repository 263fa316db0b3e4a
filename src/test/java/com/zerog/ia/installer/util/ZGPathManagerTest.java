/*
 * Registers two access paths, one inside the other. It checks that restorePath writes a file path
 * as a $IA_PATH_name$ token and that getSubstitutedFilePath turns the token back into the same
 * absolute path.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ZGPathManagerTest {

    @Test
    public void aPathWrittenAgainstAnAccessPathComesBackToTheSameFile() {
        ZGPathManager paths = new ZGPathManager();
        String libs = new File("work", "libs").getAbsolutePath();
        String deep = new File(libs, "vendor").getAbsolutePath();
        paths.setAccessPaths(new String[][] {{"LIBS", libs}, {"VENDOR", deep}});
        String file = new File(deep, "a.jar").getAbsolutePath();

        String stored = paths.restorePath(file);

        // a.jar lies under both LIBS and VENDOR, and the deeper VENDOR path is the one used.
        assertEquals("$IA_PATH_VENDOR$" + File.separator + "a.jar", stored);
        assertEquals(file, paths.getSubstitutedFilePath(stored));
        // libs + "x/b.jar" shares only a string prefix with libs, not a whole folder, so it is
        // left unchanged.
        assertEquals(libs + "x/b.jar", paths.restorePath(libs + "x/b.jar"));
        // A token that names no access path is returned as it is.
        assertEquals("$UNKNOWN$/c.jar", paths.getSubstitutedFilePath("$UNKNOWN$/c.jar"));
    }
}
