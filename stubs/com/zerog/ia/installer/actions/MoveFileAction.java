// Stand-in for the installer runtime (host program, not part of this project): action that moves a file on the target system.
package com.zerog.ia.installer.actions;

public class MoveFileAction extends AbstractFileOperations {
}
