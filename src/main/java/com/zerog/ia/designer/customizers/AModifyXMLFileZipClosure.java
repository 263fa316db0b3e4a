/*
 * A JTable that, once it is placed in a scroll pane, gives that scroll pane an EtchedBorder, and
 * that shows the same fixed tooltip wherever the mouse rests.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;

public class AModifyXMLFileZipClosure extends JTable {
    private final AModifyXMLFileZip owner;

    public AModifyXMLFileZipClosure(final AModifyXMLFileZip owner) {
        this.owner = owner;
    }
    
    /**
     * Runs the standard setup first, then checks that the parent chain is viewport then scroll
     * pane and that this table is the viewport's view; if any check fails, the border is left as
     * it was.
     */
    public void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        final Component component = this.getParent();
        if (component instanceof JViewport) {
            final Container container = component.getParent();
            if (container instanceof JScrollPane) {
                final JScrollPane scrollPane = (JScrollPane)container;
                final JViewport viewport = scrollPane.getViewport();
                if (viewport == null || viewport.getView() != this) {
                    return;
                }
                scrollPane.setBorder(new EtchedBorder());
            }
        }
    }
    
    /**
     * The mouse position is ignored, so every cell gives the same hint.
     */
    public String getToolTipText(final MouseEvent e) {
        return "Click \"Configure...\" to edit the operations";
    }
}
