/*
 * Dialog that shows a localized PPPoE notice with one confirm button and, when built with
 * bNotifyUpgrade true, opens a NotifyUpgrade dialog on the same owner once confirmed. The close
 * box is set to do nothing, so the button is the way to dismiss it. A click and Enter through
 * NotifyPPPoEEnterKeyListener both run jConfirmButton_action.
 */
package dorvonex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectDialog;

/**
 * <p>Title: NotifyPPPoE.java</p>
 * <p>Description: A Dialog box to Notify User about PPPoE mode.</p>
 */

public class NotifyPPPoE extends SureConnectDialog {
	private boolean m_bNotifyUpgrade = false;
	/**
	 * Kept only to parent the NotifyUpgrade dialog opened on confirm.
	 */
	private Frame m_owner = null;
	private MyButton jConfirmButton;
	
	public NotifyPPPoE(Frame owner, boolean bNotifyUpgrade) {
		super(owner);
		m_owner = owner;
		m_bNotifyUpgrade = bNotifyUpgrade;	
		this.setTitle(MyBundle.getString("NotifyPPPoEBoxMsg"));

		this.setSize(400, 200);
        MyToolkit.centerWindow(this);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		this.getContentPane().setBackground(MyBundle.getColor("DialogBoxBG"));
		this.getContentPane().setLayout(null);

		jInfoTextPane1.setBounds(10, 10, MyToolkit.getWidth(this) - 20, 100);
		// Centered horizontally: with a width of 400 the 100-wide button starts at (400 - 100) / 2
		// = 150.
		jConfirmButton = new MyButton((MyToolkit.getWidth(this) - 100 ) / 2, 130, 100, 25, "NotifyPPPoEOk",
			"NotifyPPPoEOkAccelerator", true);
		
		jInfoTextPane1.setText(MyBundle.getString("NotifyPPPoEText"));
		// Disabled and non-editable so the inherited text pane serves as a read-only message.
		jInfoTextPane1.setEnabled(false);
		jInfoTextPane1.setEditable(false);
		this.getContentPane().add(jInfoTextPane1, null);	
		this.getContentPane().add(jConfirmButton, null);

		jConfirmButton.addKeyListener(new NotifyPPPoEEnterKeyListener(
				this));
		jConfirmButton
			.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jConfirmButton_action();
				}
			});
	}
	/**
	 * Opens the upgrade notice first when requested, then hides this dialog; it is hidden, not
	 * disposed.
	 */
	void jConfirmButton_action() {
		// handler for confirm button
		if (m_bNotifyUpgrade)
			new NotifyUpgrade(m_owner).show();
		this.hide();
	}

}
