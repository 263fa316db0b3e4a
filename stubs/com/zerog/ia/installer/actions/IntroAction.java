// Stand-in for the installer runtime (host program, not part of this project): the Introduction panel.
package com.zerog.ia.installer.actions;

public class IntroAction extends DisplayMessage {

    public IntroAction() {
        setTitle("Introduction");
    }
}
