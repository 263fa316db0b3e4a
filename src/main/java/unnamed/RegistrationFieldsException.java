/*
 * Checked exception raised when a field array has fewer entries than the layout needs.
 */
package unnamed;

public class RegistrationFieldsException extends Exception {
	public RegistrationFieldsException() { 
		super();
	}
	
	public RegistrationFieldsException(String message) {
		super(message);
	}
}
