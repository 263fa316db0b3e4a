/*
 * Collects the outcome of a registration run and picks the title and text to show for it. Only
 * terminal replies are stored, so response stays null while every reply so far was non-terminal.
 * When several terminal replies arrive, the last one set wins. With no stored reply, the run reads
 * as OK but not registered, and the completion message is chosen.
 */
package unnamed;

public class RegistrationResult {
	public RegistrationResponse response;
	/**
	 * Each message array is a pair: the title first, the body second.
	 */
	public static final String[] completeMessage = 
	{ "Registration Complete", 
		"You have successfully registered this copy of InstallAnywhere.  You must now restart InstallAnywhere to enable fully licensed installers to be built.  Click \"OK\" to quit.  If you have an installer project currently open, you will have an opportunity to save before InstallAnywhere exits." };

	public static final String[] invalidSerialMessage = 
	{ "Invalid/Incompatible Serial Number", 
		"InstallAnywhere does not recognize the serial number entered as valid.  Please confirm that you have correctly entered the serial number and try again.  If you continue to have registration problems, please contact Northwind Labs at <support@vendor.example> or +1-555-010-0100 for assistance." 
	};
	
	public static final String[] maxUsersMessage =
	{ "Maximum Number of Users for Serial Number Exceeded", 
		"The serial number entered has already been registered to the maximum allowable number of InstallAnywhere developers.  Please contact Northwind Labs at <sales@vendor.example> or +1-555-010-0100, to get a new serial number." 
	};
	
	public static final String[] lastUserMessage =
	{ "Registration Complete",
		"The registration has been successful.  Please note that you have registered the last user allowable to this serial number, and future registrations will not succeed. You must now restart InstallAnywhere to enable fully licensed installers to be built.  Click \"OK\" to quit.  If you have an installer project currently open, you will have an opportunity to save before InstallAnywhere exits."
	};
	
	public static final String[] maxUsersRegisteredMessage =
	{ "Registration Complete",
		"The registration has been successful, but the serial number entered has already been registered to the maximum allowable number of InstallAnywhere developers.  Please contact Northwind Labs at <sales@vendor.example> or +1-555-010-0100, to get a new serial number. You must now restart InstallAnywhere to enable fully licensed installers to be built.  Click \"OK\" to quit.  If you have an installer project currently open, you will have an opportunity to save before InstallAnywhere exits."
	};
	
	public RegistrationResult() {
		response = null;
	}	
	
	/**
	 * Non-terminal replies are dropped rather than clearing an earlier terminal one.
	 */
	public void setResponse(RegistrationResponse response) {
		if (response.isTerminal()) {
			this.response = response;
		}
	}
	
	public boolean isInvalid() {
		if (response != null) {
			return response.isInvalid();
	 	}
		return false;
	}

	/**
	 * isOk and isRegistered agree once a reply is stored. They differ only when none is: isOk is
	 * then true and isRegistered false.
	 */
	public boolean isOk() {
		if (response != null) {
			return !response.isError();
		}
		return true;
	}

	public boolean isRegistered() {
		if (response != null) {
			return !response.isError();
		}
		return false;
	}
	
	/**
	 * Status 14 and 17 map to the serial and user-limit texts, and 16 and 15 to the two
	 * success-with-notice texts. A null reply and any other status, including the invalid codes 10
	 * to 12, get the completion pair.
	 */
	public String [] getMessages() {
		String [] strings = null;
		
		if (response == null) {
			strings = completeMessage;
		
		} else if (response.status == 14) {
			strings = invalidSerialMessage;
		
		} else if (response.status == 17) {
			strings = maxUsersMessage;
		
		} else if (response.status == 16) {
			strings = lastUserMessage;
		
		} else if (response.status == 15) {
			strings = maxUsersRegisteredMessage;
			
		} else {		
			strings = completeMessage;
		}
		return strings;
	}
}
