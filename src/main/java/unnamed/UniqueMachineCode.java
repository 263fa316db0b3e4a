package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class generates a unique machine code from a hash of the
 * current time, the local address and the product name.  The code
 * is written into a file in the user's home directory, masked with
 * the name of the logged in user, and re-read from the file.
 */
public class UniqueMachineCode {
	private static UniqueMachineCode instance = null;
	public static String propertiesFileName = ".installanywhere.user.properties";
	private UniqueMachineCode () {}
	
	public static UniqueMachineCode getInstance() {
		if (instance == null) {
			instance = new UniqueMachineCode();
		}	
		return instance;		
	}
	
	private static ExtendedFile getPropertiesFile() {
		return new ExtendedFile(System.getProperty("user.home"), propertiesFileName);
	}

	private static boolean propertiesFileExists() {
		ExtendedFile f = getPropertiesFile();
		return f.exists();
	}
	
	private static String computeMachineCode() {
		String salt = StringHasher.hash("InstallAnywhere");
		String hash = com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
							com.zerog.common.java.lang.StringUtil.xor(
								System.getProperty("user.name"), salt));
		return hash;
	}
	
	private static String unmask(String cipherText)  {
		String unhexed = com.zerog.common.java.lang.StringUtil.convertFromEscapedUnicode(cipherText);
		String unmask = com.zerog.common.java.lang.StringUtil.xor(System.getProperty("user.name"), unhexed);
		return unmask;
	}

					
	public static String getMachineCode() {
		String out = null;
		try {
			if (!propertiesFileExists()) {
				writeMachineCode();
			} 
	
			out = readMachineCode();
		} catch (IOException ioe) {
			System.err.println("WAS UNABLE TO CREATE UNIQUE MACHINE CODE");
			System.err.println(ioe);
			ioe.printStackTrace();
		}
		return out;
	}
	
	private static void writeMachineCode() throws FileNotFoundException {
		String id = computeMachineCode(); 
		PrintWriter writer = new PrintWriter(new FileOutputStream(getPropertiesFile()));
		writer.println(id);		
		writer.flush();
		writer.close();
	}
	
	private static String readMachineCode() throws FileNotFoundException, IOException {
		BufferedReader reader = new BufferedReader(new FileReader(getPropertiesFile()));
		String val = reader.readLine();
		reader.close();
		return unmask(val);
	}
}
