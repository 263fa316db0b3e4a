/*
 * Starts the program in a JVM of its own from a copy of the working folder, captures everything it
 * prints, and checks that each expected login-window text appears there as a whole line. The test
 * method copies the folder and builds a command that re-runs this class's main. When
 * /etc/resolv.conf is writable, that command is wrapped in unshare and a bind mount. It waits up
 * to 60 s, then compares the output with texts from the Messages bundle. In the child JVM, main
 * starts SureConnect, polls for a showing RouterLogin window, prints its title and texts, and
 * exits with 0, or with 1 when none appears.
 */
package dorvonex;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assume;
import org.junit.Test;

/**
 * Starts the program as its start command does (SureConnect.main in a copy of the working
 * folder sureconnect/, in a JVM of its own) and reads the texts of the login window.
 * As root the program would rewrite /etc/resolv.conf, so then it gets a private one.
 */
public class SureConnectStartTest
{
    @Test(timeout = 90000)
    public void startShowsTheLoginWindow() throws Exception
    {
        Path work = Files.createTempDirectory("sureconnect");
        try
        {
            Path src = new File("sureconnect").toPath();
            Path dir = work.resolve("sureconnect");
            // Files.walk yields src itself first and then its entries in pre-order, so dir is
            // created as an empty folder before anything is copied into it, and each folder exists
            // before its files are copied.
            for (Path p : (Iterable<Path>) Files.walk(src)::iterator)
                Files.copy(p, dir.resolve(src.relativize(p).toString()));

            List<String> cmd = new ArrayList<String>();
            if (new File("/etc/resolv.conf").canWrite())
            {
                Files.write(work.resolve("resolv.conf"), "nameserver 127.0.0.1\n".getBytes());
                // Where unshare cannot make a mount namespace, the assumption skips the test
                // instead of failing it.
                Assume.assumeTrue("a private /etc/resolv.conf needs unshare and mount",
                    new ProcessBuilder("unshare", "-m", "true").start().waitFor() == 0);
                // sh receives the private resolv.conf path as $0 and the java command below as
                // "$@"; the bind mount exists only in the new private namespace, and exec replaces
                // the shell with java.
                cmd.addAll(Arrays.asList("unshare", "-m", "--propagation", "private", "sh", "-c",
                    "mount --bind \"$0\" /etc/resolv.conf && exec \"$@\"", work.resolve("resolv.conf").toString()));
            }
            cmd.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), SureConnectStartTest.class.getName()));
            File log = work.resolve("out.txt").toFile();
            // The copied folder is the working folder, and stderr is merged into out.txt so error
            // traces show up in the failure message.
            Process program = new ProcessBuilder(cmd).directory(dir.toFile())
                .redirectErrorStream(true).redirectOutput(log).start();
            // After 60 s the JVM is killed, but the log is still read, so the assertions report
            // whatever was printed.
            if (!program.waitFor(60, TimeUnit.SECONDS))
                program.destroyForcibly().waitFor();
            String out = new String(Files.readAllBytes(log.toPath()));

            ResourceBundle texts = ResourceBundle.getBundle("Messages");
            // Each expected line is matched with a newline on both sides, so it must be a whole
            // line; the last text has its {0} filled with this host's address.
            String[] expected = { "TITLE " + texts.getString("ProductNameGeneric"), texts.getString("UserNameMsg"),
                texts.getString("PasswordMsg"), texts.getString("SaveContextMsg"), texts.getString("LoginButtonMsg"),
                MessageFormat.format(texts.getString("RouterAccessInstructMsg1"),
                    InetAddress.getLocalHost().getHostAddress()) };
            for (String s : expected)
                assertTrue(s + " missing in:\n" + out, out.contains("\n" + s + "\n"));
        }
        finally
        {
            // Reverse order deletes children before their folders; failed deletes are ignored.
            Files.walk(work).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /** The program's JVM: starts it, prints the texts of its login window, ends it. */
    public static void main(String[] args) throws Exception
    {
        SureConnect.main(args);
        // 300 rounds of 100 ms give the login window about 30 s to show.
        for (int i = 0; i < 300; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof RouterLogin && w.isShowing())
                {
                    // Texts are read on the event thread; the leading newline on TITLE makes sure
                    // the title starts a line of its own.
                    SwingUtilities.invokeAndWait(() -> {
                        System.out.println("\nTITLE " + ((RouterLogin) w).getTitle());
                        print(w);
                    });
                    // exit ends the JVM even though the program's windows are still open.
                    System.exit(0);
                }
            Thread.sleep(100);
        }
        System.exit(1);
    }

    /**
     * Depth-first over all descendants: labels, buttons and text components other than password
     * fields print one line each, and every container, including labels and buttons, is searched
     * further.
     */
    private static void print(Container c)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof JLabel)
                System.out.println(((JLabel) k).getText());
            else if (k instanceof AbstractButton)
                System.out.println(((AbstractButton) k).getText());
            else if (k instanceof JTextComponent && !(k instanceof JPasswordField))
                System.out.println(((JTextComponent) k).getText());
            if (k instanceof Container)
                print((Container) k);
        }
    }
}
