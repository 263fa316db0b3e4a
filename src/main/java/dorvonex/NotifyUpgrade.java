/*
 * Dialog offering an upgrade with two buttons: confirm hides it and opens the link stored under
 * NotifyUpgradeLink through HyperLink, while later only hides it. Its text is the
 * NotifyUpgradeText2 pattern with the two button labels filled in as MessageFormat arguments 0 and
 * 1, so the message names the buttons as shown. The close box does nothing. Enter on a focused
 * button, via NotifyUpgradeConfirmKeyListener or NotifyUpgradeLaterKeyListener, runs the same
 * action as a click.
 */
package dorvonex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;

import dorvonex.Library.HyperLink;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectDialog;

/**
 * <p>Title: NotifyUpgrade.java</p>
 * <p>Description: A Dialog box to Notify User about an available upgrade.</p>
 */

public class NotifyUpgrade extends SureConnectDialog {

	private MyButton jConfirmButton, jLaterButton;
	public NotifyUpgrade(Frame owner) {
		super(owner);
		this.setTitle(MyBundle.getString("NotifyUpgradeBoxMsg"));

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
		this.getContentPane().setLayout(null);

		jInfoTextPane1.setBounds(10, 10, MyToolkit.getWidth(this) - 20, 100);

		jConfirmButton = new MyButton(10, 130, 125, 25, "NotifyUpgradeOk",
			"NotifyUpgradeOkAccelerator", true);
		// Right-aligned with a 15-pixel margin: a width of 400 puts the 125-wide button at 400 -
		// 15 - 125 = 260, opposite the confirm button at 10.
		jLaterButton = new MyButton(MyToolkit.getWidth(this) - 15 - 125, 130,
			125, 25, "NotifyUpgradeLater", "NotifyUpgradeLaterAccelerator", true);
		
		this.getContentPane().setBackground(MyBundle.getColor("DialogBoxBG"));
		// The labels come from the same keys the buttons use, so the message text matches the
		// button captions.
		Object args[] = {MyBundle.getString("NotifyUpgradeOk"), MyBundle.getString("NotifyUpgradeLater")};
		jInfoTextPane1.setText(MessageFormat.format(MyBundle.getString("NotifyUpgradeText2"),args));
		jInfoTextPane1.setEnabled(false);
		jInfoTextPane1.setEditable(false);
		this.getContentPane().add(jInfoTextPane1, null);	
		this.getContentPane().add(jConfirmButton, null);
		this.getContentPane().add(jLaterButton, null);

		jConfirmButton.addKeyListener(new NotifyUpgradeConfirmKeyListener(this));
		jLaterButton.addKeyListener(new NotifyUpgradeLaterKeyListener(this));
		
		jConfirmButton
			.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jConfirmButton_action();
				}
			});
		jLaterButton
			.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jLaterButton_action();
				}
			});
	}
	

	void jConfirmButton_action() {
		// Hides before opening the link, so the dialog is already gone if opening the page throws
		// or takes time.
		this.hide();
		String m_urlForport = MyBundle.getString("NotifyUpgradeLink");
		
		HyperLink m_JHyperLink_Guide = new HyperLink(m_urlForport);
		m_JHyperLink_Guide.connectURL();
	}
	
	void jLaterButton_action() {
		this.hide();
	}
}
