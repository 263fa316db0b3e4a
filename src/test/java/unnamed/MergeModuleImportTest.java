/*
 * Runs its main in a child JVM and asserts on the lines that main prints. Main first builds a
 * module project with one file and one ExecFile pre-install action and zips it, then opens a
 * designer frame on a fresh main project, clicks the import button, answers the file chooser and
 * the merge options dialog, and finally prints the project names, the feature count, the file's
 * folder and component, the action count and the dirty flag.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.designer.customizers.TProduct;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Import of a merge module (a module.iam.zip holding module.iap_xml, as the build writes it)
 * into the project open in the designer window, from the project's merge modules page: the
 * module's features, files and pre-install actions join the project, which names the module.
 */
public class MergeModuleImportTest {

    @Test(timeout = 120000)
    public void mergeModuleJoinsTheOpenProject() throws Exception {
        // Each assertion matches one printed line; "component=I- " checks that the file's parent
        // component has a visual name beginning with "I- ".
        String out = DialogRunner.runInNewHome(getClass());
        assertTrue(out, out.contains("project=Module Product"));
        assertTrue(out, out.contains("features=2"));
        assertTrue(out, out.contains("file=module.txt"));
        assertTrue(out, out.contains("component=I- "));
        assertTrue(out, out.contains("preAction=true dirty=true"));
    }

    /** In the child JVM: writes the module into args[0], opens a project and imports the module. */
    public static void main(final String[] args) throws Exception {
        DialogRunner.watchdog(80);
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final File moduleFile = new File(args[0], "Module.iam.zip");
        // The module is written beside the main project in args[0], as Module.iam.zip.
        Installer module = Installer.newInstaller(new ProjectPath(new File(args[0], "Module.iap_xml").getPath()), "Module");
        module.setProductName("Module Product");
        InstallFile file = new InstallFile();
        file.setSourceName("module.txt");
        file.setDestinationName("module.txt");
        // The file goes under the same magic folder that the check below reads in the main
        // project, so the import must put it there.
        module.getGhostDirectory(MagicFolder.get(155)).addVisualChild(file);
        // The file also joins the module's component named Common; if none has that name, it stays
        // in no component.
        for (Object piece : module.getVisualChildrenVector()) {
            if (piece instanceof InstallComponent && "Common".equals(((InstallComponent) piece).getComponentName())) {
                ((InstallComponent) piece).addInstallChild(file);
            }
        }
        module.getPreInstallActions().addElement(new ExecFile());
        // The archive holds one entry, Module.iap_xml, written by ProjectFile.write.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(moduleFile));
        zip.putNextEntry(new ZipEntry("Module.iap_xml"));
        ProjectFile.write(module, zip);
        zip.closeEntry();
        zip.close();

        final DesignerFrame[] frame = new DesignerFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new DesignerFrame(false, new File(args[0], "temp"));
                frame[0].initialize();
                frame[0].setInstaller(DialogRunner.withoutVmBuilds(Installer.newInstaller(new ProjectPath(new File(args[0], "Main.iap_xml").getPath()), "Main")));
                // Clearing the dirty flag here lets the dirty=true line show that the import
                // itself marked the project changed.
                frame[0].installer.setSaveDirty(false);
                frame[0].setVisible(true);
                frame[0].showProjectView();
            }
        });
        // the Import button of the project's merge modules page
        for (final AbstractButton button : DialogRunner.find(DialogRunner.find(frame[0].getContentPane(), TProduct.class).get(0), AbstractButton.class)) {
            if ("Import Merge Module...".equals(button.getText())) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        button.doClick();
                    }
                });
            }
        }
        final FileChooserDialog chooser = chooser();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setCurrentDirectory(moduleFile.getParentFile());
                chooser.setSelectedFile(moduleFile);
                chooser.approveSelection();
            }
        });
        // After OK, waits up to 100 × 100 ms for the options dialog to close before reading the
        // project.
        Window options = DialogRunner.waitFor(MergeOptionsDialog.class);
        DialogRunner.click(options, "OK");
        for (int i = 0; i < 100 && options.isShowing(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Installer installer = frame[0].installer;
                for (Object p : installer.getProjectsVector()) {
                    System.out.println("project=" + ((Project) p).getName());
                }
                // String.valueOf turns a null bundle name into "null", which does not start with
                // "I- ", so only named imported features count; the test expects 2.
                int bundles = 0;
                for (Object c : installer.getVisualChildrenVector()) {
                    bundles += c instanceof InstallBundle && String.valueOf(((InstallBundle) c).getBundleName()).startsWith("I- ") ? 1 : 0;
                }
                System.out.println("features=" + bundles);
                InstallPiece folder = installer.getGhostDirectory(MagicFolder.get(155));
                for (Object p : folder.getVisualChildrenVector()) {
                    if (p instanceof InstallFile) {
                        System.out.println("file=" + ((InstallFile) p).getDestinationName());
                        // For each parent of the file, prints its visual name and whether it is
                        // among the installer's visual children.
                        for (Object c : ((InstallFile) p).getInstallParentsVector()) {
                            System.out.println("component=" + ((InstallPiece) c).getVisualName() + " joined=" + installer.getVisualChildrenVector().contains(c));
                        }
                    }
                }
                int execs = 0;
                for (Object a : installer.getPreInstallActions()) {
                    execs += a instanceof ExecFile ? 1 : 0;
                }
                // The line reads true only when exactly one ExecFile pre-install action is
                // present.
                System.out.println("preAction=" + (execs == 1) + " dirty=" + installer.getSaveDirty());
                frame[0].dispose();
            }
        });
        System.exit(0);
    }

    /** The file chooser of the import, once it shows. */
    static FileChooserDialog chooser() throws Exception {
        // Polls for up to 300 × 100 ms = 30 s, looking in each showing dialog's content pane for a
        // FileChooserDialog component; throws if none appears.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<FileChooserDialog> found = DialogRunner.find(((JDialog) w).getContentPane(), FileChooserDialog.class);
                    if (!found.isEmpty()) {
                        return found.get(0);
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no file chooser shown");
    }
}
