/*
 * Builds a header-and-body panel like InstructionPanel but without the report launch. setupUI
 * reads installer variables, resolves both texts through MyBundle with "%s" replaced by the
 * product name, and lays out two hidden text areas. paint draws a line image between them and then
 * shows them. The text areas take the panel's own background color, and their bounds shift when
 * the OS name is "MACOS". panelIsDisplayed does nothing, and okToContinue always returns true.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.util.ResourceBundle;

public class PlainPanel extends CustomCodePanel
{
	// set once the UI has been built
	private boolean inited		= false;

	// Panel - subheader
	private Panel	pnlSubHead;
	private TextArea TASubHead;
	
	// Panel - Textarea
	private Panel	pnlTA;
	private TextArea TA;
	
	// resource bundle
	private ResourceBundle Messages;

    // panel texts
    private String strHeader;
    private String strSubHead;
    private String strBody;
    
    private Image  imgPicture;
    private Image  imgGpanel;
    private String strImageFileName;
    private ImageProducer myImgProd;
    private URL myUrl;
    private String TempDir;
    private String IspResourceDir;
    
    private String FullPathFile;
    private String strOsName;

    private boolean bUpdate;      
    
    public PlainPanel()
    {
    }

    /**
     * Locale and bundle are set on every call, but the layout and the header and body text are
     * built only on the first call, after the inited check.
     */
    public boolean setupUI(CustomCodePanelProxy parm1)
    {
    	String 	strLocales;
    	String  strFullProductName;
    	String  strMsgId;
    	
    	
        System.out.println("PlainPanel setupUI starts...");
 			
        // Stored for the layout choices below; only the exact value "MACOS" selects the Mac
        // bounds.
        strOsName = parm1.substitute("$OS_NAME$");
        
        TempDir = parm1.substitute("$TEMP_DIR$");
        IspResourceDir = (String)parm1.getVariable("$ISPRESOURCE_DIR$");
	
    	strLocales = parm1.substitute("$INSTALLER_LOCALE$");
    	
		System.out.println(new StringBuffer().append("strLocales=").append(strLocales).toString());  

    	MyBundle._Product	= "harp";
        MyBundle._Locale	= strLocales;
        Messages			= MyBundle.get();
      
        // inited check
        if (inited)
            return true;
        inited = true;

        // set layout null
        setLayout(null);        
 
        //**********************
        // Image
        //
        Toolkit  tk = Toolkit.getDefaultToolkit();
        
        // Both text areas are given this color so that they match the panel behind them.
        Color      bg  = this.getBackground();   
        
        
        
        myUrl = this.getClass().getResource("sunkenline.gif"); 
        
        
		try 
		{        
        	// A missing resource leaves myUrl null; the exception is only printed and myImgProd
        	// stays null.
        	myImgProd = (ImageProducer)myUrl.getContent();
        }
       	catch(Exception  e1)
       	{  System.out.println(e1.getMessage());
       	}
        
        imgPicture = tk.createImage(myImgProd);
 
        //**********************************************************************
        //**********************************************************************
        //
        //      Build text string
        //
        //**********************************************************************
        //**********************************************************************
        
        //**********************************************************************
        //   string:  strHeader
        //**********************************************************************
        strFullProductName  = (String)parm1.getVariable("$FULL_PRODUCT_NAME$");    
		System.out.println(new StringBuffer().append("strFullProductName=").append(strFullProductName).toString());  

        strMsgId = (String)parm1.getVariable("$MSG_ID_HEADER$");    
		System.out.println(new StringBuffer().append("strMsgId=").append(strMsgId).toString());  

        // Unknown ids resolve to an empty string through MyBundle, so the header can be blank
        // instead of failing.
        strHeader = Messages.getString(strMsgId); 
        strHeader = stringReplaceAll(strHeader, "%s", strFullProductName);

		// Body
        strMsgId = (String)parm1.getVariable("$MSG_ID_BODY$");    
		System.out.println(new StringBuffer().append("strMsgId=").append(strMsgId).toString());  
        strBody = Messages.getString(strMsgId);
        strBody = stringReplaceAll(strBody, "%s", strFullProductName);      

 		// Sub Header
        parm1.setVariable("$MSG_ID_SUBHEADER$", "");

        //**********************************************************************
        //**********************************************************************
        //
        //      Build panel
        //
        //**********************************************************************
       //**********************************************************************
       
       //**********************************************************************
       //
       //   SubHeader Panel
       //
       //**********************************************************************
        
        // primary
        pnlSubHead = new Panel();
        pnlSubHead.setBounds(new Rectangle(0, 5, 375, 37));
        
        // panel
        pnlSubHead.setLayout(null);
        add(pnlSubHead);
        
        // text area
        TASubHead = new TextArea("", 4, 80, TextArea.SCROLLBARS_NONE);
        TASubHead.setBackground(bg); 
		
		// bounds differ on Mac OS
        if(strOsName.compareTo("MACOS") == 0)
         {  TASubHead.setBounds(new java.awt.Rectangle(-3,-3,381, 43));
         }
        else
         {	 
        	// Here the area overhangs its 375x37 panel by 2 pixels on each side (-2 + 379 = 377,
        	// which is 2 past 375). The MACOS branch overhangs by 3, so the border is clipped in
        	// both cases.
        	TASubHead.setBounds(new java.awt.Rectangle(-2,-2,379, 41));
         }
         
        TASubHead.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));       
        TASubHead.setVisible(false);
        TASubHead.setEditable(false);
        TASubHead.setText(strHeader);

        pnlSubHead.add(TASubHead);

       //**********************************************************************
       //
       //   Textarea Panel
       //
       //**********************************************************************

        // primary
        pnlTA = new Panel();
        // Ten pixels wider than the header panel. The body area overhangs the same way, by 2
        // pixels per side normally and by 3 on MACOS (-3 + 391 = 388 against 385).
        pnlTA.setBounds(new Rectangle(0, 60, 385, 240));
        // panel
        pnlTA.setLayout(null);
        add(pnlTA);
        // text area
        TA = new TextArea("", 12, 80, TextArea.SCROLLBARS_NONE);
        TA.setBackground(bg);
		
		// bounds differ on Mac OS
 		if(strOsName.compareTo("MACOS") == 0)
		  {
		    TA.setBounds(new java.awt.Rectangle(-3,-3,391, 246));
		   }
		 else
		 {
		    TA.setBounds(new java.awt.Rectangle(-2,-2,389, 244));
 		 }
            
        
        TA.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));       
        TA.setVisible(false);
        TA.setEditable(false);

        pnlTA.add(TA);
 
        TA.setText(strBody);

        System.out.println("PlainPanel end of setupui...");

 
       	bUpdate = true;
       	return true;
     }

    /**
     * Takes no action when the panel is shown, unlike InstructionPanel, which may disable Next and
     * launch a report.
     */
    public void panelIsDisplayed()
    {
    }

    public boolean okToContinue()
    {
        return true;
    }

    public String getTitle()
    {
        return  "";
    }
  
    /**
     * Draws line copies at x = 0 to 350 in steps of 50, as InstructionPanel does. The text areas
     * stay hidden until paint runs.
     */
    public void paint(Graphics g)
    {
  	
         
    	  System.out.println(new StringBuffer().append("paint...").toString());
 
        
        //****************************
        //
        // horizontal line
        //
         for(int i = 0; i < 390; i = i + 50)
    	  		
    	   {
    		g.drawImage(imgPicture, i, 44, this);
    	   }

       
        TASubHead.setVisible(true);
        TA.setVisible(true);
   
    }

    //**************************************
    //******* string Operations
    //**************************************
    public String stringReplaceAll(String strInput, String strRe, String strRep)
    {   int 	iCurPos;
    	int 	iLen_rep;
    	int 	iLen_re;
    	String  strTmp;
    	String  strResult;
    	
    	// The same search-and-replace as in InstructionPanel: each pass finds the first match in
    	// the current result and splices the replacement in, so "Install %s" with "Foo" gives
    	// "Install Foo".
    	strResult = strInput;

    	iLen_re = strRe.length();
    	iLen_rep = strRep.length();
    	      	  
        while(true)
     	{
    							  
			iCurPos = strResult.indexOf(strRe);    	        

			if(iCurPos != -1)
	    	{	
				strTmp = strResult.substring(0, iCurPos);
				strResult = new StringBuffer().append(strTmp).append(strRep).append(strResult.substring(iCurPos+iLen_re)).toString();
	    	} 
	    	else break;   
	    	
      }
   
     return strResult; 
   
    }
    
   
}
