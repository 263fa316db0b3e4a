// Stand-in for the old BrowserLauncher API (edu.stanford.cs.ejalbert, not part of this project):
// opens a URL in the system's browser through java.awt.Desktop, or through the served
// BrowserLauncher2 library (edu.stanford.ejalbert.BrowserLauncher) where Desktop can't browse.
package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class BrowserLauncher {

    public static void openURL(String url) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url.replace(" ", "%20").replace('\\', '/')));
                return;
            } catch (URISyntaxException e) {
                throw new IOException("not a URL: " + url);
            } catch (UnsupportedOperationException e) {
                // fall through to BrowserLauncher2
            }
        }
        try {
            new edu.stanford.ejalbert.BrowserLauncher().openURLinBrowser(url);
        } catch (Exception e) {
            IOException io = new IOException("can't open a browser for " + url + ": " + e);
            io.initCause(e);
            throw io;
        }
    }
}
