/*
 * Shows a wizard panel that runs an external iaWin command against the address in $CHECKIP$ and
 * waits for it to write iapass.txt in the temp directory. setupUI builds the fixed-layout header
 * and body text from the resource bundle once. panelIsDisplayed locks both navigation buttons and
 * calls CallExec. CallExec launches the command, removes any old result file and starts a
 * background thread. run polls for the file every 100 ms, then either moves the wizard forward or
 * times out with only Previous enabled.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;

public class InitModemPanel extends CustomCodePanel implements Runnable
{
	/**
	 * Makes setupUI build the widgets only on its first call, because the installer may call
	 * setupUI again when the panel is revisited.
	 */
	private boolean inited = false;
	private ResourceBundle Messages;
	private Panel pnlSubHead;
	private TextArea TASubHead;
	private Panel pnlTA;
	private TextArea TA;
	private String strHeader;
	private String strSubHead;
	private String strBody;
	private String TempDir;
	private String IspResourceDir;
	/**
	 * Set by CallExec before the polling thread starts, and read by run to build the File it
	 * watches, so run depends on CallExec having run first.
	 */
	private String FullPathFile;
	private String strModemIp;
	/**
	 * Counts 100 ms polls and is reset to zero for each launch, so a value above 300 means roughly
	 * 30 seconds have passed.
	 */
	private int    waitcount;
	private Thread RunThread;
	private Image imgPicture, imgGpanel;
	private ImageProducer myImgProd;
	private URL myUrl;
	private String strImageFileName;

	/**
	 * When true, panelIsDisplayed sends the checkip verb instead of refresh.
	 */
	private boolean bWin95 = false;

    public boolean setupUI(CustomCodePanelProxy customcodepanelproxy)
    {
        System.out.println("InitModemPanel setupUI starts...");

		String strLocales = customcodepanelproxy.substitute("$INSTALLER_LOCALE$");
		System.out.println("strLocales="+strLocales);

		// init resource bundles
		MyBundle._Product = "harp";
		MyBundle._Locale = strLocales;
		// The locale and bundle are set again on every call, before the inited check, so Messages
		// follows the current installer locale even when the widgets already exist.
		Messages = MyBundle.get();

		if (inited)
        {
			System.out.println("inited == true so exit");
			return true;
		}
		inited = true;

        setLayout(null);

		// get image File
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// Resolved relative to this class's package, and its content is taken as an ImageProducer
		// for the separator line drawn by paint.
		myUrl = getClass().getResource("sunkenline.gif");

		try
		{
			myImgProd = (ImageProducer)myUrl.getContent();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

		imgPicture = toolkit.createImage(myImgProd);

		TempDir = customcodepanelproxy.substitute("$TEMP_DIR$");
		IspResourceDir = (String)customcodepanelproxy.getVariable("$ISPRESOURCE_DIR$");
		strModemIp = (String)customcodepanelproxy.getVariable("$CHECKIP$");

		String strFullProductName = (String)customcodepanelproxy.getVariable("$FULL_PRODUCT_NAME$");
		System.out.println("strFullProductName="+strFullProductName);

		String strDoPingTest = (String)customcodepanelproxy.getVariable("$PINGTEST$");
		System.out.println("strDoPingTest="+strDoPingTest);

		String strMsgId = (String)customcodepanelproxy.getVariable("$MSG_ID_HEADER$");
		System.out.println("strMsgId="+strMsgId);

		// ResourceBundle.getString throws MissingResourceException if the id is not a key in the
		// bundle, so $MSG_ID_HEADER$ and $MSG_ID_BODY$ must name existing keys.
		strHeader = Messages.getString(strMsgId);

		// process strHeader
		strHeader = strHeader.replaceAll("%s",strFullProductName);


		strMsgId = (String)customcodepanelproxy.getVariable("$MSG_ID_SUBHEADER$");
		System.out.println("processed strMsgId="+strMsgId);

		// An empty sub-header id skips the bundle lookup, which would otherwise fail on the empty
		// key.
		if (strMsgId.length()==0) {
			strSubHead = "";
		}
		else
		{
			strSubHead = Messages.getString(strMsgId);
		}

		// process strSubHead
		strSubHead = strSubHead.replaceAll("%s",strFullProductName);


		strMsgId = (String)customcodepanelproxy.getVariable("$MSG_ID_BODY$");
		System.out.println("strMsgId="+strMsgId);

		strBody = Messages.getString(strMsgId);

		// process strBody
		strBody = strBody.replaceAll("%s",strFullProductName);

		// clear out sub header message id
		customcodepanelproxy.setVariable("$MSG_ID_SUBHEADER$","");

		// The sub-header id has just been cleared, so a later read of $MSG_ID_SUBHEADER$ takes the
		// empty-id branch unless another panel sets it again.
		pnlSubHead = new java.awt.Panel();
		pnlSubHead.setBounds(new Rectangle(0, 5, 400, 37));
		pnlSubHead.setLayout(null);
		add(pnlSubHead);

		// Scrollbar value 3 is TextArea.SCROLLBARS_NONE, and style 1 is bold, so the header shows
		// 14-point bold text with no scrollbars.
		TASubHead = new TextArea("",2,80,3);
		TASubHead.setBackground(SystemColor.control);
		// Each text area is 4 pixels larger than its panel and placed at -2,-2, so the panel clips
		// 2 pixels of the text area's edge on every side.
		TASubHead.setBounds(new Rectangle(-2, -2, 404, 41));
		TASubHead.setFont(new Font("Dialog", 1, 14));
		TASubHead.setText(strHeader);
		TASubHead.setEditable(false);
		TASubHead.setFocusable(false);
		pnlSubHead.add(TASubHead);

		pnlTA = new java.awt.Panel();
		// The body starts at y 60, which leaves the band from y 42 to 60 for the image row drawn
		// by paint at y 44.
		pnlTA.setBounds(new Rectangle(0, 60, 390, 240));
		pnlTA.setLayout(null);
		add(pnlTA);

		TA = new TextArea("",12,80,3);
		TA.setBackground(SystemColor.control);
		TA.setBounds(new Rectangle(-2, -2, 394, 244));
		TA.setFont(new Font("Dialog", 0, 12));
		TA.setEditable(false);
		TA.setFocusable(false);
		pnlTA.add(TA);

		TA.setText(strBody);

        System.out.println("InitModemPanel setupUI exits...");
        return true;
    }

    /**
     * Both buttons stay disabled until the polling thread decides the result, so the user cannot
     * leave while the command runs.
     */
    public void panelIsDisplayed()
    {
        System.out.println("InitModem panelIsDisplayed starts");

        GUIAccess guiaccess = (GUIAccess)customCodePanelProxy.getService(com.zerog.ia.api.pub.GUIAccess.class);
		guiaccess.setNextButtonEnabled(false); 
		guiaccess.setPreviousButtonEnabled(false);
 		System.out.println("panelIsDisplayed stuff...call InitModem()");

		// The command is the iaWin path under $ISPRESOURCE_DIR$ followed by a verb and the
		// address, for example refresh:192.168.0.1.
		String strCmd = IspResourceDir+"\\iaWin refresh:" + strModemIp;
		if (bWin95 == true) {
			strCmd = IspResourceDir+"\\iaWin checkip:" + strModemIp;
		}

		CallExec(strCmd);
		repaint();

		System.out.println("InitModem panelIsDisplayed exits");
    }

    public boolean okToContinue()
    {
        return true;
    }

    public String getTitle()
    {
        return "";
    }

	public void CallExec(String strCmd)
	{
		System.out.println("launch: "+strCmd);
  		try
  		{
    		// exec returns without waiting for the process. The result is learned only through the
    		// file that run polls for.
    		Runtime.getRuntime().exec(strCmd);
  		}
  		catch (IOException e)
  		{
    		System.err.println("launch of iawin failed");
  		}

		// check for iapass.txt
		FullPathFile = TempDir+"\\iapass.txt";
		File myFile = new java.io.File(FullPathFile);

		// does iapass.txt exist
		if (myFile.exists()) {
			// delete the file first
			System.out.println("file.delete="+FullPathFile);
			// Deleting a leftover iapass.txt makes the poll wait for a file written by this
			// launch.
			myFile.delete();
		}

		// start a thread that keeps checking for the file
		System.out.println("start...");
		waitcount=0;
		// Each call creates a new thread and replaces the RunThread reference that stop() acts on.
		RunThread = new Thread(this);
		RunThread.start();

	}

    // do the thread thing here
    public void run()
    {
		 // infinite loop
		 File myFile = new java.io.File(FullPathFile);

 		 // The loop ends only when stop() is called from this thread. Thread.stop on the current
 		 // thread throws ThreadDeath and unwinds run.
 		 while (true) {
		 	waitcount++;
		 	System.out.println("waitcount="+waitcount);

		 	repaint();

		 	// check for iapass.txt
			if (myFile.exists()) {
	  		 	System.out.println("file found...stop thread");
				// A pass needs the file to exist and also contain the address on some line. A file
				// that exists without it takes the else branch.
				if ( ReadFile(TempDir,"iapass.txt",strModemIp)==true) 
				{
					System.out.println(strModemIp+" pass...");

					// reenable buttons
				    GUIAccess guiaccess = (GUIAccess)customCodePanelProxy.getService(com.zerog.ia.api.pub.GUIAccess.class);
		 	        guiaccess.setNextButtonEnabled(true); 
					guiaccess.setPreviousButtonEnabled(true);
		            System.out.println("reactivate the buttons...");
					// These two variables are set only on a pass, so the failed branch advances
					// with neither of them changed by this panel.
					customCodePanelProxy.setVariable("$MODEM_DETECTED$","YES");
					// mark the ping test as passed
					customCodePanelProxy.setVariable("$PINGTEST$","PASS");
					guiaccess.goNext();
					stop();
				} else {
					// found file but ping failed
	  		 	   	System.out.println(strModemIp+" failed...");

				    // On failure the wizard still advances, but the buttons are not re-enabled
				    // here.
				    GUIAccess guiaccess = (GUIAccess)customCodePanelProxy.getService(com.zerog.ia.api.pub.GUIAccess.class);
		            System.out.println("reactivate the buttons...");
					guiaccess.goNext();
					stop();
				}

			} else if (waitcount > 300) {
				// file not found after 30s
		 	   	System.out.println("more than 30 seconds wait...stop thread");
				// reenable previous button only
				GUIAccess guiaccess = (GUIAccess)customCodePanelProxy.getService(com.zerog.ia.api.pub.GUIAccess.class);
		 	    // After more than 300 polls (about 30 s) with no file, the panel stays shown and
		 	    // only Previous is enabled, so the user can go back and retry.
		 	    guiaccess.setNextButtonEnabled(false); 
				guiaccess.setPreviousButtonEnabled(true);
				stop();
			}

	 		try
			{
				// sleep is static and pauses the calling thread, which here is the polling thread
				// itself.
				RunThread.sleep(100);
	   		}
			catch (InterruptedException e)
			{
				System.out.println("thread exception");
			}
		}
    }

    /**
     * Stops whichever thread RunThread currently refers to. Called from run, that is the polling
     * thread.
     */
    public void stop()
    {
        RunThread.stop();
    }

	/**
	 * Returns true when any line of dir/fname contains ipaddr as a substring. It returns false for
	 * a null or empty name, a missing or unreadable file, or an empty file.
	 */
	public boolean ReadFile(String dir, String fname, String ipaddr)
	{
		System.out.println("directory="+dir+"  filename="+fname);

		System.out.println("readFile dir="+dir); 	
		System.out.println("readFile fname="+fname); 	

		if (fname == null)
		return false;

		if (fname.length() == 0)
		return false;

        InputStreamReader insReader = null;

		int NumOfLines = 0;
		boolean status = false;
        try
		{
            File fin = null;
            fin = new File(dir, fname);

            // A missing file throws FileNotFoundException, an IOException subclass, which the
            // catch below turns into a false result.
            insReader = new FileReader(fin);
            BufferedReader inReader = new BufferedReader(insReader);

	    String LineString = "";

	    while ((LineString = inReader.readLine()) != null)

	    {
       		NumOfLines++;
		System.out.println(NumOfLines+": "+LineString);
	     	// Substring matching means an empty ipaddr matches every line. The loop keeps reading
	     	// after a match, so status is true if any line contains the address.
	     	if (LineString.indexOf(ipaddr)>=0)
	     	{
			status = true;
			System.out.println("found it="+LineString);
	     	}
	    }
        }
		catch (IOException e)
        {
             System.out.println("IOException e");
        }
		finally
        {
             try
             {
                  if (insReader != null)
                       insReader.close();
             }
             catch (IOException e)
             {
                  System.out.println("catch IOE finally");
             }
		}

		return status;
	}

    /**
     * Draws the separator image 8 times at x = 0, 50, … 350 along y 44, between the header panel
     * and the body panel.
     */
    public void paint(Graphics g)
    {
		for (int x=0; x<390; x+=50)
		g.drawImage(imgPicture,x,44,this);
    }
}
