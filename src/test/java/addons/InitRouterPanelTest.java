/*
 * Checks InitRouterPanel with a CHECKIP address that has no listener. The panel must end with only
 * Previous enabled: Next stays off, the host has not finished, and $MODEM_DETECTED$ is never set.
 */
package addons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitRouterPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the panel gives up after 30 s without an answer; nothing listens on 127.0.0.2
	@Test(timeout = 45000)
	public void routerNotFoundLeavesOnlyPrevious() throws Exception
	{
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.InitRouterPanel", "CHECKIP=127.0.0.2", "PINGTEST=",
			"FULL_PRODUCT_NAME=Router Setup", "MSG_ID_HEADER=MSG_INFO_DETECT_ROUTER", "MSG_ID_SUBHEADER=",
			"MSG_ID_BODY=MSG_BODY_DETECT_ROUTER");
		try
		{
			// Waits up to 40 s, longer than the panel's 30 s limit, for Previous to turn on.
			assertTrue(w.waitFor(() -> w.host.isPreviousButtonEnabled(), 40000));
			// Read on the event thread, so the state is taken after Previous turned on.
			assertFalse(w.onEventThread(() -> w.host.isNextButtonEnabled()));
			assertFalse(w.host.isFinished());
			assertNull(w.host.getVariable("$MODEM_DETECTED$"));
		}
		finally
		{
			w.close();
		}
	}
}
