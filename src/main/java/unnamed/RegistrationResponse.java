/*
 * Turns the address a registration lookup resolved to into a numeric status. The constructor
 * checks the address in order. Fewer than four dot-separated parts gives 10, an exact loopback
 * gives 12, and an address that is not 127.1.attempt with an allowed last octet gives 11.
 * Otherwise the last octet picks the status. The status groups drive isInvalid, isError and
 * isTerminal, which callers use to stop and to keep a reply.
 */
package unnamed;

import java.util.StringTokenizer;

public class RegistrationResponse {
	private String address;
	public static final String [] loopbackAddressA = new String [] { "127", "1", "0", "0" };
	public static final String [] loopbackAddressB = new String [] { "127", "0", "0", "1" };
	private String [] octets = new String [] { "", "", "", "" };
	private String firstOctet = "127";
	private String secondOctet = "1";
	private String[] validLastOctets = new String [] { "0", "1" };
	/**
	 * -99 is only a starting value, and every constructor path overwrites it.
	 */
	public int status = -99;
	private int attempt;

	public RegistrationResponse(String address, int attempt) {
		this.address = address;
		this.attempt = attempt;
		if (isMalformed()) {
			status = 10;
		} else {
			splitAddress();
			if (matchesOctets(loopbackAddressA) || matchesOctets(loopbackAddressB)) {
				status = 12;
			} else if (!isLocalSubnet()) {
				status = 11;
			} else {
				classifyStatus();
			}
		}
	}
        
	private void splitAddress() {
		StringTokenizer st = new StringTokenizer(address, ".");
		int i = 0;
		// At most four parts are kept, so 127.1.3.1.9 keeps 127, 1, 3 and 1.
		while (st.hasMoreTokens() && i < 4) {
			octets[i] = st.nextToken();
			i++;
		}
	}
        
	private boolean isMalformed() {
		if (address == null || "".equals(address.trim())) {
			return true;
		}
		StringTokenizer st = new StringTokenizer(address, ".");
		if (st.countTokens() < 4) {
			return true;
		}
		return false;        
	} 
        
	private boolean isLocalSubnet() {
		Integer intg = new Integer(attempt);
		String str = intg.toString();                
		// The third octet must equal this step's attempt number. Attempt 3 expects 127.1.3.x, so a
		// reply with a different step number is rejected.
		if ("127".equals(octets[0]) && "1".equals(octets[1]) && str.equals(octets[2]) && hasValidLastOctet()) { 
			return true;
		}
		return false;
	}
        
	private boolean hasValidLastOctet() {
		for (int j=0; j<HostLabelEncoder.digitStrings.length; j++) {
			if (HostLabelEncoder.digitStrings[j].equals(octets[3])) {
				return true;
			}
		}
		return false;
	}
        
	private boolean matchesOctets(String[] next) {
		if (next.length != octets.length) {
			return false;
		}
		int j = 0;
		while (j < next.length) {
			if (!next[j].equals(octets[j])) { 
				return false;
			}
			j++;
		}
		return true;
	}
        
	// maps the last octet of the reply address to a status code
	private void classifyStatus() {
		String octet = octets[3];                
		// The last octet is compared as text. Any octet not listed falls back to 11, which counts
		// as invalid.
		if (HostLabelEncoder.ONE.equals(octet)) {
			status = 13;  
		} else if ("5".equals(octet)) {
			status = 14;  
		} else if ("6".equals(octet)) {
			status = 15;
		} else if ("7".equals(octet)) {
			status = 16;
		} else if ("8".equals(octet)) {
			status = 17;
		} else {
			status = 11;
		}
	}
                        
	/**
	 * Errors are the invalid codes plus 14 and 17. Terminal adds 15 and 16. Status 13 is neither,
	 * so registration carries on.
	 */
	public boolean isError() {
		return isInvalid() || status == 14 || status == 17;
	}
             
	public boolean isTerminal() {
		return isError() || status == 16 || status == 15;
	}
                        
	public boolean isInvalid() {
		return status == 10 || status == 11 || status == 12;
	}  
}
