/*
 * Ends the application from a separate thread through RegistrationPanel's static exit helper.
 */
package unnamed;

public class ExitThread extends Thread {
    
    private final RegistrationPanel owner;
    
    public ExitThread(RegistrationPanel target)
    {
        owner = target;
    }

    public void run()
    {
        RegistrationPanel.exitFromThread(owner);
    }
}
