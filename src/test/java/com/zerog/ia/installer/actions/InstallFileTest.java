/*
 * Builds the folder chain lib/com/acme holding Main.class and checks which enclosing
 * InstallDirectory getClasspathAction returns for a class name.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InstallFileTest {

    private static InstallDirectory folder(String name) {
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName(name);
        return folder;
    }

    @Test
    public void classpathEntryOfAClassIsTheFolderAboveItsPackageFolders() {
        InstallDirectory lib = folder("lib");
        InstallDirectory com = folder("com");
        InstallDirectory acme = folder("acme");
        InstallFile file = new InstallFile();
        file.setDestinationName("Main.class");
        lib.addVisualChild(com);
        com.addVisualChild(acme);
        acme.addVisualChild(file);

        // The package parts must match the folder names above the file. com.acme climbs past acme
        // and com to lib, a name without a package gives the file's own folder, and org does not
        // match com, so the result is null.
        assertSame(lib, file.getClasspathAction("com.acme.Main"));
        assertSame(acme, file.getClasspathAction("Main"));
        assertNull(file.getClasspathAction("org.acme.Main"));
    }
}
