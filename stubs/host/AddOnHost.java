// Stand-in for the installer runtime that loads the add-ons (not part of this project): it holds the installer
// variables, runs a custom action's install or uninstall (com.valletor.KillSureConnect, KillEasyConfig) or shows
// custom panels (unnamed.InitRouterPanel, SystemInspectPanel, ...) one after the other in a window with
// Previous/Next buttons, calling setupUI, panelIsDisplayed and okToContinue as an installer does.
// For the panels it writes the launcher of the stand-in iaWin (iawin.IaWin) where their command line looks for it.
//
//   java host.AddOnHost install|uninstall <action class> [NAME=value ...]
//   java host.AddOnHost panel <panel class>[,<panel class> ...] [NAME=value ...]
package host;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddOnHost implements InstallerProxy, UninstallerProxy, CustomCodePanelProxy, GUIAccess
{
	private static final Pattern VARIABLE = Pattern.compile("\\$([A-Za-z0-9_]+)\\$");

	// installer variables by name, without the $ signs
	private final Map<String, String> variables = new TreeMap<String, String>();

	private CustomCodePanel[] panels;
	private int current = -1;
	private Frame frame;
	private Panel area;
	private Button previous;
	private Button next;
	private final CountDownLatch finished = new CountDownLatch(1);
	private int exitCode;

	// the variables an installer sets itself, then NAME=value (or $NAME$=value) from the command line
	public AddOnHost(String[] settings)
	{
		String home = System.getProperty("user.home");
		// INSTALLER_LOCALE and PRODUCT get fixed values, DESKTOP is simply Desktop below the home
		// folder, and USER_INSTALL_DIR is the working folder, whereas InstallAnywhere takes them
		// from the chosen locale, the project, the platform's desktop folder and the install
		// folder the user chose.
		setVariable("INSTALLER_LOCALE", "en");
		setVariable("PRODUCT", "harp");
		setVariable("OS_NAME", System.getProperty("os.name"));
		setVariable("USER_HOME", home);
		setVariable("DESKTOP", home + File.separator + "Desktop");
		setVariable("USER_INSTALL_DIR", System.getProperty("user.dir"));
		for (int i = 0; i < settings.length; i++)
		{
			int eq = settings[i].indexOf('=');
			if (eq > 0)
				setVariable(settings[i].substring(0, eq), settings[i].substring(eq + 1));
		}
		File work = new File(System.getProperty("java.io.tmpdir"), "addonhost-" + ProcessHandle.current().pid());
		if (getVariable("TEMP_DIR") == null)
			setVariable("TEMP_DIR", new File(work, "temp").getPath());
		if (getVariable("ISPRESOURCE_DIR") == null)
			setVariable("ISPRESOURCE_DIR", new File(work, "res").getPath());
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: java host.AddOnHost install|uninstall <action class> [NAME=value ...]");
			System.err.println("       java host.AddOnHost panel <panel class>[,<panel class> ...] [NAME=value ...]");
			System.exit(2);
		}
		String[] settings = new String[args.length - 2];
		System.arraycopy(args, 2, settings, 0, settings.length);
		AddOnHost host = new AddOnHost(settings);
		int code;
		if (args[0].equals("panel"))
		{
			host.showPanels(args[1].split(","));
			code = host.waitFinished();
		}
		else
			code = host.runAction(args[1], args[0].equals("install"));
		for (Map.Entry<String, String> e : host.variables.entrySet())
			System.out.println("$" + e.getKey() + "$=" + e.getValue());
		System.exit(code);
	}

	// ---- custom actions

	public int runAction(String className, boolean install) throws ReflectiveOperationException
	{
		CustomCodeAction action = (CustomCodeAction) Class.forName(className).getDeclaredConstructor().newInstance();
		try
		{
			if (install)
			{
				System.out.println(action.getInstallStatusMessage());
				action.install(this);
			}
			else
			{
				System.out.println(action.getUninstallStatusMessage());
				action.uninstall(this);
			}
			return 0;
		}
		catch (InstallException e)
		{
			System.err.println("custom action failed: " + e);
			return 1;
		}
	}

	// ---- custom panels

	public void showPanels(String[] classNames) throws Exception
	{
		panels = new CustomCodePanel[classNames.length];
		for (int i = 0; i < classNames.length; i++)
			panels[i] = (CustomCodePanel) Class.forName(classNames[i].trim()).getDeclaredConstructor().newInstance();
		writeIaWinLauncher();
		CustomCodePanel.customCodePanelProxy = this;
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				frame = new Frame("Installer");
				area = new Panel(new BorderLayout());
				area.setPreferredSize(new java.awt.Dimension(440, 320));
				previous = new Button("Previous");
				next = new Button("Next");
				previous.addActionListener(e -> show(current - 1, -1));
				next.addActionListener(e -> goNextNow());
				Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
				buttons.add(previous);
				buttons.add(next);
				frame.add(area, BorderLayout.CENTER);
				frame.add(buttons, BorderLayout.SOUTH);
				frame.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						abortInstallation(1);
					}
				});
				frame.pack();
				frame.setVisible(true);
				show(0, 1);
			}
		});
	}

	// the panel's command line is <$ISPRESOURCE_DIR$>\iaWin ...: put the launcher at exactly that path
	private void writeIaWinLauncher() throws IOException
	{
		new File(variables.get("TEMP_DIR")).mkdirs();
		new File(variables.get("ISPRESOURCE_DIR")).mkdirs();
		File launcher = new File(variables.get("ISPRESOURCE_DIR") + "\\iaWin");
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Files.write(launcher.toPath(), ("#!/bin/sh\n"
			+ "# launcher of the stand-in for the Windows helper iaWin, written by host.AddOnHost\n"
			+ "TEMP=" + quote(variables.get("TEMP_DIR")) + " exec " + quote(java)
			+ " -cp " + quote(System.getProperty("java.class.path")) + " iawin.IaWin \"$@\"\n").getBytes());
		launcher.setExecutable(true);
	}

	private static String quote(String s)
	{
		return "'" + s.replace("'", "'\\''") + "'";
	}

	// on the event thread: show panel i, or go on in the same direction when its setupUI declines
	private void show(int i, int direction)
	{
		while (i >= 0 && i < panels.length && !panels[i].setupUI(this))
			i += direction;
		if (i >= panels.length)
		{
			finish(0);
			return;
		}
		if (i < 0)
			return;
		area.removeAll();
		current = i;
		previous.setEnabled(i > 0);
		next.setEnabled(true);
		area.add(panels[i], BorderLayout.CENTER);
		frame.setTitle("Installer " + panels[i].getTitle());
		frame.validate();
		panels[i].repaint();
		panels[i].panelIsDisplayed();
	}

	private void goNextNow()
	{
		if (current >= 0 && panels[current].okToContinue() && !isFinished())
			show(current + 1, 1);
	}

	private synchronized void finish(int code)
	{
		if (finished.getCount() == 0)
			return;
		exitCode = code;
		if (frame != null)
			frame.dispose();
		finished.countDown();
	}

	public int waitFinished() throws InterruptedException
	{
		finished.await();
		return exitCode;
	}

	public boolean isFinished()
	{
		return finished.getCount() == 0;
	}

	public CustomCodePanel getCurrentPanel()
	{
		return current < 0 ? null : panels[current];
	}

	public boolean isNextButtonEnabled()
	{
		return next.isEnabled();
	}

	public boolean isPreviousButtonEnabled()
	{
		return previous.isEnabled();
	}

	// ---- GUIAccess (called from the panels' own threads too)

	public void setNextButtonEnabled(boolean enabled)
	{
		EventQueue.invokeLater(() -> next.setEnabled(enabled));
	}

	public void setPreviousButtonEnabled(boolean enabled)
	{
		EventQueue.invokeLater(() -> previous.setEnabled(enabled));
	}

	public void goNext()
	{
		EventQueue.invokeLater(this::goNextNow);
	}

	// ---- variables

	private static String name(String variable)
	{
		return variable.replaceAll("^\\$|\\$$", "");
	}

	public synchronized String substitute(String text)
	{
		Matcher m = VARIABLE.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find())
		{
			String value = variables.get(m.group(1));
			m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
		}
		m.appendTail(out);
		return out.toString();
	}

	public String getValue(String text)
	{
		return substitute(text);
	}

	public synchronized Object getVariable(String name)
	{
		return variables.get(name(name));
	}

	public synchronized void setVariable(String name, String value)
	{
		variables.put(name(name), value);
	}

	public Object getService(Class service)
	{
		// Only GUIAccess is served and any other class gives null, unlike InstallAnywhere, whose
		// proxies also hand out services such as FileService.
		return service == GUIAccess.class ? this : null;
	}

	public void abortInstallation(int code)
	{
		// Aborting here only prints and ends the panel run through finish; a custom action that
		// calls it goes on running and runAction still returns its own code, unlike
		// InstallAnywhere, where the call ends the installation with that exit code.
		System.out.println("installation aborted (" + code + ")");
		finish(code);
	}
}
