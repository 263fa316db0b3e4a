// Stand-in for the installer runtime (host program, not part of this project): base of the actions that can show a please-wait panel or an indeterminate progress dialog while they run.
package com.zerog.ia.installer.actions;

public abstract class ProcessAction extends GeneralAction implements ProgressDisplaySettings {
}
