/*
 * Builds the advanced-settings window where the user picks a .bin image file, starts an upgrade
 * with it, or opens the password dialog. The constructor stacks the menu bar, label, path field
 * and three buttons downward from the inherited COORD_TY offset. It then wires key and action
 * listeners to startUpgrade, BrowseButton_actionPerformed and PasswordButton_actionPerformed.
 * startUpgrade validates the file, locks the controls and posts the path through the shared
 * mailbox to the m_nTo queue; doneFlashing unlocks them and reports the outcome. Closing the
 * window posts an "exit" message through the same mailbox, unless an upgrade in progress has set
 * DO_NOTHING_ON_CLOSE.
 */
package dorvonex;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dorvonex.Library.CHttpSession;
import dorvonex.Library.CMailBox;
import dorvonex.Library.FileUtils;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyMenuBar;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectFrame;

public class Advance extends SureConnectFrame
{
  protected MyMenuBar _menubar;    // Menu bar
  /**
   * Login name and password stay null until Set_UserName and Set_Password are called; they are
   * handed to the password dialog each time it is opened.
   */
  private String strLog = null, strPass = null;

  /** Label **/
  private JLabel lblUpgrade = new JLabel(MyBundle.getString("RouterCodeUpgradeMsg"));

  /** Text Field **/
  JTextField txtFilePath = new JTextField();

  /** Button **/
  MyButton btnBrowse;             // Browse button
  MyButton btnUpgrade;            // Upgrade button
  MyButton btnPassword;           // Password button
  /**
   * Created on the first Password press and reused afterwards; confirmSetPassword dereferences it,
   * so that press must come before any confirmation.
   */
  public AdvSetPassword  m_PasswordPanel ;

  /**
   * Constructor for the Advnace Settings dialog
   * @param mb      A reference to the abstract mailbox.
   * @param to      The key used for writing to the destination queue.
   */
  public Advance(CMailBox mb, int to)
  {
    // The base frame supplies _mailBox, m_nTo, m_nFrom, COORD_TY and jInstructionPane, which are
    // used throughout this class.
    super(mb, to);

    // Initialize modular parts
    _menubar = new MyMenuBar(_mailBox, m_nTo, m_nFrom, this, COORD_TY);

    JPanel mnb = (JPanel) _menubar.build('5');
    // The menu panel's height plus a 40-pixel gap moves COORD_TY down, so the upgrade controls
    // start below the menu.
    COORD_TY += (mnb.getHeight()+40);

    // Each control is placed relative to the previous one: the field sits 28 px below the label,
    // Browse sits at x = 10+320+16 = 346, Upgrade is 40 px below the field, and Password is 160 px
    // below Upgrade with the same 200 px width.
    lblUpgrade.setBounds(10,COORD_TY,248,16);
    txtFilePath.setBounds(10,lblUpgrade.getY()+28,320,24);
    btnBrowse = new MyButton(txtFilePath.getX()+txtFilePath.getWidth()+16,txtFilePath.getY(),124,24,"BrowseButtonMsg","BrowseButtonAcceleratorMsg",true);
    btnUpgrade = new MyButton(10,txtFilePath.getY()+40,200,24,"UpgradeButtonMsg","UpgradeButtonAcceleratorMsg",false);
    btnPassword = new MyButton(10,btnUpgrade.getY()+160,btnUpgrade.getWidth(),24,"PasswordButtonMsg","PasswordButtonAcceleratorMsg",true);

    lblUpgrade.setForeground(MyBundle.getColor("MainPanelFG"));
    lblUpgrade.setBackground(MyBundle.getColor("MainPanelBG"));
    lblUpgrade.setFont(null);
    lblUpgrade.setLabelFor(txtFilePath);

    // Typing enables Upgrade only for a non-empty path, and only while Browse is enabled, so
    // keystrokes cannot re-enable Upgrade while ShowButton(false) has the controls locked.
    txtFilePath.addKeyListener(new KeyAdapter() { public void keyReleased(KeyEvent e) { if (btnBrowse.isEnabled()) btnUpgrade.setEnabled(txtFilePath.getText().length() > 0); } });
    // Enter on a focused button runs the same handler as a click; the isEnabled checks keep a
    // disabled button from acting.
    btnBrowse.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e) { if (btnBrowse.isEnabled() && e.getKeyCode() == KeyEvent.VK_ENTER) BrowseButton_actionPerformed(); } });
    btnBrowse.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if (btnBrowse.isEnabled()) BrowseButton_actionPerformed(); } });
    btnUpgrade.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if (btnUpgrade.isEnabled()) startUpgrade(); } });
    btnUpgrade.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e) { if (btnUpgrade.isEnabled() && e.getKeyCode() == KeyEvent.VK_ENTER) startUpgrade(); } });
    btnPassword.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e) { if (btnPassword.isEnabled() && e.getKeyCode() == KeyEvent.VK_ENTER) PasswordButton_actionPerformed(); } });
    btnPassword.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { PasswordButton_actionPerformed(); } });

    jInstructionPane.setText(MyBundle.getString("AdvanceSettingInstructionContentMsg"));

    getContentPane().add(mnb, null);
    getContentPane().add(lblUpgrade, null);
    getContentPane().add(txtFilePath, null);
    getContentPane().add(btnBrowse, null);
    getContentPane().add(btnUpgrade, null);
    getContentPane().add(btnPassword, null);

    getContentPane().add(jInstructionPane, null);

    // Enables Browse, Password, the menu and the field, but leaves Upgrade disabled until a path
    // is typed or chosen.
    ShowButton(true);

    addWindowListener(new WindowAdapter()
    {
      // On every open or activation, focus returns to the path field with the caret at the start,
      // and the frame is raised.
      public void windowOpened(WindowEvent e)     { txtFilePath.setCaretPosition(0); txtFilePath.requestFocus(); toFront(); }
      public void windowActivated(WindowEvent e)  { txtFilePath.setCaretPosition(0); txtFilePath.requestFocus(); toFront(); }
      public void windowClosing(WindowEvent e)    { this_windowClosing(e); }
    });
  }

  // show Instruction Message in the plain font.
  public void Set_Instruction_Content(String strkey)
  {
     // Uses a plain font for guidance text; error and result messages elsewhere switch the pane to
     // bold.
     jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(),Font.PLAIN));
     jInstructionPane.setText(MyBundle.getString(strkey));
  }

  public void Set_UserName(String strkey)
  {
      strLog = strkey;
  }

  public void Set_Password(String strkey)
  {
      strPass = strkey;
  }

  /**
   * One switch locks or unlocks every input during an upgrade; Upgrade is disabled on both calls,
   * and callers re-enable it when a path is available.
   */
  private void ShowButton(boolean show)
  {
    btnUpgrade.setEnabled(false);  // Disable until a valid file has been scanned
    btnBrowse.setEnabled(show);
    btnPassword.setEnabled(show);
    if(show)
    {
        _menubar.enable();
    }
    else
    {
        _menubar.disable();
    }
    txtFilePath.setEnabled(show);
    txtFilePath.setEditable(show);
  }
  
  public void doneFlashing(int result)
  {
    this.setCursor(Cursor.getDefaultCursor());
    // After an upgrade, closing the window ends the JVM; JFrame runs the windowClosing listener
    // before its default action, so the "exit" message is still posted first.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    ShowButton(true);
    btnBrowse.requestFocus();
    System.out.println("Result = "+ result);
    // A result below 0x40000, e.g. 0, shows the OK message and clears the path, which leaves
    // Upgrade disabled. Any larger value shows the error message and re-enables Upgrade so the
    // same path can be retried.
    if(result < 0x40000)
    {
       jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(),Font.BOLD));
       jInstructionPane.setText(MyBundle.getString("AdvanceOKMsg"));
       txtFilePath.setText("");
    }
    else
    {        
       jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(),Font.BOLD));
       jInstructionPane.setText(MyBundle.getString("AdvanceERRMsg"));
       btnUpgrade.setEnabled(true);
    }
  }

  //-------------------------------------------------------------------------------------------------
  // Method called to start information processing via a separate thread
  protected void startUpgrade()
  {
    System.out.println("Advance::startUpgrade()");

    // Three outcomes are possible: an empty field gives the no-file message; a length of 0 gives
    // the file-not-exist message; any other failed check, such as an annex type that differs from
    // SureConnect.m_FullVersion.IsAnnexA(), gives the invalid-file message.
    String filepath = txtFilePath.getText();
    int len=0;
    if (filepath.length() == 0) // if user has not input
    {
      System.out.println("   Error: invalid filename.");
      jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(),Font.BOLD));
      jInstructionPane.setText(
        MyBundle.getString("AdvanceSettingReflashingMsgErrNoFile")
      );

    }
    else // Check file integrity
    {
        FileUtils fu = new FileUtils(filepath);
        len = fu.getLen();
        // && evaluates left to right, so the annex and validity checks run only when the length is
        // positive; a negative length falls through to the invalid-file message.
        if ((len > 0) && (fu.isAnnexAFile() == SureConnect.m_FullVersion.IsAnnexA()) && (fu.isValidFile()))
        {
            System.out.println("   Valid file.");
            updateProgressValue( null );
            // Close requests are ignored from here until doneFlashing resets the close operation;
            // this_windowClosing reads this flag.
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            Set_Instruction_Content("AdvanceSettingReflashingMsg");
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            ShowButton(false);
            try //mailbox
            {                                                                                
              // The mailbox monitor is held while canSend is polled; wait(250) releases it between
              // checks so the receiving side can take the lock and drain the queue. notify then
              // wakes one thread waiting on the mailbox.
              synchronized (_mailBox)                                                        
              {                                                                              
                // Wait until the destination queue can accept a message.
                while( !_mailBox.canSend(m_nTo) ) _mailBox.wait(250);

                // Send the selected file path to the destination thread.
                Vector v = new Vector();                                                       
                // The vector carries only the absolute or typed path; 2048 is the command value
                // passed with it, and m_nFrom identifies the sender.
                v.addElement(filepath);
                                                                                               
                            // Destination    Vector v      Command          Object Source
                _mailBox.sendMessage(m_nTo, v, 2048, m_nFrom);                  
                                                                                               
                _mailBox.notify();                                                             
              }                                                                              
            }                                                                                
            catch( InterruptedException e )                                                  
            {                                                                                
              // If interrupted while waiting, no message is sent, and the controls stay locked
              // with the wait cursor showing.
              System.out.println("Interruption error occurred: " + e.getMessage());           
            }                                                                                
        }
        else
        {
            System.out.println("ERROR: Invalid file length or type.");
            jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(),Font.BOLD));

            if(len == 0)
            {
                jInstructionPane.setText(MyBundle.getString("AdvanceSettingReflashingMsgErrFileNotExist"));
            }
            else
            {
                jInstructionPane.setText(MyBundle.getString("AdvanceSettingReflashingMsgInvalidFile"));
            }
        }
    }
  }

  protected void updateProgressValue( CHttpSession session )
  {
     // The progress line is printed as minutes:seconds, e.g. a duration of 125 gives "2:05",
     // followed by the byte count.
     if( session == null ) return;

     System.out.println("Elapsed time: " + (session.getDuration()/60) + ":" + ((session.getDuration()%60 < 10)? "0" : "") + (session.getDuration()%60) + ", Transfer: " + session.getTransfCnt() + " bytes");
     // Only a duration from 20 to 22 inclusive replaces the instruction text with the reboot
     // message.
     if( session.getDuration() >= 20 &&  session.getDuration() <= 22 )
     {
         jInstructionPane.setText(MyBundle.getString("AdvanceFlashReboot"));
     }
  }

  protected void BrowseButton_actionPerformed()
  {
     // 1. Get file path.
     JFileChooser chooser = new JFileChooser();
     // The chooser is filtered to the "bin" extension. Cancelling leaves the field and buttons
     // unchanged; approving puts the full absolute path in the field and enables Upgrade.
     CustomFileFilter filter = new CustomFileFilter("bin", MyBundle.getString("AdvanceSettingImageName"));
     chooser.setFileFilter(filter);
     int returnVal = chooser.showOpenDialog(this);
     if(returnVal == JFileChooser.APPROVE_OPTION)
     {
       System.out.println("Selected file: "
            + chooser.getSelectedFile().getName());
       btnUpgrade.setEnabled(true);
       Set_Instruction_Content("AdvanceSettingInstructionReflashMsg");
       txtFilePath.setText(chooser.getSelectedFile().getAbsolutePath());
     }
  }

  protected void PasswordButton_actionPerformed()
  {
     if (m_PasswordPanel == null )
     {
        m_PasswordPanel = new AdvSetPassword(this,_mailBox,m_nTo,m_nFrom);
     }

     if (m_PasswordPanel != null )
     {
        // The credentials are pushed again on every open, so the dialog always receives the latest
        // Set_UserName and Set_Password values.
        m_PasswordPanel.Set_UserName(strLog); //UserName
        m_PasswordPanel.Set_Password(strPass);  //Password
        m_PasswordPanel.show();
     }
  }
  public void confirmSetPassword(boolean change)
  {
    // Forwards the outcome to the password dialog; this throws a NullPointerException if Password
    // was never pressed.
    if(change)
    {
        m_PasswordPanel.confirmSuccess();
    }
    else
    {
        m_PasswordPanel.confirmFailure();
    }
  }
  protected void this_windowClosing(WindowEvent e)
  {
    // Normal frame behavior if document is not currently transmitting.
    Advance a = (Advance)e.getWindow();
    // The cast holds because this listener is registered only on this Advance frame. While an
    // upgrade runs, the method returns without telling the destination thread anything.
    if(a.getDefaultCloseOperation()==JFrame.DO_NOTHING_ON_CLOSE)
    {
      System.out.println("Windows listener doing nothing while FTP running .... ");
      return;
    }

    try
    {
        synchronized (_mailBox)
        {
          // Wait until the destination queue can accept a message.
          while (!_mailBox.canSend(m_nTo))
            _mailBox.wait(250);
  
          // Tell the destination thread to exit.
          Vector v = new Vector();
          // "exit" with command value 0 asks the destination thread to stop; the wait-and-notify
          // steps match startUpgrade.
          v.addElement("exit");
  
                      // Destination    Vector v      Command          Object Source
          _mailBox.sendMessage(m_nTo, v, 0, m_nFrom);
  
          _mailBox.notify();
        }
    } catch (InterruptedException e2)
    {
      System.out.println(
              "Interruption error occurred: "
                  + e2.getMessage());
    }
  }
}
