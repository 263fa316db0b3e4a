// Stand-in for the installer runtime (host program, not part of this project): action that runs a command line.
package com.zerog.ia.installer.actions;

public class Exec extends ProcessAction implements CommandLineSettings {

}
