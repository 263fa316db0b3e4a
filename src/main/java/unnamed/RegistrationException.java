/*
 * Checked exception that carries an optional message and adds no state of its own.
 */
package unnamed;

public class RegistrationException extends Exception { 
	public RegistrationException() { 
		super();
	}
	
	public RegistrationException(String message) {
		super(message);
	}
}
