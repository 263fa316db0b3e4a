package unnamed;

import java.awt.Frame;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** Tells where the registration file was saved and where to send it. */
public class RegistrationSavedDialog extends AlertDialog {

    private final JTextArea message = new JTextArea();

    public RegistrationSavedDialog(Frame owner, boolean modal) {
        super(owner, "InstallAnywhere Registration Manager", "Registration Information Saved", "", 2, modal);
        message.setEditable(false);
        message.setOpaque(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setColumns(36);
        message.setFont(UIManager.getFont("Label.font"));
        contentPanel.add(message);
    }

    /** The folder (ending in a separator) and the name of the saved file. */
    public void setMessage(String directory, String fileName) {
        message.setText("Your registration information has been saved to " + directory + fileName
                + ". Please send this file to register@acme.example.");
        pack();
    }
}
