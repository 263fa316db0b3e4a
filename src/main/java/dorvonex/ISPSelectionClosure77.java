/*
 * Handles window closing by calling Set_Exit on the wrapped ISPSelection, unless the closing
 * window is set to DO_NOTHING_ON_CLOSE.
 */
package dorvonex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ISPSelectionClosure77 extends WindowAdapter {

	private final ISPSelection outer;
    ISPSelectionClosure77 (ISPSelection toAdapt)
    {
    	outer = toAdapt;
    }
	@Override public void windowClosing(WindowEvent e) {		
		System.out.println("Windows listener invoked .... ");
		
		// The event's window is cast to ISPSelection, so this listener fits only ISPSelection
		// windows; the close mode is read from that window, not from outer.
		ISPSelection win = (ISPSelection)e.getWindow();
		
		if (win.getDefaultCloseOperation() == JFrame.DO_NOTHING_ON_CLOSE) {
			System.out.println("Windows listener doing nothing .... ");
			// We really want to do nothing ....
		}
		else			
			outer.Set_Exit();		
    }
}
