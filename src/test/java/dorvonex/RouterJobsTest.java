/*
 * Each test prepares a copied program folder and router state in this JVM, starts a child JVM with
 * start, and judges it with finish by exit code and log. In the child, main runs the program and
 * then one static job method, which drives the Swing windows through onEdt, until and shown, and
 * halts with 0 on success or 1 on failure. Tests and jobs share only the router and the copied
 * files: jobs change the router through the GUI, tests through routerCli or Telnet. stopRouter
 * kills every child, stops the router and restores any saved resolv.conf.
 */
package dorvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import dorvonex.Library.Base64;
import dorvonex.Library.CFileIni;
import dorvonex.Library.HyperLink;
import dorvonex.Library.MyBundle;
import dorvonex.Library.Telnet;
import router.StandInRouter;

/**
 * One test a job of the router setup program against the stand-in router, which this JVM
 * runs on 127.0.0.1 ports 23 and 80. The program reads its data files from its working
 * folder and ends with System.exit, so each job starts SureConnect.main in a JVM of its own
 * (this class's main) in a copy of sureconnect/. The program rewrites /etc/resolv.conf on
 * Linux: its JVM gets a private copy of /etc where unshare and mount can be used, else the
 * file is put back after the test.
 */
public class RouterJobsTest
{
    /**
     * A new router is started for each test and stopped afterwards, so router settings never carry
     * over between tests.
     */
    private StandInRouter router;
    private File work;
    /**
     * Child processes and their logs are kept at matching indexes; finish finds a process's log by
     * the process's index in programs.
     */
    private final List<Process> programs = new ArrayList<Process>();
    private final List<File> logs = new ArrayList<File>();
    /**
     * True only when both the copy of /etc and a private mount namespace worked; start then wraps
     * each child so that it sees the copy as /etc.
     */
    private boolean privateEtc;
    /**
     * The bytes of resolv.conf and resolv.conf.bak from before the test, with null for a file that
     * was missing; this is set only when privateEtc is false.
     */
    private byte[][] resolv;

    @Before
    public void startRouter() throws Exception
    {
        router = new StandInRouter("127.0.0.1", 23, 80, 2000);
        try
        {
            router.start();
        }
        catch (IOException e)
        {
            // Stops the half-started router so that any port it did bind is released before the
            // test is skipped.
            router.stop();
            // assumeNoException marks the test as skipped, not failed, when binding fails, for
            // example on ports below 1024 without privileges.
            Assume.assumeNoException("the stand-in router needs ports 23 and 80 of 127.0.0.1", e);
        }
        work = Files.createTempDirectory("routerjobs").toFile();
        // unshare is tried only if the copy succeeded. Running it with true checks that a mount
        // namespace can actually be made, not just that the command exists.
        privateEtc = exec("cp", "-a", "/etc", work.getPath() + "/etc") == 0
            && exec("unshare", "-m", "--propagation", "private", "true") == 0;
        if (!privateEtc)    // the program's changes to /etc/resolv.conf are undone after the test
            resolv = new byte[][] { read(new File("/etc/resolv.conf")), read(new File("/etc/resolv.conf.bak")) };
    }

    @After
    public void stopRouter() throws Exception
    {
        // Children are killed first, waiting at most 10 s each, so none still talks to the router
        // or writes resolv.conf while things are torn down.
        for (Process p : programs)
            p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        router.stop();
        // resolv stays null when privateEtc held, and then the real /etc is not touched.
        if (resolv != null)
            for (int i = 0; i < 2; i++)
            {
                File f = new File(i == 0 ? "/etc/resolv.conf" : "/etc/resolv.conf.bak");
                // A file that was missing before the test is deleted rather than written.
                if (resolv[i] != null)
                    Files.write(f.toPath(), resolv[i]);
                else
                    f.delete();
            }
        // JUnit also runs this method when startRouter ended early in the assumption, and then
        // work is still null.
        if (work != null)
            exec("rm", "-rf", work.getPath());
    }

    @Test
    public void loginRefusesWrongPasswordThenLogsIn() throws Exception
    {
        // With alreadylaunched set to yes, the job expects the status window right after login;
        // the tests that set no expect the ISP window instead.
        folder(true);
        // The limit in seconds covers the child's whole run, the program's start included.
        finish(start("loginJob"), 90);
    }

    @Test
    public void routerThatDoesNotAnswerAsksForItsAddress() throws Exception
    {
        folder(true).writeString("LOGIN", "RouterIP", "127.0.0.2", true);
        finish(start("routerAddressJob"), 90);
    }

    @Test
    public void ispSelectionConfiguresTheRouter() throws Exception
    {
        folder(false);
        finish(start("ispSelectionJob"), 300);
    }

    @Test
    public void statusShowsTheRouterAndRefreshes() throws Exception
    {
        folder(false);
        // Adds a bridged circuit 0.0.38 on the router before the program starts; statusJob expects
        // to see it in the status window.
        routerCli("atm operate vcc --add 0.0.38 --encap vcmux",
            "wan add 0.0.38 --protocol bridge --ifname nas_0_38", "save");
        // FirstTime follows the job name on the child's command line, and main passes everything
        // after the job name to SureConnect.main.
        finish(start("statusJob", "FirstTime"), 180);
    }

    @Test
    public void supportWindowHoldsTheLinks() throws Exception
    {
        folder(true);
        finish(start("supportJob"), 90);
    }

    @Test
    public void firmwareUpgradeKeepsTheSettingsAndPasswordChanges() throws Exception
    {
        CFileIni settings = folder(true);
        // The stored VPI 8 and VCI 35 match the pppoe circuit 0.8.35 added next, so both sides
        // agree before the upgrade.
        settings.writeString("CURRENTISP", "VPI", "8", true);
        settings.writeString("CURRENTISP", "VCI", "35", true);
        routerCli("atm operate vcc --add 0.8.35 --encap llcencaps",
            "wan add 0.8.35 --protocol pppoe --ifname ppp_8_35 --user bob --auth chap", "save");
        // The image starts with the version line that the job later expects in the status window,
        // followed by 40000 zero bytes; the job finds it as ../firmware.bin.
        try (OutputStream out = new FileOutputStream(new File(work, "firmware.bin")))
        {
            out.write("r1.1 010107 3110.a\n".getBytes());
            out.write(new byte[40000]);
        }
        finish(start("firmwareAndPasswordJob"), 240);
        // A new Telnet login with the password the job set shows that the change reached the
        // router.
        Telnet t = new Telnet("127.0.0.1");
        assertTrue(t.login("admin", "s3cret"));
        t.close();
    }

    @Test
    public void silentModeAppliesStoredSettingsAndSecondStartComesToFront() throws Exception
    {
        CFileIni settings = folder(true);
        // These settings are stored before the program starts in silent mode; VPI 0 and VCI 38
        // form the circuit the loop below waits for as nas_0_38.
        String[][] isp = { { "Modulation", "2" }, { "Protocol", "1" }, { "Authentication", "0" }, { "Encaps", "1" },
            { "VPI", "0" }, { "VCI", "38" } };
        for (String[] kv : isp)
            settings.writeString("CURRENTISP", kv[0], kv[1], true);
        // The silent child keeps running, because silentJob blocks on stdin, so a second start
        // meets a running instance.
        Process first = start("silentJob", "-silent");
        String wan = "";
        // Polls the router's wan table every 3 s for up to 120 s, because the silent program
        // applies the settings without any window to wait on.
        for (long end = System.currentTimeMillis() + 120000; !wan.contains("nas_0_38") && System.currentTimeMillis() < end; )
        {
            Thread.sleep(3000);
            wan = routerCli("wan show");
        }
        assertTrue(wan, wan.contains("0/0/38     nas_0_38    bridge_0_38"));
        // start(null) runs the program itself rather than a job; it must end with exit code 0
        // within 60 s and print the mainJFrame line checked next.
        String second = finish(start(null), 60);
        assertTrue(second, second.contains("mainJFrame is not null."));
        // Closing the child's stdin ends silentJob's read loop, so the first child can finish and
        // halt with 0.
        first.getOutputStream().close();
        finish(first, 30);
    }

    @Test
    public void telnetAndBase64MainsPrintTheirResults() throws Exception
    {
        // These mains run in this JVM against the same router; printed captures their console
        // output.
        String out = printed(() -> Telnet.main(new String[] { "127.0.0.1", "admin", "admin" }));
        assertTrue(out, out.contains("Logged in successfully."));
        out = printed(() -> Telnet.main(new String[] { "127.0.0.1", "admin", "nope" }));
        assertTrue(out, out.contains("Error: unable to log in."));
        out = printed(() -> Base64.main(new String[] { "admin:admin" }));
        assertEquals("\"admin:admin\" = \"YWRtaW46YWRtaW4=\"", out.trim());
    }

    // ---------------------------------------------------------------- this JVM

    /** Copies the program's working folder; returns its settings.ini. */
    private CFileIni folder(boolean alreadyLaunched) throws Exception
    {
        File dir = new File(work, "sureconnect");
        // The program folder is copied from the test's working folder, and the settings are
        // changed only in the copy.
        assertEquals(0, exec("cp", "-r", new File("sureconnect").getAbsolutePath(), dir.getPath()));
        CFileIni settings = new CFileIni(dir.getPath(), "settings.ini", true);
        settings.writeString("LOGIN", "RouterIP", "127.0.0.1", true);
        settings.writeString("INSTALLDATA", "alreadylaunched", alreadyLaunched ? "yes" : "no", true);
        // The caller gets a second CFileIni, opened on the file after both writes.
        return new CFileIni(dir.getPath(), "settings.ini", true);
    }

    /** Starts this class's main in a JVM of its own; job null starts the program alone. */
    private Process start(String job, String... args) throws IOException
    {
        List<String> cmd = new ArrayList<String>();
        // unshare gives the child a private mount namespace. sh bind-mounts work/etc, passed as
        // $0, over /etc and then execs the java command from $@, so the program's writes to
        // /etc/resolv.conf land in the copy.
        if (privateEtc)
            cmd.addAll(Arrays.asList("unshare", "-m", "--propagation", "private", "sh", "-c",
                "mount --bind \"$0\" /etc && exec \"$@\"", work.getPath() + "/etc"));
        // The child uses this JVM's java and class path; with a job it runs this class's main,
        // otherwise the program's main directly.
        cmd.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            job == null ? "dorvonex.SureConnect" : "dorvonex.RouterJobsTest"));
        if (job != null)
            cmd.add(job);
        cmd.addAll(Arrays.asList(args));
        // The name includes programs.size(), so two starts in one test never share a log file.
        File log = new File(work, (job == null ? "program" : job) + programs.size() + ".log");
        // stderr is merged into the same log, so stack traces and printed output stay in order.
        Process p = new ProcessBuilder(cmd).directory(new File(work, "sureconnect")).redirectErrorStream(true)
            .redirectOutput(log).start();
        programs.add(p);
        logs.add(log);
        return p;
    }

    private String finish(Process p, int seconds) throws Exception
    {
        // On timeout the process is not killed here; it is left for stopRouter.
        boolean ended = p.waitFor(seconds, TimeUnit.SECONDS);
        // The whole log is echoed to this JVM's output, while assertion messages carry only its
        // last 6000 characters.
        String out = new String(Files.readAllBytes(logs.get(programs.indexOf(p)).toPath()));
        System.out.print(out);
        String tail = out.substring(Math.max(0, out.length() - 6000));
        assertTrue("still running after " + seconds + " s:\n" + tail, ended);
        // exitValue is reached only after ended was asserted, because it throws for a process
        // still running.
        assertEquals(tail, 0, p.exitValue());
        return out;
    }

    /** Types the lines at the stand-in's command line as its administrator; returns what it answered. */
    private static String routerCli(String... lines) throws Exception
    {
        // The connection closes when the router ends the session after exit, which ends the read
        // loop at -1.
        try (Socket s = new Socket("127.0.0.1", 23))
        {
            // If the router does not close the connection, a read times out after 2 s and the
            // exception fails the test instead of hanging it.
            s.setSoTimeout(2000);
            OutputStream out = s.getOutputStream();
            // Logs in first, then sends each line and finally exit, all in one write.
            out.write(("admin\nadmin\n" + String.join("\n", lines) + "\nexit\n").getBytes());
            out.flush();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = s.getInputStream();
            for (int c; (c = in.read()) != -1; )
                b.write(c);
            return b.toString();
        }
    }

    /**
     * Like Runnable, but it may throw, so a main that declares exceptions can be passed as a
     * lambda.
     */
    private interface Job
    {
        void run() throws Exception;
    }

    /**
     * Synchronized because System.out is shared by the whole JVM; the original stream comes back
     * in finally even when the job throws, and the captured text is echoed to it afterwards.
     */
    private static synchronized String printed(Job job) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer when the job returns.
        System.setOut(new PrintStream(b, true));
        try
        {
            job.run();
        }
        finally
        {
            System.setOut(old);
        }
        String out = b.toString();
        old.print(out);
        return out;
    }

    /**
     * null marks a missing file, which stopRouter then deletes instead of rewriting.
     */
    private static byte[] read(File f) throws IOException
    {
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /**
     * The command shares this JVM's console; only its exit code is returned.
     */
    private static int exec(String... cmd) throws Exception
    {
        return new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    // ---------------------------------------------------------------- the program's JVM

    public static void main(String[] args)
    {
        // args[0] names the job, and the rest go to SureConnect.main, which must return before the
        // job can start; the job then watches, from this thread, the windows the program opened.
        try
        {
            SureConnect.main(Arrays.copyOfRange(args, 1, args.length));
            // getDeclaredMethod finds the package-private job by name, and invoke with null works
            // because every job is static.
            RouterJobsTest.class.getDeclaredMethod(args[0]).invoke(null);
            System.out.println("JOB DONE: " + args[0]);
            // halt ends the JVM at once, with the program's windows and threads still running and
            // without shutdown hooks, so the exit code reports only the job.
            Runtime.getRuntime().halt(0);
        }
        catch (Throwable t)
        {
            // Any failure, such as an AssertionError from until or a job exception wrapped by
            // invoke, is printed into the log and becomes exit code 1.
            t.printStackTrace(System.out);
            Runtime.getRuntime().halt(1);
        }
    }

    static void loginJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        // Swing components are touched only inside onEdt, on the event thread; the password field
        // is the first JPasswordField found in the window.
        onEdt(() -> { ((JTextComponent) find(login, javax.swing.JPasswordField.class)).setText("wrong"); login.jLoginButton.doClick(); return true; });
        // The retry message shows that the wrong password was refused before the right one is
        // tried.
        until("the retry message", 40, () -> ((JTextComponent) get(login, "jInstructionPane")).getText().equals(MyBundle.getString("RetryLoginMsg")));
        onEdt(() -> {
            ((JTextComponent) find(login, javax.swing.JPasswordField.class)).setText("admin");
            login.AllFields_TextCheck();
            login.jLoginButton.doClick();
            return true;
        });
        // Reaching the status window is the job's last step; when the job returns, main halts with
        // 0.
        shown(Status.class, 40);
    }

    static void routerAddressJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        onEdt(() -> { login.jLoginButton.doClick(); return true; });
        RouterIPAddress address = shown(RouterIPAddress.class, 40);
        onEdt(() -> {
            String[] ip = { "127", "0", "0", "1" };
            for (int i = 0; i < 4; i++)
                address._fieldsIP[i].setText(ip[i]);
            address.jLoginButtonAction();
            return true;
        });
        // The new login window must be a different object from the first one and must be showing;
        // returning null keeps until polling.
        RouterLogin again = until("a new login window", 30, () -> SureConnect.m_SureGui instanceof RouterLogin
            && SureConnect.m_SureGui != login && SureConnect.m_SureGui.isShowing() ? (RouterLogin) SureConnect.m_SureGui : null);
        onEdt(() -> { again.jLoginButton.doClick(); return true; });
        shown(Status.class, 40);
    }

    static void ispSelectionJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        onEdt(() -> { login.jLoginButton.doClick(); return true; });
        ISPSelection isp = shown(ISPSelection.class, 40);
        onEdt(() -> {
            ((JComboBox) get(isp, "jProtocolComboBox")).setSelectedIndex(5);
            ((JComboBox) get(isp, "jEncapsulationComboBox")).setSelectedIndex(0);
            ((JComboBox) get(isp, "jModulationComboBox")).setSelectedIndex(2);
            ((JComboBox) get(isp, "jAuthenticationComboBox")).setSelectedIndex(1);
            ((JTextComponent) get(isp, "jVPITextField")).setText("8");
            ((JTextComponent) get(isp, "jVCITextField")).setText("35");
            ((JTextComponent) get(isp, "jUserNameField")).setText("bob");
            ((JTextComponent) get(isp, "jPasswordField")).setText("secret");
            isp.AllFields_TextCheck();
            isp.jApplyButton.doClick();
            return true;
        });
        // The longest wait in the job, since Apply has to configure the router before the status
        // window appears.
        Status status = shown(Status.class, 200);
        // The expected text is built from the bundle pattern with VPI 8 and VCI 35, so the check
        // follows the language files.
        String vc = MessageFormat.format(MyBundle.getString("VirtualCircuitValue2"), "8", "35");
        until("the new settings in the status window", 60, () -> texts(status).contains(vc)
            && texts(status).contains("RFC 2516 PPPoverEthernet Embedded")
            && texts(status).contains(MyBundle.getString("CONNECTEDTOINTERNETMsg")));
        // After the settings appear, an upgrade notice is also expected.
        shown(NotifyUpgrade.class, 30);
    }

    static void statusJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        onEdt(() -> { login.jLoginButton.doClick(); return true; });
        ISPSelection isp = shown(ISPSelection.class, 40);
        // The Status button is found by its bundle text, not by field name.
        onEdt(() -> { button(isp, "StatusMsg").doClick(); return true; });
        // Two rounds: the first status window and the one the refresh replaces it with must each
        // show the same line rate, circuit and version.
        for (int i = 0; i < 2; i++)
        {
            Status status = shown(Status.class, 20);
            until("line, circuit and version in the status window", 60, () -> texts(status).contains("8128 Kbps")
                && texts(status).contains(MessageFormat.format(MyBundle.getString("VirtualCircuitValue2"), "0", "38"))
                && texts(status).contains("RFC 1483 IPoverATM Bridged") && texts(status).contains("r1.0 030106 3110.a"));
            // Each status window is expected to bring up a PPPoE notice, which is closed before
            // the refresh.
            NotifyPPPoE notice = shown(NotifyPPPoE.class, 30);
            onEdt(() -> { notice.dispose(); return true; });
            AbstractButton refresh = (AbstractButton) get(status, "jRefreshButton");
            until("the refresh button", 20, refresh::isEnabled);
            onEdt(() -> { refresh.doClick(); return true; });
            // m_SureGui pointing to a different object shows that the refresh built a new window.
            until("a new status window", 20, () -> SureConnect.m_SureGui != status);
        }
    }

    static void supportJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        onEdt(() -> { login.jLoginButton.doClick(); return true; });
        Status status = shown(Status.class, 40);
        until("the status", 60, () -> ((AbstractButton) get(status, "jRefreshButton")).isEnabled());
        onEdt(() -> { button(status, "SupportMsg").doClick(); return true; });
        Support support = shown(Support.class, 20);
        // Only the url1 to url6 entries with a non-empty title are checked; each must appear as a
        // HyperLink with the bundle's text and URL.
        for (int i = 1; i <= 6; i++)
        {
            if (MyBundle.getString("url" + i + "title").length() == 0)
                continue;
            HyperLink link = (HyperLink) get(support, "jUrl" + i + "title");
            assertEquals(MyBundle.getString("url" + i + "title"), link.getText());
            assertEquals(MyBundle.getString("url" + i + "value"), get(link, "m_strURL"));
        }
    }

    static void firmwareAndPasswordJob() throws Exception
    {
        RouterLogin login = shown(RouterLogin.class, 30);
        onEdt(() -> { login.jLoginButton.doClick(); return true; });
        Status status = shown(Status.class, 40);
        until("the status", 60, () -> ((AbstractButton) get(status, "jRefreshButton")).isEnabled());
        onEdt(() -> { button(status, "AdvancedMsg").doClick(); return true; });
        Advance advance = shown(Advance.class, 20);
        // The child's working folder is work/sureconnect, so ../firmware.bin is the image the test
        // wrote.
        String image = new File("../firmware.bin").getCanonicalPath();
        onEdt(() -> { ((JTextComponent) get(advance, "txtFilePath")).setText(image); advance.startUpgrade(); return true; });
        // A Status window other than the first marks the end of the upgrade.
        Status after = until("the status window after the upgrade", 120,
            () -> SureConnect.m_SureGui instanceof Status && SureConnect.m_SureGui != status ? (Status) SureConnect.m_SureGui : null);
        until("the new firmware and the kept settings", 60, () -> texts(after).contains("r1.1 010107 3110.a")
            && texts(after).contains(MessageFormat.format(MyBundle.getString("VirtualCircuitValue2"), "8", "35")));
        until("the status", 60, () -> ((AbstractButton) get(after, "jRefreshButton")).isEnabled());
        onEdt(() -> { button(after, "AdvancedMsg").doClick(); return true; });
        Advance advance2 = shown(Advance.class, 20);
        // invokeLater does not wait, so the job goes on polling for the dialog even if this call
        // blocks while the dialog is open.
        SwingUtilities.invokeLater(advance2::PasswordButton_actionPerformed);
        AdvSetPassword dialog = shown(AdvSetPassword.class, 20);
        onEdt(() -> {
            dialog.jOldPasswordField.setText("admin");
            dialog.jNewPasswordField.setText("s3cret");
            dialog.jRepeatPasswordField.setText("s3cret");
            dialog.jApplyButton.setEnabled(true);
            dialog.jApplyButton.doClick();
            return true;
        });
        // The exit button becoming visible is taken as the sign that the change was applied.
        until("the password changed", 90, () -> dialog.jExitButton.isVisible());
    }

    static void silentJob() throws Exception
    {
        shown(ISPSelection.class, 30);
        // Blocks until the parent closes stdin; any input is discarded.
        while (System.in.read() != -1)
            ;
    }

    // ---------------------------------------------------------------- helpers of the program's JVM

    static <T> T onEdt(Callable<T> c) throws Exception
    {
        // invokeAndWait runs the task on the event thread and waits for it; FutureTask keeps the
        // result or the exception, and get rethrows a failure wrapped in ExecutionException.
        FutureTask<T> f = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(f);
        return f.get();
    }

    /**
     * Runs the probe on the event thread every 250 ms and returns its first value other than null
     * or Boolean.FALSE, so a Boolean probe keeps polling while it answers false; after the given
     * seconds it throws AssertionError naming what.
     */
    static <T> T until(String what, int seconds, Callable<T> probe) throws Exception
    {
        for (long end = System.currentTimeMillis() + seconds * 1000L; ; Thread.sleep(250))
        {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            // The probe always runs once before the deadline is checked, so the last try happens
            // at or after the deadline.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no " + what + " within " + seconds + " s");
        }
    }

    /**
     * Returns the first showing window of the type in Window.getWindows order; hidden or disposed
     * windows of that type are skipped.
     */
    static <W extends Window> W shown(Class<W> type, int seconds) throws Exception
    {
        return until("window " + type.getSimpleName(), seconds, () -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            return null;
        });
    }

    /**
     * Reads a field by name, private ones included, searching the object's class first and then
     * its superclasses, so a subclass field hides a superclass field of the same name.
     */
    static Object get(Object o, String name) throws Exception
    {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name))
                {
                    f.setAccessible(true);
                    return f.get(o);
                }
        throw new NoSuchFieldException(name);
    }

    /**
     * Searches depth-first in component order and returns the first match; the root itself is not
     * tested.
     */
    static Component find(Container root, Class<?> type)
    {
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c))
                return c;
            Component inner = c instanceof Container ? find((Container) c, type) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    /**
     * Uses the same search as find, matching a button whose text equals the bundle string for key,
     * so it works in whichever language the bundle holds.
     */
    static AbstractButton button(Container root, String key)
    {
        for (Component c : root.getComponents())
        {
            if (c instanceof AbstractButton && MyBundle.getString(key).equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            AbstractButton inner = c instanceof Container ? button((Container) c, key) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    /**
     * Collects the text of labels and text components depth-first, one per line, for contains
     * checks; other containers add nothing of their own but are searched too.
     */
    static String texts(Container root)
    {
        StringBuilder b = new StringBuilder();
        for (Component c : root.getComponents())
        {
            if (c instanceof JLabel)
                b.append(((JLabel) c).getText()).append('\n');
            else if (c instanceof JTextComponent)
                b.append(((JTextComponent) c).getText()).append('\n');
            if (c instanceof Container)
                b.append(texts((Container) c));
        }
        return b.toString();
    }
}
