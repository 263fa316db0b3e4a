/*
 * Runs NotifyUpgrade's later action, which only hides the dialog, when Enter is pressed on the
 * attached button.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NotifyUpgradeLaterKeyListener extends KeyAdapter {

	private final NotifyUpgrade outer;
	NotifyUpgradeLaterKeyListener (NotifyUpgrade toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			outer.jLaterButton_action();		
    }
}
