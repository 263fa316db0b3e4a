/*
 * Implements a modal-style password-change dialog: the user name is displayed read-only, and the
 * user types the old password, a new one and a repeat of it. Key listeners on each password field
 * rerun two checks on every key event. One check rolls a field back to its last valid text when an
 * edit breaks the character and length limit. The other enables Apply only when the user name and
 * all three fields are non-empty. Apply checks the old password against the stored one and the
 * repeat against the new one, then posts a four-string request through the shared CMailBox under
 * its monitor. Other code later calls confirmSuccess or confirmFailure, which either swaps
 * Apply/Cancel for an Exit button or resets the form.
 */
package dorvonex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectDialog;
import dorvonex.Library.SureConnectFrame;

public class AdvSetPassword extends SureConnectDialog {
	private JLabel lblUser = new JLabel(MyBundle.getString("Adv_UP_OldUser"));
	private JLabel txtUser = new JLabel();
	private JLabel lblPasswordOld = new JLabel(MyBundle.getString("Adv_UP_OldPassword"));
	JPasswordField jOldPasswordField = new JPasswordField();
	private JLabel lblPasswordNew = new JLabel(MyBundle.getString("Adv_UP_NewPassword"));
	JPasswordField jNewPasswordField = new JPasswordField();
	private JLabel lblPasswordRepeat = new JLabel(MyBundle.getString("Adv_UP_RepeatPassword"));
	JPasswordField jRepeatPasswordField = new JPasswordField();
	MyButton jApplyButton;
	private MyButton jCancelButton;
	MyButton jExitButton;
	/**
	 * Current password the old-password field is checked against; jApplyButton_action reads its
	 * length, so Set_Password must be called before Apply is used, and confirmSuccess replaces it
	 * with the new password.
	 */
	private String strPass = null;
	/**
	 * User name shown in txtUser and sent as both the old and the new user; set only through
	 * Set_UserName.
	 */
	private String strLog = null;
	/**
	 * Last text of each password field that passed IsValidIdPwd; an edit that fails the test
	 * restores the field to this value, and every reset path clears all three together with the
	 * fields.
	 */
	private String m_sOldPasswordBackup = "";
	private String m_sNewPasswordBackup = "";
	private String m_sRepeatPasswordBackup = "";
	/**
	 * Set just before a programmatic requestFocus so the next focus gain on the old or repeat
	 * field skips its hint once, leaving the error or status text in jInfoTextPane1 visible; the
	 * new-password listener ignores it.
	 */
	boolean bFocusSynchro = false;
	private CMailBox mailBox;
	private int m_nTo;
	private int m_nFrom;
	private SureConnectFrame parent;

	public AdvSetPassword(SureConnectFrame parent, CMailBox mailBox, int nTo, int nFrom) {
		super(parent);
		this.parent = parent;
		this.m_nTo = nTo;
		this.mailBox = mailBox;
		this.m_nFrom = nFrom;
		setTitle(MyBundle.getString("PasswordSettingsMsg"));
		// Inner width 354 + 16 = 370 gives a dialog of 380 by 330 pixels, sized before centering
		// so centerWindow uses the final size.
		final int INNER_WITDH = 354 + 16;
		setSize(INNER_WITDH + 10, 300 + 20 + 10);
		MyToolkit.centerWindow(this);
		try
		{
			// A failure while building the components is only printed; the constructor still
			// returns a dialog.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Null layout: every component is placed by the absolute bounds below, offset vertically
		// by COORD_TY from SureConnectDialog.
		getContentPane().setLayout(null);
		lblUser.setBounds(new Rectangle(10, COORD_TY + 4, 200, 16));
		txtUser.setBounds(new Rectangle(226, COORD_TY + 4, 124, 16));
		lblPasswordOld.setBounds(new Rectangle(10, COORD_TY + 48, 200, 16));
		jOldPasswordField.setBounds(new Rectangle(226, COORD_TY + 44, 124, 24));
		lblPasswordNew.setBounds(new Rectangle(10, COORD_TY + 88, 200, 16));
		jNewPasswordField.setBounds(new Rectangle(226, COORD_TY + 84, 124, 24));
		lblPasswordRepeat.setBounds(new Rectangle(10, COORD_TY + 128, 200, 16));
		jRepeatPasswordField.setBounds(new Rectangle(226, COORD_TY + 124, 124, 24));
		jInfoTextPane1.setBounds(new Rectangle(10, COORD_TY + 172, 200, 106));
		jApplyButton = new MyButton(226, COORD_TY + 172, 124, 24, "Adv_UP_Apply", "Adv_UP_ApplyAccelerator", false);
		jCancelButton = new MyButton(226, COORD_TY + 172 + 24 + 12, 124, 24, "Adv_UP_Cancel", "",true);
		// Exit shares Apply's bounds and starts hidden; confirmSuccess and jExitButton_action swap
		// which of the two is visible.
		jExitButton = new MyButton(226, COORD_TY + 172, 124, 24, "Adv_UP_Exit", "Adv_UP_ExitAccelerator", true);
		getContentPane().setBackground(MyBundle.getColor("DialogBoxBG"));
		// A null font makes each label fall back to its container's font.
		lblUser.setFont(null);
		lblUser.setLabelFor(txtUser);
		txtUser.setFont(null);
		lblPasswordOld.setFont(null);
		lblPasswordOld.setLabelFor(jOldPasswordField);
		lblPasswordNew.setFont(null);
		lblPasswordNew.setLabelFor(jNewPasswordField);
		lblPasswordRepeat.setFont(null);
		lblPasswordRepeat.setLabelFor(jRepeatPasswordField);
		jApplyButton.setEnabled(false);
		jExitButton.setVisible(false);
		jInfoTextPane1.setEnabled(false);
		Border border = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.lightGray,Color.darkGray,Color.lightGray,Color.white);
                jInfoTextPane1.setBorder(border); 
		jInfoTextPane1.setEditable(false);
		jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldUser"));
		getContentPane().add(lblUser, null);
		getContentPane().add(txtUser, null);
		getContentPane().add(lblPasswordOld, null);
		getContentPane().add(jOldPasswordField, null);
		getContentPane().add(lblPasswordNew, null);
		getContentPane().add(jNewPasswordField, null);
		getContentPane().add(lblPasswordRepeat, null);
		getContentPane().add(jRepeatPasswordField, null);
		getContentPane().add(jInfoTextPane1, null);
		getContentPane().add(jApplyButton, null);
		getContentPane().add(jCancelButton, null);
		getContentPane().add(jExitButton, null);
		// Focus gains show the hint for that field unless bFocusSynchro marks the gain as caused
		// by code, in which case the flag is consumed instead.
		jOldPasswordField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				if (bFocusSynchro) {
					bFocusSynchro = false;
				} else {
					jOldPasswordField_focusGained(e);
				}
			}
		});
		jNewPasswordField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				jNewPasswordField_focusGained(e);
			}
		});
		jRepeatPasswordField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusGained(java.awt.event.FocusEvent e) {
				if (bFocusSynchro) {
					bFocusSynchro = false;
				} else {
					jRepeatPasswordField_focusGained(e);
				}
			}
		});
		// Each key event reruns the Apply check and the character filter: on keyPressed the new
		// character is not yet in the field, on keyReleased it is, so an invalid character is
		// removed right after it appears.
		jOldPasswordField.addKeyListener(new java.awt.event.KeyAdapter() {

			@Override
			public void keyPressed(java.awt.event.KeyEvent e) {
				jOldPasswordField_focusGained(null);
				AllFields_TextCheck();
				OldPassword_CheckTextLimit();
			}

			@Override
			public void keyReleased(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				OldPassword_CheckTextLimit();
				// Enter submits from any password field, but only once all fields are filled and
				// Apply is enabled.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && jApplyButton.isEnabled()) {
					jApplyButton_action();
				}
			}

			@Override
			public void keyTyped(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				OldPassword_CheckTextLimit();
			}
		});
		jNewPasswordField.addKeyListener(new java.awt.event.KeyListener() {

			public void keyPressed(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				NewPassword_CheckTextLimit();
			}

			public void keyReleased(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				NewPassword_CheckTextLimit();
				if (e.getKeyCode() == KeyEvent.VK_ENTER && jApplyButton.isEnabled()) {
					jApplyButton_action();
				}
			}

			public void keyTyped(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				NewPassword_CheckTextLimit();
			}
		});

		jRepeatPasswordField.addKeyListener(new java.awt.event.KeyListener() {

			public void keyPressed(java.awt.event.KeyEvent e) {
				jNewPasswordField_focusGained(null);
				AllFields_TextCheck();
				RepeatPassword_CheckTextLimit();
			}

			public void keyReleased(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				RepeatPassword_CheckTextLimit();
				if (e.getKeyCode() == KeyEvent.VK_ENTER && jApplyButton.isEnabled()) {
					jApplyButton_action();
				}
			}

			public void keyTyped(java.awt.event.KeyEvent e) {
				AllFields_TextCheck();
				RepeatPassword_CheckTextLimit();
			}
		});
		jApplyButton.addKeyListener(new java.awt.event.KeyAdapter() {

			@Override
			public void keyReleased(java.awt.event.KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && jApplyButton.isEnabled()) {
					jApplyButton_action();
				}
			}
		});

		// Enter on the Cancel button behaves like clicking it.
		jCancelButton.addKeyListener(new java.awt.event.KeyAdapter() {

			@Override
			public void keyReleased(java.awt.event.KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
					 jApplyButton_cancel();
				}
			}
		});
		jExitButton.addKeyListener(new java.awt.event.KeyAdapter() {

			@Override
			public void keyReleased(java.awt.event.KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					jExitButton_action();
				}
			}
		});

		jApplyButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (jApplyButton.isEnabled())
					jApplyButton_action();
			}
		});

		jCancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (jCancelButton.isEnabled())
					jApplyButton_cancel();
			}
		});

		jExitButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (jExitButton.isEnabled())
					jExitButton_action();
			}
		});

		// Starts from an empty form; strLog is still null at this point, so the user label stays
		// blank until Set_UserName is called.
		m_sOldPasswordBackup = "";
		m_sNewPasswordBackup = "";
		m_sRepeatPasswordBackup = "";

		txtUser.setText(strLog);
		jOldPasswordField.setText("");
		jNewPasswordField.setText("");
		jRepeatPasswordField.setText("");
		enableControls(true);
		// Resets the carets and moves focus on each opening and activation; after a successful
		// change the Exit button takes focus, and while a request is pending the disabled
		// old-password field is skipped.
		this.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowOpened(java.awt.event.WindowEvent e) {
				jOldPasswordField.setCaretPosition(0);
				jNewPasswordField.setCaretPosition(0);
				jRepeatPasswordField.setCaretPosition(0);
				jOldPasswordField.requestFocus();
				toFront();
			}

			public void windowActivated(java.awt.event.WindowEvent e) {
				jOldPasswordField.setCaretPosition(0);
				jNewPasswordField.setCaretPosition(0);
				jRepeatPasswordField.setCaretPosition(0);
				if (jExitButton.isVisible()) {
					jExitButton.requestFocus();
				} else {
					if (jOldPasswordField.isEnabled()) {
						jOldPasswordField.requestFocus();
					}
				}
				toFront();
			}
		});
	}

	final void jOldPasswordField_focusGained(FocusEvent e) {
		if (jOldPasswordField.isEnabled()) {
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldPassword"));
		}
	}

	final void jNewPasswordField_focusGained(FocusEvent e) {
		if (jNewPasswordField.isEnabled()) {
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterNewPassword"));
		}
	}

	final void jRepeatPasswordField_focusGained(FocusEvent e) {
		if (jRepeatPasswordField.isEnabled()) {
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterRepeatPassword"));
		}
	}

	// Accepts at most 15 ASCII letters and digits
	public static boolean IsValidIdPwd(String sTest) {
		// Null is rejected, but an empty string passes; for example "abc_1" fails on the
		// underscore and a 16-character string fails on length.
		if (sTest == null)
			return (false);

		if (sTest.length() > 15) {
			return false;
		}
		for (int i = 0; i < sTest.length(); i++) {
			char c = sTest.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9')) {
				return false;
			}
		}
		return true;
	}

	final void OldPassword_CheckTextLimit() {
		char[] cPassword = jOldPasswordField.getPassword();
		String sPassword = new String(cPassword);

		if (sPassword == m_sOldPasswordBackup)
			return;

		// Example: with backup "ab", typing '!' leaves "ab!", which fails, so the field is reset
		// to "ab"; typing 'c' instead stores "abc" as the new backup.
		if (!IsValidIdPwd(sPassword))
			jOldPasswordField.setText(m_sOldPasswordBackup);
		else
			m_sOldPasswordBackup = sPassword;
	}

	private void NewPassword_CheckTextLimit() {
		char[] cPassword = jNewPasswordField.getPassword();
		String sPassword = new String(cPassword);

		if (sPassword == m_sNewPasswordBackup)
			return;
		if (!IsValidIdPwd(sPassword))
			jNewPasswordField.setText(m_sNewPasswordBackup);
		else
			m_sNewPasswordBackup = sPassword;
	}

	private void RepeatPassword_CheckTextLimit() {
		char[] cPassword = jRepeatPasswordField.getPassword();
		String sPassword = new String(cPassword);

		if (sPassword == m_sRepeatPasswordBackup)
			return;
		if (!IsValidIdPwd(sPassword))
			jRepeatPasswordField.setText(m_sRepeatPasswordBackup);
		else
			m_sRepeatPasswordBackup = sPassword;
	}

	public void Set_UserName(String strLog) {
		this.strLog = strLog;
		txtUser.setText(this.strLog);
	}

	public void Set_Password(String strPass) {
		this.strPass = strPass;
	}

	public String Get_UserName() {
		return strLog;
	}

	public String Get_Password() {
		return strPass;
	}

	/**
	 * Validates the form in order (user, new password, old password, repeat), stopping at the
	 * first failure with a message, and only then sends the request and locks the dialog.
	 */
	void jApplyButton_action() {
		if (jApplyButton.isEnabled() == false)
			return;

		String sOldUserBkup = this.strLog;
		char[] cOldPasswBkup = jOldPasswordField.getPassword();
		String sOldPasswBkup = new String(cOldPasswBkup);
		String sNewUser = this.strLog;
		char[] cNewPassw = jNewPasswordField.getPassword();
		String sNewPassw = new String(cNewPassw);
		char[] cNewPasswRp = jRepeatPasswordField.getPassword();
		String sNewPasswRp = new String(cNewPasswRp);
		if (sNewUser.length() == 0) {
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_UserEmpty"));
			return;
		}
		// An empty new password also clears the repeat field and its backup, which disables Apply
		// again via AllFields_TextCheck.
		if (sNewPassw.length() == 0) {
			jRepeatPasswordField.setText("");
			jRepeatPasswordField.setCaretPosition(0);
			m_sRepeatPasswordBackup = "";
			AllFields_TextCheck();
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_PasswordEmpty"));
			return;
		}
		// When no password is stored the old-password check is skipped, so any old password is
		// accepted.
		if (this.strLog.length() > 0 && strPass.length() > 0) {
			int i;
			// Each loop stops at the first differing index; the strings match only if that index
			// reached the end of both, e.g. "abc" vs "abd" stops at 2 < 3, and "ab" vs "abc" ends
			// at 2, which is shorter than "abc".
			for (i = 0; (i < this.strLog.length()) && (i < sOldUserBkup.length()); i++) {
				if (this.strLog.charAt(i) != sOldUserBkup.charAt(i)) {
					break;
				}
			}
			int j;
			for (j = 0; (j < strPass.length()) && (j < sOldPasswBkup.length()); j++) {
				if (strPass.charAt(j) != sOldPasswBkup.charAt(j)) {
					break;
				}
			}
			if ((i < this.strLog.length()) || (i < sOldUserBkup.length()) || (j < strPass.length()) || (j < sOldPasswBkup.length())) {
				// A wrong old password clears only that field and sets bFocusSynchro before
				// requesting focus, so the invalid-password message is not overwritten by the
				// field hint.
				jOldPasswordField.setText("");
				jOldPasswordField.setCaretPosition(0);
				m_sOldPasswordBackup = "";
				AllFields_TextCheck();
				bFocusSynchro = true;
				jOldPasswordField.requestFocus();
				jInfoTextPane1.setText(MyBundle.getString("Adv_UP_InvalidUserPassword"));
				return;
			}
		}

		int k;
		for (k = 0; (k < sNewPassw.length()) && (k < sNewPasswRp.length()); k++) {
			if (sNewPassw.charAt(k) != sNewPasswRp.charAt(k)) {
				break;
			}
		}
		// A mismatched repeat clears only the repeat field, keeping the old and new passwords
		// typed.
		if ((k < sNewPassw.length()) || (k < sNewPasswRp.length())) {
			jRepeatPasswordField.setText("");
			jRepeatPasswordField.setCaretPosition(0);
			m_sRepeatPasswordBackup = "";
			AllFields_TextCheck();
			bFocusSynchro = true;
			jRepeatPasswordField.requestFocus();
			jInfoTextPane1.setText(MyBundle.getString("Adv_UP_PasswordNotConfirmed"));
			return;
		}

		// Locks the form, shows the wait cursor and ignores the window close button until
		// confirmSuccess or confirmFailure restores them.
		jApplyButton.requestFocus();
		enableControls(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		jInfoTextPane1.setText(MyBundle.getString("RouterAccessInstructWait20Msg"));
		try
		{
			// wait and notify need the mailBox monitor; wait(250) releases it and rechecks at
			// least every 250 ms until the target slot can accept a message and the parent has no
			// command pending, blocking the calling thread meanwhile.
			synchronized (mailBox)
			{
				while (!mailBox.canSend(m_nTo) || parent.isWaitingCMD())
				{
					mailBox.wait(250);
				}

				// Request parameters in order: old user, old password, new user, new password,
				// sent to m_nTo with code 1536 and m_nFrom as sender.
				Vector<String> vParm = new Vector<String>();
				vParm.addElement(sOldUserBkup);
				vParm.addElement(sOldPasswBkup);
				vParm.addElement(sNewUser);
				vParm.addElement(sNewPassw);
				mailBox.sendMessage(m_nTo, vParm, 1536, m_nFrom);
				// Wakes one thread waiting on the mailbox monitor so the posted message can be
				// seen.
				mailBox.notify();
			}
		} catch (InterruptedException e)
		{
			System.out.println("Interruption error occurred:");
		}

	}

	/**
	 * Hides the dialog and clears every field and backup; the stored user name and password are
	 * kept, so the dialog can be shown again.
	 */
	void jApplyButton_cancel() {
		if (jCancelButton.isEnabled() == false)
			return;
		this.hide();
		jOldPasswordField.setText("");
		jNewPasswordField.setText("");
		jRepeatPasswordField.setText("");
		jOldPasswordField.setCaretPosition(0);
		jNewPasswordField.setCaretPosition(0);
		jRepeatPasswordField.setCaretPosition(0);
		m_sOldPasswordBackup = "";
		m_sNewPasswordBackup = "";
		m_sRepeatPasswordBackup = "";
		enableControls(true);
	}

	/**
	 * On enabling, Apply is recomputed from the field contents instead of being forced on; on
	 * disabling it is forced off.
	 */
	private void enableControls(boolean fEnabled) {

		jOldPasswordField.setEnabled(fEnabled);
		jNewPasswordField.setEnabled(fEnabled);
		jRepeatPasswordField.setEnabled(fEnabled);
		if (fEnabled) {
			AllFields_TextCheck();
		} else {
			jApplyButton.setEnabled(fEnabled);
		}
		jCancelButton.setEnabled(fEnabled);
	}

	/**
	 * A null user name counts as empty. Apply is enabled only when the user name and all three
	 * password fields are non-empty, and its state changes only when it differs from that result.
	 */
	final void AllFields_TextCheck() {
		String sOldUserBkup = this.strLog;
		char[] cOldPasswBkup = jOldPasswordField.getPassword();
		String sNewUser = this.strLog;
		char[] cNewPassw = jNewPasswordField.getPassword();
		char[] cNewPasswRp = jRepeatPasswordField.getPassword();
		if (sOldUserBkup == null)
			sOldUserBkup = "";
		if (sNewUser == null)
			sNewUser = "";
		if (jApplyButton.isEnabled() == true && (sOldUserBkup.length() == 0 || cOldPasswBkup.length == 0 || sNewUser.length() == 0 || cNewPassw.length == 0 || cNewPasswRp.length == 0)) {
			jApplyButton.setEnabled(false);
		} else {
			if (!jApplyButton.isEnabled() && sOldUserBkup.length() > 0 && cOldPasswBkup.length > 0 && sNewUser.length() > 0 && cNewPassw.length > 0 && cNewPasswRp.length > 0) {
				jApplyButton.setEnabled(true);
			}
		}

	}

	/**
	 * The new password is read into strPass before the fields are cleared, so a later change in
	 * the same session is checked against it.
	 */
	public void confirmSuccess() {
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setCursor(Cursor.getDefaultCursor());

		char[] cNewPassw = jNewPasswordField.getPassword();
		strPass = new String(cNewPassw);

		jOldPasswordField.setText("");
		jNewPasswordField.setText("");
		jRepeatPasswordField.setText("");
		jOldPasswordField.setCaretPosition(0);
		jNewPasswordField.setCaretPosition(0);
		jRepeatPasswordField.setCaretPosition(0);
		m_sOldPasswordBackup = "";
		m_sNewPasswordBackup = "";
		m_sRepeatPasswordBackup = "";

		// Focus goes to Exit, so the flag stays set and skips the hint on the next focus gain of
		// the old or repeat field.
		bFocusSynchro = true;
		jInfoTextPane1.setText(MyBundle.getString("Adv_UP_ExitBox"));
		jApplyButton.setVisible(false);
		jCancelButton.setVisible(false);
		jExitButton.setVisible(true);
		jExitButton.requestFocus();
	}

	/**
	 * Resets the form for another attempt while keeping strPass, then refocuses the old-password
	 * field without replacing the failure message.
	 */
	public void confirmFailure() {
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setCursor(Cursor.getDefaultCursor());
		jInfoTextPane1.setText(MyBundle.getString("Adv_UP_Failure"));
		jOldPasswordField.setText("");
		jNewPasswordField.setText("");
		jRepeatPasswordField.setText("");
		jOldPasswordField.setCaretPosition(0);
		jNewPasswordField.setCaretPosition(0);
		jRepeatPasswordField.setCaretPosition(0);
		m_sOldPasswordBackup = "";
		m_sNewPasswordBackup = "";
		m_sRepeatPasswordBackup = "";
		enableControls(true);
		bFocusSynchro = true;
		jOldPasswordField.requestFocus();
	}

	/**
	 * Hides the dialog and restores the initial Apply/Cancel layout and hint, ready for the next
	 * time it is shown.
	 */
	void jExitButton_action() {
		this.hide();
		jExitButton.setVisible(false);
		jApplyButton.setVisible(true);
		jCancelButton.setVisible(true);
		enableControls(true);
		jInfoTextPane1.setText(MyBundle.getString("Adv_UP_EnterOldUser"));
	}

}
