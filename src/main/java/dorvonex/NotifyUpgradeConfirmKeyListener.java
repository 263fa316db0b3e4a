/*
 * Runs NotifyUpgrade's confirm action, which hides the dialog and opens the upgrade link, when
 * Enter is pressed on the attached button.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NotifyUpgradeConfirmKeyListener extends KeyAdapter {

	private final NotifyUpgrade outer;
	NotifyUpgradeConfirmKeyListener (NotifyUpgrade toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void keyPressed(KeyEvent e) {		
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				outer.jConfirmButton_action();
        }
}
