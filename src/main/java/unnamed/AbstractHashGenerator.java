package unnamed;

import java.util.Enumeration;

/**
 * Partial implementation of the hash interface that
 * digests each of the available elements, concatenates
 * the digests and returns the digest of the result.
 */
public abstract class AbstractHashGenerator implements HashGenerator {

	public String hashAll(Enumeration els) {
		String result = null;
		String out = "";
		while (els.hasMoreElements()) {
			out = new StringBuffer().append(out).append(digest(els.nextElement().toString())).toString();
		}		
		return digest(out);		
	}

	public abstract String digest(String input); 	
}
