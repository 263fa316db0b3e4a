package dorvonex.Library;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/******************************************************************************
 * Instances of this object are used throughout the running of the
 * application to allow the user to switch between the processing
 * windows.
 *****************************************************************************/
public class MyMenuBar {

	private final static int MENUBAR_CY = 20;

	private CMailBox _mailbox;

	// recipient #
	private int _nTo;

	// our id
	private int _nFrom;

	// the frame of our parent
	private final JFrame _parent;

	// left x-position of menu bar
	private final int _lx;

	// top y-position of menu bar
	private final int _ty;

	private Vector _btns = new Vector();

	/**************************************************************************
	 *
	 * When the window wants an instance of a MenuBar,
	 * this constructor is called.
	 * @param mailbox mailbox to send/receive messages thru
	 * @param nTo the recipient mail box # that will receive our messages
	 * @param nFrom our mail box #
	 * @param parent the frame of the parent
	 * @param top top y-position of menu bar
	 *************************************************************************/
	public MyMenuBar(CMailBox mailbox, int nTo, int nFrom, JFrame parent,
			int top) {
		_mailbox = mailbox;
		_nTo = nTo;
		_nFrom = nFrom;
		_parent = parent;
		_lx = 0;
		_ty = top;
	}

	/**********************************************************************
	 * builds and returns a MenuBar panel (JPanel)
	 * @param cSelect activates the appropriate button based on the 
	 * supplied command 
	 *************************************************************************/
	public JPanel build(char cSelect) {
		boolean bOldFirmVers = !CFirmwareVersion.isWirelessSupported();
		boolean bUsingTemplate = MyBundle.getBoolean("Menu_Support");

		System.out.println("MyMenuBar.build: Wireless(" + !bOldFirmVers + ")"
				+ " Support(" + bUsingTemplate + ")");

		// create a panel to put menu bar buttons into
		JPanel panel = new JPanel();

		ButtonInfo x[] = { new ButtonInfo('1', "ADSLConfigurationMsg",
				"ADSLConfigurationAcceleratorMsg", 120, true),

				new ButtonInfo('2', "StatusMsg", "StatusAcceleratorMsg", 80,
						true),

				new ButtonInfo('5', "AdvancedMsg", "AdvancedAcceleratorMsg",
						100, true),

				new ButtonInfo('4', "SupportMsg", "SupportAcceleratorMsg", 80,
						bUsingTemplate), 

				// always put 'Exit' button at end
				new ButtonInfo('7', "ExitMsg", "ExitAcceleratorMsg", 80,
						 true)
				};

		int iWidth = 0;

		for (int i = 0; i < x.length; i++) {
			if (x[i]._bShow) {
				// create a menu bar button
				JButton b = initializeButton(x[i]._idText, x[i]._idAccelerator,
						iWidth, x[i]._iWidth, x[i]._cPanel);
				_btns.addElement(b);

				// add menu bar button to panel
				panel.add(b, null);

				// if necessary, set special colors
				// for the button corresponding to the
				// current panel being shown
				if (x[i]._cPanel == cSelect) {
					b.setSelected(true);
					b.setEnabled(false);
					b.setBorder(new LineBorder(MyBundle
							.getColor("MenuButtonSelectedBorder")));
					b.setForeground(MyBundle.getColor("MenuButtonSelectedFG"));
					b.setBackground(MyBundle.getColor("MenuButtonSelectedBG"));
				}
				iWidth += x[i]._iWidth;
			}
		}

		// set panel location and size,
		// and set some misc. other attributes
		// panel size: e.g. (0, 0, width, MENUBAR_CY)
		panel.setBounds(_lx, _ty, MyToolkit.getWidth(_parent), MENUBAR_CY);
		panel.setBackground(MyBundle.getColor("MenuButtonBG"));
		panel.setLayout(null);

		// return panel
		return panel;
	}

	/**********************************************************************
	 * goes thru the steps for creating and setting up a menu bar button,
	 * and returns it
	 * 
	 * @param szKey "button text" resource key
	 * @param szAccel "accelerator key" resource key
	 * @param nx left x-position of button
	 * @param nCX width of button 
	 * @param cMenuCode code for associated panel 
	 *************************************************************************/
	private JButton initializeButton(String szKey, String szAccel, int nx,
			int nCX, final char cMenuCode) {
		// create button
		JButton button = new JButton();

		// set some basic attributes of the button
		if (MyToolkit.fetchOSVersion() != MyToolkit.WIN_OS) {
			button.setFont(new Font("SansSerif", Font.BOLD, MyToolkit
					.getFontSz()));
		}
		button.setText(MyBundle.getString(szKey));
		button.setBorder(new LineBorder(MyBundle.getColor("MenuButtonBG")));
		button.setForeground(MyBundle.getColor("MenuButtonFG"));
		button.setBackground(MyBundle.getColor("MenuButtonBG"));
		button.setBounds(nx, 0, nCX, MENUBAR_CY);
		button.setHorizontalAlignment(SwingConstants.CENTER);

		// have button send message to mail box
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MyMenuBar.this.SendMessageToMailBox(128, cMenuCode);
			}
		});

		// put accelerator on button
		char cAcc = MyBundle.getString(szAccel).charAt(0);
		button.setMnemonic(cAcc);

		// allow button to send message to mail box
		// if 'ENTER' key is pressed while the button
		// has focus
		button.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER)
					MyMenuBar.this.SendMessageToMailBox(128, cMenuCode);
			}
		});

		return button;
	}

	/*******************************************************
	 * Sends message to mail box given the message type and msg
	 * @param nMsg a type of message
	 * @param cMessage the actual message
	 ******************************************************/
	protected void SendMessageToMailBox(int nMsg, char cMessage) {
		Vector data = null;

		try {
			synchronized (_mailbox) {
				while (!_mailbox.canSend(_nTo)) {
					_mailbox.wait(250);
				}

				//send message string
				char cArray[] = new char[1];
				cArray[0] = cMessage;
				String szMsg = new String(cArray);

				data = new Vector();
				data.addElement(szMsg);

				//The first int is the recipient's name. The second int is our own
				_mailbox.sendMessage(_nTo, data, // the data to send
						nMsg, // the msg type
						_nFrom); //our mailbox number

				_mailbox.notify();
			}
		}

		catch (InterruptedException exception) {
			System.out.println("Interruption error occurred:");
		}
	}

	// disables all buttons
	// (except last--Exit) on the menu bar

	public void disable() {
		for (int i = 0; i < _btns.size() - 1; i++)
			setEnabledButton((JButton) _btns.elementAt(i), false);
	}

	public void enable() {
		for (int i = 0; i < _btns.size(); i++)
			setEnabledButton((JButton) _btns.elementAt(i), true);
	}

	protected void setEnabledButton(JButton field, boolean bEnable) {
		if (field.isSelected())
			return;

		field.setEnabled(bEnable);
	}

}

class ButtonInfo {

	public ButtonInfo(char cPanel, String szText, String szAccel, int iWidth,
			boolean bShow) {
		_cPanel = cPanel;
		_idText = szText;
		_idAccelerator = szAccel;
		_iWidth = iWidth;
		_bShow = bShow;
	}

	public char _cPanel;
	public String _idText;
	public String _idAccelerator;
	public int _iWidth;
	public boolean _bShow;
}
