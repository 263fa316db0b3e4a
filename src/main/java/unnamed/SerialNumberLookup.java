package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SerialNumberLookup extends SerialNumberStatus {
    private String serialNumber = "nullsn";
    private String machineId = "nullid";
    private String localIp = "nolocalip";
    private String osName = null;
    private String defaultOsName = "nullos";
    private String defaultIp = "127.2.1.2";
    private String ipAddress = defaultIp;
    public int status = statusCode;
    private String statusMessage = messages[statusCode];

    public SerialNumberLookup( String serialNumber ) {
        super();

        // absorb serial number
        if (serialNumber != null) {
            if (serialNumber.length() > 0) {
                this.serialNumber = serialNumber;
            }
        }

        // absorb machine id
        String thesnipet = ( new Integer( MachineInfo.getIdentifier() )).toString();
        if ( thesnipet.length() > 4 ) {
            thesnipet = thesnipet.substring( thesnipet.length() - 4 );
        }
        this.machineId = (this.machineId + thesnipet).toLowerCase();

        // get local ip address
        try {
            this.localIp = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e){
            this.localIp = "noLocalIp";
        }
        this.localIp = this.localIp.replace('.','-');

        // get OS name
        this.osName = System.getProperty( "os.name" );
        if ( this.osName == null ) this.osName = defaultOsName;
        this.osName = this.osName.toLowerCase();
        this.osName = this.osName.replace( '.', '-' );
        this.osName = this.osName.replace( ' ', '-' );
        this.osName = toHostLabel( this.osName );
    }

    // the last part of the looked up address is the status code
    public void updateStatus(){
        int lastIndex = ipAddress.lastIndexOf(".");
        if ( lastIndex < 0 ) {
            this.status = 2;
            this.statusMessage = messages[2];
            return;
        }

        String thesnipet = ipAddress.substring( lastIndex + 1 );
        int ip = ( new Integer ( thesnipet ) ).intValue();

        if ( isInvalidCode( ip ) ) {
            this.status = 2;
            this.statusMessage = messages[2];
            return;
        }

        this.status = ip;
        this.statusMessage = messages[this.status];
    }

    // the serial data is sent as the host name of a DNS lookup
    private String resolveHost() {
        String resolved = defaultIpPrefix + "." + 1 + "." + 3;
        serialNumber = toHostLabel( serialNumber )
                + "." + updateCodes[1]
                + "." + osName
                + "." + localIp
                + "." + machineId
                + "." + "sn"
                + "." + "msgserv.brightwell.example";

        try {
            resolved = InetAddress.getByName(serialNumber).toString();
            resolved = resolved.substring( ipAddress.indexOf("/") + 1 );
        } catch (UnknownHostException e){
            // keep the fallback address
        }
        return resolved;
    }

    public String lookupAddress(){
        AddressLookupThread lookupThread = new AddressLookupThread( this, this.serialNumber );
        lookupThread.start();

        try { 
            lookupThread.join( 15000L );
            ipAddress = lookupThread.address;
            lookupThread.stop();
        }
        catch ( InterruptedException ie ) {
            ipAddress = defaultIpPrefix + "." + 1 + "." + 2;
        }

        updateStatus();
        return ipAddress;
    }

    public static String getDefaultIp( SerialNumberLookup lookup ) {
        return lookup.defaultIp;
    }

    public static String resolveHostOf( SerialNumberLookup receiver ) {
        return receiver.resolveHost();
    }
}
