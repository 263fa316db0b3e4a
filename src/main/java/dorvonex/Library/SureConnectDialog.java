/*
 * Modal, fixed-size dialog that brings itself to the front and requests focus when activated. When
 * its close mode is set to EXIT_ON_CLOSE, closing it posts an "exit" message through a shared
 * CMailBox. The close mode is also kept in a private field, because the base dialog receives
 * DISPOSE_ON_CLOSE in its place. processWindowEvent checks that stored value after the normal
 * handling.
 */
package dorvonex.Library;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class SureConnectDialog extends JDialog
{
    protected static String imagesFolderPath = null;

    protected JTextPane jInfoTextPane1 = new JTextPane();

    protected int COORD_TY = 10;
    protected final static int COORD_LX = 10;

    /**
     * Set_Exit locks on and waits on mailBox, so mailBox, m_nTo and m_nFrom must be assigned
     * before the dialog is closed in exit mode.
     */
    protected CMailBox mailBox;
    protected int m_nTo;
    protected int m_nFrom;

    public final static int EXIT_ON_CLOSE = 3;

    public SureConnectDialog(Frame owner)
    {       
        super(owner, null, true);
        setResizable(false);
        try
        {
            this.addWindowListener(new WindowAdapter()
            {
                public void windowActivated(WindowEvent e)
                {
                    this_windowActivated(e);
                }
            });
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
    }
    
    private int defaultCloseOperation = JFrame.HIDE_ON_CLOSE;

    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            if (defaultCloseOperation == JFrame.EXIT_ON_CLOSE)    Set_Exit();
    }
    
    public void setDefaultCloseOperation(int operation)
    {
        // EXIT_ON_CLOSE (3) is handed to the dialog base class as DISPOSE_ON_CLOSE, since Swing
        // dialogs do not accept the exit mode. The requested value is kept for processWindowEvent.
        super.setDefaultCloseOperation(operation == EXIT_ON_CLOSE ? DISPOSE_ON_CLOSE : operation);
        defaultCloseOperation = operation;
    }
    
    public void Set_Exit()
    {
        try
        {
            synchronized (mailBox)
            {
                while (!mailBox.canSend(m_nTo))
                    mailBox.wait(250);

                Vector msg = new Vector();
                msg.addElement("exit");
                mailBox.sendMessage(m_nTo, msg, 0, m_nFrom);
                mailBox.notify();
            }
        }
        catch (InterruptedException e)
        {
                System.out.println("Interruption error occurred:");
        }
    }
    protected void this_windowActivated(WindowEvent e)
    {
        System.out.println("Got focus");
        this.toFront();                 // Bring the window on top
        this.requestFocus();    // Ensure window has focus
    }
}
