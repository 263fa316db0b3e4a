/*
 * Starts activity tracking and then loads installerFile into the owner's temp directory. The
 * result is passed to ZeroGfr.finishLoadOf. Any exception ends the thread silently, so the
 * owner is never notified of a failed load.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;

// Loads a project file in the background and hands the installer to the frame
public class InstallerLoadThread extends Thread {
	public File installerFile;

	private final ZeroGfr owner;

  public InstallerLoadThread(ZeroGfr owner,File installerF) {
    super();
		this.owner = owner;
    installerFile=installerF;
  }

  public void run() {
    try {
			ProjectManager.getInstance().beginLoad();

      Installer installer = ProjectController.loadInstaller(owner,
				   installerFile,
				   ZeroGfr.getTempDir(owner),
				   true);

      ZeroGfr.finishLoadOf(owner,installerFile,installer);

    } catch(Exception loadException) {
    }
  }
}
