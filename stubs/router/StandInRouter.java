/*
 * Stand-in for the DSL router device that the router setup program (dorvonex.SureConnect)
 * configures: a telnet command line on port 23 and a web server on port 80, on 127.0.0.1.
 * It keeps what it is told (users and passwords, ATM circuits, WAN interfaces, modulation,
 * DNS, default route, CMV overrides, firmware version), saves it with "save", comes back
 * with the saved settings after "reboot", hands the saved settings out over HTTP and takes
 * settings and firmware images back by upload.
 *
 * usage: java router.StandInRouter [-address 127.0.0.1] [-telnet 23] [-http 80] [-reboot ms]
 */
package router;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Imitates a DSL router on two sockets, and each accepted connection runs on its own daemon
 * thread: telnet connections run a TelnetSession, HTTP connections run http. Both paths share one
 * running Settings object, the saved settings text, the firmware version and the reboot deadline
 * upAt, all guarded by this object's lock. The telnet "save" command copies running into
 * savedSettings. A reboot parses savedSettings back into running, closes every open client socket
 * and then closes each new connection unserved until upAt passes. An upload that returns 0
 * replaces the saved settings, or sets the firmware version and restores the factory settings, and
 * then reboots.
 */
public class StandInRouter
{
    // The device's fixed texts and pages
    static final String BANNER = "ADSL Gateway";
    static final String PROMPT = "> ";
    static final String RULE = "=".repeat(79);
    static final String PAGE_SETTINGS = "/backupsettings.conf";
    static final String PAGE_UPLOAD = "/upload.cgi";
    static final String RESULT_PATTERN = "uploadStatus=";
    static final String FACTORY_VERSION = "r1.0 030106 3110.a";
    static final String FACTORY_SETTINGS = "user admin admin\nadsl configure --mod multi\n";

    private final String address;
    private final int telnetPort, httpPort;
    private final long rebootMillis;
    private ServerSocket telnetServer, httpServer;
    private final List<Socket> clients = new ArrayList<>();

    private String firmwareVersion = FACTORY_VERSION;
    private String savedSettings = FACTORY_SETTINGS;
    private Settings running = Settings.parse(FACTORY_SETTINGS);
    private long upAt = 0;

    public static void main(String[] args) throws IOException
    {
        String address = "127.0.0.1";
        int telnet = 23, http = 80;
        long reboot = 5000;
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            if (args[i].equals("-address")) address = args[i + 1];
            else if (args[i].equals("-telnet")) telnet = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("-http")) http = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("-reboot")) reboot = Long.parseLong(args[i + 1]);
        }
        new StandInRouter(address, telnet, http, reboot).start();
        System.out.println("Router on " + address + ": telnet " + telnet + ", http " + http);
        try { Thread.currentThread().join(); } catch (InterruptedException e) { }
    }

    public StandInRouter(String address, int telnetPort, int httpPort, long rebootMillis)
    {
        this.address = address;
        this.telnetPort = telnetPort;
        this.httpPort = httpPort;
        this.rebootMillis = rebootMillis;
    }

    public synchronized void start() throws IOException
    {
        telnetServer = listen(telnetPort);
        httpServer = listen(httpPort);
        serve(telnetServer, true);
        serve(httpServer, false);
    }

    public void stop()
    {
        synchronized (this)
        {
            for (ServerSocket s : new ServerSocket[] { telnetServer, httpServer })
                try { if (s != null) s.close(); } catch (IOException e) { }
        }
        dropClients();
    }

    private ServerSocket listen(int port) throws IOException
    {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        return s;
    }

    private void serve(ServerSocket server, boolean telnet)
    {
        Thread t = new Thread(() -> {
            while (!server.isClosed())
            {
                try
                {
                    Socket s = server.accept();
                    synchronized (clients) { clients.add(s); }
                    Thread c = new Thread(() -> {
                        try (s)
                        {
                            if (!isRebooting())
                            {
                                if (telnet) new TelnetSession(s).run();
                                else http(s);
                            }
                        }
                        catch (IOException e) { }
                        synchronized (clients) { clients.remove(s); }
                    });
                    c.setDaemon(true);
                    c.start();
                }
                catch (IOException e) { }
            }
        }, telnet ? "router-telnet" : "router-http");
        t.setDaemon(true);
        t.start();
    }

    private void dropClients()
    {
        synchronized (clients)
        {
            for (Socket s : clients)
                try { s.close(); } catch (IOException e) { }
            clients.clear();
        }
    }

    private synchronized boolean isRebooting()
    {
        return System.currentTimeMillis() < upAt;
    }

    /** Restarts the device: every session ends and the saved settings are loaded again. */
    private void reboot()
    {
        synchronized (this)
        {
            running = Settings.parse(savedSettings);
            upAt = System.currentTimeMillis() + rebootMillis;
        }
        dropClients();
    }

    private synchronized boolean checkUser(String user, String password)
    {
        return password.equals(running.users.get(user));
    }

    // ======================================================================
    // Settings: what the device keeps, written and read as command lines
    // ======================================================================
    static class Wan
    {
        String vcc, ifname, protocol, user = "", password = "", auth = "", ipaddr = "", mask = "";
        boolean dhcp;
    }

    static class Settings
    {
        Map<String, String> users = new LinkedHashMap<>();
        String modulation = "multi", dns1 = "", dns2 = "", gateway = "", routeIf = "";
        Map<String, String> vccs = new LinkedHashMap<>();       // vcc -> encapsulation
        List<Wan> wans = new ArrayList<>();
        List<String> cmv = new ArrayList<>();

        static Settings parse(String text)
        {
            Settings s = new Settings();
            for (String line : text.split("\n"))
                if (line.trim().length() > 0)
                    s.apply(line.trim().split("\\s+"));
            return s;
        }

        String text()
        {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> u : users.entrySet())
                b.append("user ").append(u.getKey()).append(' ').append(u.getValue()).append('\n');
            b.append("adsl configure --mod ").append(modulation).append('\n');
            for (String c : cmv)
                b.append("adsl cmv ").append(c).append('\n');
            for (Map.Entry<String, String> v : vccs.entrySet())
                b.append("atm operate vcc --add ").append(v.getKey()).append(" --encap ").append(v.getValue()).append('\n');
            for (Wan w : wans)
            {
                b.append("wan add ").append(w.vcc).append(" --protocol ").append(w.protocol).append(" --ifname ").append(w.ifname);
                if (w.user.length() > 0) b.append(" --user ").append(w.user);
                if (w.password.length() > 0) b.append(" --password ").append(w.password);
                if (w.auth.length() > 0) b.append(" --auth ").append(w.auth);
                if (w.ipaddr.length() > 0) b.append(" --ipaddr ").append(w.ipaddr).append(' ').append(w.mask);
                if (w.dhcp) b.append(" --dhcp");
                b.append('\n');
            }
            if (dns1.length() > 0)
                b.append("dns config static ").append(dns1).append(' ').append(dns2).append('\n');
            if (gateway.length() > 0)
                b.append("route add default gw ").append(gateway).append(" dev ").append(routeIf).append('\n');
            return b.toString();
        }

        /** Carries out one settings command; returns the error text, "" when done, null when unknown. */
        String apply(String[] w)
        {
            String cmd = w[0] + (w.length > 1 ? " " + w[1] : "");
            if (w[0].equals("user") && w.length == 3)
                users.put(w[1], w[2]);
            else if (cmd.equals("adsl configure") && w.length == 4 && w[2].equals("--mod"))
            {
                if (!w[3].matches("gdmt|ansi|multi"))
                    return "adsl: invalid modulation " + w[3];
                modulation = w[3];
            }
            else if (cmd.equals("adsl cmv") && w.length > 2)
                cmv.add(String.join(" ", java.util.Arrays.copyOfRange(w, 2, w.length)));
            else if (cmd.equals("atm operate") && w.length >= 4 && w[2].equals("vcc"))
                return atm(w);
            else if (cmd.equals("wan add") && w.length >= 3)
                return wanAdd(w);
            else if (cmd.equals("wan delete") && w.length == 3)
            {
                if (!wans.removeIf(x -> x.vcc.equals(w[2])))
                    return "wan: no interface on " + w[2];
                if (find(routeIf) == null)
                    gateway = routeIf = "";
            }
            else if (cmd.equals("dns config") && w.length == 5 && w[2].equals("static"))
            {
                dns1 = w[3];
                dns2 = w[4];
            }
            else if (cmd.equals("route add") && w.length == 7 && w[2].equals("default") && w[3].equals("gw") && w[5].equals("dev"))
            {
                if (find(w[6]) == null)
                    return "route: no interface " + w[6];
                gateway = w[4];
                routeIf = w[6];
            }
            else
                return null;
            return "";
        }

        private String atm(String[] w)
        {
            if (w[3].equals("--show"))
                return "";
            if (w.length < 5 || !w[4].matches("0\\.\\d+\\.\\d+"))
                return "atm: usage: atm operate vcc --add|--delete 0.vpi.vci";
            if (w[3].equals("--add") && w.length == 7 && w[5].equals("--encap") && w[6].matches("llcencaps|vcmux"))
            {
                if (vccs.containsKey(w[4]))
                    return "atm: " + w[4] + " already exists";
                vccs.put(w[4], w[6]);
                return "";
            }
            if (w[3].equals("--delete"))
            {
                for (Wan x : wans)
                    if (x.vcc.equals(w[4]))
                        return "atm: " + w[4] + " is in use by " + x.ifname;
                return vccs.remove(w[4]) == null ? "atm: no vcc " + w[4] : "";
            }
            return "atm: usage: atm operate vcc --add 0.vpi.vci --encap llcencaps|vcmux";
        }

        private String wanAdd(String[] w)
        {
            Wan x = new Wan();
            x.vcc = w[2];
            for (int i = 3; i < w.length; i++)
            {
                String v = i + 1 < w.length ? w[i + 1] : "";
                switch (w[i])
                {
                    case "--protocol": x.protocol = v.toLowerCase(); i++; break;
                    case "--ifname": x.ifname = v; i++; break;
                    case "--user": x.user = v; i++; break;
                    case "--password": x.password = v; i++; break;
                    case "--auth": x.auth = v; i++; break;
                    case "--ipaddr":
                        x.ipaddr = v;
                        x.mask = i + 2 < w.length ? w[i + 2] : "";
                        i += 2;
                        break;
                    case "--dhcp": x.dhcp = true; break;
                    default: return "wan: unknown option " + w[i];
                }
            }
            if (!vccs.containsKey(x.vcc))
                return "wan: no vcc " + x.vcc;
            if (x.protocol == null || !x.protocol.matches("pppoe|pppoa|bridge|ipoa|mer"))
                return "wan: --protocol pppoe|pppoa|bridge|ipoa|mer needed";
            if (x.ifname == null || find(x.ifname) != null)
                return "wan: --ifname missing or in use";
            wans.add(x);
            return "";
        }

        Wan find(String ifname)
        {
            for (Wan x : wans)
                if (x.ifname.equals(ifname))
                    return x;
            return null;
        }
    }

    // ======================================================================
    // What the device reports
    // ======================================================================
    private static final String[] PROTOCOL_NAMES = { "pppoe", "PPPoE", "pppoa", "PPPoA", "bridge", "Bridge", "ipoa", "IPoA", "mer", "MER" };

    private static String protocolName(String p)
    {
        for (int i = 0; i < PROTOCOL_NAMES.length; i += 2)
            if (PROTOCOL_NAMES[i].equals(p))
                return PROTOCOL_NAMES[i + 1];
        return p;
    }

    /** The line trains with every modulation the device supports, so an interface is up once it has what it needs. */
    private static boolean isUp(Wan w)
    {
        // Link state comes from the settings alone, with no line or session behind it. A PPP
        // interface counts as up once it has a user name other than ".". Other interfaces count as
        // up when they use DHCP or are a bridge, or else when their address is a dotted IPv4 one.
        if (w.protocol.startsWith("ppp"))
            return w.user.length() > 0 && !w.user.equals(".");
        if (w.dhcp || w.protocol.equals("bridge"))
            return true;
        return w.ipaddr.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
    }

    private synchronized String report(String[] w)
    {
        String cmd = String.join(" ", w);
        Settings s = running;
        if (cmd.equals("swversion show"))
            return firmwareVersion + "\r\n";
        if (cmd.equals("sysinfo"))
        {
            String d = firmwareVersion.substring(5, 11);
            return "Software " + "20" + d.substring(4, 6) + d.substring(0, 4) + "\r\n";
        }
        if (cmd.equals("adsl info --show"))
        {
            // Status and rates are fixed texts here: the line always reports Showtime at 832 and
            // 8128 Kbps, and only the mode and CMV lines follow the settings, where a real modem
            // reports its trained state and measured rates.
            StringBuilder b = new StringBuilder("adsl: ADSL driver and PHY status\r\nStatus: Showtime\r\nMode: " + s.modulation + "\r\n"
                + "Upstream rate = 832 Kbps, Downstream rate = 8128 Kbps\r\n");
            for (String c : s.cmv)
                b.append("CMV override: ").append(c).append("\r\n");
            return b.toString();
        }
        if (cmd.equals("atm operate vcc --show"))
        {
            StringBuilder b = new StringBuilder("vcc        ifc  aal   class  pcr  scr  mbs  encapsulation\r\n");
            int ifc = 1;
            for (Map.Entry<String, String> v : s.vccs.entrySet())
                b.append(String.format("%-10s %-4d aal5  ubr    0    0    0    %s\r\n", v.getKey(), ifc++, v.getValue()));
            return b.toString();
        }
        if (w.length >= 2 && w.length <= 3 && w[0].equals("wan") && w[1].equals("show"))
        {
            StringBuilder b = new StringBuilder(RULE + "\r\nVCC        Interface   Service           ConID  Proto.  IGMP     Status  IP address\r\n" + RULE + "\r\n");
            int con = 1;
            for (Wan x : s.wans)
            {
                if (w.length == 3 && !w[2].equals(x.ifname))
                    continue;
                b.append(String.format("%-10s %-11s %-17s %-6d %-7s Disable  %-7s %s\r\n", x.vcc.replace('.', '/'), x.ifname,
                    x.protocol + "_" + x.vcc.substring(2).replace('.', '_'), con++, protocolName(x.protocol),
                    isUp(x) ? "Up" : "Down", x.ipaddr.length() > 0 ? x.ipaddr : "0.0.0.0"));
            }
            return b.append(RULE).append("\r\n").toString();
        }
        if (w[0].equals("ping"))
        {
            int count = 4;
            String ifname = null;
            for (int i = 1; i + 1 < w.length; i += 2)
            {
                if (w[i].equals("-c")) count = Integer.parseInt(w[i + 1]);
                else if (w[i].equals("-I")) ifname = w[i + 1];
            }
            Wan x = ifname == null ? null : s.find(ifname);
            if (x == null)
                return "ping: unknown interface " + ifname + "\r\n";
            // No packets are sent: every echo counts as received when isUp holds for the
            // interface, and none counts otherwise, so with the default count of 4 the loss is
            // either 0% or 100%, unlike a real ping, which counts the replies that actually
            // arrive.
            int received = isUp(x) ? count : 0;
            return "PING through " + ifname + "\r\n--- ping statistics ---\r\n" + count + " packets transmitted, "
                + received + " packets received, " + (100 - 100 * received / count) + "% packet loss\r\n";
        }
        return null;
    }

    // ======================================================================
    // Telnet command line
    // ======================================================================
    private class TelnetSession
    {
        private final InputStream in;
        private final OutputStream out;
        private boolean lastWasCR = false;
        private String user;

        TelnetSession(Socket s) throws IOException
        {
            in = s.getInputStream();
            out = s.getOutputStream();
        }

        void run() throws IOException
        {
            write(BANNER + "\r\n");
            for (int tries = 0; user == null; )
            {
                write("Login: ");
                String name = readLine();
                if (name == null)
                    return;
                if (name.length() == 0)
                    continue;
                write(name + "\r\nPassword: ");
                String password = readLine();
                if (password == null)
                    return;
                if (checkUser(name, password))
                    user = name;
                else
                {
                    write("\r\nLogin incorrect. Try again.\r\n");
                    if (++tries == 3)
                        return;
                }
            }
            write("\r\n" + PROMPT);
            for (String line; (line = readLine()) != null; )
            {
                line = line.trim();
                if (line.length() > 0)
                    write(line + "\r\n");
                if (line.equals("exit"))
                    return;
                if (line.equals("reboot"))
                {
                    write("The system is being reset. Please wait...\r\n");
                    reboot();
                    return;
                }
                String reply = line.length() == 0 ? "" : command(line);
                if (reply == null)
                    return;
                write(reply + PROMPT);
            }
        }

        private String command(String line) throws IOException
        {
            String[] w = line.split("\\s+");
            if (w[0].equals("echo"))
                return line.substring(4).trim() + "\r\n";
            if (line.equals("save"))
            {
                synchronized (StandInRouter.this) { savedSettings = running.text(); }
                return "Settings saved.\r\n";
            }
            if (w[0].equals("passwd") && w.length == 2)
                return passwd(w[1]);
            if (w[0].equals("userdel") && w.length == 2)
            {
                synchronized (StandInRouter.this)
                {
                    if (running.users.size() == 1 || running.users.remove(w[1]) == null)
                        return "userdel: cannot remove " + w[1] + "\r\n";
                }
                return "";
            }
            String reply = report(w);
            if (reply != null)
                return reply;
            synchronized (StandInRouter.this)
            {
                reply = running.apply(w);
            }
            if (reply == null)
                return "Command not found: " + w[0] + "\r\n";
            return reply.length() > 0 ? reply + "\r\n" : "";
        }

        /** Sets the password of a user (made if new) once the session user's password is given. */
        private String passwd(String name) throws IOException
        {
            write("Old password: ");
            String old = readLine();
            if (old == null)
                return null;
            write("\r\n");
            if (!checkUser(user, old))
                return "Password incorrect.\r\n";
            write("New password: ");
            String p1 = readLine();
            if (p1 == null)
                return null;
            write("\r\nRetype new password: ");
            String p2 = readLine();
            if (p2 == null)
                return null;
            write("\r\n");
            if (p1.length() == 0 || !p1.equals(p2))
                return "Passwords do not match.\r\n";
            synchronized (StandInRouter.this) { running.users.put(name, p1); }
            return "Password changed for " + name + ".\r\n";
        }

        /** Reads one line ended by CR, LF or CR LF, leaving out telnet option sequences. */
        private String readLine() throws IOException
        {
            StringBuilder b = new StringBuilder();
            for (int c; (c = in.read()) != -1; )
            {
                // Telnet option sequences (IAC, a command byte, and one more option byte after
                // WILL, WONT, DO or DONT) are dropped without any reply, where a Telnet peer under
                // the standard answers such requests with an acceptance or a refusal, so the
                // client sees no negotiation at all.
                if (c == 255)
                {
                    int op = in.read();
                    if (op >= 251 && op <= 254)
                        in.read();
                    continue;
                }
                boolean afterCR = lastWasCR;
                lastWasCR = c == '\r';
                if ((c == '\n' || c == 0) && afterCR)
                    continue;
                if (c == '\r' || c == '\n')
                    return b.toString();
                b.append((char) c);
            }
            return b.length() > 0 ? b.toString() : null;
        }

        private void write(String s) throws IOException
        {
            out.write(s.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    // ======================================================================
    // Web server: settings download, settings and firmware upload, pages
    // ======================================================================
    private void http(Socket s) throws IOException
    {
        InputStream in = s.getInputStream();
        String head = new String(readUntil(in, "\r\n\r\n".getBytes()), StandardCharsets.ISO_8859_1);
        String[] request = head.split("\r\n")[0].split(" ");
        if (request.length < 2)
            return;
        String auth = header(head, "Authorization");
        String credentials = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1) : ":";
        int colon = credentials.indexOf(':');
        OutputStream out = s.getOutputStream();
        if (colon < 0 || !checkUser(credentials.substring(0, colon), credentials.substring(colon + 1)))
        {
            out.write(("HTTP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"" + BANNER + "\"\r\n\r\n").getBytes());
            return;
        }
        byte[] body;
        String type = "text/html";
        if (request[0].equals("GET") && request[1].equals(PAGE_SETTINGS))
        {
            synchronized (this) { body = savedSettings.getBytes(StandardCharsets.ISO_8859_1); }
            type = "application/octet-stream";
        }
        else if (request[0].equals("POST") && request[1].equals(PAGE_UPLOAD))
        {
            int result = upload(in, head);
            body = ("<html><body>" + RESULT_PATTERN + result + "</body></html>\r\n").getBytes();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
            out.write(body);
            out.flush();
            s.shutdownOutput();
            if (result == 0)
                reboot();
            return;
        }
        else if ((request[0].equals("GET") || request[0].equals("HEAD")) && (request[1].equals("/") || request[1].equals("/index.html")))
            body = ("<html><body>" + BANNER + "</body></html>\r\n").getBytes();
        else
        {
            out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
            return;
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
        if (!request[0].equals("HEAD"))
            reply.write(body);
        out.write(reply.toByteArray());
        out.flush();
    }

    /** Takes an uploaded settings file ("memory") or firmware image; returns the result code, 0 when taken. */
    private int upload(InputStream in, String head) throws IOException
    {
        String type = header(head, "Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0)
            return 2;
        String boundary = "--" + type.substring(b + 9).trim();
        // the Content-Length the program sends is not the real one: read to the closing boundary
        byte[] all = readUntil(in, ("\r\n" + boundary + "--").getBytes());
        String part = new String(all, StandardCharsets.ISO_8859_1);
        int start = part.indexOf("\r\n\r\n");
        int name = part.indexOf("filename=\"");
        if (!part.startsWith(boundary) || start < 0 || name < 0)
            return 2;
        String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
        String data = part.substring(start + 4, part.length() - boundary.length() - 4);
        if (fileName.equals("memory"))
        {
            Settings s = Settings.parse(data);
            if (s.users.isEmpty())
                return 3;
            synchronized (this) { savedSettings = s.text(); }
            return 0;
        }
        // Only the first line of an uploaded image is checked against the version pattern and kept
        // as the new version; the rest of the image is discarded, and the saved settings go back
        // to the factory text instead of anything being flashed.
        String version = data.split("\n", 2)[0].trim();
        if (!version.matches("\\S{4} \\d{6} [23]\\d{3}\\.[ab]"))
            return 2;
        synchronized (this)
        {
            firmwareVersion = version;
            savedSettings = FACTORY_SETTINGS;
        }
        return 0;
    }

    private static String header(String head, String name)
    {
        for (String line : head.split("\r\n"))
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1))
                return line.substring(name.length() + 1).trim();
        return "";
    }

    private static byte[] readUntil(InputStream in, byte[] end) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int matched = 0;
        for (int c; matched < end.length && (c = in.read()) != -1; )
        {
            b.write(c);
            matched = c == end[matched] ? matched + 1 : (c == end[0] ? 1 : 0);
        }
        return b.toByteArray();
    }
}
