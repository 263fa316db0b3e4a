package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Told when the registration could not be sent. The user's answer is left in choice: 0 try
 * again, 1 save the registration to a file (to send it by mail), 3 cancel; -1 before an answer.
 */
public class RegistrationErrorDialog extends AlertDialog {

    public int choice = -1;

    public RegistrationErrorDialog(Frame owner, boolean modal) {
        super(owner, "InstallAnywhere Registration Manager", "Registration Not Completed",
              "InstallAnywhere could not register this copy over the Internet. You can try again, or save "
              + "your registration information to a file and send it to register@acme.example.", 1, modal);
        setDefaultButtonLabel("Try Again");
        setDetailsButtonLabel("Save to File...");
        setDetailsButtonVisible(true);
        setCancelButtonVisible(true);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                switch (getLastButtonPressed()) {
                    case DEFAULT_BUTTON:
                        choice = 0;
                        break;
                    case DETAILS_BUTTON:
                        choice = 1;
                        break;
                    default:
                        choice = 3;
                }
            }
        });
    }
}
