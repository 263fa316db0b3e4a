/*
 * Sends the registration details as DNS lookups and reads the answer from the address each lookup
 * resolves to. setFields turns the fields into host labels and builds the user, OS and
 * local-address parts of the query name. register then walks the fields in index order, making one
 * lookup per field with a 15 second limit, and stops at the first reply that counts as an error.
 * RegistrationResult keeps only the terminal replies, so the result reflects the last terminal
 * one.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class DnsRegistration extends RegistrationBase {

	private String [] fields;
	private String userId;
	private String localIp; 
	private String osName;
	private String defaultOs;
	private int serverIndex;
	private String suffix;
	public Vector resultQueue;

	public DnsRegistration(String firstName, 
					String lastName, 
					String company, 
					String addr, 
					String addr2, 
					String city, 
					String state,
					String zip, 
					String country, 
					String phone, 
					String email,
					String serialStandard, 
					String serialWest, 
					String serialEast,
					String serialAap) { 
		// Slot 0 is never filled by setFields and stays null. register starts at index 1, so that
		// slot is never read.
		fields = new String[fieldCount];
		userId = "nullID";
		localIp = "noLocalIp";
		osName = null;
		defaultOs = "noOS";
		serverIndex = 0;
		suffix = "";
		resultQueue = new Vector();
		try {
			// Index 0 holds a placeholder so each argument lands at its RegistrationBase index,
			// for example email at 11 and the standard serial at 12. The array always has sixteen
			// entries, so the length check in setFields never throws here.
			setFields(new String[] {"err",
															 firstName,
															 lastName,
															 company,
															 addr,
															 addr2,
															 city,
															 state,
															 zip,
															 country,
															 phone,
															 email,
															 serialStandard,
															 serialWest,
															 serialEast,
															 serialAap });
		} catch (RegistrationFieldsException e) {}
	}

	public void setFields(String [] fields) throws RegistrationFieldsException {
		this.userId = fields[serialIndex];
		int len = fields.length;
		if (len < fieldCount) {
			throw new RegistrationFieldsException(new StringBuffer("Only ").append(len).append(" fields in the array\n").append("There must be ").append(fieldCount).append("fields\n").toString());
		}

		// Appends the last four digits of the machine identifier to the serial number. For
		// example, identifier 1234567 gives suffix 4567, so serial AB12 becomes ab124567. When the
		// identifier text is four characters or fewer, it is used whole.
		String id = new Integer(MachineInfo.getIdentifier()).toString();
		String idSuffix = id;
		if (id.length() > 4) {
			idSuffix = id.substring(id.length()-4);
		}

		this.userId = new StringBuffer().append(this.userId).append(idSuffix).toString().toLowerCase();
		// Every field from index 1 is recoded as a host label. The serial is therefore sent both
		// as its own field label and inside userId.
		for (int i=1; i<fieldCount; i++) {
			this.fields[i] = HostLabelEncoder.toHostLabel(fields[i]);
		}

		try {
			this.localIp = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			this.localIp = "noLocalIp";
		}

		this.localIp = this.localIp.replace('.', '-');
		this.osName = System.getProperty("os.name");
		if (this.osName == null) {
			this.osName = this.defaultOs;
		}

		// Lower-cased, with dots and spaces turned into hyphens before label encoding, so Windows
		// 10 becomes windows-10.
		this.osName = this.osName.toLowerCase();
		this.osName = this.osName.replace('.', '-');
		this.osName = this.osName.replace(' ', '-');
		this.osName = HostLabelEncoder.toHostLabel(this.osName);
	}

	public RegistrationResult register() {
		RegistrationResult result = new RegistrationResult();
		this.serverIndex = 1;
		// serverIndex runs from 1 to fieldCount - 1, so the err slot is never sent.
		while (this.serverIndex < fieldCount) {
			// Reading left to right, the query name holds the field name, OS, local address, user
			// id, a fixed registration label and the service domain. The field value is prefixed
			// to this name further down.
			String host = new StringBuffer().append(fieldNames[this.serverIndex]).append(".").append(this.osName).append(".").append(this.localIp).append(".").append(this.userId).append(".").append("reg").append(".").append("msgserv.vendor.example").toString();
			// maxh is the room left for the field value within 256 characters.
			int maxh = 256 - host.length();
			String field = this.fields[this.serverIndex];
			int fieldlen = field.length();
			if (fieldlen > maxh) {
				field = field.substring(0, fieldlen % maxh);
			}

			String hostWithField = new StringBuffer().append(field).append(".").append(host).toString();
			// The resolved address, or the loopback default on timeout or failure, is classified
			// against this step's index.
			String fieldResult = resolveHostWithTimeout(hostWithField, (long) 15000);
			RegistrationResponse response = new RegistrationResponse(fieldResult, this.serverIndex);
			result.setResponse(response);
			// An error stops the loop, so later fields are never sent.
			if (response.isError()) {
				break;
			}
			this.serverIndex++;
		}

		return result;
	}

  /**
   * InetAddress.toString gives host/address, and the text after the slash is the dotted address.
   * An unknown host leaves the loopback default.
   */
  public String resolveHost(String host) {
    String ip = "127.0.0.1";
      try {
			ip = InetAddress.getByName(host).toString();
			ip = ip.substring(ip.indexOf( "/" ) + 1);
    } catch (UnknownHostException uhe) {
			uhe.printStackTrace();
		}
		if (ip == null) {
			System.err.println( "Registration: unknown error (2)");
			ip = "127.0.0.1";
		}
		return ip;
  }

  public String resolveHostWithTimeout(String host, long timeout) {
		// A daemon thread does the lookup so a stalled resolver cannot keep the JVM alive. Its res
		// field starts at the loopback default.
		var t = new Thread() {
			public String h = null;
			public String res = "127.0.0.1";
			{
				setDaemon(true);
				h = host;
			}
			public void run() {
				try {
					res = resolveHost(h);
				} catch (IllegalMonitorStateException e ) {
					e.printStackTrace();
				}
			}
		};
		String result = "127.0.0.1";
		t.start();
		try {
			t.join(timeout);
			result = t.res;
			t.stop();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			result = "127.0.0.1";
		}
		return result;
	}
}
