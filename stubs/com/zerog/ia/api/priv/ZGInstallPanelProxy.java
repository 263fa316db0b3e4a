// Stand-in for the installer runtime (host program, not part of this project): the panel-making
// side of an installer step (panel action), which hands out the step's panel.
package com.zerog.ia.api.priv;

public interface ZGInstallPanelProxy {

    InstallPanel getPanel();
}
