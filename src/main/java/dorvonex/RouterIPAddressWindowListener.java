/*
 * Calls Set_Exit on the RouterIPAddress frame when its window is closing, with no check of the
 * close operation.
 */
package dorvonex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RouterIPAddressWindowListener extends WindowAdapter {

	private final RouterIPAddress outer;
	RouterIPAddressWindowListener (RouterIPAddress toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void windowClosing(WindowEvent e) {
				outer.Set_Exit();
        }
}
