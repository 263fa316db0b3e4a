/*
 * A label with a hand cursor that stores one URL string; connectURL asks the desktop browser to
 * open it.
 */
package dorvonex.Library;

import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JLabel;

/**
 * <p>Description: a label that opens its URL in the web browser.</p>
 */
public class HyperLink extends JLabel
{
    private String m_strURL = "";

    public HyperLink()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public HyperLink(String strURL)
    {
        this();
        setURL(strURL);
    }

    public void setURL(String strURL)
    {
        m_strURL = strURL;
    }

    public void connectURL()
    {
        try
        {
            // A null or malformed URL, or a platform without desktop browsing, throws here and is
            // only printed below.
            Desktop.getDesktop().browse(new URI(m_strURL));
        }
        catch (Exception e)
        {
            System.out.println("Unable to open " + m_strURL + ": " + e);
        }
    }
}
