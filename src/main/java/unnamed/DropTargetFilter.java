/*
 * Defines how drops are filtered: accepts sees the local drop point and the Transferable, while
 * supportsFlavors sees only the offered flavors.
 */
package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Decides whether a drop is accepted at a given point and which
 * data flavors are supported.
 */
public interface DropTargetFilter {
    public boolean accepts(Point localPt, Transferable transferable);
    public boolean supportsFlavors(DataFlavor[] transferFlavors);
}
