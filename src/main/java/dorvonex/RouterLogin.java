/*
 * Shows a login window that collects a router user name and password and posts them through the
 * shared mailbox. The user name is filled in from outside by Set_UserName and cannot be edited.
 * Set_Password and Set_Instruction_Content prepare the password field and re-enable input.
 * jLoginAccept disables the inputs, waits until the mailbox can send to m_nTo, then posts the
 * current and first-seen credentials. Key listeners call AllFields_TextCheck, which switches the
 * login button on or off by whether both fields hold text, and Password_CheckTextLimit, which
 * rolls back password edits that AdvSetPassword.IsValidIdPwd rejects.
 */
package dorvonex;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import dorvonex.Library.CMailBox;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectFrame;

public class RouterLogin extends SureConnectFrame
{
    private JLabel jUserNameLabel = new JLabel(MyBundle.getString("UserNameMsg"));
    private JTextField jUserNameField = new JTextField();
    private JLabel jPasswordLabel = new JLabel(MyBundle.getString("PasswordMsg"));
    private JPasswordField jPasswordField = new JPasswordField();
    private JCheckBox jSaveContext = new JCheckBox(MyBundle.getString("SaveContextMsg"));
    MyButton jLoginButton;
    
	/**
	 * Last password text that passed the validity check; restored into the field when a new value
	 * fails.
	 */
	private String m_sUserNameBackup = "";
	private String m_sPasswordBackup = "";
	

	/**
	 * First values passed to the setters, sent along with the current values on login; a single
	 * space stands in for an empty first value so the field is no longer null and later calls
	 * leave it alone.
	 */
	private String m_InitUserName = null;
	private String m_InitPassword = null;

    
    public RouterLogin(CMailBox mailBox, int nMyBox) 
    {
    	super(mailBox, nMyBox, 480, 340);
        
        jUserNameLabel.setBounds(new Rectangle(10, COORD_TY + 16, 200, 16));
        // Right edge of the field lines up with the instruction pane's right edge: a pane at x 10
        // and width 450 gives x 240. It sits 4 pixels above the label so the 24-high field centres
        // on the 16-high label.
        jUserNameField.setBounds(new Rectangle(
        		jInstructionPane.getX() + jInstructionPane.getWidth() - 220, 
        		jUserNameLabel.getY() - 4, 220, 24));
        jPasswordLabel.setBounds(new Rectangle(10, COORD_TY + 48, jUserNameLabel.getWidth(), 16));
        // Reuses the user name field's x and width so both fields line up in one column.
        jPasswordField.setBounds(new Rectangle(
        		jUserNameField.getX(), jPasswordLabel.getY() - 4, jUserNameField.getWidth(), 24));
        jSaveContext.setBounds(new Rectangle(10, COORD_TY + 80, MyToolkit.getWidth(this), 24));

        jLoginButton = new MyButton(10, COORD_TY + 128, 145, 24, "LoginButtonMsg", "LoginButtonAcceleratorMsg", true);
        
        (jUserNameLabel).setFont(null);
        (jUserNameLabel).setForeground(MyBundle.getColor("TextFieldFG"));
        (jUserNameLabel).setBackground(MyBundle.getColor("TextFieldBG"));
        (jUserNameLabel).setLabelFor(jUserNameField);

        jUserNameField.setFont(null);
        jUserNameField.setForeground(MyBundle.getColor("TextFieldFG"));
        jUserNameField.setBackground(MyBundle.getColor("TextFieldBG"));
        // The user name can only be set through Set_UserName.
        jUserNameField.setEnabled(false);

        (jPasswordLabel).setFont(null);
        (jPasswordLabel).setForeground(MyBundle.getColor("TextFieldFG"));
        (jPasswordLabel).setBackground(MyBundle.getColor("TextFieldBG"));
        (jPasswordLabel).setLabelFor(jPasswordField);

        jPasswordField.setFont(null);
        jPasswordField.setForeground(MyBundle.getColor("TextFieldFG"));
        jPasswordField.setBackground(MyBundle.getColor("TextFieldBG"));
        jPasswordField.addKeyListener(
            new KeyAdapter()
            {
                @Override
				public void keyPressed(KeyEvent event)
                {
                	// On key press the field may not hold the new character yet, so keyReleased
                	// repeats both checks once the text has changed.
                	AllFields_TextCheck();
                    Password_CheckTextLimit();
                	if(event.getKeyCode() == KeyEvent.VK_ENTER)
                		jLoginAccept();
                }
                @Override
				public void keyReleased(KeyEvent event)
                {
                	AllFields_TextCheck();
                    Password_CheckTextLimit();
                	if(event.getKeyCode() == KeyEvent.VK_ENTER)
                	{
                		// Enter only submits here while the button is enabled; jLoginAccept checks
                		// this again itself.
                		if(jLoginButton.isEnabled())
                			jLoginAccept();
                		return;
                	}
                }
                @Override
				public void keyTyped(KeyEvent event)
                {
                	AllFields_TextCheck();
                	Password_CheckTextLimit();
                }
            });

        jSaveContext.setFont(null);
        jSaveContext.setBackground(MyBundle.getColor("MainPanelBG"));

        // Enter on the focused button submits as well as a click does.
        jLoginButton.addKeyListener(
            new KeyAdapter()
            {
                @Override
				public void keyPressed(KeyEvent event)
                {
                	if(event.getKeyCode() == KeyEvent.VK_ENTER)
                		jLoginAccept();
                }
            });

        jLoginButton.addActionListener(
            new ActionListener()
            {
                @Override
				public void actionPerformed(ActionEvent e)
                {
                	jLoginAccept();
                }
            });

        // The local host address is put into the instruction text; if the lookup fails, an empty
        // string is used instead.
        String strLocalAddress = "";
        try { strLocalAddress = InetAddress.getLocalHost().getHostAddress(); }
        catch (UnknownHostException ex) { }
        Object[] messageArguments = { strLocalAddress };
        jInstructionPane.setText(MessageFormat.format
        		(MyBundle.getString("RouterAccessInstructMsg1"), messageArguments));

        this.getContentPane().add(jUserNameLabel, null);
        this.getContentPane().add(jUserNameField, null);
        this.getContentPane().add(jPasswordLabel, null);
        this.getContentPane().add(jPasswordField, null);
        this.getContentPane().add(jSaveContext, null);
        this.getContentPane().add(jLoginButton, null);
        this.getContentPane().add(jInstructionPane, null);

        // Closing the window goes through Set_Exit rather than just hiding the frame.
        this.addWindowListener(new WindowAdapter() 
        { 
            @Override
			public void windowClosing(WindowEvent we) { Set_Exit(); } 
        });
    }
    

    public void Set_UserName(String sUserName)
    {
        jUserNameField.setText(sUserName);

        // Only the first call records the initial user name.
        if(m_InitUserName == null)
        {
            if(sUserName.length() > 0)
            	m_InitUserName = sUserName;
            else
            	m_InitUserName = " ";
        }
        // With both fields filled, focus moves to the login button and the save box is ticked;
        // otherwise the user is sent to the password field.
        if(new String(jPasswordField.getPassword()).length() > 0 
        		&& jUserNameField.getText().length() > 0)
        {
        	jLoginButton.requestFocus();
        	jSaveContext.setSelected(true);
        }
        else
        {
        	jSaveContext.setSelected(false);
        	jPasswordField.requestFocus();
        }
    	AllFields_TextCheck();
    }
    
    public void Set_Password(String sPassword)
    {
        jPasswordField.setText(sPassword);

        if(m_InitPassword == null)
        {
            if(sPassword.length() > 0)
            	m_InitPassword = sPassword;
            else
            	m_InitPassword = " ";
        }
        // An empty password puts the caret at the start and focus on the field so typing can begin
        // at once.
        if(new String(jPasswordField.getPassword()).length() == 0)
        {
        	jPasswordField.setCaretPosition(0);
        	jPasswordField.requestFocus();
        }
        
        // The save box is ticked exactly when both fields are non-empty.
        jSaveContext.setSelected(jUserNameField.getText().length() != 0
        		&& new String(jPasswordField.getPassword()).length() != 0);
    	AllFields_TextCheck();
    }
    
    /**
     * Re-enables the controls that jLoginAccept disabled and clears its wait cursor. The argument
     * is a bundle key, not display text; the looked-up message is shown in bold.
     */
    public void Set_Instruction_Content(String sInstruction)
    {
    	jPasswordField.setEnabled(true);
    	jPasswordField.setCaretPosition(0);
    	jLoginButton.setEnabled(true);
    	jSaveContext.setEnabled(true);
    	jSaveContext.requestFocus();
    	jPasswordField.requestFocus();
    	AllFields_TextCheck();

        jInstructionPane.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.BOLD));
        jInstructionPane.setText(MyBundle.getString(sInstruction));
		this.setCursor(Cursor.getDefaultCursor());
    }
    
	protected void jLoginAccept() 
	{
		// Returns without doing anything if the button is off or either field is empty, so Enter
		// in the listeners cannot post incomplete data.
		if(jLoginButton.isEnabled() == false)
			return;

		if(jUserNameField.getText().length() == 0 
				|| new String(jPasswordField.getPassword()).length() == 0)
			return;

		jLoginButton.requestFocus();

		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        jInstructionPane.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.PLAIN));
        jInstructionPane.setText(MyBundle.getString("RouterAccessInstructWaitMsg"));
        
		// Keeps the user from submitting again until Set_Instruction_Content turns these back on.
		jPasswordField.setEnabled(false);
		jLoginButton.setEnabled(false);
		jSaveContext.setEnabled(false);

		try
		{
			// wait(250) releases the mailbox monitor and checks canSend again at least every 250
			// ms until a message to m_nTo can be sent.
			synchronized(_mailBox)
			{
				while(_mailBox.canSend(m_nTo) == false)
				{
					_mailBox.wait(250);
				}
				// Four elements in this order: current user name, current password, initial user
				// name, initial password.
				Vector<Object> v = new Vector<Object>();
				v.addElement(jUserNameField.getText());
				v.addElement(new String(jPasswordField.getPassword()));
				v.addElement(m_InitUserName);
				v.addElement(m_InitPassword);
				// The third argument is 65 when the save box is ticked and 1 otherwise.
				_mailBox.sendMessage(m_nTo, v, 
						jSaveContext.isSelected()? 65 : 1, 
								m_nFrom);
				// Wakes one thread waiting on the mailbox monitor now that a message has been
				// posted.
				_mailBox.notify();
			}
		}
		catch(InterruptedException ex) { System.out.println("Interruption error occurred:"); }
		
	}

    /**
     * Changes the button only when its state disagrees with the fields: a user name "admin" with
     * an empty password turns an enabled button off, and typing one character turns it back on.
     */
    final void AllFields_TextCheck()
    {
    	String sUserName = jUserNameField.getText();
    	String sPassword = new String(jPasswordField.getPassword());

    	if(jLoginButton.isEnabled())
        {
    		if(sUserName.length() == 0 || sPassword.length() == 0)
    			jLoginButton.setEnabled(false);
        }
        else
        {
    		if(sUserName.length() > 0 && sPassword.length() > 0)
    			jLoginButton.setEnabled(true);
        }
    }

    final void Password_CheckTextLimit()
    {
        String sPassword = new String(jPasswordField.getPassword());
        if(sPassword == m_sPasswordBackup)
            return;

		// A rejected value is replaced by the last accepted one: with backup "abc" and a rejected
		// "abc!", the field goes back to "abc". An accepted value becomes the new backup.
		if(AdvSetPassword.IsValidIdPwd(sPassword) == false)
			jPasswordField.setText(m_sPasswordBackup);
		else
			m_sPasswordBackup = sPassword;
    }
}
