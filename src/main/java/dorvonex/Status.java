/*
 * Builds a status window of caption and value label pairs for the line state, downstream and
 * upstream speed, virtual circuit, encapsulation, protocol, wireless settings and firmware
 * version. The layout is set once in jbInit; other code then fills the values through the Set_
 * methods and setWirelessInformation. The frame opens with a wait cursor, a disabled Refresh
 * button and a disabled menu bar, and only EnableAll undoes all three. Refresh, by click or Enter,
 * and closing the window both post messages to the shared CMailBox through SendMessageToMailBox.
 * The wireless button opens the device's wireless web page instead.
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
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import dorvonex.Library.CFirmwareVersion;
import dorvonex.Library.CMailBox;
import dorvonex.Library.HyperLink;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyMenuBar;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.SureConnectFrame;

public class Status extends SureConnectFrame
{
    /**
     * The superclass constructor runs first because jbInit reads the mailbox, the to/from
     * addresses and COORD_TY that it sets up. Any exception from jbInit is only printed, so the
     * frame can be left with part of its controls built.
     */
    public Status(CMailBox Mailbox_Ptr, int nToAddress)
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
    /**
     * Kept as a field so that EnableAll can re-enable the menu that jbInit disables.
     */
    protected MyMenuBar _menubar;


    private JLabel _lblProductName = new JLabel(MyBundle.getProductString("ProductName"));

    private JLabel CurrentStateText     = new JLabel(MyBundle.getString("CurrentStateStatusMsg"));
    /**
     * Value labels start empty and show nothing until the matching setter is called.
     */
    private JLabel CurrentStateValue    = new JLabel();

    private JLabel SpeedUpText          = new JLabel(MyBundle.getString("UpstreamStatusMsg"));
    private JLabel SpeedUpValue         = new JLabel();

    private JLabel SpeedDwnText         = new JLabel(MyBundle.getString("DownstreamStatusMsg"));
    private JLabel SpeedDwnValue        = new JLabel();

    private JLabel VirtualCircuitText   = new JLabel(MyBundle.getString("VirtualCircuitStatusMsg"));
    private JLabel VirtualCircuitValue  = new JLabel();

    private JLabel EncapsulationText    = new JLabel(MyBundle.getString("EncapsulationStatusMsg"));
    private JLabel EncapsulationValue   = new JLabel();

    private JLabel ProtocolText         = new JLabel(MyBundle.getString("ProtocolStatusMsg"));
    private JLabel ProtocolValue        = new JLabel();

    /**
     * The wireless rows are always positioned, but jbInit adds them to the content pane only when
     * the firmware reports wireless support.
     */
    private JLabel _lblWireless 			= new JLabel(MyBundle.getString("LabelWirelessStatus"));
    private JLabel _txtWireless 			= new JLabel();
    private JLabel _lblNetworkName 		= new JLabel(MyBundle.getString("LabelNetworkName"));
    private JLabel _txtNetworkName 		= new JLabel();
    private JLabel _lblSecurity 			= new JLabel(MyBundle.getString("LabelWirelessSecurity"));
    private JLabel _txtSecurity 			= new JLabel();



    private JLabel _lblFirmwareVersion       	= new JLabel(MyBundle.getString("LabelVersion"));
    private JLabel _lblFirmwareVersionValue  	= new JLabel();
    private JLabel _lblFirmwareDate       		= new JLabel(MyBundle.getString("LabelVersionDate"));
    private JLabel _lblFirmwareDateValue  	= new JLabel();

    /**
     * Both buttons are created in jbInit, so the listener methods below rely on jbInit having
     * completed.
     */
    private MyButton jRefreshButton;
    private MyButton _btnWireless;


    // Intialize Control
    private void jbInit() throws Exception
    {
        // The wait cursor stays until EnableAll restores the default cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
	// The menu bar is placed at the current COORD_TY, and the layout cursor then moves below it
	// with a 16 pixel gap.
	_menubar = new MyMenuBar(_mailBox, m_nTo, m_nFrom, this, COORD_TY);
	JPanel panelMenu= _menubar.build('2');
	COORD_TY += panelMenu.getHeight() + 16;

        ImageIcon imgIcon   = new ImageIcon(MyBundle.getString("Image_Folder") +
                                            MyBundle.getProductString("StatusProductPicture"));
        JLabel lblImg      	= new JLabel(imgIcon);
        // Right-aligns the picture with a 30 pixel margin: for a frame 640 wide and an icon 200
        // wide, x = 640 - 200 - 30 = 410.
        lblImg.setBounds(MyToolkit.getWidth(this)-imgIcon.getIconWidth()-20-10, COORD_TY,imgIcon.getIconWidth(), imgIcon.getIconHeight());

        // The product name runs from x=10 to 8 pixels short of the picture, so with the picture at
        // x=410 its width is 410 - 10 - 8 = 392.
        _lblProductName.setBounds(10,COORD_TY,lblImg.getX()-10-8,20);
        COORD_TY += 40;
		
		// The first row fixes the two columns: captions at x=10, 230 wide, and values at x=260,
		// 320 wide. Every later row copies these positions and widths.
		init_label(CurrentStateText, 10, COORD_TY, 230, 16);
		init_label(CurrentStateValue, 260, COORD_TY, 320, 16);
		// Rows are 16 pixels high and start 18 pixels apart, leaving a 2 pixel gap between them.
		init_label(SpeedDwnText, 		CurrentStateText.getX(), COORD_TY+18, CurrentStateText.getWidth(), 16);
		init_label(SpeedDwnValue, 	CurrentStateValue.getX(), COORD_TY+18, CurrentStateValue.getWidth(), 16);
		init_label(SpeedUpText, 		CurrentStateText.getX(), COORD_TY+36, CurrentStateText.getWidth(), 16);
		init_label(SpeedUpValue, 		CurrentStateValue.getX(), COORD_TY+36, CurrentStateValue.getWidth(), 16);
		init_label(VirtualCircuitText, CurrentStateText.getX(), COORD_TY+54, CurrentStateText.getWidth(), 16);
		init_label(VirtualCircuitValue, CurrentStateValue.getX(), COORD_TY+54, CurrentStateValue.getWidth(), 16);
		init_label(EncapsulationText, CurrentStateText.getX(), COORD_TY+72, CurrentStateText.getWidth(), 16);
		init_label(EncapsulationValue, 	CurrentStateValue.getX(), COORD_TY +72, CurrentStateValue.getWidth(), 16);
		init_label(ProtocolText,	CurrentStateText.getX(), COORD_TY+90, CurrentStateText.getWidth(), 16);
		init_label(ProtocolValue, 	CurrentStateValue.getX(), COORD_TY+90, CurrentStateValue.getWidth(), 16);
		// Six rows end at offset 90 + 16 = 106, so adding 116 leaves a 10 pixel gap before the
		// wireless block.
		COORD_TY += 116;  // height of all labels - next control position
		

		init_label(_lblWireless, CurrentStateText.getX(), COORD_TY, CurrentStateText.getWidth(), 16);
		init_label(_txtWireless, CurrentStateValue.getX(), COORD_TY, CurrentStateValue.getWidth(), 16);
		init_label(_lblNetworkName, CurrentStateText.getX(), COORD_TY+18, CurrentStateText.getWidth(), 16);
		init_label(_txtNetworkName, 	CurrentStateValue.getX(), COORD_TY+18, CurrentStateValue.getWidth(), 16);
		init_label(_lblSecurity, CurrentStateText.getX(), COORD_TY+36, CurrentStateText.getWidth(), 16);
		init_label(_txtSecurity, 	CurrentStateValue.getX(), COORD_TY+36, CurrentStateValue.getWidth(), 16);
		// Three wireless rows end at offset 36 + 16 = 52, so adding 64 leaves a 12 pixel gap
		// before the firmware rows.
		COORD_TY += 64;

		init_label(_lblFirmwareVersion, CurrentStateText.getX(), COORD_TY, CurrentStateText.getWidth(), 16);
		init_label(_lblFirmwareVersionValue, CurrentStateValue.getX(), COORD_TY, CurrentStateValue.getWidth(), 16);
		
		init_label(_lblFirmwareDate, CurrentStateText.getX(), COORD_TY+18, CurrentStateText.getWidth(), 16);
		init_label(_lblFirmwareDateValue, 	CurrentStateValue.getX(), COORD_TY+18, CurrentStateValue.getWidth(), 16);
		// Two firmware rows end at offset 18 + 16 = 34, so adding 48 leaves a 14 pixel gap before
		// the buttons.
		COORD_TY += 48;  // height of all labels - next control position
		

        // The Refresh button lines up with the caption column and is as wide as it.
        jRefreshButton = new MyButton(CurrentStateText.getX(),
        	      		  COORD_TY,
        	      		  CurrentStateText.getWidth(),
        	      		  24,
        	      		  "RefreshButton",
        	      		  "RefreshButtonAccelerator",
        	      		  true);
        
        // The wireless button sits 36 pixels below Refresh: a 24 pixel button plus a 12 pixel gap.
        _btnWireless = new MyButton(CurrentStateText.getX(), 
        				COORD_TY +36,
        				jRefreshButton.getWidth(), 
        				24, 
        				"ButtonConfigureWireless",
        				"ButtonConfigureWirelessMnemonic", 
        				true);

        lblImg.setBackground(MyBundle.getColor("MainPanelBG"));
        lblImg.setVerticalAlignment(SwingConstants.TOP);

        _lblProductName.setBackground(MyBundle.getColor("MainPanelBG"));
        _lblProductName.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.BOLD, getContentPane().getFont().getSize()+2));

        // Refresh and the menu stay disabled until EnableAll, so no request can be posted before
        // the first data is shown.
        jRefreshButton.setEnabled(false);

        _menubar.disable();	

        getContentPane().add(panelMenu, null);
        getContentPane().add(lblImg, null);
        getContentPane().add(_lblProductName, null);

		getContentPane().add(_lblFirmwareVersion, null);
		getContentPane().add(_lblFirmwareVersionValue, null);
		getContentPane().add(_lblFirmwareDate, null);
		getContentPane().add(_lblFirmwareDateValue, null);
		
        // Wireless labels are added only when supported, so on other firmware the rows stay
        // invisible while their space remains.
        if(CFirmwareVersion.isWirelessSupported())
        {
	         getContentPane().add(_lblWireless, null);
	         getContentPane().add(_txtWireless, null);
	         getContentPane().add(_lblNetworkName, null);
	         getContentPane().add(_txtNetworkName, null);
	         getContentPane().add(_lblSecurity, null);
	         getContentPane().add(_txtSecurity, null);
        }

         getContentPane().add(CurrentStateText, null);
         getContentPane().add(CurrentStateValue, null);
         getContentPane().add(SpeedUpText, null);
         getContentPane().add(SpeedUpValue, null);
         getContentPane().add(SpeedDwnText, null);
         getContentPane().add(SpeedDwnValue, null);
         getContentPane().add(VirtualCircuitText, null);
         getContentPane().add(VirtualCircuitValue, null);
         getContentPane().add(EncapsulationText, null);
         getContentPane().add(EncapsulationValue, null);
         getContentPane().add(ProtocolText, null);
         getContentPane().add(ProtocolValue, null);
         getContentPane().add(jRefreshButton, null);

        // Without wireless support the configure button is never added, although its listeners are
        // still attached below.
        if(CFirmwareVersion.isWirelessSupported())
        {
         getContentPane().add(_btnWireless, null);
       
        }
        // jInstructionPane is added but never positioned here, so its bounds come from wherever it
        // is set up outside this class.
        getContentPane().add(jInstructionPane, null);

        // Add Listeners
        jRefreshButton.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                jRefreshButton_keyPressed(e);
            }
        });
        jRefreshButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jRefreshButton_actionPerformed(e);
            }
        });

        _btnWireless.addKeyListener(new KeyAdapter()
        {
        	public void keyPressed(KeyEvent e)
        	{
        		WirelessButton_keyPressed(e);
        	}
        });
        _btnWireless.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
        	{
        		WirelessButton_actionPerformed();
        	}
        });

        // Closing the window posts "exit" with message id 0 to the mailbox.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                SendMessageToMailBox(0,"exit");
            }
        });
    }

    /**
     * Places a label and gives it the panel's foreground and background colours.
     */
    protected void init_label(JLabel lbl, int x, int y, int nWidth, int nHeight)
    {
        lbl.setBounds(x, y, nWidth, nHeight);
        lbl.setForeground(MyBundle.getColor("MainPanelFG"));
        lbl.setBackground(MyBundle.getColor("MainPanelBG"));
        // A null font makes the label use the font of its container, so every label follows the
        // content pane's font.
        lbl.setFont(null);
    }
    /**
     * Fills the three wireless value labels from CFirmwareVersion. The enabled/disabled text
     * depends only on whether wireless is supported.
     */
    public void setWirelessInformation()
    {
		String sEnabled = (CFirmwareVersion.isWirelessSupported()) ? "WirelessEnabled" : "WirelessDisabled";
		_txtWireless.setText(MyBundle.getString(sEnabled));
		// The SSID is argument 0 of a bundle pattern chosen by whether the SSID is broadcast.
		_txtNetworkName.setText(MessageFormat.format(
			MyBundle.getString((CFirmwareVersion.isSSIDbroadcast()) ? 
				"NetworkNameBroadcastOn1" 
				: 
				"NetworkNameBroadcastOff1"),
			new Object[]{(CFirmwareVersion.getSSID())}));
		// Security codes 1 to 5 map to fixed WEP/WPA names; any other code, 0 included, shows the
		// bundle's "none" text.
		switch(CFirmwareVersion.getSecurity())
		{
			case 1:
				_txtSecurity.setText("WEP Open");
				break;
			case 2:
				_txtSecurity.setText("WEP Shared");
				break;
			case 3:
				_txtSecurity.setText("WPA (TKIP)");
				break;
			case 4:
				_txtSecurity.setText("WPA (AES)");
				break;
			case 5:
				_txtSecurity.setText("WPA (TKIP and AES)");
				break;
			default:
				_txtSecurity.setText(MyBundle.getString("WirelessSecurityNone"));
				break;
		}
    	
    }
	
    public void Set_ProductVersionValue(String sVersionValue, String sDateValue){
		// An empty version shows the unknown text for both version and date and ignores
		// sDateValue. A null sVersionValue throws NullPointerException on length().
		if(sVersionValue.length() > 0)
		{
			System.out.println("Set_ProductVersionValue(" + sVersionValue + ")");
			_lblFirmwareVersionValue.setText(sVersionValue);
			_lblFirmwareDateValue.setText(sDateValue);
		}
		else
		{
			_lblFirmwareVersionValue.setText(MyBundle.getString("UNKNOWNMsg"));
			_lblFirmwareDateValue.setText(MyBundle.getString("UNKNOWNMsg"));
		}
	}
	
    public void Set_CurrentStateValue(String sStateValue){
        // sStateValue is a bundle key, not display text, so the label shows its translation.
        CurrentStateValue.setText(MyBundle.getString(sStateValue));
    }

    public void Set_SpeedText(String sUpSpeedValue, String sDwnSpeedValue){
        // Real speeds are shown only when both values are non-empty. For example ("640", "8000")
        // gives "640 Kbps" and "8000 Kbps", while ("640", "") shows the unknown text plus " Kbps"
        // on both rows.
        if(sDwnSpeedValue.length() > 0 && sUpSpeedValue.length() > 0)
        {
            SpeedUpValue.setText(sUpSpeedValue + " Kbps");
            SpeedDwnValue.setText(sDwnSpeedValue + " Kbps");
        }
        else
        {
            SpeedUpValue.setText(MyBundle.getString("UNKNOWNMsg") + " Kbps");
            SpeedDwnValue.setText(MyBundle.getString("UNKNOWNMsg") + " Kbps");
        }
    }

    public void Set_VirtualCircuitText(String sVpiValue, String sVciValue){
        // VPI is argument 0 and VCI argument 1 of the bundle pattern VirtualCircuitValue2.
        Object[] argsVirtualCircuitValue1 = {sVpiValue,sVciValue};
        VirtualCircuitValue.setText(MessageFormat.format(MyBundle.getString("VirtualCircuitValue2"),argsVirtualCircuitValue1));
    }

    public void Set_sEncapsulationText(String sEncapsulationValue){
        // Only the first three characters matter, compared without regard to case: "LLC-Bridged"
        // or "llc" show LLC, while "VcMux" shows VCMUX. A null or shorter value also falls back to
        // VCMUX.
        if(sEncapsulationValue != null && sEncapsulationValue.length() >= 3)
        {
            System.out.println("sEncapsulation: " + sEncapsulationValue);
            System.out.println("sEncapsulation(0, 3): " + sEncapsulationValue.substring(0, 3));
            // Interpret the string value which could be VcMux or LLC
            if (MyToolkit.compareToIgnoreCase(sEncapsulationValue.substring(0, 3), "llc") == 0) // Current value is: LLC
            {
                System.out.println("Display: LLC");
                EncapsulationValue.setText("LLC");
            }
            else
            {
                System.out.println("Display: VCMUX");
                EncapsulationValue.setText("VCMUX");
            }
        }
        else
        {
            // Both fallback branches differ only in the console trace; the label becomes VCMUX in
            // either case.
            if (sEncapsulationValue == null)
            {
                System.out.println("Display: Encapsulation = null (default to VCMUX)");
            }
            else
            {
                System.out.println("Display: Encapsulation = '" + sEncapsulationValue + "' (default to VCMUX)");
            }
            EncapsulationValue.setText("VCMUX");
        }
    }

    public void Set_ProtocolText(String sProtocolValue){
        ProtocolValue.setText(sProtocolValue);
    }

    //----------------------------------------- Start - Internal Handler Functions ----------------------------------------
    public void Set_Instruction_Content(String sMsg, boolean bInstConBold)
    {
        // The bold flag sets the font first; the wait message below is then always bold, whatever
        // flag was passed.
        jInstructionPane.setFont(MyToolkit.deriveFont(getContentPane().getFont(), (bInstConBold ? Font.BOLD : Font.PLAIN)));
        if(sMsg.equals("RouterAccessInstructWaitMsg"))
        {
    		jInstructionPane.setFont(MyToolkit.deriveFont(getContentPane().getFont(), Font.BOLD));
        }
        // sMsg is a bundle key, and the pane shows its translated text.
        jInstructionPane.setText(MyBundle.getString(sMsg));
    }

    public void EnableAll(){
        // Undoes the busy state set by jbInit: default cursor, enabled Refresh button and enabled
        // menu.
        setCursor(Cursor.getDefaultCursor());

        jRefreshButton.setEnabled(true);
        _menubar.enable();	
        // Focus on Refresh lets the Enter key handler post a refresh at once.
        jRefreshButton.requestFocus();
    }

    // send a message to the mailbox
    protected void SendMessageToMailBox(int msg_id, String Param){
        try
        {
            // Waiting and notifying on _mailBox require holding its monitor, so the whole exchange
            // runs inside this block.
            synchronized(_mailBox)
            {
                // Polls in 250 ms slices until address m_nTo can accept a message. A notify from
                // another thread ends a slice early.
                while(!_mailBox.canSend(m_nTo))
                    _mailBox.wait(250L);
                // The mailbox takes its parameters as a Vector; here it always holds the single
                // Param string.
                Vector<String> Msg=new Vector<String>();
                Msg.addElement(Param);
                _mailBox.sendMessage(m_nTo,Msg,msg_id,m_nFrom);
                // Wakes one thread waiting on the mailbox so it can pick up the new message.
                _mailBox.notify();
            }
        }
        catch(InterruptedException ex)
        {
            // If the wait is interrupted the message is dropped, and only a line is printed.
            System.out.println("Interruption error occurred:");
        }
    }

    //----------------------------------------- End - Internal Handler Functions ----------------------------------------

    //----------------------------------------- Start - Listener Functions ----------------------------------------

    void jRefreshButton_actionPerformed(ActionEvent e)
    {
        // A click posts message id 128 with parameter "2", the same request the Enter key handler
        // sends.
        SendMessageToMailBox(128, "2");
    }

    void jRefreshButton_keyPressed(KeyEvent e)
    {
        // Only Enter triggers the request; other keys are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            SendMessageToMailBox(128, "2");
        }
    }

    protected void WirelessButton_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) 
        {
            WirelessButton_actionPerformed();
        }
    }

    protected void WirelessButton_actionPerformed()
    {
    	// The Enter-key path calls this method directly, so this check stops a disabled button
    	// from opening the page.
    	if(_btnWireless.isEnabled() == false)
    		return;

    	HyperLink hlTmp = new HyperLink();
        hlTmp.setURL("http://" + MyBundle.getString("DefaultIPaddress") + MyBundle.getProductString("Firmware_PageWireless"));
        hlTmp.connectURL();
    	
    }
    //----------------------------------------- End - Listener Functions ------------------------------------------------
}
