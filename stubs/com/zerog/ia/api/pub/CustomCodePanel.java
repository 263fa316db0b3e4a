// Stand-in for the installer runtime's public API (not part of this project): the base of a custom installer
// panel (unnamed.InitRouterPanel, SystemInspectPanel, ...). An AWT container that the host puts in its window;
// the host sets customCodePanelProxy before it calls setupUI, then panelIsDisplayed once the panel is shown and
// okToContinue when Next is pressed.
package com.zerog.ia.api.pub;

import java.awt.Panel;

public abstract class CustomCodePanel extends Panel
{
	public static CustomCodePanelProxy customCodePanelProxy;

	public abstract boolean setupUI(CustomCodePanelProxy proxy);

	public abstract void panelIsDisplayed();

	public abstract boolean okToContinue();

	public abstract String getTitle();
}
