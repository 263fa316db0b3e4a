package unnamed;

import com.zerog.ia.installer.util.Preferences;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
 * The designer's tutorial: the user guide (manual/UserGuide.html beside the designer), opened in
 * the browser when a project has been opened, as long as the preference designer.tutorial.show is
 * on (it is off unless the user turns it on). d() tells whether it is on, a(frame) opens it.
 */
public class ZeroGhy {
    public static final String SHOW_TUTORIAL = "designer.tutorial.show";

    public static boolean d() {
        return Preferences.getInstance().getBoolean(SHOW_TUTORIAL, false);
    }

    public static void a(Frame frame) {
        File guide = new File(new File(Platform.getAppFile().getParent(), "manual"), "UserGuide.html");
        try {
            BrowserLauncher.openURL("file://" + guide.getAbsolutePath());
        } catch (IOException e) {
            new MessageDialog(frame, "InstallAnywhere", "Error Opening the Tutorial",
                    "InstallAnywhere was unable to open the tutorial in your system's default browser.  "
                    + "To view it, please open the document located at: <" + guide.getAbsolutePath() + ">").setVisible(true);
        }
    }
}
