/*
 * Shows a non-modal warning that an older project is being opened, with Continue and Exit Without
 * Saving buttons. A static flag gates it: showIfEnabled builds and shows a new dialog only while
 * the flag is set, and hiding the dialog through setDialogVisible clears the flag, so each
 * enabling shows the warning once. Continue just closes the dialog; Exit hides it and asks the
 * owning frame to quit.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CompatibilityDialog implements ActionListener {
	private static final GridBagConstraints defaultConstraints = null;
	/**
	 * Read once, at class load, and used in the window title.
	 */
	private static final String      versionString = Installer.getVersionString();
	
// Message strings
	private static final String[] oldProjectMessage = new String[] {"You are opening an older project.  Some features","may be incompatible with this new version.",
																															"Please see the user manual for more information."
																															};
	private static final String dialogTitle  										= "Converting older InstallAnywhere Project Files to " + versionString ;

// Member data
	private JDialog dialog ;
	private DialogButton continueButton ;
	private DialogButton exitButton ;
    private GridBagPanel layout ;
	private JLabel [] messageLabels ;
	private JPanel buttonPanel ;
	private Container contentPane ;
	private Frame parent ;
	/**
	 * Set by setEnabled, checked by showIfEnabled, and cleared when setDialogVisible hides the
	 * dialog.
	 */
	private static boolean enabled = false ;
	
	/**
	 * Private, so instances come only from showIfEnabled. Each new instance builds, lays out and
	 * packs a fresh dialog centred on the given frame.
	 */
	private CompatibilityDialog(Frame signatory) {
		if(dialog != null && dialog.isVisible()) {
			dialog.toFront();
			} // end if else
		else {
			dialog = new JDialog(signatory,dialogTitle,false);
			parent = signatory ;
			contentPane = dialog.getContentPane() ;
			buildComponents();
			layoutComponents();
			addListeners();
			dialog.pack();
            dialog.setLocationRelativeTo(signatory) ;
			} // end if
		} // end constructor
			
			
			private void buildComponents() {
				layout = new GridBagPanel() ;
				buttonPanel = new JPanel() ;
				continueButton = new DialogButton("Continue");
				exitButton = new DialogButton("Exit Without Saving");
				// One label per message line, in order.
				messageLabels = new JLabel[oldProjectMessage.length] ;
				for(int i=0;i<messageLabels.length;i++) {
					messageLabels[i] = new JLabel(oldProjectMessage[i]) ;
				} // end for
			} // end buildComponents
			
			private void layoutComponents() {
				int rowIndex = 0 ;
				for(int i=0;i<messageLabels.length;i++) {
					// Only the first label gets a 10-pixel top inset, separating the text from the
					// window's top edge; the later lines sit directly below one another.
					int addToColumnIndex = i == 0 ? 10 : 0 ;
					layout.addComponent(
							messageLabels[i],0,rowIndex,1,1,
					0,new Insets(addToColumnIndex,10,0,10),GridBagConstraints.WEST,1.0,0.0
					);
					rowIndex++ ;
				} // end for
				// One row and two columns with 10 pixels between them, so both buttons get the
				// same width.
				buttonPanel.setLayout(new GridLayout(1,2,10,0));
				buttonPanel.add(continueButton);
				buttonPanel.add(exitButton);
				// The button row takes the next free row under the labels, with 20 pixels above
				// it.
				layout.addComponent(
				buttonPanel, 0, rowIndex, 1, 1,
				0, new Insets(20,10,10,10), GridBagConstraints.CENTER, 0.0, 0.0
				);
				contentPane.add(layout);
			} // end layoutComponents
			
			private void addListeners(){
				continueButton.addActionListener(this) ;
				exitButton.addActionListener(this) ;
			} // end addListeners
			
			
			public void actionPerformed(ActionEvent e) {
				Component source = (Component) e.getSource();
				if(source == continueButton) {
					// Continue closes the dialog directly rather than through setDialogVisible, so
					// the enabled flag stays as it was.
					dialog.setVisible(false) ;
					dialog.dispose();
					} // end if else
				else if(source == exitButton) {
					// Exit goes through setDialogVisible, which clears the flag before the frame
					// is asked to quit.
					exitDesigner();
					} // end else if
				} // end actionPerformed
			
	public static boolean isEnabled() {
		return enabled ;
		} // end isEnabled
	
	public static void setEnabled(boolean shouldEnable) {
		enabled = shouldEnable ;
		} // end setEnabled
	
	public static void showIfEnabled(Frame signatory) {
		if(isEnabled()) {
			CompatibilityDialog c = new CompatibilityDialog(signatory) ;
			c.setDialogVisible(true);
			} // end if
		} // end showIfEnabled
	
	private void exitDesigner() {
		setDialogVisible(false);
		// The wizard frame (ZeroGfr) is asked to exit; a DesignerFrame exits with false; any other or
		// null parent only gets a message on standard error.
		if(parent != null && parent instanceof ZeroGfr) {
			((ZeroGfr) parent).requestExit();
			} // end if else
		else if(parent != null && parent instanceof DesignerFrame) {
			((DesignerFrame)parent).exit(false);
			} // end else if
		else {
			System.err.println("*** DialogIACompatability: CANNOT EXIT DESIGNER, parent = " + parent);
			} // end else
		} // end exitDesigner
    
    public void setDialogVisible(boolean flag){
        dialog.setVisible(flag);
        // Hiding also disposes the dialog and clears the enabled flag; showing does neither.
        if(!flag){
            enabled = false;
            dialog.dispose();
            } // end if
        } // end setDialogVisible

	} // end class CompatibilityDialog
