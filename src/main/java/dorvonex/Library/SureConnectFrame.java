/*
 * Fixed-size main window that registers with a CMailBox in its constructor, receiving its sender
 * id m_nFrom. It lays out a banner and an instruction pane at absolute coordinates, with strings,
 * colors and image paths taken from MyBundle. The constructor selects exit mode, so closing the
 * window sends an "exit" message to client m_nTo through the same mailbox. COORD_TY holds the
 * first free y below the banner, and COORD_LX holds the left margin for further placement.
 */
package dorvonex.Library;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SureConnectFrame extends JFrame
{
    protected JTextPane jInstructionPane = new JTextPane();

    /**
     * Starts false; isWaitingCMD reports it and clearWaitCommand resets it.
     */
    protected boolean m_bWaitCmd = false;
    protected int COORD_TY = 0;
    protected final static int COORD_LX = 10;

    protected JLabel _banner = new JLabel();

    public CMailBox _mailBox;
    public int m_nTo;
    public int m_nFrom;
    
    public final static int EXIT_ON_CLOSE = 3;

    public SureConnectFrame(CMailBox MBox, int nTo)
    {       
        this(MBox, nTo, 740, 550);
    }
    
    public SureConnectFrame(CMailBox MBox, int nTo, int nWidth, int nHeigh)
    {       
        m_nTo = nTo;
        _mailBox = MBox;
        m_nFrom = _mailBox.addClient(this);

        
        setSize(nWidth, nHeigh);
        MyToolkit.centerWindow(this);
        // With a null layout every component is placed with setBounds, so the positions below
        // depend on the frame's width and height.
        getContentPane().setLayout(null);
        // Field initializers, including defaultCloseOperation, run before this body, so the exit
        // mode recorded here is not overwritten.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        
        Color bgCol;
        bgCol = MyBundle.getColor("MainPanelBG");
        getContentPane().setBackground(bgCol);
        getContentPane().setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.PLAIN));

        String title;
        // model 0 is the generic model
        if (CFirmwareVersion.getModel() != 0)
        {
            title = MyBundle.getProductString("ProductName") + " " + MyBundle.getString("Version");
        }
        else {
            title = MyBundle.getString("ProductNameGeneric");
        }
        System.out.println("Frame title: " + title);
        this.setTitle(title);
        
        ImageIcon imgIcon = new ImageIcon(MyBundle.getString("Image_Folder") + MyBundle.getString("Image_Icon"));
        this.setIconImage(imgIcon.getImage());
        
        String strImageFile;
        
        strImageFile = MyBundle.getString("Image_Folder") + MyBundle.getString("Image_Banner");
        imgIcon = new ImageIcon(strImageFile);
        _banner.setBounds(0, 0, MyToolkit.getWidth(this) - 5, imgIcon.getIconHeight());
        _banner.setHorizontalAlignment(JLabel.LEFT);
        _banner.setVerticalAlignment(JLabel.TOP);
        _banner.setIcon(imgIcon);
        getContentPane().add(_banner, null);
        // If the banner image cannot be loaded, its height is -1, so COORD_TY becomes 3 instead of
        // the image height plus 4.
        COORD_TY += imgIcon.getIconHeight() + 4;
        
        jInstructionPane.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.PLAIN));
        jInstructionPane.setForeground(MyBundle.getColor("InstructionPanelFG"));
        jInstructionPane.setBackground(MyBundle.getColor("InstructionPanelBG"));
        TitledBorder tb1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
                        Color.lightGray,Color.black),
                        MyBundle.getString("InstructionTitle"));
        tb1.setTitleColor(MyBundle.getColor("InstructionPanelFG"));
        jInstructionPane.setBorder(tb1);
        jInstructionPane.setEditable(false);
        // The pane is four 24-pixel rows, 96 high. Its y is the measured height minus 136, its
        // width is the measured width minus 30, and it sits 10 pixels from the left.
        jInstructionPane.setBounds(COORD_LX, MyToolkit.getHeight(this) - 24*4 - COORD_LX - 30, MyToolkit.getWidth(this) - 2*COORD_LX - 10, 24*4);
        
        try
        {
            this.addWindowListener(new WindowAdapter()
            {
                    public void windowActivated(WindowEvent e)
                    {
                        System.out.println("Got focus");
                        SureConnectFrame.this.toFront();                 // Bring the window on top
                        SureConnectFrame.this.requestFocus();    // Ensure window has focus
                    }
            });
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
    }
    
    public boolean isWaitingCMD()
    {
        return m_bWaitCmd;
    }
    
    public void clearWaitCommand()
    {
        m_bWaitCmd = false;
    }
    
    public void setDefaultCloseOperation(int operation)
    {
        super.setDefaultCloseOperation(operation);
        // Unlike the dialog, the frame passes the exit mode unchanged to JFrame and also stores it
        // for processWindowEvent.
        defaultCloseOperation = operation;
    }
    
    private int defaultCloseOperation = JFrame.HIDE_ON_CLOSE;

	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			if (defaultCloseOperation == JFrame.EXIT_ON_CLOSE)	Set_Exit();

	}
        
    public void Set_Instruction_Content(String strContent)
    {
        // The argument is a bundle key, not display text; the pane shows the string MyBundle
        // returns for that key.
        jInstructionPane.setText(MyBundle.getString(strContent));
    }
    
    public void Set_Exit()
    {
        try
        {
            synchronized (_mailBox)
            {
                // wait(250) gives up the mailbox monitor while polling, so another thread can free
                // the slot for m_nTo. The check repeats every 250 ms or on notify.
                while (!_mailBox.canSend(m_nTo))
                    _mailBox.wait(250);

                Vector msg = new Vector();
                msg.addElement("exit");
                _mailBox.sendMessage(m_nTo, msg, 0, m_nFrom);
                // Wakes one thread waiting on the mailbox. If the wait is interrupted, only a
                // message is printed and no exit is sent.
                _mailBox.notify();
            }
        }
        catch (InterruptedException e)
        {
                System.out.println("Interruption error occurred:");
        }
    }
}
