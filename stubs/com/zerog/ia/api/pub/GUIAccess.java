// Stand-in for the installer runtime's public API (not part of this project): the installer window's
// Previous/Next buttons as a custom panel reaches them (CustomCodePanelProxy.getService(GUIAccess.class)).
package com.zerog.ia.api.pub;

public interface GUIAccess
{
	void setNextButtonEnabled(boolean enabled);

	void setPreviousButtonEnabled(boolean enabled);

	// as if the user pressed Next
	void goNext();
}
