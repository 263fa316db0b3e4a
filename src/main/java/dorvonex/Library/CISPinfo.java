/*
 * Reads country and ISP settings from country.ini through CFileIni and answers lookups for country
 * lists, ISP lists and per-ISP connection parameters. The constructor opens the file and must run
 * updateCustom before updateCountryList and updateISPlist, because those two branch on the flags
 * it sets. In a country section, each ISP maps to a comma-separated entry: the first field names
 * another section holding that ISP's parameters, the second is a picture file and the third is a
 * display name. The parameter getters go through getISPparameter, which finds that section with
 * getISPproperty and reads one key from it, and the Int variants convert the result with
 * stringToInt.
 */
package dorvonex.Library;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Description: provide ISP information
 * </p>
 */
public class CISPinfo {

    /**
     * Stays null if opening country.ini throws FileNotFoundException in the constructor.
     */
    private CFileIni file = null;

    /**
     * Starts as an empty Vector so custom country tokens can be appended to it; the non-custom
     * path replaces it with the COUNTRIES section instead.
     */
    private Vector listCountries = new Vector();

    /**
     * Remains null unless a custom ISP filter is configured, and while it is null getISPlist
     * returns a country's section unfiltered.
     */
    private Vector listISPfilter = null;

    /**
     * Set only by updateCustom.
     */
    private boolean bOtherISPsupported = false;

    private boolean bCustomCountry = false;

    private boolean bCustomISP = false;

    public Vector getCountryList() {

        return listCountries;
    }

    /**
     * CISPinfo
     */
    public CISPinfo() {

        try {
            // The order matters: updateCustom fills bCustomCountry and bCustomISP, which the next
            // two calls read to decide what to load.
            file = new CFileIni("country.ini");
            updateCustom();
            updateCountryList();
            updateISPlist();
        } catch (FileNotFoundException e) {
            System.out.println("IspInfo an Fileerror occurred: " + e.getMessage());
        }
    }

    private void updateCustom() {

        try {
            String str = file.readString("CUSTOM", "Countries");
            // A non-empty CUSTOM Countries value switches updateCountryList to the custom list.
            if (str.length() > 0) bCustomCountry = true;
            str = file.readString("CUSTOM", "");
            if (str.length() > 0) bCustomISP = true;
            str = file.readString("CUSTOM", "OtherISPsupported");
            // Only the exact value "1" enables the flag; any other value leaves it false.
            if (str.length() > 0 && str.equals("1")) bOtherISPsupported = true;
        } catch (IOException e) {
            System.out.println("CISPinfo: a file error occurred: " + e.getMessage());
        }
    }

    private void updateCountryList() {

        try {
            // In the custom branch each comma-separated token is appended, and StringTokenizer
            // drops empty tokens, so "DE,,FR" yields DE and FR.
            if (bCustomCountry) {
                // only construct custom ISP list
                String str = file.readString("CUSTOM", "Countries");
                StringTokenizer st = new StringTokenizer(str, ",");
                while (st.hasMoreElements()) {
                    listCountries.addElement(st.nextToken());
                }
            } else {
                // construct a default list
                listCountries = file.readSection("COUNTRIES");
            }
        } catch (IOException e) {
            System.out.println("CISPinfo: a file error occurred: " + e.getMessage());
        }
    }

    private void updateISPlist() {

        // With no custom ISP entry, no filter is built and listISPfilter stays null.
        if (bCustomISP == false) return;
        try {
            String str = file.readString("CUSTOM", "");
            StringTokenizer st = new StringTokenizer(str, ",");
            // A fresh Vector is created here, so a call replaces any earlier filter instead of
            // adding to it.
            listISPfilter = new Vector();
            while (st.hasMoreElements())
                listISPfilter.addElement(st.nextToken());
        } catch (IOException e) {
            System.out.println("CISPinfo: a file error occurred: " + e.getMessage());
        }
    }

    /**
     * Get ISP list of a country
     * @param country String
     * @return Vector
     */
    public Vector getISPlist(String country) {

        // An empty country name returns an empty list without touching the file.
        if (country.length() == 0) {
            return new Vector();
        }
        Vector listISP;
        try {
            listISP = file.readSection(country);
            // The filter keeps the filter's own order and drops names the country lacks: section
            // [A, B, C] with filter [C, X, A] gives [C, A].
            if (listISP.size() > 0
                    && (listISPfilter != null && listISPfilter.size() > 0)) {
                Vector list = new Vector();
                for (int i = 0; i < listISPfilter.size(); i++) {
                    int index = listISP.indexOf(listISPfilter.elementAt(i));
                    if (index >= 0) {
                        list.addElement(listISPfilter.elementAt(i));
                    }
                }
                listISP = list;
            }
            return listISP;
        } catch (IOException e) {
            System.out.println("CISPinfo: a file error occurred: " + e.getMessage());
        }
        return new Vector();
    }
    
    /**
     * Get ISP Standard VCI
     * @param country String
     * @param isp String
     * @return String
     */
    public String getIspVCI(String country, String isp) {

        if (country.length() == 0 || isp.length() == 0)
            return "";
        String vci = getISPparameter(country, isp, "");
        return vci;
    }    
    
    /**
     * Get ISP Standard VPI
     * @param country String
     * @param isp String
     * @return String
     */
    public String getIspVPI(String country, String isp) {

        if (country.length() == 0 || isp.length() == 0) {
            System.out.println("" + country + "," + isp + ")");
            return "";
        }
        String vpi = getISPparameter(country, isp, "");
        return vpi;
    }

    public int getIspLayer3ProtocolInt(String country, String isp) {

        // stringToInt maps an empty result to 0 but lets Integer.parseInt throw
        // NumberFormatException on non-numeric text.
        return stringToInt(getIspLayer3Protocol(country, isp));
    }
    
    /**
     * Get Layer3Protocol for ISP
     * 
     * @param country String
     * @param isp String
     * @return String
     */
    public String getIspLayer3Protocol(String country, String isp) {

        if (country.length() == 0 || isp.length() == 0) {
            System.out.println("Error: getIspLayer3Protocol(" + country + "," + isp + ")");
            return "";
        }
        String str = getISPparameter(country, isp, "Layer3Protocol");
        // A missing or empty Layer3Protocol value defaults to "0", which the Int variant turns
        // into 0.
        if (str == null || str.length() == 0)
            str = "0";
        return str;
    }

    public int getIspModulationInt(String country, String isp) {

        return stringToInt(getIspModulation(country, isp));
    }
    
    /**
     * Get Modulation for ISP
     * 
     * @param country String
     * @param isp String
     * @return String
     */
    public String getIspModulation(String country, String isp) {

        if (country.length() == 0 || isp.length() == 0) {
            System.out.println("Error: getIspModulation(" + country + "," + isp + ")");
            return "";
        }
        String str = getISPparameter(country, isp, "Modulation");
        return str;
    }


    public int getIspAuthenticationInt(String country, String isp) {

        return stringToInt(getIspAuthentication(country, isp));
    }
    
    /**
     * Get Authentication for ISP
     * 
     * @param country String
     * @param isp String
     * @return String
     */
    public String getIspAuthentication(String country, String isp) {

        if (country.length() == 0 || isp.length() == 0) {
            System.out.println("Error: getIspAuthentication(" + country + "," + isp + ")");
            return "";
        }
        String str = getISPparameter(country, isp, "Authentication");
        return str;
    }
    
    /**
     * Get next ISP CMV override entry
     * 
     * @param country String
     * @param isp String
     * @param index int index of the previous CMV override entry
     * @return String
     */
    public String getIspCmvOverride(String country, String isp, int index) {

        if (country.length() == 0 || isp.length() == 0) {
            System.out.println("Error: getIspCmvOverride(" + country + "," + isp + ")");
            return "";
        }
        // Keys are numbered from the previous index, so index 0 reads CmvOverride1 and index 1
        // reads CmvOverride2.
        int newIndex = index + 1;
        String str = getISPparameter(country, isp, "CmvOverride" + String.valueOf(newIndex));
        return str;
    }

    public boolean isOtherISPsupported() {

        return bOtherISPsupported;
    }

    /**
     * Splits the country's entry for this ISP on commas and returns the field at index, for
     * example "sec,pic.gif,Name" with index 1 gives "pic.gif".
     */
    private String getISPproperty(String country, String isp, int index) {

        if (country.length() == 0 || isp.length() == 0) {
            return "";
        }
        try {
            String str = file.readString(country, isp);
            // An empty entry is returned unchanged without splitting.
            if (str.length() > 0) {
                Vector vList = new Vector();
                StringTokenizer st = new StringTokenizer(str, ",");
                while (st.hasMoreElements()) {
                    vList.addElement(st.nextToken());
                }
                // An entry with too few fields yields an empty string rather than an exception.
                if (vList.size() > index) {
                    str = (String) vList.elementAt(index);
                } else
                    str = "";
            }
            return str;
        } catch (IOException e) {
            System.out.println("CISPinfo::getISPproperty(): a file error occurred: " + e.getMessage());
        }
        return "";
    }
    
    private static int stringToInt(String str) {

        // Null and empty input both give 0, and other text is parsed as a decimal int.
        int nVPI = 0;
        if (str != null) {
            if (str.length() != 0) {
                nVPI = Integer.parseInt(str);
            } 
        } 
        return nVPI;
    }

    private String getISPparameter(String country, String isp, String param) {

        try {
            // Field 0 of the ISP entry is the name of the section that holds this ISP's
            // parameters.
            String section = getISPproperty(country, isp, 0);
            String str = file.readString(section, param);
            return str;
        } catch (IOException e) {
            System.out.println("CISPinfo::getISPparameter(): a file error occurred: " + e.getMessage());
        }
        return "";
    }
    
    /**
     * Get ISP picture file name
     * @param country String
     * @param isp String
     * @return String
     */
    public String getISPPictureFileName(String country, String isp) {

        // Field 1 of the ISP entry.
        return getISPproperty(country, isp, 1);
    }

    /**
     * Get ISP name
     * @param country String
     * @param isp String
     * @return String
     */
    public String getISPname(String country, String isp) {

        // Field 2 of the ISP entry.
        return getISPproperty(country, isp, 2);
    }
}
