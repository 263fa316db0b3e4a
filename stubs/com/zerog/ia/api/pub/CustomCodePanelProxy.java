// Stand-in for the installer runtime's public API (not part of this project): what a custom panel sees of the
// running installer – its variables ($NAME$), its services (GUIAccess) and aborting the installation.
package com.zerog.ia.api.pub;

public interface CustomCodePanelProxy
{
	// the text with every $NAME$ replaced by the variable's value
	String substitute(String text);

	Object getVariable(String name);

	void setVariable(String name, String value);

	Object getService(Class service);

	void abortInstallation(int exitCode);
}
