/*
 * Builds a support window holding the shared menu bar, a support image, up to six clickable web
 * links and a closing message, placed top to bottom by advancing COORD_TY. Each link's caption and
 * target come from the bundle keys url1title/url1value through url6title/url6value. A link whose
 * title is empty is skipped in the layout, so the links that remain close up with no gap. Clicking
 * a link opens its address, and closing the window posts "exit" with message id 0 to the shared
 * CMailBox.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dorvonex.Library.CMailBox;
import dorvonex.Library.HyperLink;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyMenuBar;
import dorvonex.Library.SureConnectFrame;

public class Support extends SureConnectFrame
{
    /**
     * The superclass sets up the mailbox, addresses and COORD_TY that jbInit uses; exceptions from
     * jbInit are only printed.
     */
    public Support(CMailBox Mailbox_Ptr, int nToAddress)
    {
        super(Mailbox_Ptr, nToAddress);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    protected MyMenuBar _menubar;

    /**
     * One field per link, so each mouse listener can open its own link's address.
     */
    HyperLink jUrl1title=new HyperLink();
    HyperLink jUrl2title=new HyperLink();
    HyperLink jUrl3title=new HyperLink();
    HyperLink jUrl4title=new HyperLink();
    HyperLink jUrl5title=new HyperLink();
    HyperLink jUrl6title=new HyperLink();

    private JLabel jSupportFrameMsg=new JLabel(MyBundle.getString("SupportFrameMsg"));

    private void jbInit() throws Exception
    {
        _menubar = new MyMenuBar(_mailBox, m_nTo, m_nFrom, this, COORD_TY);
        JPanel panelMenu = _menubar.build('4');
		
		// Leaves a 24 pixel gap below the menu bar before the support image.
		COORD_TY += panelMenu.getHeight() + 24;
	    String strFileSupport = MyBundle.getString("Image_Support");
        ImageIcon imgIcon = new ImageIcon(MyBundle.getString("Image_Folder") +strFileSupport);
        JLabel lblImg = new JLabel(imgIcon);
        lblImg.setBounds(10,COORD_TY , imgIcon.getIconWidth(), imgIcon.getIconHeight());
		// The links start 16 pixels below the image.
		COORD_TY += imgIcon.getIconHeight() + 16;
		HyperLink[] links = {jUrl1title,jUrl2title,jUrl3title,jUrl4title,jUrl5title,jUrl6title};

		for(int i = 0; i < links.length; i++)
		{
			// An empty title means the link is left unset: it gets no bounds, text or address and
			// takes no vertical space.
			if(MyBundle.getString("url" + (i+1) + "title").length() > 0)
			{
	            links[i].setBounds(10, COORD_TY, 500, 16);
				// Each shown link takes a 16 pixel row plus a 16 pixel gap, so three shown links
				// move COORD_TY down by 96.
				COORD_TY += 32;
	            links[i].setForeground(MyBundle.getColor("WebLinkFG"));
	            links[i].setText(MyBundle.getString("url" + (i+1) + "title"));
	            links[i].setURL(MyBundle.getString("url" + (i+1) + "value"));				
			}
		}

        // The closing message goes 16 pixels below the space reserved for the last shown link.
        jSupportFrameMsg.setBounds(10, COORD_TY+16, 700, 20);
        jSupportFrameMsg.setForeground(MyBundle.getColor("MainPanelFG"));
        jSupportFrameMsg.setFont(null);	

        getContentPane().add(panelMenu, null);
        getContentPane().add(lblImg, null);
		// All six links are added, including any skipped above, which keep whatever default bounds
		// HyperLink gives them.
		for(int i = 0; i < links.length; i++)
		{
			getContentPane().add(links[i], null);
		}
        getContentPane().add(jSupportFrameMsg, null);

        // Each click opens the address that was set on that same link.
        jUrl1title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl1title.connectURL();
            }
        });
        jUrl2title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl2title.connectURL();
            }
        });
        jUrl3title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl3title.connectURL();
            }
        });
        jUrl4title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl4title.connectURL();
            }
        });
        jUrl5title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl5title.connectURL();
            }
        });
        jUrl6title.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jUrl6title.connectURL();
            }
        });
        // Posts "exit" with message id 0 when the window closes, using the same wait-and-send
        // steps as elsewhere.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    synchronized(_mailBox)
                    {
                        // Polls in 250 ms slices while holding the mailbox monitor until address
                        // m_nTo can accept a message.
                        while(!_mailBox.canSend(m_nTo))
                            _mailBox.wait(250L);

                        Vector<String> Msg=new Vector<String>();
                        Msg.addElement("exit");
                        // The single "exit" string is the message's only parameter.
                        _mailBox.sendMessage(m_nTo,Msg,0,m_nFrom);
                        _mailBox.notify();
                    }
                }
                catch(InterruptedException ex)
                {
                    // An interrupted wait drops the exit message, and only a line is printed.
                    System.out.println("Interruption error occurred:");
                }
            }
        });
    }
}
