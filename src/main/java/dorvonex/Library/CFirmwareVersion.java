/*
 * Parses a device's firmware version reply into a CFirmwareVersion, and from the same reply fills
 * class-wide wireless and model state. factoryVersion first runs parseWirelessInformation on the
 * raw reply. It then cuts the version text out of the lowercased reply, turns its MMDDYY
 * characters into a long-format date, and picks the model from one character and the annex and
 * ADSL version from the text after the last dot. Model, annex and all wireless fields are static,
 * so each call overwrites them for every instance and the static getters report only the latest
 * reply parsed.
 */
package dorvonex.Library;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * Rappresenta la versione del firmware di un prodotto
 * 
 */

public class CFirmwareVersion
{
/*
 * model (hardware)
*/
    
    public static final int MODEL_UNKNOWN    = 0;
    public static final int MODEL_HARP       = 5;
    public static final int MODEL_LABATT      = 10;
    
    /**
     * Set only by factoryVersion; a model character other than '2' or '3' leaves the value from
     * the previous call.
     */
    protected static int _model = MODEL_UNKNOWN;
    
    public static int getModel() {
        return _model;
    }
    
/*
 * annex
 * 
 * Adsl chip/sets can be A or B
 * 
*/
    protected static final int ANNEX_UNKNOWN    = 0;
    protected static final int ANNEX_A          = 1;    
    protected static final int ANNEX_B          = 2;    

    /**
     * Static although changed through instance methods, so SetAnnexA or SetAnnexB on any instance
     * changes Annex() for all of them.
     */
    protected static int m_Annex = ANNEX_A;

/*
 * For wireless models
 * 
 * Data una "version" parse tutta la parte "wireless"
 * 
*/

    private static boolean _bWirelessSupported;
    private static String _strSSID             = "";
    private static boolean _bSSIDbroadcast     = true;
    
    public static final int SECURITY_NONE            = 0;
    public static final int SECURITY_WEP_OPEN        = 1;
    public static final int SECURITY_WEP_SHARED      = 2;
    public static final int SECURITY_WPA_TKIP        = 3;
    public static final int SECURITY_WPA_AES         = 4;
    public static final int SECURITY_WPA_TKIP_AES    = 5;
    
    /**
     * Derived in parseWirelessInformation from the bits of reading[3], with reading[4] separating
     * WEP open from shared.
     */
    private static int _iSecurity = SECURITY_NONE;
    
    public static boolean isWirelessSupported() {
        return _bWirelessSupported;
    }

    public static boolean isSSIDbroadcast() {
        return _bSSIDbroadcast;
    }

    public static String getSSID() {
        return _strSSID;
    }

    public static int getSecurity() {
        return _iSecurity;
    }
    
/*
 * 
 * Version text & date
 * 
 * La data e' letta dai caratteri 5..10 del testo della versione (MMDDYY)
 * 
*/

    protected String m_VersionText = "";
    protected String m_VersionDate = "";
    protected String m_VersionAdsl = "";
    
    public String getVersionText() {
        return m_VersionText;
    }
    
    public String getVersionDate() {
        return m_VersionDate;
    }

    protected void setVersionAdsl(String strAdsl) {
        m_VersionAdsl = strAdsl;
    }

    public String getVersionAdsl() {
        return m_VersionAdsl;
    }

    public void SetAnnexA() {
        m_Annex = ANNEX_A;
    }
    
    public void SetAnnexB() {
        m_Annex = ANNEX_B;
    }
    
    public int Annex() {
        return m_Annex;
    }

    public boolean IsAnnexA() {
        return m_Annex == ANNEX_A;
    }

    public boolean IsAnnexB() {
        return m_Annex == ANNEX_B;
    }

/*
 * FACTORY
*/

    public static CFirmwareVersion factoryVersion(String reply) {
        // Raggiungo il tag iniziale
        System.out.println("factoryVersion(" + reply + ")");
        
        // wireless
        parseWirelessInformation(reply);
        
        String str = reply.toLowerCase();
        // The version is looked for after " show"; if there is none, the whole lowercased reply is
        // used as the version text.
        int iMarker = str.indexOf(" show");
        if (iMarker != -1) {
            int iExtra = str.indexOf(" show", iMarker + 2);
            if (iExtra != -1) {
                System.out.println("Looks as if \"swversion show\" was echoed twice, so we skip it.");
                iMarker = str.indexOf(" show", iMarker + 2);
            }
            int iFinal = str.indexOf(">", iMarker);
            // Text starts 7 characters after the marker (" show" plus 2) and ends 2 characters
            // before the next '>'; with the marker at 10 and '>' at 40 that is characters 17 to
            // 37. Without a '>', or when that range would be reversed, everything to the end is
            // kept.
            if (iFinal == -1 || iMarker + " show".length() + 2 > iFinal - 2) {
                str = str.substring(iMarker + " show".length() + 2);
            }
            else {
                str = str.substring(iMarker + " show".length() + 2, iFinal - 2);
            }
        }
        System.out.println("version: " + str);
        
        CFirmwareVersion version = new CFirmwareVersion();
        version.m_VersionText = str;
        version.m_VersionDate = str.substring(5, 11);
        System.out.println("Version date raw: " + version.m_VersionDate);
        try {
            // Characters 5 to 10 hold MMDDYY; the year is 2000 plus YY, and the month is lowered
            // by one below because Calendar months start at 0, so month 07 is set as 6.
            int iYear   = 2000 + Integer.parseInt(version.m_VersionDate.substring(4, 6));
            int iMonth  = Integer.parseInt(version.m_VersionDate.substring(0, 2));
            int iDay    = Integer.parseInt(version.m_VersionDate.substring(2, 4));
            Calendar calendar = Calendar.getInstance();
            // ATTENZIONE: mesi da 0 a 11
            calendar.set(iYear, iMonth - 1, iDay);
            Date date = calendar.getTime();
            version.m_VersionDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
        }
        catch (NumberFormatException e) {
            // Non-numeric date digits give an empty date rather than stopping the parse.
            version.m_VersionDate = "";
        }
        System.out.println("Version date pretty: " + version.m_VersionDate);

    // Modelli
        char cNum = str.charAt(12);
        if (cNum == '2') { // 2xxx
            _model = MODEL_HARP;
            System.out.println("Model: Harp");
        }
        else if (cNum == '3') { // 3xxx
            _model = MODEL_LABATT;
            System.out.println("Model: Labatt");
        }
        else {
            System.out.println("ERROR: Unknown model code (" + cNum + ")");
        }
        
        // Text after the last dot is the ADSL version; the reply was lowercased, so a leading 'B'
        // appears as 'b' and "x.b12" gives ADSL "b12" and annex B, while any other text, or no
        // dot, gives annex A.
        int iAdsl = str.lastIndexOf('.');
        if (iAdsl != -1) {
            version.setVersionAdsl(str.substring(iAdsl + 1));
        }        
        if (iAdsl != -1 && str.charAt(iAdsl + 1) == 'b') {
            version.SetAnnexB();
        }
        else {
            version.SetAnnexA();
        }
        
        // ritorno
        return version;
    }

    private static void parseWirelessInformation(String reply) {
        System.out.println("parseWirelessStatus: [" + reply + "]");
        try {
            StringParser sp = new StringParser(reply);
            // Five captured fields are used by position below: 0 wireless presence, 1 SSID
            // broadcast flag, 2 SSID, 3 security bits, 4 authentication text.
            String[] reading = sp.parseStr("%s'tssi: CCK'%s-'close is'%T-'essid is'.'\r\n'%d-'wsec is'%s-'auth is'");
            for (int i = 0; i < reading.length; i++) {
                System.out.println("parseWirelessInformation[" + i + "] = \"" + reading[i] + "\"");
            }
            _bWirelessSupported = reading[0].length() > 0;
            System.out.println("wireless is " + (_bWirelessSupported ? "enabled" : "disabled"));
            // Broadcast is on only when the field starts with '0'; an empty field turns it off.
            _bSSIDbroadcast = reading[1].length() > 0 && reading[1].charAt(0) == '0';
            if (reading[2].length() > 0) {
                _strSSID = reading[2];
            }
            else {
                _strSSID = "";
            }
            // Reset before decoding, so an empty security field means no security.
            _iSecurity = SECURITY_NONE;
            if (reading[3].length() > 0) {
                int iSec = Integer.parseInt(reading[3]);
                // Bits are tested from strongest down: 7 or 6 gives TKIP+AES, 5 or 4 AES, 3 or 2
                // TKIP, and 1 WEP.
                if ((iSec & 6) == 6) _iSecurity = SECURITY_WPA_TKIP_AES;
                else if ((iSec & 4) == 4) _iSecurity = SECURITY_WPA_AES;
                else if ((iSec & 2) == 2) _iSecurity = SECURITY_WPA_TKIP;
                else if ((iSec & 1) == 1) {
                    // With only bit 1 set, WEP is shared-key when the authentication field
                    // contains "required", otherwise open.
                    if (reading[4].indexOf("required") != -1) {
                        _iSecurity = SECURITY_WEP_SHARED;
                    }
                    else {
                        _iSecurity = SECURITY_WEP_OPEN;
                    }
                }
            }
        }
        catch (ParseFormatException | NumberFormatException e) {System.out.println("Invalid format string");}
    }
    
   
 
}
