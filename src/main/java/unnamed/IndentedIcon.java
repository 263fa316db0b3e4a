/*
 * Wraps another icon and shifts it right by ten pixels per indent level, widening its reported
 * size to match; baseIcon must be set before the icon is painted or measured.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IndentedIcon implements Icon {
	public Icon baseIcon;
	public int indent;
	private final ZeroGhr owner;

	public IndentedIcon(ZeroGhr owner) {
		this.owner=owner;
		baseIcon = null ;
		indent = 0 ;
	} // end Constructor

// Indent the icon when we're actually painted.

	public void paintIcon(Component c,Graphics g,int x,int y) {
		// With indent 2 the base icon is drawn 20 pixels to the right, and getIconWidth adds the
		// same 20.
		baseIcon.paintIcon(c, g, x + (indent * 10), y) ;

	} // end paintIcon

// Return indented icon dimensions

	public int getIconWidth() {
		return baseIcon.getIconWidth() + indent * 10 ;
	} // end getIconWidth

	public int getIconHeight() {
		return baseIcon.getIconHeight();
	} // end getIconHeight
}
