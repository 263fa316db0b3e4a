/*
 * Makes Enter on the attached component act like the apply button: ApplyButtonAction runs only
 * while jApplyButton is enabled, so a disabled button cannot be bypassed by keyboard.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ISPSelectionClosure76 extends KeyAdapter {

	private final ISPSelection outer;
	ISPSelectionClosure76 (ISPSelection toAdapt)
	{
		outer = toAdapt;
	}
	@Override public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && outer.jApplyButton.isEnabled())
			outer.ApplyButtonAction();
    }
}
