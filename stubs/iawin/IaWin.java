// Stand-in for the Windows helper iaWin that the installer panels run (not part of this project; the panels call
// it as <$ISPRESOURCE_DIR$>\iaWin report|refresh:<ip>|checkip:<ip> through the launcher that host.AddOnHost writes).
//   report        writes iareport.txt with this machine's figures: CPU=, RAM= (KB), NIC=n{name[;]..., OS=name{version,
//                 HD= (free MB in the user's home), WEB= (when a web browser is found)
//   refresh:<ip>  writes iapass.txt (the address) only when the router at <ip> answers on TCP port 23 or 80
//   checkip:<ip>  the same
// The files go into the folder named by the environment variable TEMP, under both spellings the panels use:
// <TEMP>\name (their poll, one path on Windows) and <TEMP>/name (their reader).
package iawin;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

public class IaWin
{
	public static void main(String[] args) throws IOException
	{
		String temp = System.getenv("TEMP");
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("report"))
				write(temp, "iareport.txt", report());
			else if (args[i].startsWith("refresh:") || args[i].startsWith("checkip:"))
			{
				String ip = args[i].substring(8);
				if (answers(ip, 23) || answers(ip, 80))
					write(temp, "iapass.txt", ip + "\r\n");
			}
		}
	}

	private static void write(String dir, String name, String text) throws IOException
	{
		Files.write(new File(dir, name).toPath(), text.getBytes());
		if (File.separatorChar != '\\')
			Files.write(new File(dir + "\\" + name).toPath(), text.getBytes());
	}

	private static boolean answers(String ip, int port)
	{
		try (Socket s = new Socket())
		{
			s.connect(new InetSocketAddress(ip, port), 3000);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	static String report() throws IOException
	{
		StringBuilder r = new StringBuilder();
		r.append("CPU=").append(cpu()).append("\r\n");
		long ram = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
		r.append("RAM=").append(ram / 1024).append("\r\n");
		StringBuilder names = new StringBuilder();
		int n = 0;
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces()))
		{
			if (!nic.isUp() || nic.isLoopback())
				continue;
			boolean ipv4 = false;
			for (InetAddress a : Collections.list(nic.getInetAddresses()))
				ipv4 |= a.getAddress().length == 4;
			if (ipv4)
			{
				names.append(nic.getDisplayName()).append("[;]");
				n++;
			}
		}
		r.append("NIC=").append(n).append("{").append(names).append("\r\n");
		r.append("OS=").append(System.getProperty("os.name")).append("{").append(System.getProperty("os.version")).append("\r\n");
		r.append("HD=").append(new File(System.getProperty("user.home")).getUsableSpace() / (1024 * 1024)).append("\r\n");
		String browser = browser();
		if (browser != null)
			r.append("WEB=").append(browser).append("\r\n");
		return r.toString();
	}

	private static String cpu() throws IOException
	{
		Path info = Paths.get("/proc/cpuinfo");
		if (Files.isReadable(info))
		{
			List<String> lines = Files.readAllLines(info);
			for (String line : lines)
				if (line.startsWith("model name"))
					return line.substring(line.indexOf(':') + 1).trim();
		}
		return System.getProperty("os.arch");
	}

	// $BROWSER, else the first common browser command on the PATH
	private static String browser()
	{
		String env = System.getenv("BROWSER");
		if (env != null && env.length() > 0)
			return env;
		String path = System.getenv("PATH");
		if (path == null)
			return null;
		String[] names = { "x-www-browser", "firefox", "chromium", "google-chrome" };
		for (int i = 0; i < names.length; i++)
			for (String dir : path.split(File.pathSeparator))
				if (new File(dir, names[i]).canExecute())
					return names[i];
		return null;
	}
}
