// Stand-in for the installer runtime (host program, not part of this project): action that runs custom code from a jar or zip archive.
package com.zerog.ia.installer.actions;

public class CustomAction extends ProcessAction implements CustomCodeSettings {

    /** Whether the named file can hold custom code: a jar or zip archive. */
    public static boolean isValidArchive(String name) {
        return isArchiveName(name);
    }
}
