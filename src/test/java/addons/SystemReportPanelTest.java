/*
 * Goes from the welcome panel to SystemReportPanel once the report is ready, then checks the
 * report shown there. It needs a summary with every check passed, then sections for processor,
 * memory, network adapters, operating system and hard disk, with the required values taken from
 * the settings.
 */
package addons;

import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemReportPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the welcome panel's report of this machine, shown in full
	@Test(timeout = 30000)
	public void showsTheFullReport() throws Exception
	{
		// Requirements of 1 MB disk and 1 MB RAM make the free disk space and memory checks pass.
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.InstructionPanel,unnamed.SystemReportPanel",
			"OS_NAME=WIN", "FULL_PRODUCT_NAME=Router Setup", "MSG_ID_HEADER=MSG_INFO_WELCOME",
			"MSG_ID_BODY=MSG_BODY_WELCOME", "RAM_MB_REQ=1", "DISK_SPACE_MB_REQ=1");
		try
		{
			assertTrue(w.waitFor(() -> w.host.isNextButtonEnabled(), 20000));
			w.host.goNext();
			assertTrue(w.waitFor(() -> w.host.getCurrentPanel() instanceof unnamed.SystemReportPanel, 5000));
			String report = w.texts().get(2);
			assertTrue(report, report.startsWith("[Summary]\nProcessor: Passed\nOperating system: Passed\n"
				+ "Free disk space: Passed\nMemory: Passed\n"));
			assertTrue(report, report.contains("[Processor]\nType="));
			// The value 1 from RAM_MB_REQ appears unchanged on the line labelled in KB.
			assertTrue(report, report.contains("[Memory]\nMemory required (KB)=1\nMemory available (KB)="));
			assertTrue(report, report.contains("[Network adapters]\n"));
			// The operating system name and version are expected exactly as this JVM reports
			// os.name and os.version.
			assertTrue(report, report.contains("[Operating system]\nSupported=Windows 95, 98, ME, NT4, 2000, XP\n"
				+ "Operating system=" + System.getProperty("os.name") + "\nVersion=" + System.getProperty("os.version")));
			assertTrue(report, report.contains("[Hard disk]\nDisk space required (MB)=1\nDisk space free (MB)="));
		}
		finally
		{
			w.close();
		}
	}
}
