package unnamed;

import java.net.InetAddress;
import java.util.Vector;

/**
 * This class hashes a string together with the current
 * time and the local host address and returns the result
 * as a string.  The hashing is not intended to 
 * render the result reversible.  The goal is to 
 * ensure that no original inputs can be derived
 * from the result.
 */

public class StringHasher {
	public static String hash(String name) {
		HashGenerator hasher = new EncodedMd5HashGenerator();
		Vector v = new Vector();
		v.addElement(Long.toString(System.currentTimeMillis()));
		try {
			v.addElement(InetAddress.getLocalHost().getHostAddress());
		} catch (Exception e) {}
		v.addElement(name);
		return hasher.hashAll(v.elements());
	}
}
