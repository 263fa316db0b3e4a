/*
 * Builds a bold SansSerif button whose label, mnemonic and colours come from MyBundle keys, and
 * keeps two background colours so that the background follows the enabled state.
 */
package dorvonex.Library;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

/**
 *	Our extended Button control, using our magic colors etc.
 */
public class MyButton extends JButton
{
	/**
	 * Both are read once in the constructor, and setEnabled switches between them.
	 */
	private Color					_backgroundColorWhenDisabled;
	private Color					_backgroundColorWhenEnabled;

	public MyButton(int x, int y, int w, int h, String strLabelTagID, String strMnemonicTagID, boolean bEnabled)
	{
		// ********************************************************
		// Set font, colors, sizing and location
		// ********************************************************

		setFont(new Font("SansSerif", Font.BOLD, MyToolkit.getFontSz()));
		setForeground(MyBundle.getColor("ButtonFG"));	// Label color
		
		// Assigned before the setEnabled call at the end of the constructor, which reads them.
		_backgroundColorWhenEnabled = MyBundle.getColor("ButtonEnabledBG");
		_backgroundColorWhenDisabled = MyBundle.getColor("ButtonDisabledBG");

		setBounds(x, y, w, h);

		// ********************************************************
		// Set caption
		// ********************************************************

		setText(MyBundle.getString(strLabelTagID));		// Text
	
		// An empty mnemonic tag skips the lookup; otherwise the first character of the looked-up
		// string becomes the mnemonic, so that string must not be empty.
		if (strMnemonicTagID.length() > 0) {
			String strMnemonic = MyBundle.getString(strMnemonicTagID);
			setMnemonic(strMnemonic.charAt(0));
		}		
		
		setEnabled(bEnabled);
		
		setMargin(new Insets(2,2,2,2));

	}
	
	public void setEnabled (boolean bTrue)
	{
		super.setEnabled(bTrue);
	    if (bTrue)
	    	setBackground(_backgroundColorWhenEnabled);
	    else
		    setBackground(_backgroundColorWhenDisabled);
	}
}
