/*
 * Shows the current router IP address in four octet boxes, lets the user edit it, and sends the
 * new address back through the shared mailbox. The constructor splits the given address into the
 * boxes, lays them out with dot labels between them, and attaches key listeners to each box. Those
 * handlers limit input to three digits, move focus between boxes, and re-run AllFields_TextCheck,
 * so the login button is enabled only when every box is non-empty. Enter or a click on login calls
 * jLoginButtonAction, which posts the dotted address to m_nTo along with _previousMenu.
 */
package dorvonex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectFrame;

/**
 *
 * <p>Title: RouterIPAddress</p>
 * <p>Description: User Interface for Router Web Server Login<BR>
 * 		Basically, it displays current IP Address and <BR>
 * 		gives user chance to modify and retry.<BR></p>
 *
 *
 */
public class RouterIPAddress extends SureConnectFrame {
		
	/**
	 * Layout widths in pixels: each octet box is 35 wide, each dot label 10 wide, with a 5-pixel
	 * gutter, so boxes start every 50 pixels.
	 */
	private static final int	IPADDRESS_FIELD_CX = 35;
	private static final int	CX_IPADDRESS_PERIOD = 10;
	private static final int	CX_IPADDRESS_PERIOD_GUTTER = 5;

	/**
	 * One box per octet in order, index 0 being the first; every handler and jLoginButtonAction
	 * reads all four.
	 */
	protected javax.swing.JTextField[] _fieldsIP = {
			new javax.swing.JTextField(),
			new javax.swing.JTextField(),
			new javax.swing.JTextField(),
			new javax.swing.JTextField()
			};
	
	/** button for login to Router Web Server. */
	private MyButton jLoginButton;
	/** the previous menu */
	protected int _previousMenu = 1073741824;
	/**
	 * Creates the frame showing the current router IP address.
	 *
	 */
	public RouterIPAddress (CMailBox mailBox, int to, int previousMenu, String currentRouterIP) 
	{
		// Frame is 480 by 340; mailBox and to go to the superclass, whose _mailBox and m_nTo the
		// send in jLoginButtonAction uses.
		super (mailBox, to, 480, 340);
		_previousMenu = previousMenu;
		{
			System.out.println ("Current IP Address: " + currentRouterIP);
			// Expects at least four entries from extractIPoctets; this runs outside the try, so a
			// shorter result ends the constructor with an exception.
			String[] ipNums = MyToolkit.extractIPoctets(currentRouterIP);
			for (int i = 0; i < _fieldsIP.length; i++)
				_fieldsIP[i].setText(ipNums[i]);
		}

		try {
			Object[] s = { currentRouterIP };
			JTextArea jNoLoginText = new JTextArea(MessageFormat.format(MyBundle.getString("RouterNoLogin1"), s));
			// COORD_TY is the superclass's vertical cursor: it moves down 8, the 80-high text is
			// placed, then it moves past the text plus 8, so the boxes sit 88 pixels below where
			// the text began.
			COORD_TY += 8;
			jNoLoginText.setBounds(10, COORD_TY, MyToolkit.getWidth(this) - 10 * 2 - 10, 80);
			COORD_TY += MyToolkit.getHeight(jNoLoginText) + 8;
			
			// Lay out each entry box
			for (int i = 0; i < _fieldsIP.length; i++)
			{
				// x = 10 + 50 * i gives 10, 60, 110 and 160, leaving 15 pixels after each 35-wide
				// box for a dot.
				_fieldsIP[i].setBounds(10 + i * (IPADDRESS_FIELD_CX + CX_IPADDRESS_PERIOD + CX_IPADDRESS_PERIOD_GUTTER), COORD_TY, IPADDRESS_FIELD_CX, 20);
				_fieldsIP[i].setHorizontalAlignment(JTextField.CENTER);
				_fieldsIP[i].setForeground(MyBundle.getColor("TextFieldFG"));
				_fieldsIP[i].setBackground(MyBundle.getColor("TextFieldBG"));
				
				// Every box shares the same three handlers, which find the box that fired through
				// the event source.
				_fieldsIP[i].addKeyListener(new KeyListener() {
					public void keyPressed(KeyEvent e) {
						Check_IP_Field_On_KeyPressed(e);
					}
					public void keyReleased(KeyEvent e) {
						Check_IP_Field_On_KeyReleased(e);
					}
					public void keyTyped(KeyEvent e) {
						Check_IP_Field_On_KeyTyped(e);
					}
				});
				
			}
			
			// Display the periods as well.
			JLabel[] labelsIPperiods = {
				new JLabel("."),
				new JLabel("."),
				new JLabel(".")
			};
			for (int i = 0; i < labelsIPperiods.length; i++) {
				// x = 10 + 40 * (i + 1) + 10 * i gives 50, 100 and 150, so each dot starts 5
				// pixels after the box on its left and ends where the next box begins; y is 4
				// below the boxes to center the 16-high label.
				labelsIPperiods[i].setBounds(10 + (i + 1) * (IPADDRESS_FIELD_CX + CX_IPADDRESS_PERIOD_GUTTER) + (i * CX_IPADDRESS_PERIOD), MyToolkit.getY(_fieldsIP[0]) + 4, CX_IPADDRESS_PERIOD, 16);				
				labelsIPperiods[i].setForeground( MyBundle.getColor( "TextFieldFG" ) );
				labelsIPperiods[i].setBackground( MyBundle.getColor( "TextFieldBG" ) );
				
			}			
			// Width is the right edge of the third box minus 10: with that box at 110 and 35 wide,
			// the button spans 10 to 145.
			jLoginButton = new MyButton(10, COORD_TY + 32, MyToolkit.getX(_fieldsIP[2]) + MyToolkit.getWidth(_fieldsIP[2]) - 10, 24, 
					"RouterWebServerLoginButtonMsg", "RouterWebServerLoginButtonAcceleratorMsg", true);
			

			// Disabled so it takes no focus or edits; the disabled text color is set so it still
			// reads as normal panel text.
			jNoLoginText.setEnabled(false);
			jNoLoginText.setDisabledTextColor(	MyBundle.getColor( "MainPanelFG" ) );
			jNoLoginText.setBackground(MyBundle.getColor("MainPanelBG"));
			jNoLoginText.setLineWrap(true);
			jNoLoginText.setWrapStyleWord(true);
			
			Object[] args = {MyBundle.getString("DefaultIPaddress"), MyBundle.getString("RouterWebServerLoginButtonMsg")};
			jInstructionPane.setText(MessageFormat.format(MyBundle.getString("RouterWebServerInstructionContentMsg2"), args));

			// Add the components to the pane.
			this.getContentPane().add(jNoLoginText, null);
			for (int i = 0; i < _fieldsIP.length; i++)
				this.getContentPane().add(_fieldsIP[i], null);
			
			for (int i = 0; i < labelsIPperiods.length; i++)
				this.getContentPane().add(labelsIPperiods[i], null);

			this.getContentPane().add(jLoginButton, null);
			this.getContentPane().add(jInstructionPane, null);
			jLoginButton.addKeyListener(new RouterIPAddressLoginKeyListener(
					this));
			jLoginButton
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jLoginButtonAction();
					}
				});


			this.addWindowListener(new RouterIPAddressWindowListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Action for Login button. */
	void jLoginButtonAction() {
		// This guard repeats the enable rule because RouterIPAddressLoginKeyListener calls this
		// method on Enter without checking whether the button is enabled.
		if ((_fieldsIP[0].getText().length() == 0) ||
				(_fieldsIP[1].getText().length() == 0) ||
				(_fieldsIP[2].getText().length() == 0) ||
				(_fieldsIP[3].getText().length() == 0)) 
			return; // don't allow if IP address does not add up.
		
		// transition back to previous menu in with new Router 
		// IP Address specified.
		try {
			// The mailbox lock is held while waiting; wait(250) releases it between checks, so the
			// loop retries every 250 ms until canSend allows a message to m_nTo.
			synchronized(_mailBox) {
				while(!_mailBox.canSend(m_nTo)) {
					_mailBox.wait(250);
				}
				Vector vNewIP = new Vector();
				// The message is a one-element Vector holding the four box texts joined by dots in
				// box order; the octets are sent as typed, with no range check here.
				vNewIP.addElement(
						_fieldsIP[0].getText() + 
						"." +
						_fieldsIP[1].getText() + 
						"." +
						_fieldsIP[2].getText() + 
						"." +
						_fieldsIP[3].getText() 
				);
				_mailBox.sendMessage(m_nTo, vNewIP, _previousMenu, m_nFrom);
				// Wakes one thread waiting on the mailbox monitor; this runs while the lock is
				// still held, as notify requires.
				_mailBox.notify();
			}
		}
		catch (InterruptedException e) {
			System.out.println("Interruption error occurred:");
		}
	}	
	/* Verifies all the fields for correctness and performs the <BR>
	 *	necessary responses. */
	void AllFields_TextCheck() {

		// Check_IP_Field runs on each box first, so the emptiness test below sees whatever text it
		// leaves.
		MyToolkit.Check_IP_Field(_fieldsIP[0]);
		MyToolkit.Check_IP_Field(_fieldsIP[1]);
		MyToolkit.Check_IP_Field(_fieldsIP[2]);
		MyToolkit.Check_IP_Field(_fieldsIP[3]);
		jLoginButton.setEnabled( ((_fieldsIP[0].getText().length() != 0) &&
							(_fieldsIP[1].getText().length() != 0) &&
							(_fieldsIP[2].getText().length() != 0) &&
							(_fieldsIP[3].getText().length() != 0)) );
	}
	
	/** Key Typed event handler for IP text field. */
	protected void Check_IP_Field_On_KeyTyped(KeyEvent e) {
		// Consuming a non-digit other than backspace keeps it out of the text. The length trim
		// below sees the text before the current key is inserted.
		JTextField tf = (JTextField) e.getSource();
		// Only digits
		if (!Character.isDigit(e.getKeyChar()) && e.getKeyChar() != '\b')
			e.consume();
		// max content length is 3
		int iCaretPosition = tf.getCaretPosition();
		// Text over three characters is cut to its first three, and the caret is clamped to 3 so
		// it stays inside the shortened text.
		if (tf.getText().length() > 3) {
			tf.setText(tf.getText().substring(0, 3));
		} 
		// max caret position is 3				
		if (iCaretPosition > 3)
			iCaretPosition = 3;
		tf.setCaretPosition(iCaretPosition);
	}
		
	/** Key Pressed event handler for IP text field. */
	protected void Check_IP_Field_On_KeyPressed(KeyEvent e) {
		// Recomputes the login button state on every key press, before the key has changed the
		// text.
		AllFields_TextCheck();
	
		JTextField tf = (JTextField) e.getSource();
		JTextField tfPrevious = null;
		
		// Box 0 has no previous box, so tfPrevious stays null there and left or backspace at its
		// start stays in place.
		if (tf == _fieldsIP[1])
			tfPrevious = _fieldsIP[0];
		else if (tf == _fieldsIP[2])
			tfPrevious = _fieldsIP[1];
		else if (tf == _fieldsIP[3])
			tfPrevious = _fieldsIP[2];
	
		String str = tf.getText();
		// Right arrow at the end of the text jumps to the next focusable component, which need not
		// be another octet box.
		if (e.getKeyCode() == KeyEvent.VK_RIGHT && tf.getCaretPosition() == str.length()) {
			if (tf.getNextFocusableComponent() != null)
				tf.getNextFocusableComponent().requestFocus();
		}
		
		// Returns early so the caret clamping below is not applied to the box that just lost
		// focus.
		if (e.getKeyCode() == KeyEvent.VK_LEFT && tf.getCaretPosition() == 0) {
			if (tfPrevious != null)
				tfPrevious.requestFocus();
			return;
		}
		// Backspace at the start moves into the previous box with its caret at the end, so further
		// backspaces erase that box's last digits.
		if (e.getKeyChar() == '\b' && tf.getCaretPosition() == 0) {
			// only if there is previous focusable component, return focus to it
			// (set caret to the end of text)
			if (tfPrevious != null) {
				tfPrevious.requestFocus();
				tfPrevious.setCaretPosition(tfPrevious.getText().length());
			}
		}
		
		// Only 3-digits now.
		int iCaretPosition = tf.getCaretPosition();
		if (tf.getText().length() > 3) {
			tf.setText(tf.getText().substring(0, 3));
		} 
		// max caret position is 3				
		if (iCaretPosition > 3)
			iCaretPosition = 3;
		tf.setCaretPosition(iCaretPosition);			
	}
	
	/** Key Release event handler for IP text field. */
	void Check_IP_Field_On_KeyReleased(KeyEvent e) {
		// Key release sees the text after the key took effect, so these checks act on the new
		// content.
		AllFields_TextCheck();

		JTextField tf = (JTextField) e.getSource();
		String str = tf.getText();
		
		if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT) {
			// do nothing, we take care of KeyPressed already.
		}
		else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter submits only when the login button is enabled, that is, when all four boxes
			// are non-empty.
			if (jLoginButton.isEnabled())
				jLoginButtonAction();
		}
		else {
			if (str.length() > 0) {
				// A dot in a non-empty box moves to the next component; the keyTyped filter keeps
				// the dot itself out of the text.
				if ( e.getKeyChar() == '.' ) {
					if (tf.getNextFocusableComponent() != null)
						tf.getNextFocusableComponent().requestFocus();
					return;				
				}
				
				// Over three digits or above 255, the character just before the caret is dropped.
				// For example, with "25" and caret 2, typing 6 gives "256" with caret 3, so
				// newCaretPosition is 2 and the loop copies only "25". For five or more characters
				// the loop stops after index 3 and the caret goes to 2.
				if (str.length() > 3 || new Integer(str).intValue() > 255) {
					String modifiedText = "";
					int newCaretPosition = tf.getCaretPosition() - 1;
					for (int i = 0; i < str.length(); i++) {
						if (i > 3) {
							newCaretPosition = 2;
							break; 							
						}
						
						if (newCaretPosition == i)
							continue;
						modifiedText += str.charAt(i);						
					}
					tf.setCaretPosition(newCaretPosition);
					tf.setText(modifiedText);
				}
			}
			// Exactly three digits advance focus to the next component, except on Shift or
			// Backspace releases, so holding Shift or deleting down to three digits does not jump
			// away.
			if (tf.getText().length() == 3 && 
					e.getKeyCode() != KeyEvent.VK_SHIFT && e.getKeyCode() != KeyEvent.VK_BACK_SPACE) {
				if (tf.getNextFocusableComponent() != null)
					tf.getNextFocusableComponent().requestFocus();
			}
			// Allow only up to 3 Cardinal Digits.
			if (tf.getText().length() > 2)
				tf.setText(tf.getText().substring(0, 3));
		}
	}
}
