package dorvonex.Library;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.JTextField;

/******************************************************************************
 * Static helper routines: OS detection, font sizing, window placement,
 * IP field handling and simple string utilities.
 *****************************************************************************/

public class MyToolkit {
    public static final int UNKNOWN_OS = 0;
    public static final int WIN_OS     = 1;
    public static final int LINUX_OS   = 2;
    public static final int MAC_OS     = 3;
    public static final int MAC_X      = 4;

    //the font size to be used for components such as labels, radio buttons, etc.
    protected static int     FontSz        = 0;

    private static int     current_OS    = UNKNOWN_OS;
    private static boolean os_Known      = false;

    /*
     * Determines the OS version currently in use
     * by "inspecting" system properties. The 
     * determination is done only once.
     */
    public static int fetchOSVersion() {
	if ( !os_Known ) { 
	    // if here, we don't yet know the OS version
	    String szOSname = System.getProperty( "os.name" );

	    System.out.println( "OS name: " + szOSname );

	    if ( szOSname != null ) {
		os_Known = true;

		if ( szOSname.startsWith( "Windows" ) )
		    current_OS = WIN_OS;
		else if ( szOSname.startsWith( "Linux" ) )
		    current_OS = LINUX_OS;
		else if ( szOSname.startsWith( "Mac" ) ) {
		    String szOSversion = System.getProperty( "os.version" );
		    System.out.println( "OS version: " + szOSversion );
		    if ( szOSversion.startsWith( "10" ) )
			current_OS = MAC_X;
		    else
			current_OS = MAC_OS;
		}
	    }
	}

        return current_OS;
    }

    //returns the FontSz.
    public static int getFontSz() {
	if (FontSz == 0) {
	    if(fetchOSVersion()==WIN_OS) {
		FontSz = 12;
	    }

	    else {
		 FontSz =   10;
	    }
	}
	return FontSz;
    }

    /**********************************************************************
     * Centers the specified window
     * @param   cptWindow the window to center
     *********************************************************************/
    public static void centerWindow(Component cptWindow) {
        Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int nCenterHorz = (dimScreenSize.width - MyToolkit.getWidth(cptWindow)) / 2;
	if ( nCenterHorz < 0 ) nCenterHorz = 0;
        int nCenterVert = (dimScreenSize.height - MyToolkit.getHeight(cptWindow)) / 2;
	if ( nCenterVert < 0 ) nCenterVert = 0;
        cptWindow.setLocation(nCenterHorz, nCenterVert);
    }
    /********************************************************************
     *  Function to check the user inputted IP address characters For
     *    validity. (0-9).
     *  @param  JTextField jtfIPField
     *******************************************************************/
    public static void Check_IP_Field (JTextField jtfIPField ) {
        int nCenterPosition = 0;

        nCenterPosition = jtfIPField.getCaretPosition();

        // Truncating the string in case of IP address
        // above 3 characters.
        if ( jtfIPField.getText().length() > 3 )
            jtfIPField.setText(jtfIPField.getText().substring( 0, 3));

        if ( nCenterPosition > 3 ) // Keep the caret within the truncated text.
           nCenterPosition = 3;

        // Setting the Cursor Positioning the Caret Position.
        jtfIPField.setCaretPosition( nCenterPosition );
        String IPFIELD = jtfIPField.getText();
        int nLENGTH = IPFIELD.length();
        if ( nLENGTH > 0 ) {
            if ( nLENGTH > 3 || new Integer(IPFIELD).intValue() > 255 ) {
                String NewIPFIELD = "";
                int nCpos = jtfIPField.getCaretPosition();
                nCpos--;
                for ( int nCnt = 0;  nCnt < IPFIELD.length(); nCnt++ ) {
                    // Elliminating the characters found to be over and above 3.
                    // AND Elliminating the Character found to be at invalid
                    // location.
                    if ( nCnt > 3) {
                        nCpos = 2;
                        break;
                    }
                    else if ( nCpos != nCnt )
                         NewIPFIELD += IPFIELD.charAt(nCnt);
                }
                jtfIPField.setCaretPosition( nCpos );
                jtfIPField.setText( NewIPFIELD );
            }
        }
    }

    /******************************************************************************
     * Purpose: Takes in an IPaddress in x.x.x.x format and returns an array
     *          of Strings for each octet.
     *          Note that the array will have 4 elements. In case the IPaddress
     *          is of a wrong format, some of these elements might be null
     * Example: "192.168.16.2"  ==> { "192", "168", "16", "2"}
     * @param  szIPaddress a string representation of an IPaddress 
     ***************************************************************************/
    public static String[] extractIPoctets( String szIPaddress ){
	    String szIPocts[] = new String[ 4 ];
	    StringTokenizer tokens = new StringTokenizer( szIPaddress , "." );
	    int i = 0;
	    while( tokens.hasMoreElements() && i < szIPocts.length ){
		szIPocts[i] = tokens.nextToken();
		i++;
	    }
	    return szIPocts;
    }
    /*******************************************************************************
     * Convenience routine to get width of a component
     * @param c a swing component
     ******************************************************************************/
    public static int getWidth( Component c ){
	return c.getSize().width;
    }
    /*******************************************************************************
     * Convenience routine to get the height of a component
     * @param c a swing component
     ******************************************************************************/
    public static int getHeight( Component c ){
	return c.getSize().height;
    }
    /*******************************************************************************
     * Convenience routine to get the x-location of a 
     * component's top left corner
     * @param c a swing component
     ******************************************************************************/
    public static int getX( Component c ){
	return c.getLocation().x;
    }
    /*******************************************************************************
     * Convenience routine to get the y-location of a 
     * component's top left corner
     * @param c a swing component
     ******************************************************************************/
    public static int getY( Component c ){
	return c.getLocation().y;
    }
    /*******************************************************************************
    * Convenience method for MySwing components to 
    * derive a new font from the given font by simply 
    * changing the style
    * @param   f the original font
    * @param   style the desired style
    ******************************************************************************/
   public static Font deriveFont( Font f, int style ){
	return deriveFont( f , style , f.getSize() );
    }
   /*******************************************************************************
    * Convenience method for MySwing components to 
    * derive a new font from the given font by simply 
    * changing the style and size
    * @param   f the original font
    * @param   style the desired style
    * @param   size  the desired size
    ******************************************************************************/
    public static Font deriveFont( Font f, int style, int size ){
	return new Font( f.getName() , style , size );

    }

    /**************************************************************************
    * Similar to the StringBuffer.deleteCharAt(int) method,
    * this method returns a StringBuffer that has the specifed characcter
    * removed from the given StringBuffer
    * @param sb a reference to a StringBuffer
    * @param nIdx index of the characcter to delete
    **************************************************************************/
    public static StringBuffer deleteCharAt ( StringBuffer sb , int nIdx ){
	String szOld = sb.toString();
	if( nIdx == 0 )
	    return new StringBuffer( szOld.substring(1));
	else if( nIdx == szOld.length()-1 )
	    return new StringBuffer( szOld.substring(0,nIdx));
	else 
	    return new StringBuffer ( (szOld.substring( 0 , nIdx ) + szOld.substring( nIdx+1 ) ) );
    }

    /**************************************************************************
    * compares the two string lexicographically and returns an int representing
    * the comparison. This is not case sensitive. This is same as the
    * compareToIgnoreCase method in the String class
    * @param szl left string
    * @param szr right string
    * @return a positive integer if szl is after szr, a negative integer if 
    * szl is before szr,and 0 if they are equal.
    **************************************************************************/
    public static int compareToIgnoreCase( String szl , String szr ){
	int nll = szl.length();
	int nlr = szr.length();
	for(int i = 0, j = 0 ; i < nll && j < nlr ; i++ , j++){
	    char cl = szl.charAt(i);
	    char cr = szr.charAt(j);
	    if( cl != cr ){
		char clu = Character.toUpperCase( cl );
		char cru = Character.toUpperCase( cr );
		if( clu != cru ){
		     char cll = Character.toLowerCase( clu );
		     char crl = Character.toLowerCase( cru );
		     if( cll != crl )
			  return cll - crl;
		}
	    }
	}
	return nll - nlr;
    }
    /*************************************************************************
    * A non-regular expression substitute to the replace method in the String
    * class. This is a convenience routine.
    * @param szOld the string to be modified
    * @param szToReplace the sequence of characters of interest
    * @param szReplacement the replacement sequence of characters
    ************************************************************************/
    public static String replace( String szOld,
				  String szToReplace,
				  String szReplacement ){
	String szNew = "";
	int nidxOfFirst;
	int nLengthToReplaced = szToReplace.length(), nLengthOfOld;
	do{
	    nidxOfFirst = szOld.indexOf( szToReplace );

	    //if the string to replace is in the old string
	    if( nidxOfFirst != -1 ){
		nLengthOfOld = szOld.length();
		szNew += szOld.substring( 0 , nidxOfFirst );
		szNew += szReplacement;
		szOld = szOld.substring( nidxOfFirst + nLengthToReplaced ,
					 nLengthOfOld );
	    }
	}while( nidxOfFirst != -1 );
	return szNew + szOld;
    }
} //class
