/*
 * Checks that PlainPanel shows exactly two texts, the finish header and body with
 * FULL_PRODUCT_NAME filled in. Going Next must then end the host with code 0.
 */
package addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlainPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 30000)
	public void showsHeaderAndBodyAndNextEndsTheInstaller() throws Exception
	{
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.PlainPanel", "FULL_PRODUCT_NAME=Router Setup",
			"MSG_ID_HEADER=MSG_INFO_FINISH", "MSG_ID_BODY=MSG_BODY_FINISH");
		try
		{
			assertEquals(Arrays.asList("Router Setup is installed",
				"Router Setup has been installed on this computer.\n\nPress Next to close the installer."), w.texts());
			// Called from the test thread; texts() above already waited for the event queue, so
			// the panel is showing.
			w.host.goNext();
			assertEquals(0, w.host.waitFinished());
		}
		finally
		{
			w.close();
		}
	}
}
