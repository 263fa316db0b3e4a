/*
 * Runs the welcome, inspection and report panels in order. Once the welcome report is ready, Next
 * leads to SystemInspectPanel, whose disk check must fail, leaving Next off and $INSPECT_TEST$ at
 * FAIL. Pressing More... then opens SystemReportPanel with $INSPECT_MODE$ at REPORT.
 */
package addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemInspectPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// after the welcome panel's report: more disk space than there is fails the check and keeps Next off
	@Test(timeout = 30000)
	public void failingCheckDisablesNextAndMoreShowsTheReport() throws Exception
	{
		// RAM_MB_REQ=1 lets the memory check pass, while a disk requirement of 2000000000 MB makes
		// that check fail. The report therefore lists Free disk space as Failed and Memory as
		// Passed.
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.InstructionPanel,unnamed.SystemInspectPanel,unnamed.SystemReportPanel",
			"OS_NAME=WIN", "FULL_PRODUCT_NAME=Router Setup", "MSG_ID_HEADER=MSG_INFO_WELCOME",
			"MSG_ID_BODY=MSG_BODY_WELCOME", "RAM_MB_REQ=1", "DISK_SPACE_MB_REQ=2000000000", "WSOCKPATCHEXE=");
		try
		{
			assertTrue(w.waitFor(() -> w.host.isNextButtonEnabled(), 20000));
			w.host.goNext();
			assertTrue(w.waitFor(() -> w.host.getCurrentPanel() instanceof unnamed.SystemInspectPanel
				&& !w.host.isNextButtonEnabled(), 5000));
			assertEquals("FAIL", w.host.getVariable("$INSPECT_TEST$"));
			assertTrue(w.texts().contains("This computer does not meet all the system requirements of this installation."
				+ " Press More... for the details."));
			w.press("More...");
			assertTrue(w.waitFor(() -> w.host.getCurrentPanel() instanceof unnamed.SystemReportPanel, 5000));
			assertEquals("REPORT", w.host.getVariable("$INSPECT_MODE$"));
			// Index 2 is the third text area in component order.
			String report = w.texts().get(2);
			assertTrue(report, report.contains("Free disk space: Failed\nMemory: Passed\n"));
		}
		finally
		{
			w.close();
		}
	}
}
