/*
 * Holds the shared field layout for registration. Each index constant names a slot in the field
 * arrays, and fieldNames gives the label sent for that slot, so fieldNames[emailIndex] is email.
 * fieldCount equals the number of names and bounds the loops over the arrays.
 */
package unnamed;

/**
 * Field indexes and field names shared by the registration lookups.
 */
public class RegistrationBase extends HostLabelEncoder {
	public static int errIndex 		=  0;
	public static int firstNameIndex = 1;
	public static int lastNameIndex =  2;	  
	public static int companyIndex 	=  3;
	public static int addressIndex 	=  4;
	public static int address2Index =  5;
	public static int cityIndex 		=  6;
	public static int stateIndex 		=  7;
	public static int zipIndex 			=  8;
	public static int countryIndex 	=  9;
	public static int phoneIndex 		= 10;
	public static int emailIndex 		= 11;
	public static int serialIndex 	= 12;
	public static int snWestIndex 	= 13;
	public static int snEastIndex 	= 14;
	public static int snAapIndex    = 15;
	public static int fieldCount    = 16;
	
	/**
	 * Entries must stay in index order and in step with fieldCount, because register reads names
	 * by index.
	 */
	public static String [] fieldNames = { "err",
																				"firstname",
																				"lastname",
																				"company",
																				"addr",
																				"addr2",
																				"city",
																				"state",
																				"zip",
																				"country", 
																				"phone",
																				"email",
																				"snstand",
																				"snwest",
																				"sneast",
																				"snaap"}; 

	private static String loopbackAddress = "127.1";
	private static int ipOctetCount = 4;
	private String statusText = "";
	private String errorText = "";
	private ResponseHandler responseHandler = null;
}
