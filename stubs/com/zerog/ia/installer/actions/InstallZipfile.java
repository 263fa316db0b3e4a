// Stand-in for the installer runtime (host program, not part of this project): action that installs a zip or jar archive as one file.
package com.zerog.ia.installer.actions;

public class InstallZipfile extends InstallFile {
}
