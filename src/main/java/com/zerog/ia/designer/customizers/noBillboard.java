/*
 * Placeholder panel with a titled border that always reports a fixed height, 275 on Mac and 385
 * elsewhere, while keeping its current width.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.DesignerFonts;
import unnamed.DesignerColors;
import unnamed.PanelBorder;
import unnamed.Platform;

public class noBillboard extends JPanel
{
    private static int preferredHeight;
    static
    {
        if (Platform.isMac)
        {
            preferredHeight = 275;
        } else {
            preferredHeight = 385;
        }
    }


    public noBillboard()
    {
        setBackground(DesignerColors.BACKGROUND);
        setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " No Billboard Selected ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
    }


    /**
     * Width comes from the real size and height from the static value. For example, a
     * 500-pixel-wide panel on a non-Mac platform reports 500 by 385. The minimum, maximum and
     * preferred sizes all return this value, which pins the height in any layout.
     */
    public Dimension getSize()
    {
        return new Dimension(super.getSize().width, preferredHeight);
    }


    public Dimension getMaximumSize()
    {
        return getSize();
    }


    public Dimension getMinimumSize()
    {
        return getSize();
    }


    public Dimension getPreferredSize()
    {
        return getSize();
    }
}
