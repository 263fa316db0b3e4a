package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;

/**
 * The end of a designer window's session with its project, when the window quits: the project's
 * operations end (ProjectController.close2), so nothing waits on them any more.
 */
public class SessionCleanup {

    public static void cleanup(Frame frame, Installer installer) {
        if (installer != null) {
            ProjectController.getInstance(installer).close2();
        }
    }
}
