/*
 * Renders list cells with DefaultListCellRenderer's text and colours but always swaps in a blank
 * icon. On the first call it also hands the list it is rendering to the owner's location action,
 * which then holds that list.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/* Default Renderer that inserts an empty icon.
*  Used to make space for icons to line up vertically.
*/
public class IconSpacingRenderer extends DefaultListCellRenderer {
	private boolean initialized ;
	private final ZeroGhr owner;

	public IconSpacingRenderer(ZeroGhr owner) {
		this.owner=owner;
		initialized = false ;
	} // end constructor

   // Make sure that we always have a blank-icon place holder.

   public Component getListCellRendererComponent( JList listArg, Object value, int weirdNumberTheyPassedInToBeDifferentFromTheLastOne, boolean isSelected, boolean cellHasFocus) {
   		// Prime the pump...
   		if(!initialized) {
   			initialized = true ;
   			// Only the first list seen is recorded; later calls with other lists do not replace
   			// it.
   			ZeroGhr.getLocationComboBoxAction(owner).listSelection = listArg ;
   		} // end if

       super.getListCellRendererComponent(listArg, value, weirdNumberTheyPassedInToBeDifferentFromTheLastOne, isSelected, cellHasFocus);
       // The blank icon is 1 pixel wide and as tall as the directory icon, so each row is as tall
       // as a row showing a directory icon. The same renderer component is returned every time.
       setIcon(
        new Icon() {
           public void paintIcon(Component c, Graphics g, int i, int j){}
           public int getIconWidth(){
              return 1 ;
           } // end getIconWidth

           public int getIconHeight(){
              return ZeroGhr.getDirectoryIcon().getIconHeight() ;
           } // end getIconHeight
        }
        );

        return this ;
    }
}
