package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class generates an md5 hash based on the input
 * provided and returns the digest bytes as a string.
 */
 
public class Md5HashGenerator extends AbstractHashGenerator {
	
	public Md5HashGenerator () {}
	
	public String digest(String input) {
		String result = null;
		result = md5(input);
		return result;
	}
	

	public static String md5(String input) {
		String result = null;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(input.getBytes());
			result = new String(m.digest());
		} catch (NoSuchAlgorithmException e) {
			System.err.println(e);
		}
		return result;
	}
}
