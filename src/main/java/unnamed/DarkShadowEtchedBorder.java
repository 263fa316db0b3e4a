/*
 * Etched border whose shadow is the background darkened once, or three times under Aqua on Mac OS
 * X: gray 238 becomes 166, then 116, then 81.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.border.EtchedBorder;

public class DarkShadowEtchedBorder extends EtchedBorder {

    public Color getShadowColor(Component c) {
        if (SystemUtil.isMacOSX && LookAndFeelUtil.isAquaLookAndFeel())
            return c.getBackground().darker().darker().darker();
        return c.getBackground().darker();
    }
}
