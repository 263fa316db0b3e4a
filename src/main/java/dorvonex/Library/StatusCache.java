/*
 * Keeps the router status as public string and flag fields and persists them in the CURRENTSTATUS
 * section of status.ini. WriteCache escapes each string with String2Ini and writes one key per
 * field. ReadCurrentCache walks the section's keys, matches each against the known names and
 * restores the value through Ini2String. ResetCache blanks every field, clears both flags and then
 * calls WriteCache, so the file is overwritten with empty values. bUsingCache becomes true after
 * every read and after a write that carries a ping state.
 */
package dorvonex.Library;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * Class to access the ini file where the cache is stored
 */
public class StatusCache
{
    private static final String INI_FILENAME = "status.ini";
    private final String SECTION_NAME = "CURRENTSTATUS";
    public String strADSLState = "";
    public String strATMState = "";
    public String strConnState = "";
    public String strPPPoEState = "";
    public String strPPPoAState = "";	
    public String strIPoABridgeState = "";
    public String strIPoARoutedState = "";
    public String strIPoAMERState = "";
    public String strIFState = "";
    public String strPingState = "";
    public String strVPI = "";
    public String strVCI = "";
    public String strEncapsulation = "";
    public String strProtocol = "";
    /**
     * Stored as the literal text "true" or "false"; on reading, any value other than exactly
     * "false" gives true.
     */
    public boolean bPingProtocol = true;
    public String strInterfaceName = "";
    /**
     * Set by every ReadCurrentCache call, including failed ones, and by WriteCache only when
     * strPingState is non-empty; ResetCache is the only method here that clears it.
     */
    public boolean bUsingCache = false;
    /**
     * Not written to or read from the ini file; in this class only ResetCache touches it, setting
     * it back to false.
     */
    public boolean bApplyDone = false;

 
    /**
     * Constructor
     */
    public StatusCache()
    {
    }
    
    /**
     * Write the cache into the ini file
     */
    public void WriteCache()
    {
        System.out.println("StatusCache::WriteCache()");
        try 
        {
            // The writer is created with an extra true argument, unlike the one-argument reader
            // used in ReadCurrentCache.
            CFileIni ini = new CFileIni(INI_FILENAME, true);
            try 
            {
                // Every string goes through String2Ini first, so an '=' or bracket inside a value
                // cannot be taken for a key separator or section header, and a line break cannot
                // split the entry.
                ini.writeString(SECTION_NAME, "ADSLState", String2Ini(strADSLState),true);
                ini.writeString(SECTION_NAME, "ATMState", String2Ini(strATMState), true);
                ini.writeString(SECTION_NAME, "ConnState", String2Ini(strConnState), true);
                ini.writeString(SECTION_NAME, "PPPoEState", String2Ini(strPPPoEState), true);
                ini.writeString(SECTION_NAME, "PPPoAState", String2Ini(strPPPoAState), true);
                ini.writeString(SECTION_NAME, "IPoABridgeState", String2Ini(strIPoABridgeState), true);
                ini.writeString(SECTION_NAME, "IPoARoutedState", String2Ini(strIPoARoutedState), true);
                ini.writeString(SECTION_NAME, "IPoAMERState", String2Ini(strIPoAMERState), true);
                ini.writeString(SECTION_NAME, "IFState", String2Ini(strIFState), true);
                ini.writeString(SECTION_NAME, "PingState", String2Ini(strPingState), true);
                ini.writeString(SECTION_NAME, "VPI", String2Ini(strVPI), true);
                ini.writeString(SECTION_NAME, "VCI", String2Ini(strVCI), true);
                ini.writeString(SECTION_NAME, "Encapsulation", String2Ini(strEncapsulation), true);
                ini.writeString(SECTION_NAME, "Protocol", String2Ini(strProtocol), true);
                // The boolean is written unescaped because "true" and "false" contain none of the
                // escaped characters; the read side still passes it through Ini2String, which
                // leaves it unchanged.
                ini.writeString(SECTION_NAME, "PingProtocol", (bPingProtocol)?"true":"false", true);
                ini.writeString(SECTION_NAME, "InterfaceName", String2Ini(strInterfaceName), true);
            }
            catch(IOException e)
            {
                // An I/O failure skips every key after the one that failed; the bUsingCache check
                // after the try blocks still runs.
                System.out.println("WriteCache an I/O error occurred: "+e.getMessage());
            }            
        }
        catch(FileNotFoundException e)
        {
            System.out.println("WriteCache a file error occurred: "+e.getMessage());
        }   
        // If there is ping status on cache, use it
        if (strPingState.length() > 0)
            bUsingCache = true;
        
    }

    /**
     * Resets the cache
     */
    public void ResetCache()
    {
        System.out.println("StatusCache::ResetCache()");
        // All values return to the same defaults the field initializers give, bPingProtocol
        // included.
        strADSLState = "";
        strATMState = "";
        strConnState = "";
        strPPPoEState = "";
        strPPPoAState = "";  
        strIPoABridgeState = "";
        strIPoARoutedState = "";
        strIPoAMERState = "";
        strIFState = "";
        strPingState = "";
        strVPI = "";
        strVCI = "";
        strEncapsulation = "";
        strProtocol = "";        
        bPingProtocol = true;
        strInterfaceName = "";

        // Reset the flags for further action
        bUsingCache = false;
        // Both flags are cleared before WriteCache runs, so WriteCache sets bUsingCache again only
        // when strPingState is non-empty, which it never is here.
        bApplyDone = false;

        //Write the cache to the ini file
        WriteCache();
    }

    /**
     * Read the current cache
     */
    public void ReadCurrentCache()
    {
        System.out.println("StatusCache::ReadCurrentCache()");
        try 
        {
            // Reading uses the one-argument constructor; a missing file ends up in the
            // FileNotFoundException handler below.
            CFileIni ini = new CFileIni(INI_FILENAME);
            try 
            {
                // Read the key names of the section into a vector.
                Vector _listRead = ini.readSection(SECTION_NAME);
                // A null section list leaves every field with the value it already held.
                if (_listRead != null) 
                {
                    for(int i1=0; i1<_listRead.size(); i1++) 
                    {
                        // Get the current entry.  Trim it as well
                        String strCurrent = ((String) _listRead.elementAt(i1)).trim();
                        // The value is looked up with the trimmed key, so a key stored with
                        // surrounding spaces may not match here. Matching below is case-sensitive,
                        // unknown keys are ignored, and fields whose key is absent keep their
                        // prior values rather than being reset.
                        String strValue = ini.readString(SECTION_NAME, strCurrent);
                        if (strCurrent.equals("ADSLState"))
                        {
                            strADSLState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("ATMState"))
                        {
                            strATMState = Ini2String(strValue);                            
                        }
                        else if (strCurrent.equals("ConnState"))
                        {
                            strConnState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("PPPoEState"))
                        {
                            strPPPoEState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("PPPoAState"))
                        {
                            strPPPoAState = Ini2String(strValue);                            
                        }
                        else if (strCurrent.equals("IPoABridgeState"))
                        {
                            strIPoABridgeState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("IPoARoutedState"))
                        {
                            strIPoARoutedState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("IPoAMERState"))
                        {
                            strIPoAMERState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("IFState"))
                        {
                            strIFState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("PingState"))
                        {
                            strPingState = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("VPI"))
                        {
                            strVPI = Ini2String(strValue);                            
                        }
                        else if (strCurrent.equals("VCI"))
                        {
                            strVCI = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("Encapsulation"))
                        {
                            strEncapsulation = Ini2String(strValue);                            
                        }
                        else if (strCurrent.equals("Protocol"))
                        {
                            strProtocol = Ini2String(strValue);
                        }
                        else if (strCurrent.equals("PingProtocol"))
                        {
                            strValue = Ini2String(strValue);
                            // Example: a stored "false" gives false; "False", "0" or an empty
                            // value all give true.
                            if (strValue.equals("false"))
                                bPingProtocol =  false;
                            else
                                bPingProtocol =  true;
                        }
                        else if (strCurrent.equals("InterfaceName"))
                        {
                            strInterfaceName = Ini2String(strValue);
                        }
                    }
                }
            }
            catch(IOException e)
            {
                // After an I/O error the fields read so far keep their new values and the rest
                // keep their old ones.
                System.out.println("StatusCache an IOerror occurred: "+e.getMessage());
            }
        }
        catch(FileNotFoundException e)
        {
            System.out.println("StatusCache a Fileerror occurred: "+e.getMessage());
            // No field is changed here; "default settings" means whatever values the fields
            // already hold, which are the initializer defaults only if nothing else set them.
            System.out.println("StatusCache recovered using default settings");            
        }        
        // The cache is used from now on, even if it could not be read
        bUsingCache = true;
        
    }

    /** 
     * Replace characters to make it acceptable in an ini... format 
     * 
     * @param strString the string to be cleaned up
     * @return the new string with the proper characters in place
     */
    private static String String2Ini(String strString)
    {
        return strString.replace('=','\u00FE').replace('[','\u00FD').replace(']','\u00FC').replace('\r','\u00FB').replace('\n','\u00FA');
    }

    /**
     * Replace the special characters to be used in the system
     * 
     * @param strIniString the string to be cleaned up
     * @return the new string with original characters in place
     */
    private static String Ini2String(String strIniString)
    {
        return strIniString.replace('\u00FE','=').replace('\u00FD','[').replace('\u00FC',']').replace('\u00FB','\r').replace('\u00FA','\n');
    }
}
