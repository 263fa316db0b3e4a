/*
 * Loads, stores and erases one set of ISP connection settings kept in the CURRENTISP section of
 * settings.ini. The constructor reads each key of that section into the matching public field,
 * parsing the numeric ones and passing the stored password through CypherLocal.unCypher. When the
 * section still holds the older Country and ISP index keys, the constructor maps them to a country
 * code and ISP ID, blanks the old keys and writes the new ones back. writeCurrentSettings writes
 * every field back with the password ciphered, and eraseISPpassword blanks only the password, both
 * in the file and in memory. File, number-parsing and cipher failures are printed to standard
 * output rather than thrown to the caller.
 */
package dorvonex.Library;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class ISPsettings
{
  /**
   * Name of the only INI section this class reads or writes; every key handled below lives in it.
   */
  private static final String SECTION_NAME = "CURRENTISP";

  /**
   * The constructor opens this file with the one-argument CFileIni constructor, while
   * writeCurrentSettings and eraseISPpassword pass true as a second argument.
   */
  static public final String FILENAME_SETTINGS = "settings.ini";

  /**
   * The field initialisers run first, and each key found then overwrites its field, so a key
   * missing from the file leaves the default (an empty string, or -1 for numbers) in place.
   */
  public ISPsettings()
  {
    CFileIni settingsFile = null;
    Vector v;

    try
    {
      // If the open fails with FileNotFoundException, the handler at the end reports that default
      // settings are used, and nothing below runs.
      settingsFile = new dorvonex.Library.CFileIni(FILENAME_SETTINGS);

      // Read the stored current settings from the settings file.
      v = settingsFile.readSection(SECTION_NAME);

      // Return if no stored data.
      if (v == null)
        return;

      // The following 2 variables are used to index into the ComboBoxes, but will
      // be translated to country code and ISP ID later.
      int iCountryIndex = -1;
      // A value of -1 marks an index as not read; the legacy conversion after the loop runs only
      // when both indices were read.
      int iISPindex = -1;

      int i = 0;
      String strKey;
      String strValue;
      for (; i < v.size(); i++)
      {
        // The elements returned by readSection are used as key names; each one is trimmed before
        // comparing, and readString then fetches its value by that trimmed name.
        strKey = ((String) v.elementAt(i)).trim();
        strValue = settingsFile.readString(SECTION_NAME, strKey);

        // Each key is parsed inside its own try, so one malformed number loses only that field and
        // the loop carries on with the next key.
        try
        {
          // An old "settings.ini" may hold ComboBox indices, which have to be
          // translated into country codes and ISP IDs.
          if (strKey.equals("Country"))
          {
            // A blank value leaves the index at -1 instead of throwing, and that keeps the
            // conversion from running; this is how a file whose old keys were already blanked
            // skips it.
            if (strValue.trim().length() > 0)
              iCountryIndex = Integer.parseInt(strValue.trim());
          } else if (strKey.equals("ISP"))
          {
            // Same rule as for Country: a blank ISP value keeps the index at -1.
            if (strValue.trim().length() > 0)
              iISPindex = Integer.parseInt(strValue.trim());
          } else if (strKey.equals("CountryCode"))
            strCountryCode = strValue;
          else if (strKey.equals("ISPid"))
            strISPid = strValue;
          else if (strKey.equals("Modulation"))
            Modulation = Integer.parseInt(strValue.trim());
          else if (strKey.equals("Protocol"))
            Protocol = Integer.parseInt(strValue.trim());
          else if (strKey.equals("Authentication"))
            Authentication = Integer.parseInt(strValue.trim());
          else if (strKey.equals("Encaps"))
            Encaps = Integer.parseInt(strValue.trim());
          else if (strKey.equals("VPI"))
            VPI = strValue;
          else if (strKey.equals("VCI"))
            VCI = strValue;
          else if (strKey.equals("UserName"))
            UserName = strValue;
          else if (strKey.equals("Password"))
          {
            // The field is reset first, so a failed decipher leaves an empty password rather than
            // an earlier value.
            Password = "";

            // ********************************************************
            // Unencrypt (if we have a password), otherwise blank.
            // ********************************************************
            if (strValue.length() > 0)
            {
              try
              {
                CypherLocal inter = new CypherLocal();
                // Assigned only if unCypher returns; if it throws, the handler below prints the
                // message and Password stays empty.
                this.Password = inter.unCypher(strValue);
              } catch (Exception ex)
              {
                System.out.println("Read ISP password error: " + ex.getMessage());
              }
            }
          } else if (strKey.equals("IPAddress"))
            IPAddress = strValue;
          else if (strKey.equals("SubnetMask"))
            SubnetMask = strValue;
          else if (strKey.equals("Gateway"))
            Gateway = strValue;
          else if (strKey.equals("PrimaryDNS"))
            DNSprim = strValue;
          else if (strKey.equals("SecondaryDNS"))
            DNSsec = strValue;
        } catch (NumberFormatException ex)
        {
          // Only the Country, ISP, Modulation, Protocol, Authentication and Encaps keys can reach
          // here; the field keeps its earlier value, e.g. a Modulation of "x" leaves Modulation at
          // -1.
          System.out.println ("Integer.parseInt() error: " + ex.getMessage());
        }

      } // end for(;i<v.size();i++)

      // Have we read in obselete "Country and ISP" data (not the newer "Country Code and ISP ID" data)?
      if ((iCountryIndex != -1) && (iISPindex != -1))
      {
        // If yes, then translate from ComboBox index to country code and ISP ID...
        ConvertComboBoxIndexesToCodes(iCountryIndex, iISPindex, this);

        // ...erase the obselete data from the file...
        settingsFile.writeString(SECTION_NAME, "Country", "", false);
        // Blanking the old keys means the next construction reads empty Country and ISP values,
        // leaves both indices at -1 and does not convert again; the false flag here and the true
        // flag below are passed unchanged to CFileIni.writeString.
        settingsFile.writeString(SECTION_NAME, "ISP", "", false);

        // ...and store the new data to replace it.
        settingsFile.writeString(SECTION_NAME, "CountryCode", strCountryCode, true);
        // Written after the conversion has set both fields, which may be empty strings when an
        // index was out of range.
        settingsFile.writeString(SECTION_NAME, "ISPid", strISPid, true);
      } // end if found obselete data

    } catch (FileNotFoundException ex1)
    {
      // Caught ahead of the IOException handler because FileNotFoundException is a subclass of it;
      // fields not yet read keep their defaults.
      System.out.println("readCurrentSettings a file error occurred: " + ex1.getMessage() + " (using default settings)");
    } catch (IOException ex2)
    {
      // An I/O failure inside the loop keeps the fields already assigned, leaves the rest at their
      // defaults and skips the legacy conversion.
      System.out.println("readCurrentSettings an I/O error occurred: " + ex2.getMessage());
    }
  }

  /**
   * A setting counts as valid only when VPI is non-empty; it stays empty when the file had no VPI
   * key, and no other field is checked.
   */
  public boolean isValidSetting()
  {
    return (VPI.length()>0);
  }

  /**
   * Writes all fifteen fields as separate keys in a fixed order; the legacy Country and ISP keys
   * are never written here.
   */
  public void writeCurrentSettings()
  {
    CFileIni settingsFile = null;

    try
    {
      // Write the current settings to the settings file.
      settingsFile = new CFileIni(FILENAME_SETTINGS, true);

      // The inner try handles write failures: an IOException stops the remaining writeString
      // calls, so keys before the failing one have been written and later ones have not.
      try
      {
        // If Password is blank we must erase the previous user's password.
        // The easiest way to do so is to write it blank.
        settingsFile.writeString(SECTION_NAME, "CountryCode", strCountryCode, true);
        settingsFile.writeString(SECTION_NAME, "ISPid", strISPid, true);

        // Numeric fields that were never set are written as "-1".
        settingsFile.writeString(SECTION_NAME, "Modulation", String.valueOf(Modulation), true);
        settingsFile.writeString(SECTION_NAME, "Protocol", String.valueOf(Protocol), true);
        settingsFile.writeString(SECTION_NAME, "Authentication", String.valueOf(Authentication), true);
        settingsFile.writeString(SECTION_NAME, "Encaps", String.valueOf(Encaps), true);
        settingsFile.writeString(SECTION_NAME, "VPI", VPI, true);
        settingsFile.writeString(SECTION_NAME, "VCI", VCI, true);
        settingsFile.writeString(SECTION_NAME, "UserName", UserName, true);

        // ********************************************************
        // Cypher the password.
        // ********************************************************
        String strCypheredPassword = "";
        // If cypher throws, strCypheredPassword is still empty, so the Password key is written
        // blank rather than holding the plain text; an empty Password is also written blank, which
        // overwrites any earlier stored value.
        try
        {
          if (Password.length() > 0)
          {
            CypherLocal inter = new CypherLocal();
            strCypheredPassword = inter.cypher(Password);
          }
        } catch (Exception ex)
        {
          System.out.println("Write ISP password error: " + ex.getMessage());
        }

        settingsFile.writeString(SECTION_NAME, "Password", strCypheredPassword, true);

        settingsFile.writeString(SECTION_NAME, "IPAddress", IPAddress, true);
        settingsFile.writeString(SECTION_NAME, "SubnetMask", SubnetMask, true);
        settingsFile.writeString(SECTION_NAME, "Gateway", Gateway, true);
        settingsFile.writeString(SECTION_NAME, "PrimaryDNS", DNSprim, true);
        settingsFile.writeString(SECTION_NAME, "SecondaryDNS", DNSsec, true);
      } catch (IOException ex1)
      {
        System.out.println("writeCurrentSettings an IOerror occurred: " +
                           ex1.getMessage());
      }

    } catch (FileNotFoundException ex2)
    {
      // Only opening the file can raise FileNotFoundException here, because the inner block
      // already catches every IOException from the writes.
      System.out.println("writeCurrentSettings a Fileerror occurred: " +
                         ex2.getMessage());
    }
  }

  /**
   *  Erases Customer's ISP password from "settings.ini".
   */
  public void eraseISPpassword()
  {
    CFileIni settingsFile = null;

    try
    {
      // Open the settings file for writing.
      settingsFile = new CFileIni(FILENAME_SETTINGS, true);

      try
      {
        // ********************************************************
        // Erase the password.
        // ********************************************************
        settingsFile.writeString(SECTION_NAME, "Password", "", true);
        // The in-memory copy is cleared only after the file write returns; if writeString throws,
        // Password keeps its value.
        Password = "";
      } catch (IOException ex1)
      {
        System.out.println("eraseISPpassword an I/O error occurred: " +
                           ex1.getMessage());
      }
    } catch (FileNotFoundException ex2)
    {
      System.out.println("eraseISPpassword a file error occurred: " +
                         ex2.getMessage());
    }
  }

  /************************************************************************/
  /*                                                                      */
  /*  ==========================================================          */
  /*  Private Implementation                                              */
  /*  ==========================================================          */
  /*                                                                      */
  /************************************************************************/

  /**
   *  Translates obsolete ComboBox indexes (country and ISP) into a country
   *  code and an ISP ID, and stores them in the given settings.
   */

  private void ConvertComboBoxIndexesToCodes(int iCountryIndex, int iISPIndex, ISPsettings settings)
  {
    /**
     *  Below are the valid countries. The order depends on whether
     *  wireless is supported.
     */

      String arrCountries[];

      // The two tables differ only at indices 17 to 19, which hold UAE, UK and US with wireless
      // support and UK, US and UAE without it; e.g. index 17 gives "ae" in the first case and "gb"
      // in the second.
      if (CFirmwareVersion.isWirelessSupported())
      {
        arrCountries = new String[]
        {
          "au",     // Index  0 = Australia
          "be",     // Index  1 = Belgium
          "ca",     // Index  2 = Canada
          "dk",     // Index  3 = Denmark
          "fr",     // Index  4 = France
          "de",     // Index  5 = Germany
          "is",     // Index  6 = Iceland
          "it",     // Index  7 = Italy
          "nl",     // Index  8 = Holland
          "nz",     // Index  9 = New Zealand
          "pt",     // Index 10 = Portugal
          "ru",     // Index 11 = Russia
          "sa",     // Index 12 = Saudi Arabia
          "sg",     // Index 13 = Singapore
          "es",     // Index 14 = Spain
          "se",     // Index 15 = Sweden
          "ch",     // Index 16 = Switzerland
          "ae",     // Index 17 = UAE
          "gb",     // Index 18 = UK
          "us",     // Index 19 = US
          "tr",     // Index 20 = Turkey
          "pl",     // Index 21 = Poland
          "hu",     // Index 22 = Hungary
          "cz",     // Index 23 = Czech Republic
          "ie"      // Index 24 = Ireland
        };
      }
      else
      {
        arrCountries = new String[]
        {
          "au",     // Index  0 = Australia
          "be",     // Index  1 = Belgium
          "ca",     // Index  2 = Canada
          "dk",     // Index  3 = Denmark
          "fr",     // Index  4 = France
          "de",     // Index  5 = Germany
          "is",     // Index  6 = Iceland
          "it",     // Index  7 = Italy
          "nl",     // Index  8 = Holland
          "nz",     // Index  9 = New Zealand
          "pt",     // Index 10 = Portugal
          "ru",     // Index 11 = Russia
          "sa",     // Index 12 = Saudi Arabia
          "sg",     // Index 13 = Singapore
          "es",     // Index 14 = Spain
          "se",     // Index 15 = Sweden
          "ch",     // Index 16 = Switzerland
          "gb",     // Index 17 = UK
          "us",     // Index 18 = US
          "ae",     // Index 19 = UAE
          "tr",     // Index 20 = Turkey
          "pl",     // Index 21 = Poland
          "hu",     // Index 22 = Hungary
          "cz",     // Index 23 = Czech Republic
          "ie"      // Index 24 = Ireland
        };
      }

    // Both tables have 25 entries, so valid indices are 0 to 24; e.g. 25 or -1 give an empty
    // country code.
    if ((iCountryIndex >= 0) && (iCountryIndex < arrCountries.length))
      settings.strCountryCode = arrCountries[iCountryIndex];
    else
      settings.strCountryCode = ""; // Ensure invalid country code creates no result.

    // ********************************************************
    // Valid ISPs.
    // ********************************************************
    String arrISPs[];

    // The ISP table is chosen by the raw iCountryIndex value, and in every table entry i holds
    // "isp" followed by 10 + i, so the tables differ only in length. For example, index 1 picks
    // the eight-entry table, so iISPIndex 3 yields "isp13" and iISPIndex 8 yields an empty ID.
    switch (iCountryIndex)
    {
        // -----------------------------------
      case 1:
        arrISPs = new String[8];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        break;
        // -----------------------------------
      case 7:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 31:
        arrISPs = new String[15];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        arrISPs[8] = "isp18";
        arrISPs[9] = "isp19";
        arrISPs[10] = "isp20";
        arrISPs[11] = "isp21";
        arrISPs[12] = "isp22";
        arrISPs[13] = "isp23";
        arrISPs[14] = "isp24";
        break;
        // -----------------------------------
      case 32:
        arrISPs = new String[6];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        break;
        // -----------------------------------
      case 33:
        arrISPs = new String[16];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        arrISPs[8] = "isp18";
        arrISPs[9] = "isp19";
        arrISPs[10] = "isp20";
        arrISPs[11] = "isp21";
        arrISPs[12] = "isp22";
        arrISPs[13] = "isp23";
        arrISPs[14] = "isp24";
        arrISPs[15] = "isp25";
        break;
        // -----------------------------------
      case 34:
        arrISPs = new String[9];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        arrISPs[8] = "isp18";
        break;
        // -----------------------------------
      case 36:
        arrISPs = new String[6];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        break;
        // -----------------------------------
      case 39:
        arrISPs = new String[11];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        arrISPs[8] = "isp18";
        arrISPs[9] = "isp19";
        arrISPs[10] = "isp20";
        break;
        // -----------------------------------
      case 41:
        arrISPs = new String[6];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        break;
        // -----------------------------------
      case 44:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 45:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 46:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      case 48:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      case 49:
        arrISPs = new String[10];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        arrISPs[5] = "isp15";
        arrISPs[6] = "isp16";
        arrISPs[7] = "isp17";
        arrISPs[8] = "isp18";
        arrISPs[9] = "isp19";
        break;
        // -----------------------------------
      case 61:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 64:
        arrISPs = new String[3];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        break;
        // -----------------------------------
      case 65:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 90:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      case 107:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 351:
        arrISPs = new String[5];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        arrISPs[2] = "isp12";
        arrISPs[3] = "isp13";
        arrISPs[4] = "isp14";
        break;
        // -----------------------------------
      case 353:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 354:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      case 420:
        arrISPs = new String[1];
        arrISPs[0] = "isp10";
        break;
        // -----------------------------------
      case 966:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      case 971:
        arrISPs = new String[2];
        arrISPs[0] = "isp10";
        arrISPs[1] = "isp11";
        break;
        // -----------------------------------
      default:
        // The single empty entry makes an index with no case give an empty ISP ID for index 0, and
        // the bounds check gives the same for any other index.
        arrISPs = new String[1];
        arrISPs[0] = "";
        break;
    }

    // Same bounds rule as for the country: a negative index or one past the table end gives an
    // empty ID.
    if ((iISPIndex >= 0) && (iISPIndex < arrISPs.length))
      settings.strISPid = arrISPs[iISPIndex];
    else
      settings.strISPid = ""; // Ensure invalid ISP ID creates no result.

    // Prints the input indices and the resulting codes to standard output.
    System.out.println("ConvertComboBoxIndexesToCodes(country=\"" + iCountryIndex +
                       "\", ISP=\"" + iISPIndex + "\") ==> " +
                       settings.strCountryCode + ", " + settings.strISPid);
  }

  /**
   * These public fields are shared by the reader, both writers and the conversion, which sets
   * strCountryCode and strISPid through its settings parameter; empty strings and -1 mean nothing
   * was read.
   */
  public String strCountryCode = "";
  public String strISPid = "";
  public int Modulation = -1;
  public int Protocol = -1;
  public int Authentication = -1;
  public int Encaps = -1;
  public String VPI = "";
  public String VCI = "";
  public String UserName = "";
  /**
   * Held deciphered in memory; only its ciphered form, or an empty string, is ever written to the
   * file.
   */
  public String Password = "";
  public String IPAddress = "";
  public String Gateway = "";
  public String SubnetMask = "";
  public String DNSprim = "";
  public String DNSsec = "";
}
