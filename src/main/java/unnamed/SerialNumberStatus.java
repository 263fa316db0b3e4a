package unnamed;

public class SerialNumberStatus extends HostLabelEncoder {

    public static int statusCode = 2;

    public static String defaultIpPrefix = "127.2";
    public static int maxStatusCode = 4;

    // prefix & suffix values.
    private String emptyPrefix = "";
    private String emptySuffix = "";

    // status messages
    public static String [] messages = new String[5];
    public static String [] updateMessages = new String[3];
    public static String[] updateCodes = new String[3];

    private static String serverUrl;

    static {
        // set the status messages
        // 0 == valid
        messages[0] = "The serial number has been validated.";
        // 1 == invalid
        messages[1] = "The serial number cannot be validated.  Please contact Brightwell.";
        // 2 == error
        messages[2] = "An unspecified error has occurred while trying to validate your serial number.   Please contact Brightwell.";
        // 3 == network error
        messages[3] = "A network error occurred while trying to validate your serial number.   Please contact Brightwell.";

        // set the update status messages
        // 0 == update available
        updateMessages[0] = "A software update is available on Brightwell's Web site.";
        // 1 == no update available
        updateMessages[1] = "No software update is available at this time.  Your version is current.";
        // 2 == error
        updateMessages[2] = "An unspecified error has occurred while trying determine whether an update is available for you software";
    
        // set default codes
        updateCodes[0] = "err";
        updateCodes[1] = "val";
        // set the update code
        updateCodes[0] = "updt";

        serverUrl = "http://203.0.113.10:8000/serialnumberlog/FMPro?";
    }

    public static boolean isInvalidCode( int code ) {
        if ( ( code >= 0 ) && ( code <= 4 ) ) return false;
        return true;
    }
}
