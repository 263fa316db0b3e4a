/*
 * Runs its main in a child JVM with a fresh home and asserts on what main prints. Main builds the
 * Install page of a new project inside a frame, then opens one action panel after another through
 * open, drives its widgets through on and click, and prints one line per check. The static page is
 * set by the first on call and used by each later open; on runs work synchronously on the event
 * thread, while click only queues it, so a click that opens a modal dialog does not block.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assume;
import org.junit.Test;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.RegistryFindAction;

/**
 * Action panels that check what is entered, each family as its panels' code says: code-archive
 * choosers take only archives; name fields drop the characters they refuse; version and pattern
 * fields are marked when their entry is not valid; an entry list refuses a row with a blank
 * label. The panels are opened as the Install page opens them for an action added there, in a
 * JVM of its own (the file chooser keeps its place in the user's preferences).
 */
public class PanelInputChecksTest {

    @Test(timeout = 120000)
    public void panelsRefuseBadEntries() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        File home = Files.createTempDirectory("checks").toFile();
        try {
            // The temp folder serves as the child's home and, as args[0], the folder for the
            // project and the chosen files.
            String out = DialogRunner.run(getClass(), home, Collections.<String>emptyList(), home.getPath());
            for (String action : new String[] {"CustomAction", "InstallConsoleAction", "InstallPanelAction"}) {
                // The trailing "\n" pins the whole line: after choosing notes.txt the resource
                // name must be empty, after code.jar it must be code.jar.
                assertTrue(out, out.contains(action + " notes.txt: \n"));
                assertTrue(out, out.contains(action + " code.jar: code.jar\n"));
            }
            // "my service" is typed; "myservice" means the space was dropped.
            assertTrue(out, out.contains("service name: myservice\n"));
            // A field counts as marked when its foreground equals the designer's inactive text
            // color, as main prints it.
            assertTrue(out, out.contains("version 1.x marked: true\n"));
            assertTrue(out, out.contains("version 1.2 marked: false\n"));
            assertTrue(out, out.contains("pattern app[.jar marked: true\n"));
            assertTrue(out, out.contains("pattern app.*\\.jar marked: false\n"));
            assertTrue(out, out.contains("warning: Can't add entry with blank label.\n"));
            // The warning's Delete Invalid Row leaves the list with no entries.
            assertTrue(out, out.contains("entries kept: 0\n"));
        } finally {
            DialogRunner.delete(home);
        }
    }

    /**
     * Set on the event thread by main's first on call; open needs it.
     */
    private static TActions page;

    /** In the child JVM: the Install page of a new project in args[0]; each check prints its outcome. */
    public static void main(String[] args) throws Exception {
        DialogRunner.watchdog(80);
        final File dir = new File(args[0]);
        on(() -> {
            page = new TActions(new TabButton("Install", new TabStyle()), null);
            page.createUI();
            page.setObject(Installer.newInstaller(new File(dir, "Checks.iap_xml"), "Checks"));
            JFrame frame = new JFrame("Checks");
            frame.getContentPane().add(page);
            frame.setSize(800, 700);
            frame.setVisible(true);
            return null;
        });

        // Both files are created empty; each archive chooser gets notes.txt and then code.jar.
        Files.write(new File(dir, "notes.txt").toPath(), new byte[0]);
        Files.write(new File(dir, "code.jar").toPath(), new byte[0]);
        InstallPiece[] archiveActions = {new CustomAction(), new InstallConsoleAction(), new InstallPanelAction()};
        for (InstallPiece action : archiveActions) {
            Container panel = open(action);
            for (String file : new String[] {"notes.txt", "code.jar"}) {
                choose(button(panel, "Choose JAR or ZIP..."), new File(dir, file));
                // Called by reflection since the array holds the actions as InstallPiece; a null
                // name prints as an empty string.
                Object name = action.getClass().getMethod("getResourceName").invoke(action);
                System.out.println(action.getClass().getSimpleName() + " " + file + ": " + (name == null ? "" : name));
            }
        }

        final InstallNTService service = new InstallNTService();
        // The private field is read by reflection from the panel that open returns.
        final JTextComponent shortName = (JTextComponent) field(open(service), "serviceShortNameField");
        on(() -> type(shortName, "my service"));
        System.out.println("service name: " + service.getServiceShortName());

        final Container findPanel = open(new RegistryFindAction());
        final JTextComponent version = (JTextComponent) field(findPanel, "versionField");
        on(() -> {
            // Compare version: is clicked before any version is typed.
            button(findPanel, "Compare version:").doClick();
            return null;
        });
        for (String entry : new String[] {"1.x", "1.2"}) {
            // type selects all and replaces it, so each entry replaces the previous one rather
            // than adding to it.
            on(() -> type(version, entry));
            System.out.println("version " + entry + " marked: " + version.getForeground().equals(DesignerColors.getInactiveTextColor()));
        }

        FindFileOrFolder search = new FindFileOrFolder();
        // Set before the panel opens; app[.jar has an unclosed character class, so as a regular
        // expression it is invalid, while app.*\.jar is valid.
        search.setIsMatchTypeRegExpression(true);
        final JTextComponent pattern = (JTextComponent) field(open(search), "filenamePatternField");
        for (String entry : new String[] {"app[.jar", "app.*\\.jar"}) {
            on(() -> type(pattern, entry));
            System.out.println("pattern " + entry + " marked: " + pattern.getForeground().equals(DesignerColors.getInactiveTextColor()));
        }

        CreateDialog dialog = new CreateDialog();
        // Configure... opens a modal editor, so click queues it and waitFor picks the editor up.
        click(button(open(dialog), "Configure..."));
        JDialog editor = (JDialog) waitFor(JDialog.class);
        AbstractButton add = button(editor.getContentPane(), "Add");
        // The second Add comes while the first row's label is still blank, which opens the
        // warning.
        click(add);
        click(add);
        AlertDialog warning = (AlertDialog) waitFor(AlertDialog.class);
        // The message is printed from every label and text component, since it may sit in either.
        for (JLabel label : DialogRunner.find(warning.getContentPane(), JLabel.class)) {
            System.out.println("warning: " + label.getText());
        }
        for (JTextComponent text : DialogRunner.find(warning.getContentPane(), JTextComponent.class)) {
            System.out.println("warning: " + text.getText());
        }
        click(button(warning.getContentPane(), "Delete Invalid Row"));
        click(button(editor.getContentPane(), "OK"));
        // Waits up to 50 × 100 ms for the editor to close before the dialog's entries are counted.
        for (int i = 0; i < 50 && editor.isShowing(); i++) {
            Thread.sleep(100);
        }
        System.out.println("entries kept: " + dialog.getEntryAtoms().size());
        System.exit(0);
    }

    /** Adds the action to the Install page as Add Action does and returns the panel it shows. */
    private static Container open(final InstallPiece action) throws Exception {
        // bindPiece then refreshSelection, as Add Action does; the action's panel is taken as the
        // first component of actionsContainer.
        return on(() -> {
            page.bindPiece(action);
            page.refreshSelection(action);
            return (Container) page.actionsContainer.getComponent(0);
        });
    }

    /** Clicks the button, answers the file chooser that opens with the file, waits until it is done. */
    private static void choose(AbstractButton button, final File file) throws Exception {
        click(button);
        final DesignerFileChooser chooser = (DesignerFileChooser) waitFor(DesignerFileChooser.class);
        on(() -> {
            chooser.setCurrentDirectory(file.getParentFile());
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        // An empty job on the event thread returns only after the events already queued by
        // approveSelection have run, so the caller then sees the chosen file.
        on(() -> null);
    }

    private static Object type(JTextComponent field, String text) {
        field.selectAll();
        field.replaceSelection(text);
        return null;
    }

    private static void click(final AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /**
     * Runs the job on the event thread and waits; an Exception it throws is caught there and
     * rethrown on the calling thread, while an Error reaches the caller as invokeAndWait reports
     * it.
     */
    private static <T> T on(final Callable<T> job) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = job.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }

    /** The first showing window of the type, or the first component of the type in a showing dialog. */
    private static Component waitFor(Class<?> type) throws Exception {
        // Polls up to 100 × 100 ms = 10 s; a showing window of the type wins, else the first
        // component of the type in a showing dialog's content pane; throws if none.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    return w;
                }
                if (w.isShowing() && w instanceof JDialog) {
                    for (Object c : DialogRunner.find(((JDialog) w).getContentPane(), type)) {
                        return (Component) c;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getName() + " shown");
    }

    /**
     * Exact text match; the first button DialogRunner.find returns wins, and a missing one throws.
     */
    private static AbstractButton button(Container in, String text) {
        for (AbstractButton b : DialogRunner.find(in, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalStateException("no button " + text);
    }

    /** The panel's field of that name (the panels keep their fields private). */
    private static Object field(Object panel, String name) throws Exception {
        // Walks up from the panel's class until a class declares the field; setAccessible opens
        // private fields.
        for (Class<?> c = panel.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(panel);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
