// Stand-in for the installer runtime's public API (not part of this project): the base of a custom
// install/uninstall action (com.valletor.KillSureConnect, KillEasyConfig). The host calls install or uninstall.
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction
{
	public abstract void install(InstallerProxy ip) throws InstallException;

	public abstract void uninstall(UninstallerProxy up) throws InstallException;

	public abstract String getInstallStatusMessage();

	public abstract String getUninstallStatusMessage();
}
