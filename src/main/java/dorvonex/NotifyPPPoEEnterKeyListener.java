/*
 * Calls jConfirmButton_action on the given NotifyPPPoE whenever a key press reports Enter.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NotifyPPPoEEnterKeyListener extends KeyAdapter {

	private final NotifyPPPoE outer;

	NotifyPPPoEEnterKeyListener (NotifyPPPoE toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void keyPressed(KeyEvent e) {
		// Matches on the key code, so every other key press is ignored.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			outer.jConfirmButton_action();
    }
}
