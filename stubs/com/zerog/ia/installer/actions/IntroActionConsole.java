// Stand-in for the installer runtime (host program, not part of this project): the console Introduction step.
package com.zerog.ia.installer.actions;

public class IntroActionConsole extends DisplayMessageConsole {

    public IntroActionConsole() {
        setTitle("Introduction");
    }
}
