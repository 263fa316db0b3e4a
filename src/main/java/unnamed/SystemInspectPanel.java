/*
 * Checks whether a machine meets install requirements and shows the results on a custom installer
 * wizard panel. setupUI builds the controls once, loads the pass/fail icons, resets every status
 * to pass and calls ViewSummary. ViewSummary calls ReadFile, which parses the "iareport.txt"
 * report in $TEMP_DIR$ and sets the status strings and failure flags. paint then draws a pass or
 * fail icon beside each check. panelIsDisplayed disables Next when a core check failed,
 * okToContinue aborts on the other-factor failures, and the button switches $INSPECT_MODE$ to
 * REPORT before advancing.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Button;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;

public class SystemInspectPanel extends CustomCodePanel {

	/**
	 * Guards component creation so repeated setupUI calls reuse the same controls instead of
	 * adding duplicates to the panel.
	 */
	private boolean inited = false;
	private Button btnViewReport;
	private String curOs;
	private GUIAccess gui;
	/**
	 * Cleared at the start of setupUI and set by ViewSummary; while false, paint draws only the
	 * separator line and no status icons.
	 */
	private boolean bUpdateDisplay;
	private boolean bReport;
	/**
	 * Set by ReadFile when the OS is "Windows 95" and the WS value is "0"; okToContinue then
	 * launches $WSOCKPATCHEXE$ and aborts the install.
	 */
	private boolean bWsock32Failed;
	private boolean bBrowserFailed;
	/**
	 * Directory holding the report file, taken from $TEMP_DIR$ in setupUI and passed to ReadFile.
	 */
	private String ReportDir;
	private Image imgPass;
	private Image imgFail;
	/**
	 * Scratch URL and producer shared by the three image loads in setupUI, so each load overwrites
	 * the previous one's values.
	 */
	private ImageProducer myImgProd;
	private URL myUrl;	

	// Texts shown on the panel
	private String strSubHeading;
	private String strCheckCPU;
	private String strCheckDisk;
	private String strCheckRam;
	private String strCheckOs;
	private String strCheckNic;
	private String strOtherFactor;
	private String strInstruction;

	// Controls
    private Panel pnlSubHead;
    private TextArea TASubHead;
    private Label lblCheckCPU;
    private Label lblCheckDisk;
    private Label lblCheckRam;
    private Label lblCheckOs;
	private Panel pnlCheckNic;
	private TextArea taCheckNic;
    private Label lblOtherFactor; 
	private Panel pnlInstruction;
    private TextArea taInstruction;
    
    // Status of each check
	private String strStatusCPU;
	/**
	 * Each status holds either strPass or strFail text, and all later decisions compare against
	 * those strings rather than booleans.
	 */
	private String strStatusDisk;
	private String strStatusRam;
	private String strStatusOs;
	private String strStatusNic;
	private String strStatusOtherFactor;
	private ResourceBundle Messages;
	private boolean bButtonShowReport;
	/**
	 * Requirement values come from installer variables as strings and are parsed to int only when
	 * a matching report line is compared.
	 */
	private String strDiskSpaceReq;
	private String strRamReq;
	private String strPass;
	private String strFail;
	private String strFullProductName;
	private Image imgPicture;
	private Image imgGpanel; 
	private String strImageFileName;
	private String strWSockPatchExe;  

    /**
     * Runs on every display of the panel, so all statuses and flags are reset here before the
     * report is re-read; the layout and texts depend on the bundle fetched first.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
    {   
     	bUpdateDisplay = false;
       	// Summary mode is set on entry; GotoViewReport switches it to REPORT.
       	customCodePanelProxy.setVariable("$INSPECT_MODE$", "SUMMARY");	
		System.out.println("systeminspect setupUI!!!");

    	// get the I18N resource bundle
		MyBundle._Locale = customCodePanelProxy.substitute("$INSTALLER_LOCALE$");
		System.out.println( " MyBundle._Locale="+  MyBundle._Locale);
		MyBundle._Product = customCodePanelProxy.substitute("$PRODUCT$");
		System.out.println( " MyBundle._Product="+  MyBundle._Product);
		
		// The locale and product are stored on MyBundle before MyBundle.get() is called, so they
		// are already set when the bundle is fetched.
		Messages = MyBundle.get();												
		strFullProductName = (String)customCodePanelProxy.getVariable("$FULL_PRODUCT_NAME$");
		strWSockPatchExe = (String) customCodePanelProxy.getVariable("$WSOCKPATCHEXE$");
		
        // With a null layout every control is placed by the absolute Rectangle bounds below.
        setLayout(null);

    	if (!inited)
	    {
			// create the components only once
        	btnViewReport =  new Button();
        	btnViewReport.setLabel(Messages.getString("BUTTON_TEXT_MORE"));  
        	// Placed at y 282, below the instruction panel that spans y 185 to 285.
        	btnViewReport.setBounds(new Rectangle(5,282,135,26));
        	btnViewReport.setFont(new java.awt.Font("Dialog",0 , 12));
        	btnViewReport.addActionListener(new ActionListener()
        	{
				public void actionPerformed(ActionEvent actionEvent) 
				{
					GotoViewReport();
				}
			 });
			
			btnViewReport.setVisible(true);
        	add(btnViewReport); 
        	
        	pnlSubHead = new Panel();
        	pnlSubHead.setBounds(new Rectangle(0,0,390,37));
        	pnlSubHead.setLayout(null);
        	add(pnlSubHead);
 
        	// 2 lines of text
        	TASubHead = new TextArea("",2,80,3);
        	// The last constructor argument 3 is TextArea.SCROLLBARS_NONE, so the heading shows no
        	// scrollbars.
        	TASubHead.setBackground(SystemColor.control);
        	// The area is offset by -2 and is a few pixels larger than its host panel, so its
        	// edges fall outside the panel.
        	TASubHead.setBounds(new Rectangle(-2,-2,393,41));
       		TASubHead.setFont(new java.awt.Font("Dialog",1 , 14));
        	pnlSubHead.add(TASubHead);
        	
        	lblCheckCPU = new Label();
        	lblCheckCPU.setBounds(new Rectangle(20,55,410,18));
        	lblCheckCPU.setFont(new java.awt.Font("Dialog",0 , 11));
        	add(lblCheckCPU);
        	
        	lblCheckDisk = new Label();
        	lblCheckDisk.setBounds(new Rectangle(20,75,410,18));
        	lblCheckDisk.setFont(new java.awt.Font("Dialog",0 , 11));
        	add(lblCheckDisk);
        	       	
        	lblCheckRam = new Label();
        	lblCheckRam.setBounds(new Rectangle(20,95,410,18));
        	lblCheckRam.setFont(new java.awt.Font("Dialog",0 , 11));
        	add(lblCheckRam);
  
        	lblCheckOs = new Label();
        	lblCheckOs.setBounds(new Rectangle(20,115,410,18));
        	lblCheckOs.setFont(new java.awt.Font("Dialog",0 , 11));
        	add(lblCheckOs);
        	
        	pnlCheckNic = new Panel();
        	pnlCheckNic.setBounds(new Rectangle(20,135,390,36));
        	pnlCheckNic.setLayout(null);
        	add(pnlCheckNic);
            // 2 lines of text
        	taCheckNic = new TextArea("",2,80,3);
        	taCheckNic.setBackground(SystemColor.control);
        	// The NIC text sits in a two-line area because its message may wrap; ViewSummary
        	// shrinks it to one line when an extra factor row must be shown.
        	taCheckNic.setBounds(new Rectangle(-2,-2,394,40));
        	taCheckNic.setFont(new java.awt.Font("Dialog",0 , 11));
        	taCheckNic.setEditable(false);
            taCheckNic.setFocusable(false);
            pnlCheckNic.add(taCheckNic, null);        	
        	
        	lblOtherFactor = new Label();
        	// Shares y 155 with the lower half of the NIC panel, which is why ViewSummary shortens
        	// that panel before filling this label.
        	lblOtherFactor.setBounds(new Rectangle(20,155,410,18));
        	lblOtherFactor.setFont(new java.awt.Font("Dialog",0 , 11));        	
        	add(lblOtherFactor);

        	pnlInstruction = new Panel();
        	pnlInstruction.setBounds(new Rectangle(0,185,400,100));
        	pnlInstruction.setLayout(null);
        	add(pnlInstruction);
            // 5 lines of text
        	taInstruction = new TextArea("",5,80,3);
        	taInstruction.setBackground(SystemColor.control);
        	taInstruction.setBounds(new Rectangle(-2,-2,404,104));
        	taInstruction.setFont(new java.awt.Font("Dialog",0 , 12));
        	taInstruction.setEditable(false);
            taInstruction.setFocusable(false);
            pnlInstruction.add(taInstruction, null);        	
				
	    } 
		Toolkit tk=Toolkit.getDefaultToolkit();
        // Loaded relative to this class's package; if the resource is missing, getContent throws,
        // the exception is only printed, and myImgProd keeps its previous value.
        myUrl = getClass().getResource("sunkenline.gif");
        try 
        {
        	myImgProd = (ImageProducer) myUrl.getContent();
        }
        catch (Exception e) 
        {
            System.out.println (e.getMessage());

        }               
        imgPicture = tk.createImage(myImgProd);	            
		System.out.println( "start of setupUI stuff");
		
		// Set after the image loads; later calls skip the creation block but still reload images
		// and texts.
		inited = true;
		
		strPass = Messages.getString("KEY_SUCCESS");
		strFail = Messages.getString("KEY_FAILED");
		// Every check starts as passed, and only ReadFile can switch one to failed, so a missing
		// or unreadable report leaves all checks passed.
		strStatusCPU = strPass;
		strStatusDisk = strPass;
		strStatusRam = strPass;
		strStatusOs = strPass;
		strStatusNic = strPass;
		strStatusOtherFactor = strPass;	
		// ReadFile later reads the report file from this directory.
		ReportDir = customCodePanelProxy.substitute("$TEMP_DIR$");
		bWsock32Failed = false;
		bBrowserFailed = false;
		// Cleared so the WS= check in ReadFile only matches an OS reported by an OS= line read
		// during this run.
		curOs = "";
				
		strSubHeading = Messages.getString("MSG_INFO_SYS_RESULT_OK");
		strCheckCPU = Messages.getString("LIB_CHECK_SYSTEM");
		strCheckDisk = Messages.getString("LIB_CHECK_SPACE");
		strCheckRam = Messages.getString("LIB_CHECK_MEMORY");
		strCheckOs = Messages.getString("LIB_CHECK_OS");
		strCheckNic = Messages.getString("LIB_CHECK_NIC");

		myUrl = getClass().getResource("pass.gif");
        try 
        {
        	myImgProd = (ImageProducer) myUrl.getContent();
        }
        catch (Exception e) 
        {
            System.out.println (e.getMessage());

        }               
        imgPass = tk.createImage(myImgProd);
        
		myUrl = getClass().getResource("fail.gif");
        try 
        {
        	myImgProd = (ImageProducer) myUrl.getContent();
        }
        catch (Exception e) 
        {
            System.out.println (e.getMessage());

        }               
        imgFail = tk.createImage(myImgProd);
		
		// The GUIAccess class object is resolved lazily and cached in the static guiAccessClass
		// field before the service is requested.
		GUIAccess gui =
        (GUIAccess)
        customCodePanelProxy.getService(
            guiAccessClass == null
                ? (guiAccessClass = classForName("com.zerog.ia.api.pub.GUIAccess"))
                : guiAccessClass);
		TASubHead.setText(strSubHeading);
		lblCheckCPU.setText(strCheckCPU);
		lblCheckDisk.setText(strCheckDisk);
		lblCheckRam.setText(strCheckRam);
		lblCheckOs.setText(strCheckOs);
		taCheckNic.setText(strCheckNic);
		lblOtherFactor.setText("");
		
		// required disk space and RAM, compared against the report file
		strDiskSpaceReq = (String)customCodePanelProxy.getVariable("$DISK_SPACE_MB_REQ$");
		System.out.println("strDiskSpaceReq="+strDiskSpaceReq);		
		// Like the disk value, a missing or non-numeric RAM requirement makes the parse in
		// ReadFile throw, and the RAM status is left unchanged.
		strRamReq = (String)customCodePanelProxy.getVariable("$RAM_MB_REQ$");
		System.out.println("strRamReq="+strRamReq);
		// Must run after the labels and requirement values are set, because ReadFile reads both
		// and ViewSummary overwrites the instruction and other-factor texts.
		ViewSummary();

		taInstruction.repaint();
		taInstruction.invalidate();
		pnlInstruction.repaint();
		pnlInstruction.invalidate();
		
		return true;
    }
    
	/**
	 * Runs once the panel is shown, after setupUI has filled the statuses from the report.
	 */
	public void panelIsDisplayed()
	{
		GUIAccess gui =
		(GUIAccess)
 		customCodePanelProxy.getService(
			guiAccessClass == null
			? (guiAccessClass = classForName("com.zerog.ia.api.pub.GUIAccess"))
			: guiAccessClass);
		// Only the five core checks are tested here; an other-factor failure keeps Next enabled
		// and is handled in okToContinue instead.
		if (   (strStatusCPU.compareTo(strFail)==0) 
			|| (strStatusDisk.compareTo(strFail)==0) 
			|| (strStatusRam.compareTo(strFail)==0) 
			|| (strStatusOs.compareTo(strFail)==0) 
			|| (strStatusNic.compareTo(strFail)==0) )
		{    	
			customCodePanelProxy.setVariable("$INSPECT_TEST$", "FAIL");
			System.out.println ("system qualification test failed...");	
			strInstruction = Messages.getString("MSG_NOTE_SYS_RESULT_ERROR");
			taInstruction.setText(strInstruction);
			// With Next disabled the user can only go back, cancel, or open the report view.
			gui.setNextButtonEnabled(false);
		}			

		System.out.println ("panelIsDisplayed stuff...");				
    	repaint();

	}
	
	/**
	 * Always returns true; on a failure it ends the install through abortInstallation instead of
	 * blocking navigation.
	 */
	public boolean okToContinue()
	{
		// This is called whenever the next button is pressed in
		// the wizard.
		if(bWsock32Failed)
		{
		// launch wsock install program
		System.out.println("launch: " +  strWSockPatchExe);
		
		try
		{   
		    // The patch program is started without waiting for it, and the install is aborted
		    // right after.
		    Runtime r=Runtime.getRuntime();
		    r.exec(strWSockPatchExe);  
		            	    
		}
		catch(IOException e)
		{
			System.err.println("launch failed" + strWSockPatchExe);
		}
		
			// cleanup files by abort
		    customCodePanelProxy.abortInstallation(0);
		} 
		else if (bBrowserFailed)
		{
	    	// A browser failure is recorded in $INSPECT_TEST$ before aborting, like the other
	    	// failure paths.
	    	customCodePanelProxy.setVariable("$INSPECT_TEST$", "FAIL");
			// cleanup files by abort
	       	customCodePanelProxy.abortInstallation(0);
		}
		return true;
	}
	
    public String getTitle()
    {
    	return Messages.getString("");
    }

	/**
	 * Repaints the separator and, once results exist, one icon per check row, aligned with the
	 * label y positions.
	 */
	public void paint(Graphics g)
	{
		// separator line below the sub heading
		int i;
		// Tiles the separator image every 50 pixels from x 0 to 350 at y 44, just below the
		// 37-pixel sub-heading panel.
		for (i=0; i<390; i=i+50)
		{
			g.drawImage(imgPicture, i,44,this);
		}				
		// Stays false between the start of setupUI and ViewSummary, so no icons are drawn before
		// the report has been read.
		if(bUpdateDisplay)
		{
		System.out.println ("paint stuff...");
		// Each icon's y is its label's y plus 4, for example CPU at label 55 and icon 59.
		if (strStatusCPU.compareTo(strPass)==0)
			{g.drawImage(imgPass, 0,59,this);}
		else
			{g.drawImage(imgFail, 0,59,this);}
		if (strStatusDisk.compareTo(strPass)==0)
			{g.drawImage(imgPass, 0,79,this);}
		else
			{g.drawImage(imgFail, 0,79,this);}
		if (strStatusRam.compareTo(strPass)==0)
			{g.drawImage(imgPass, 0,99,this);}
		else
			{g.drawImage(imgFail, 0,99,this);}
		if (strStatusOs.compareTo(strPass)==0)
			{g.drawImage(imgPass, 0,119,this);}
		else
			{g.drawImage(imgFail, 0,119,this);}
		if (strStatusNic.compareTo(strPass)==0)
			{g.drawImage(imgPass, 0,139,this);}
		else
			{g.drawImage(imgFail, 0,139,this);}
		// The other-factor row gets an icon only on failure, because its label is empty when
		// nothing extra failed.
		if (strStatusOtherFactor.compareTo(strFail)==0)
			{g.drawImage(imgFail, 0,159,this);}
		bUpdateDisplay = true;				
		}
	}		
	
	/**
	 * Reads the report, then picks the instruction text from the other-factor status and sets
	 * $INSPECT_TEST$ to FAIL when that status failed.
	 */
	public void ViewSummary()
	{
		System.out.println ("ViewSummary...");
		bUpdateDisplay = true;
		// Read iareport.txt; the status fields are set here
		
		ReadFile(ReportDir,"iareport.txt");
		
		// strStatusOtherFactor is only set to failed by the WS= check, which also sets
		// bWsock32Failed.
		if (strStatusOtherFactor.compareTo(strFail)==0)
		{
			// Shrinks the NIC panel from height 36 to 18, ending at y 153, so it no longer covers
			// the other-factor label at y 155.
			pnlCheckNic.setBounds(new Rectangle(20,135,390,18));
		    taCheckNic.setBounds(new Rectangle(-2,-2,394,22));

			strInstruction = Messages.getString("MSG_NOTE_SYS_RESULT_ERROR") ;
			
			customCodePanelProxy.setVariable("$INSPECT_TEST$", "FAIL");	
	
			if(bWsock32Failed)
			{
				strOtherFactor = Messages.getString("LIB_CHECK_WSOCK32");
				strInstruction = Messages.getString("MSG_NOTE_TO_INSTALL_WINSOCK")+"\n\n";
			}
			else if(bBrowserFailed)
			{
				strOtherFactor = Messages.getString("LIB_CHECK_WEB_BROWSER");
				strInstruction = Messages.getString("MSG_NOTE_TO_INSTALL_NEWER_BROWSER");
				strInstruction += "\n\n";			
			}
			// replaceAll treats "%s" as a regular expression; the pattern has no special
			// characters, so every literal %s becomes the full product name.
			strInstruction = strInstruction.replaceAll("%s",strFullProductName);		
			taInstruction.setText(strInstruction);
			lblOtherFactor.setText(strOtherFactor);	
			System.out.println ("other factor="+strOtherFactor);			
		}
		else
		{
			lblOtherFactor.setText("");
			System.out.println ("no other factor");
			// Without an other-factor failure, the result text and continue hint are joined with a
			// blank line between them.
			strInstruction=Messages.getString("MSG_NOTE_SYS_RESULT_OK")+"\n\n";
			strInstruction+=Messages.getString("MSG_TO_CONTINUE");
			strInstruction = strInstruction.replaceAll("%s","Example Device Manager");					
			taInstruction.setText(strInstruction);														
		}
		repaint();						
	}
	
	/**
	 * Tells the installer to show the detailed report and moves the wizard forward by itself.
	 */
	public void GotoViewReport()
	{
		customCodePanelProxy.setVariable("$INSPECT_MODE$", "REPORT");
		GUIAccess gui =
		(GUIAccess)
		customCodePanelProxy.getService(
			guiAccessClass == null
			? (guiAccessClass = classForName("com.zerog.ia.api.pub.GUIAccess"))
			: guiAccessClass);
		System.out.println ("hit view report...");
		
		gui.goNext();		
	}
	
	/**
	 * Scans the report line by line, picks the handler by the key prefix of each line, and updates
	 * statuses and flags; lines with unknown prefixes are only printed.
	 */
	public void ReadFile(String dir, String fname)
	{
		System.out.println("directory=" +dir+"  filename="+ fname);
		String strFinalTemp = "";
		String TextReport = "";
		String wsock_ver = "0";		
		int lineno =0;
		
		String strSuccess = Messages.getString("KEY_SUCCESS");
		String strFailed = Messages.getString("KEY_FAILED");
		
		System.out.println("readFile dir=" +dir);
		System.out.println("readFile fname=" +fname);
		
		// An empty or null name returns before any file access, leaving every status as set by
		// setupUI.
		if ((fname == null) || (fname.length() == 0))
			return;
		InputStreamReader isr = null;
				try
				{								
				    File reportfile = new File(dir,fname);
					// A missing file throws IOException, which is caught below, so the statuses
					// keep their defaults.
					isr = new FileReader(reportfile);
					BufferedReader in = new BufferedReader(isr);
					String input;												

				while ((input = in.readLine()) != null)
				{
					
					lineno ++;					
					System.out.println(lineno+": " +input);
				
					// regionMatches with these arguments is a case-sensitive prefix test; all
					// prefixes differ, so at most one branch handles each line.
					if (input.regionMatches(0,"CPU=",0,4))
					{
						String cpuType = input.substring (4,input.length() );
						TextReport += "["+ Messages.getString("KEY_CPU") +"]";
						TextReport += Messages.getString("MSG_TYPE") + "=" + cpuType + " Processor" + "\n\n";
					} 
						
					else if (input.regionMatches(0,"RAM=",0,4))
					{
						String mem_avail = input.substring (4,input.length() );
						TextReport += "[" + Messages.getString("KEY_RAM") +"]"+ "\n";
						TextReport += Messages.getString("MSG_RAM_REQUIRED") + " (KB)=" + strRamReq + "\n";
						TextReport += Messages.getString("MSG_RAM_FREE") + " (KB)=" + mem_avail + "\n";																			
						TextReport += "\n";

						try 
						{
							// Values are trimmed before parsing; for example RAM=512 with a
							// requirement of 256 leaves the status passed, while 128 fails it.
							int int_mem_avail = Integer.parseInt(mem_avail.trim());
							System.out.println("amtAvail="+int_mem_avail +"\n");
							int int_mem_req = Integer.parseInt(strRamReq.trim());
							System.out.println("amtReq="+int_mem_req+"\n");
							if (int_mem_avail < int_mem_req)
							{
								strStatusRam = strFailed;
							}
						}
						catch ( NumberFormatException nfe ) 
						{ // malformed value, status stays unchanged
							System.out.println("NumberFormatException ram amt" +"\n");
						}						
					}
					else if (input.regionMatches(0,"WEB=",0,4))
					{
						String browser_ver = input.substring (4,input.length() );
						bBrowserFailed = false; 
					}
					else if (input.regionMatches(0,"NIC=",0,4))
					{
						TextReport += "[" + Messages.getString("KEY_NIC") +"]"+ "\n";
						String nic_data = input.substring (4,input.length() );
						// NIC lines have the form count{names}, with each name ending in "[;]",
						// for example NIC=2{eth0[;]wlan0[;]}.
						int startpos= nic_data.indexOf("{");
						System.out.println("[" + nic_data + "]  startpos=: " +startpos);
						// For that example strNum is "2" and nextline is "eth0[;]wlan0[;]}".
						String strNum = nic_data.substring(0, startpos);
						System.out.println("strNum="+strNum+"\n");
						String nextline = nic_data.substring(startpos + 1,nic_data.length());
						System.out.println("nextline["+nextline+"]"+"\n");
						
						String curNic="";
						int num_of_nic=0;
						int nextpos=0;
									
						try
						{
						// A non-numeric count is treated as zero, which falls into the failure
						// branch below.
						num_of_nic = Integer.parseInt(strNum.trim());
						System.out.println("num_of_nic="+num_of_nic+"\n");
						}
						catch ( NumberFormatException nfe )
						{ // malformed value counts as no NIC
							num_of_nic = 0;
							System.out.println("NumberFormatException num_of_nic"+"\n");
						}
						// Each loop pass cuts one name up to the next "[;]" and skips the three
						// separator characters; with the example the passes give "eth0", then
						// "wlan0".
						if (num_of_nic>0)
						{
							// NIC names are separated by "[;]"
							for (int i=0; i<num_of_nic;i++)
							{
								nextpos = nextline.indexOf("[;]");
								System.out.println("nextpos=" +nextpos);
								
								curNic = nextline.substring(0,nextpos);
									System.out.println("curNic=" +curNic);
								nextline = nextline.substring(nextpos+3,nextline.length());
									System.out.println("nextline=" +nextline);
								
								TextReport += Messages.getString("KEY_NAME") + "=" + curNic + "\n";
							}			
						}
						else
						{
							System.out.println("no NIC or no TCPIP so show MSG_NO_NIC_OR_TCPIP"+"\n");
							// A count of zero or less marks the NIC check failed, which
							// panelIsDisplayed turns into a disabled Next button.
							TextReport += Messages.getString("MSG_NO_NIC_OR_TCPIP");
							TextReport += "\n"; 
							strStatusNic = strFailed;
						}
						
						TextReport += "\n" ;	
					}
					else if (input.regionMatches(0,"OS=",0,3))
					{
						// OS lines have the form name{version}; for OS=Windows 98{4.10, curOs is
						// "Windows 98" and the version is "4.10".
						String os_data = input.substring (3,input.length() );
						int startpos= os_data.indexOf("{");
						// curOs is kept in a field because the WS= branch compares against it, so
						// an OS= line must come before the WS= line.
						curOs = os_data.substring(0,startpos);			
						System.out.println("[" + os_data + "]  startpos=: " +startpos);
						String os_ver = os_data.substring(startpos + 1);
						String curline = os_data.substring(startpos + 1,os_data.length());
						
						TextReport += "[" + Messages.getString("KEY_WINDOWS") +"]"+ "\n";
						TextReport += Messages.getString("MSG_OS_SUPPORTED") + "=Windows 95, 98, ME, NT4, 2000, XP"+ "\n";
						TextReport += Messages.getString("MSG_OS") +"="+ curOs + "\n";
						TextReport += Messages.getString("MSG_WINDOWS_VERSION") +"="+ os_ver + "\n";
						TextReport += ("\n");
					}
					else if (input.regionMatches(0,"WS=",0,3))
					{
						// Only "Windows 95" with a WS value of exactly "0" counts as a failure;
						// any other OS or value leaves the flags untouched.
						wsock_ver = input.substring (3,input.length() );	
						System.out.println("curOs=["+curOs +"] WS=[" + wsock_ver+"]");
						if (curOs.compareTo("Windows 95") == 0 && (wsock_ver.compareTo("0") ==0))
						{
							strStatusOtherFactor = strFailed;
							bWsock32Failed = true; 
						}			
					}
					else if (input.regionMatches(0,"HD=",0,3))
					{
						String hdisk_space = input.substring (3,input.length() );
						System.out.println("HD=" +hdisk_space);
						TextReport += "["+Messages.getString("KEY_HDD")+ "]"+ "\n";
						TextReport += Messages.getString("MSG_HD_REQUIRED")+ " (MB)=" + strDiskSpaceReq + "\n";
						TextReport += Messages.getString("MSG_HD_FREE")+ " (MB)=" + hdisk_space + "\n";
						TextReport += "\n";
						try 
						{
							// Same rule as for RAM: free space below the requirement fails the
							// disk check, and unparsable numbers leave it unchanged.
							int int_hdisk_space = Integer.parseInt(hdisk_space.trim());
							System.out.println("amtAvail="+int_hdisk_space+"\n");
							int int_hdisk_req = Integer.parseInt( strDiskSpaceReq.trim());
							System.out.println("amtReq="+int_hdisk_req+"\n");
							if (int_hdisk_space<int_hdisk_req)
							{
								strStatusDisk = strFailed;
							}
						}
						catch ( NumberFormatException nfe ) 
						{ // malformed value, status stays unchanged
							System.out.println("NumberFormatException hdisk amt" +"\n");
						}
					}				
				}
				// summary of the check results
				strFinalTemp = "[" + Messages.getString("KEY_SUMARY") + "]" + "\n";
				// Summary lines join each check label with its current pass or fail text.
				strFinalTemp += (strCheckCPU + strStatusCPU + "\n");    		   					
				strFinalTemp += (strCheckOs + strStatusOs + "\n");    		   					
				strFinalTemp += (strCheckDisk + strStatusDisk +  "\n");    		   										
				strFinalTemp += (strCheckRam  + strStatusRam +  "\n");    		   										
				strFinalTemp += (strCheckNic  + strStatusNic + "\n\n\n");    		   										
			}			
			catch (IOException io){}
			finally
			{
               	try
	   			{
					// Closing the FileReader in finally releases the file whether parsing finished
					// or threw.
					if (isr != null) isr.close();
				} 
				catch (IOException ioe) 
			    {}	   			
    		}					
	}
	
   /**
    * Cache for the GUIAccess class object, filled on first use by the getService calls above.
    */
   static Class guiAccessClass;
   /**
    * Turns a checked ClassNotFoundException into NoClassDefFoundError, so callers can use the
    * lookup inline without a try block.
    */
   static Class classForName(String s)
      {
      try
         {
         return Class.forName(s);
         }
      catch (ClassNotFoundException e)
         {
         throw new NoClassDefFoundError(e.getMessage());
         }
      }
}
