// Stand-in for the installer runtime (host program, not part of this project): action that creates a folder on the target system; the files in it are its visual children.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class InstallDirectory extends FileAction {
}
