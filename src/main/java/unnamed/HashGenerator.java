package unnamed;

import java.util.Enumeration;

/**
 * Classes that implement this interface must generate
 * a hash and return the result as a string.
 */
public interface HashGenerator {
	public String hashAll(Enumeration els);
}
