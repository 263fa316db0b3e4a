// Stand-in for the installer runtime (host program, not part of this project): base of the panels that show the progress of the installation.
package com.zerog.ia.installer.installpanels;

public abstract class ProgressActionPanel extends ActionPanel {

    /** Whether the install frame shows its side image next to the progress panels. */
    public static boolean showSidePanel = true;
}
