// Stand-in for the installer runtime (host program, not part of this project): panel that lets the user choose a folder.
package com.zerog.ia.installer.actions;

public class ChooseFolder extends AbstractFileChooser {

    public ChooseFolder() {
        setTitle("Choose Folder");
    }
}
