// Stand-in for the installer runtime (host program, not part of this project): the base of the
// installer's own step panels, as shown in the install frame (and in the designer's previews).
package com.zerog.ia.api.priv;

import java.awt.Panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

public abstract class InstallPanel extends Panel {

    /** Builds the panel's content; false when it can't be shown. */
    public abstract boolean setupUI(CustomCodePanelProxy proxy);

    /** The title shown above the panel. */
    public abstract String getTitle();
}
