/*
 * Shows an installer panel that reads a system-check report file from the installer's temp
 * directory and displays a pass/fail summary followed by per-section details. setupUI loads a
 * locale-specific message bundle, builds three text areas once, loads a line image, reads
 * localized labels and the required disk and RAM figures from installer variables, and then calls
 * ViewReport, which hands the file to ReadFile. ReadFile turns each recognized line into report
 * text and may set the RAM, disk or NIC status to the failed label. The summary is built from the
 * status fields, so ReadFile must run after setupUI has reset them to the pass label.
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
import java.net.URL;
import java.util.ResourceBundle;

public class SystemReportPanel extends CustomCodePanel {
	/**
	 * Guards component creation so that repeated setupUI calls reuse the same text areas instead
	 * of adding duplicates to the panel.
	 */
	private boolean inited = false;

	/**
	 * Localized bundle obtained in setupUI; every label and pass/fail string comes from it, so
	 * ReadFile cannot run before setupUI.
	 */
	private ResourceBundle Messages;

	private String strHeader;

	private String strSubHead;

	private String strBody;

	/**
	 * Read-only scrolling area that receives the summary and then the detail text built by
	 * ReadFile.
	 */
	private TextArea ta;

	private Panel pnlSubHead;

	/**
	 * Bold heading area placed at -2,-2 and made larger than its 390x37 parent panel, so the
	 * parent clips off its border.
	 */
	private TextArea TASubHead;

	private Panel pnlTA;

	private TextArea TA;

	private GUIAccess gui;

	private boolean bReport;

	/**
	 * Installer temp directory, set in setupUI; ViewReport looks for the report file there.
	 */
	private String ReportDir;

	private Image imgPass, imgFail;

	private String strSubHeading;

	private String strInstruction;

	private String strCheckCPU;

	private String strCheckDisk;

	private String strCheckRam, strCheckOs, strCheckNic;

	/**
	 * Each status holds the localized pass or failed text itself, so the summary can concatenate
	 * it directly after the check label.
	 */
	private String strStatusCPU, strStatusDisk, strStatusRam, strStatusOs, strStatusNic;

	/**
	 * Required disk (MB) and RAM figures kept as strings: shown verbatim in the report and parsed
	 * to int only for the comparison.
	 */
	private String strDiskSpaceReq;

	private String strRamReq;

	private String strPass, strFail;
	
	private String strTestStatus;

	private Image imgPicture;
	private ImageProducer myImgProd; 

	private String strFullProductName;
	private URL myUrl;
    /**
     * Called when the panel is loaded, this method should add all components to the UI.  
     * See CustomCodePanel for a listing of all of the methods available to allow your custom panel to interact with the rest of the installation process.
     * 
     * @param customCodePanelProxy CustomCodePanelProxy that this Panel is running on.
     * @return boolean
     */
    public boolean  setupUI(CustomCodePanelProxy customCodePanelProxy)
	{
		System.out.println("systemreportpanel setupUI!!!");
	    // The installer substitutes its current locale here, which selects the message bundle
	    // below.
	    String strLocales = customCodePanelProxy.substitute("$INSTALLER_LOCALE$");	    
	    System.out.println("strLocales=" + strLocales);

	    MyBundle._Product = "harp"; // Must initialize all statics
	    MyBundle._Locale = strLocales; // No defaults anywhere:

	    Messages = MyBundle.get();
	    	    
		// With a null layout every component sits at its explicit rectangle: heading 0-37, image
		// row at 40, instruction 45-79, report 85-307.
		setLayout(null);
		
		if (!inited) {
			pnlSubHead = new Panel();
			pnlSubHead.setBounds(new java.awt.Rectangle(0, 0, 390, 37));
			pnlSubHead.setLayout(null);
			add(pnlSubHead);
	
			TASubHead = new TextArea("", 4, 80, TextArea.SCROLLBARS_NONE);
			TASubHead.setBackground(SystemColor.control);
			TASubHead.setBounds(new java.awt.Rectangle(-2, -2, 394, 41));
			TASubHead.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
			pnlSubHead.add(TASubHead);
	
			pnlTA = new Panel();
			pnlTA.setBounds(new java.awt.Rectangle(0, 45, 390, 34));
			pnlTA.setLayout(null);
			add(pnlTA);
	
			TA = new TextArea("", 2, 80, TextArea.SCROLLBARS_NONE);
			TA.setBackground(SystemColor.control);
			TA.setBounds(new java.awt.Rectangle(-2, -2, 394, 38));
			TA.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			pnlTA.add(TA);
			
	
			ta = new TextArea();
			ta.setEditable(false);
			ta.setVisible(true);
	
			ta.setBounds(new java.awt.Rectangle(0, 85, 400, 222));
			ta.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
			ta.setText("");
			add(ta);
		}
		
		inited = true;	
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
	    // The resource is resolved relative to this class's package; if it is absent the URL is
	    // null and the resulting exception is caught and printed.
	    myUrl = this.getClass().getResource("sunkenline.gif");

	    try
		{
			myImgProd = (ImageProducer)myUrl.getContent();
	    } catch (Exception e) {
	    	System.out.println(e.getMessage());
	    }
		imgPicture = toolkit.createImage(myImgProd);
		
System.out.println("start of setupUI report stuff");
		
	    inited = true;
	    strPass = Messages.getString("KEY_SUCCESS");
	    strFail = Messages.getString("KEY_FAILED");

	    // Every setupUI call starts all checks at pass; only failures found by ReadFile downgrade
	    // RAM, disk or NIC.
	    strStatusCPU = strPass; //KEY_SUCCESS
		strStatusDisk = strPass; //KEY_SUCCESS
		strStatusRam = strPass;
		strStatusOs = strPass;
		strStatusNic = strPass;

		ReportDir = customCodePanelProxy.substitute("$TEMP_DIR$");
		strSubHeading = Messages.getString("MSG_INFO_REPORT");
		strInstruction = Messages.getString("MSG_MSG_REPORT");
		strCheckCPU = Messages.getString("LIB_CHECK_SYSTEM");
		strCheckDisk = Messages.getString("LIB_CHECK_SPACE");
		strCheckRam = Messages.getString("LIB_CHECK_MEMORY");
		strCheckOs = Messages.getString("LIB_CHECK_OS");
		strCheckNic = Messages.getString("LIB_CHECK_NIC");

        // getVariable returns Object, hence the casts; the disk and RAM requirements are parsed
        // later in ReadFile.
        strFullProductName = (String)customCodePanelProxy.getVariable("$FULL_PRODUCT_NAME$");
        strTestStatus = (String)customCodePanelProxy.getVariable("$INSPECT_TEST$");
        System.out.println("strFullProductName=" + strFullProductName);
		strDiskSpaceReq = (String)customCodePanelProxy.getVariable("$DISK_SPACE_MB_REQ$");
		System.out.println("strDiskSpaceReq=" + strDiskSpaceReq);
		strRamReq = (String)customCodePanelProxy.getVariable("$RAM_MB_REQ$");
		System.out.println("strRamReq=" + strRamReq);

		TASubHead.setBackground(SystemColor.control);
		TASubHead.setBounds(new java.awt.Rectangle(-2, -2, 394, 41));
		TASubHead.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
		TASubHead.setText(strSubHeading);

		TA.setText(strInstruction);

		// Must come after the labels, statuses and requirement strings above are set, because
		// ReadFile reads all of them.
		ViewReport();

		ta.repaint();
		ta.invalidate();
		ta.validate();
		ta.repaint();


		return true;  // Screen is setup
	}

	public void panelIsDisplayed() {
	}
	

    /**
     * Called to determine whether it is ok to continue to the next panel.  If this method returns false, then the user will be prevented from continuing.  By default this method just returns true to allow the user to continue.
     */
    public boolean okToContinue()
    {
	return true;
    }

    /**
     * Return title of this Panel.
     * 
     */
    public String getTitle()
    {
	return "";
    }
    
    /**
     * The report name is fixed; only the directory comes from the installer.
     */
    public void ViewReport() {
        System.out.println("ViewReport...");
        String fname = "iareport.txt";
	
        ReadFile(ReportDir, fname);
    }
    
	/**
	 * Reads the report line by line, building detail text per recognized prefix. Lines matching no
	 * prefix are ignored. If the file is missing or unreadable, the IOException handler replaces
	 * the text area's content with a short message and no summary is shown.
	 */
	public void ReadFile(String readFileDir, String readFileName) {
		String strBody = "";
		String strLine = "";

		Messages.getString("KEY_SUCCESS");
		String strFailed = Messages.getString("KEY_FAILED");

		System.out.println("readFile dir=" + readFileDir);
		System.out.println("readFile fname=" + readFileName);

		// An empty or null name returns before the text area is cleared, leaving its previous
		// content.
		if (readFileName == null || readFileName.length() == 0)
			return;

		FileReader fileReader = null;
		BufferedReader reader;

		int lineno = 0;

		ta.setText("");

		try {
			File file = new File(readFileDir, readFileName);

			fileReader = new FileReader(file);

			reader = new BufferedReader(fileReader);

			while ((strLine = reader.readLine()) != null)
			{
				lineno++;
				System.out.println(lineno + ": " + strLine);
				// regionMatches checks a case-sensitive prefix; for example "CPU=2" yields the CPU
				// header and "type=2 Processor".
				if (strLine.regionMatches(0, "CPU=", 0, "CPU=".length())) {
					String strNumCPU = strLine.substring("CPU=".length(), strLine.length());
					strBody += "[" + Messages.getString("KEY_CPU") + "]\n"; // CPU
					strBody += Messages.getString("MSG_TYPE") + "=" + strNumCPU + " Processor\n\n";
				} else //RAMBlock
				if (strLine.regionMatches(0, "RAM=", 0, "RAM=".length())) {
					String strRam = strLine.substring("RAM=".length(), strLine.length());

					strBody += "[" + Messages.getString("KEY_RAM") + "]\n";
					strBody += Messages.getString("MSG_RAM_REQUIRED") + " (KB)=" + strRamReq + "\n";

					strBody += Messages.getString("MSG_RAM_FREE") + " (KB)=" + strRam + "\n\n";

					// For example RAM=512 with a requirement of 1024 gives 512 < 1024, so RAM
					// becomes failed; a non-numeric value on either side leaves the status
					// unchanged.
					try {
						int amtAvail = Integer.parseInt(strRam.trim());
						System.out.println("amtAvail=" + amtAvail + "\n");

						int amtReq = Integer.parseInt(strRamReq.trim());
						System.out.println("amtReq=" + amtReq + "\n");

						if (amtAvail < amtReq) {
							strStatusRam = strFailed;
						}
					} catch (NumberFormatException nfe) {
						System.out.println("NumberFormatException ram amt\n");
					}
				} else // NICBlock
				if (strLine.regionMatches(0, "NIC=", 0, "NIC=".length())) {
					String strTemp1;

					strBody += "[" + Messages.getString("KEY_NIC") + "]\n";
					strTemp1 = strLine.substring("NIC=".length(), strLine.length());
					int startpos = strTemp1.indexOf("{");
					System.out.println("[" + strTemp1 + "]  startpos=: " + startpos);
					String strNum = strTemp1.substring(0, startpos);
					System.out.println("strNum=" + strNum + "\n");
					String strNextLine = strTemp1.substring(startpos + 1, strTemp1.length());
					System.out.println("nextline[" + strNextLine + "]\n");

					String subStr;
					int nextpos;
					int num_of_nic = 0;
					int i = 0;
					try {
						num_of_nic = Integer.parseInt(strNum.trim());
						System.out.println("num_of_nic=" + num_of_nic + "\n");
					} catch (NumberFormatException nfe) {
						num_of_nic = 0;
						System.out.println("NumberFormatException num_of_nic\n");
					}

					// Each pass takes the text before the next "[;]" as one name and drops it plus
					// the three separator characters, so the example yields eth0 and then eth1.
					for (i = 0; i < num_of_nic; i++) {
						nextpos = strNextLine.indexOf("[;]");
						System.out.println("nextpos=" + nextpos);
						subStr = strNextLine.substring(0, nextpos);
						System.out.println("curNic=" + subStr);
						strNextLine = strNextLine.substring(nextpos + 3, strNextLine.length()); // skip past the "[;]" separator
						System.out.println("nextline=" + strNextLine);

						strBody += Messages.getString("KEY_NAME") + "=" + subStr + "\n";
					}

					// A zero, negative or unparsable count reports no adapter and marks the NIC
					// check failed.
					if (num_of_nic <= 0) {
						strBody += Messages.getString("MSG_NO_NIC_OR_TCPIP") + "\n";
						strStatusNic = strFailed;
					}

					strBody += "\n";
				} else // VERBlock
				if (strLine.regionMatches(0, "VER=", 0, "VER=".length())) {
					strLine = strLine.substring("VER=".length(), strLine.length());

					strBody += "\n\n";
				} else // OSBlock
				if (strLine.regionMatches(0, "OS=", 0, "OS=".length())) {
					String str = strLine.substring("OS=".length(), strLine.length());

					int startpos = str.indexOf("{");

					String strOS = str.substring(0, startpos);

					String strOut;
					System.out.println("[" + str + "]  startpos=: " + startpos);
					strOut = str.substring(startpos + 1);
					strLine = str.substring(startpos + 1, str.length());

					strBody += "[" + Messages.getString("KEY_WINDOWS") + "]\n";

					strBody += Messages.getString("MSG_OS_SUPPORTED") + "=Windows 95, 98, ME, NT4, 2000, XP\n";

					strBody += Messages.getString("MSG_OS") + "=" + strOS + "\n";

					strBody += Messages.getString("MSG_WINDOWS_VERSION") + "=" + strOut + "\n\n";
				} else // HDBlock
				if (strLine.regionMatches(0, "HD=", 0, "HD=".length())) {
					String strHD = strLine.substring("HD=".length(), strLine.length());

					System.out.println("HD=" + strHD);

					strBody += "[" + Messages.getString("KEY_HDD") + "]\n";

					strBody += Messages.getString("MSG_HD_REQUIRED") + " (MB)=" + strDiskSpaceReq + "\n";

					strBody += Messages.getString("MSG_HD_FREE") + " (MB)=" + strHD + "\n\n";

					try {
						int amtAvail = Integer.parseInt(strHD.trim());
						System.out.println("amtAvail=" + amtAvail + "\n");

						int amtReq = Integer.parseInt(strDiskSpaceReq.trim());
						System.out.println("amtReq=" + amtReq + "\n");

						if (amtAvail < amtReq) {
							strStatusDisk = strFailed;
						}
					} catch (NumberFormatException nfe) {
						System.out.println("NumberFormatException hdisk amt\n");
					}
				}
			}

			// Built after the loop so it reflects every status change, and appended before the
			// body so it appears on top; label and status are joined with no separator.
			String strSummary = "[" + Messages.getString("KEY_SUMARY") + "]\n";
			strSummary += strCheckCPU + strStatusCPU + "\n";
			strSummary += strCheckOs + strStatusOs + "\n";
			strSummary += strCheckDisk + strStatusDisk + "\n";
			strSummary += strCheckRam + strStatusRam + "\n";
			strSummary += strCheckNic + strStatusNic + "\n\n\n";

			ta.append(strSummary);
			ta.append(strBody);

			System.out.println("(" + ta.getText() + ")");
		} catch (IOException ioe) {
			ta.setText("IOException e");
		} finally {
			// Closing the FileReader releases the file handle even when reading failed partway.
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ioe) {
				ta.setText("catch IOE finally");
			}
		}
	}

    /**
     * Draws the image at x = 0, 50, … 350 (eight copies) on the row at y=40, in the gap between
     * the heading and the instruction panels.
     */
    public void paint(Graphics g) {
    	System.out.println("paint...");
     	int x1;
    	for (x1 = 0;x1 < 390;x1 += 50) {
    		g.drawImage(imgPicture, x1, 40, this);
    	}
    }
}
