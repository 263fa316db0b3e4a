/*
 * Forwards mouse clicks on the component it is attached to into
 * ISPSelection.jDNSsecField_mouseClicked, passing the event unchanged.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure73 extends MouseAdapter {

	private final ISPSelection outer;
	ISPSelectionClosure73 (ISPSelection toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void mouseClicked (MouseEvent e)
	{
		outer.jDNSsecField_mouseClicked(e);
	}
	
}
