package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The designer's splash window and its About box: the logo with the product name and version.
 * A splash (splash true) has no frame and can show a running progress bar while the designer
 * loads; the About box is a dialog with an OK button (primaryButton) that closes it. With buttons
 * true, the splash also shows the three buttons for the caller's choices.
 */
public class SplashDialog extends JDialog implements ActionListener {
    public WizardButton primaryButton;
    public WizardButton secondaryButton;
    public WizardButton tertiaryButton;
    private final boolean splash;
    private final ProgressBar progress;
    private boolean open;

    public SplashDialog(Frame owner, boolean splash) {
        this(owner, splash, !splash);
    }

    public SplashDialog(Frame owner, boolean splash, boolean buttons) {
        super(owner, splash ? "" : "About InstallAnywhere", !splash);
        this.splash = splash;
        setUndecorated(splash);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        GridBagPanel panel = new GridBagPanel();
        Image logo = GuiUtil.loadImage("com/zerog/ia/designer/images/Logo.png", this);
        JLabel logoLabel = logo != null ? new JLabel(new ImageIcon(logo)) : new JLabel();
        JLabel nameLabel = new JLabel("InstallAnywhere " + Installer.getEditionString());
        nameLabel.setFont(DesignerFonts.titleFont);
        JLabel versionLabel = new JLabel("Version " + Installer.getVersionString());
        progress = new ProgressBar(true);
        progress.setVisible(false);
        primaryButton = new WizardButton(splash ? "New Project" : "OK");
        secondaryButton = new WizardButton("Open Project");
        tertiaryButton = new WizardButton("Quit");
        JPanel buttonRow = new JPanel();
        buttonRow.add(primaryButton);
        if (splash) {
            buttonRow.add(secondaryButton);
            buttonRow.add(tertiaryButton);
        } else {
            primaryButton.addActionListener(this);
            getRootPane().setDefaultButton(primaryButton);
        }
        buttonRow.setVisible(buttons);
        panel.addComponent(logoLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        panel.addComponent(nameLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        panel.addComponent(versionLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 0, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        panel.addComponent(progress, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        panel.addComponent(buttonRow, 0, 4, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10),
                GridBagConstraints.CENTER, 1.0, 0.0);
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        GuiUtil.centerWindow(this);
    }

    /** Shows (true) or hides the window; the About box waits here until it is closed. */
    public void setOpen(boolean open) {
        this.open = open;
        if (open) {
            setProgressVisible(splash);
        }
        setVisible(open);
        if (!isVisible()) {
            this.open = false;
        }
    }

    public boolean isOpen() {
        return open && isDisplayable();
    }

    public void setProgressVisible(boolean visible) {
        progress.setVisible(visible);
        pack();
    }

    /** Closes the window for good. */
    public void release() {
        open = false;
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == primaryButton) {
            release();
        }
    }
}
