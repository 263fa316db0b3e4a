/*
 * Shows a fixed two-line thank-you note above a line holding the path and name of a file to send,
 * with one OK button that hides and disposes the dialog. The constructor builds, lays out and
 * wires the parts, then packs the dialog, centres it and fixes its size. A later setMessage call
 * changes the label text without repacking.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SendRegistrationDialog extends BaseDialog implements ActionListener {
	
	private ActionButton okButton;
	private TextLabel messageLabel;
	private TextLabel[] messageLines;
	
	public SendRegistrationDialog(Frame f, boolean status) {
		super(f, "Send to register@vendor.example", status);
		setFont(Fonts.defaultFont);
		initComponents();
		layoutComponents();
		addListeners();
		pack();
		GuiUtil.centerWindow(this);
		setResizable(false);
	}
	
	private void initComponents() {
		messageLines = new TextLabel[2];
		messageLines[0] = new TextLabel("Thank you for registering.  Please send the following");
		messageLines[1] = new TextLabel("file to register@vendor.example to be eligible for support:");
		messageLabel = new TextLabel("", 0);
		messageLabel.setFont(Fonts.defaultFont);
		okButton = new ActionButton("OK");
	}
	
	private void layoutComponents() {
		GridBagPanel e = new GridBagPanel();
		GridBagPanel english = new GridBagPanel();
		// Small negative top and bottom insets pull the two note lines closer together.
		english.addComponent(messageLines[0], 0, 0, 1, 1, 0, new Insets(0, 0, -2, 0), GridBagConstraints.WEST, 1.0, 0.0);
		english.addComponent(messageLines[1], 0, 1, 1, 1, 0, new Insets(-3, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
		// A grid width of 0 makes the note panel the last cell in its row.
		e.addComponent(english, 0, 0, 0, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		e.addComponent(messageLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
		e.addComponent(okButton, 0, 2, 1, 1, 0, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		getContentPane().add(e);		
	}
	
	private void addListeners() {
		okButton.addActionListener(this);		
	}
	
	/**
	 * When the path plus the user id reach 40 characters, the path is cut to 40 minus the id
	 * length and followed by "..." and the file separator. For example, a 50-character path with a
	 * 10-character id keeps its first 30 characters, giving 44 characters in all. An id of 40
	 * characters or more makes the substring bound negative.
	 */
	public void setMessage(String abspath, String userId) {
		if (abspath.length() + userId.length() >= 40) {
			abspath = new StringBuffer().append(abspath.substring(0, 40 - userId.length())).append("...").append(System.getProperty("file.separator")).toString();
		}		
		messageLabel.setText(new StringBuffer().append(abspath).append(userId).toString());
		
	}
		
	public void actionPerformed(ActionEvent ae) {
		// Releases the window's native resources after hiding it.
		setVisible(false);
		dispose();
	}
}
