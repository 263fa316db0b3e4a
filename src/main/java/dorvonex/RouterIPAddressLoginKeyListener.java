/*
 * Submits the router address when Enter is pressed on the login button; jLoginButtonAction itself
 * returns early if any box is empty.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RouterIPAddressLoginKeyListener extends KeyAdapter {

	private final RouterIPAddress outer;
	RouterIPAddressLoginKeyListener (RouterIPAddress toAdapt)
	{
		outer = toAdapt;

	}
	@Override public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				outer.jLoginButtonAction();			
        }
}
