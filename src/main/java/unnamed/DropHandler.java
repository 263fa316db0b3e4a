/*
 * Contract for a drop target: test the offered flavors, then handle a drop at a point.
 */
package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public interface DropHandler {

	boolean handleDrop(Point p, Transferable transferable);

	boolean acceptsFlavors(DataFlavor[] flavors);
}
