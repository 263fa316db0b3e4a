/*
 * Runs performRegistration on its own thread, then closes the panel's progress dialog afterward.
 */
package unnamed;

public class ExitAfterSubmitThread extends Thread {
    
    private final RegistrationPanel owner;
    
    public ExitAfterSubmitThread(RegistrationPanel target)
    {
        owner = target;
    }
    
    public void run()
    {
        owner.performRegistration();
        owner.closeProgressDialog();
    }
}
