// Stand-in for the installer runtime (host program, not part of this project): loads native
// helper libraries named by path without the platform's file name decoration.
package com.zerog.ia.platform;

import java.io.File;

public class SysJD {

    /** Loads the library at the path (e.g. C:\tools\iawin32 loads C:\tools\iawin32.dll on Windows). */
    public static void loadLibrary(String pathWithoutExtension) {
        File f = new File(pathWithoutExtension.replace('\\', File.separatorChar));
        File library = new File(f.getParentFile(), System.mapLibraryName(f.getName()));
        System.load(library.getAbsolutePath());
    }
}
