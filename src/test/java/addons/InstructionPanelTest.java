/*
 * Checks that InstructionPanel shows the welcome header and body built from FULL_PRODUCT_NAME, and
 * that it starts with Next off and no report. Within 20 s it must enable Next, with iareport.txt
 * by then present in the temp folder.
 */
package addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstructionPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 30000)
	public void welcomePanelRunsTheReportAndEnablesNextWhenItAppears() throws Exception
	{
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.InstructionPanel", "OS_NAME=WIN",
			"FULL_PRODUCT_NAME=Router Setup", "MSG_ID_HEADER=MSG_INFO_WELCOME", "MSG_ID_BODY=MSG_BODY_WELCOME");
		try
		{
			File report = new File(w.temp + "\\iareport.txt");
			assertEquals("Welcome to the Router Setup installation", w.texts().get(0));
			assertTrue(w.texts().get(1).startsWith("This installer sets up Router Setup on this computer."));
			// Both are read in one event-thread call, so Next and the report are checked at the
			// same moment, right after the panel opened.
			assertFalse(w.onEventThread(() -> w.host.isNextButtonEnabled() || report.exists()));
			assertTrue(w.waitFor(() -> w.host.isNextButtonEnabled(), 20000));
			// Once Next is on, the report must already exist.
			assertTrue(report.exists());
		}
		finally
		{
			w.close();
		}
	}
}
