/*
 * Starts host.AddOnHost with the caller's settings plus two folder settings, shows the named
 * panels, and lets tests read and drive them. Reads and clicks go through onEventThread, which
 * runs a Callable on the AWT event thread and waits for it. Panel state is therefore seen only
 * after everything already queued has run. waitFor polls such a check, and close aborts the host.
 */
package addons;

import com.zerog.ia.api.pub.CustomCodePanel;
import host.AddOnHost;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Test helper: the add-on panels shown by host.AddOnHost, with their own TEMP_DIR/ISPRESOURCE_DIR under dir.
class HostWindow
{
	final AddOnHost host;
	final File temp;

	HostWindow(File dir, String panels, String... settings) throws Exception
	{
		temp = new File(dir, "temp");
		// The two folder settings go after the caller's, so all has settings.length + 2 slots. For
		// example, two settings fill indices 0 and 1, TEMP_DIR goes at 2 and ISPRESOURCE_DIR at 3.
		String[] all = new String[settings.length + 2];
		System.arraycopy(settings, 0, all, 0, settings.length);
		all[settings.length] = "TEMP_DIR=" + temp;
		all[settings.length + 1] = "ISPRESOURCE_DIR=" + new File(dir, "res");
		host = new AddOnHost(all);
		// panels is a comma-separated list of class names;
		// "unnamed.InstructionPanel,unnamed.SystemReportPanel" gives two names.
		host.showPanels(panels.split(","));
	}

	// the value once the event queue has run what the panels queued
	<T> T onEventThread(Callable<T> c) throws Exception
	{
		List<T> out = new ArrayList<T>();
		// The lambda cannot assign locals, so the result leaves through a list and any exception
		// through a one-element array. That exception is then rethrown on the calling thread.
		Exception[] failed = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try
			{
				out.add(c.call());
			}
			catch (Exception e)
			{
				failed[0] = e;
			}
		});
		if (failed[0] != null)
			throw failed[0];
		return out.get(0);
	}

	/**
	 * Checks the condition at least once, even for a zero timeout, then every 100 ms. It returns
	 * true as soon as the condition holds and false once millis have passed.
	 */
	boolean waitFor(Callable<Boolean> condition, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (!onEventThread(condition))
		{
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(100);
		}
		return true;
	}

	CustomCodePanel panel() throws Exception
	{
		return onEventThread(() -> host.getCurrentPanel());
	}

	// the texts of the panel's text areas, in the order they were added
	List<String> texts() throws Exception
	{
		return onEventThread(() -> {
			List<String> texts = new ArrayList<String>();
			collect(host.getCurrentPanel(), texts);
			return texts;
		});
	}

	/**
	 * Depth-first walk, so text areas inside nested containers appear in component order.
	 */
	private static void collect(Container c, List<String> texts)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof TextArea)
				texts.add(((TextArea) child).getText());
			else if (child instanceof Container)
				collect((Container) child, texts);
		}
	}

	// as if the user pressed the panel's button with this label
	void press(String label) throws Exception
	{
		onEventThread(() -> {
			// Only direct children of the current panel are searched. Every listener of every
			// button whose label matches is called synchronously on the event thread.
			for (Component child : host.getCurrentPanel().getComponents())
				if (child instanceof Button && ((Button) child).getLabel().equals(label))
					for (ActionListener l : ((Button) child).getActionListeners())
						l.actionPerformed(new ActionEvent(child, ActionEvent.ACTION_PERFORMED, label));
			return null;
		});
	}

	void close()
	{
		host.abortInstallation(1);
	}
}
