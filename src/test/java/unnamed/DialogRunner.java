package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;

/**
 * Test helper: runs a test class's main in a JVM of its own (its own home folder, so its own
 * preferences; the same display), and finds windows and buttons in that JVM.
 */
class DialogRunner {

    /** Runs main of type with args in a new JVM with user.home home; returns its output. */
    static String run(Class type, File home, List<String> props, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-Duser.home=" + home);
        cmd.addAll(props);
        cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), type.getName()));
        cmd.addAll(Arrays.asList(args));
        File log = new File(home, "out-" + System.nanoTime() + ".txt");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        if (!p.waitFor(90, TimeUnit.SECONDS)) {
            p.destroyForcibly().waitFor();
        }
        return new String(Files.readAllBytes(log.toPath()));
    }

    /** Runs main of type with its new home folder as user.home and args[0]; deletes the folder; returns the output. */
    static String runInNewHome(Class type) throws Exception {
        File home = Files.createTempDirectory("designer").toFile();
        try {
            return run(type, home, java.util.Collections.<String>emptyList(), home.getPath());
        } finally {
            delete(home);
        }
    }

    /** Deletes the folder and all in it. */
    static void delete(File dir) throws Exception {
        Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
    }

    /**
     * The project's installers are built without a bundled VM: no VM packs are installed here, so
     * a designer window would first tell that the packs of the with-VM builds are missing.
     */
    static Installer withoutVmBuilds(Installer installer) {
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        settings.setWantWindows(false);
        settings.setWantMacOS(false);
        settings.setWantAIX(false);
        settings.setWantHpUx(false);
        settings.setWantSolaris(false);
        settings.setWantLinux(false);
        settings.setWantNamedUnixVM(false);
        return installer;
    }

    /** In the child JVM: ends it after seconds, whatever it waits for. */
    static void watchdog(final int seconds) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(seconds * 1000L);
                } catch (InterruptedException e) {
                }
                System.out.println("TIMEOUT");
                Runtime.getRuntime().halt(3);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** The first showing window of the type, waited for up to 30 s. */
    static Window waitFor(Class type) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getName() + " shown");
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(find((Container) k, type));
            }
        }
        return out;
    }

    /** Clicks (later, on the event thread) the showing button with this text. */
    static void click(Container c, String text) {
        for (final AbstractButton b : find(c, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.doClick();
                    }
                });
                return;
            }
        }
        throw new IllegalStateException("no button " + text);
    }
}
