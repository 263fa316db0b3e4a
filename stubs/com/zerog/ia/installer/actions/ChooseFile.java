// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose a file.
package com.zerog.ia.installer.actions;

public class ChooseFile extends AbstractFileChooser {

    public ChooseFile() {
        setTitle("Choose File");
    }
}
