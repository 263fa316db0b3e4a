package addons;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitModemPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 30000)
	public void routerFoundSetsTheVariablesAndGoesOn() throws Exception
	{
		ServerSocket router = null;
		try
		{
			// Binds port 23 on the loopback address with a backlog of 5. If the bind fails, the
			// test still runs against whatever answers on that port.
			router = new ServerSocket(23, 5, InetAddress.getByName("127.0.0.1"));
		}
		catch (IOException inUse)
		{
			// a stand-in router already listens there
		}
		HostWindow w = new HostWindow(tmp.getRoot(), "unnamed.InitModemPanel", "CHECKIP=127.0.0.1", "PINGTEST=",
			"FULL_PRODUCT_NAME=Router Setup", "MSG_ID_HEADER=MSG_INFO_DETECT_ROUTER", "MSG_ID_SUBHEADER=",
			"MSG_ID_BODY=MSG_BODY_DETECT_ROUTER");
		try
		{
			assertEquals(0, w.host.waitFinished());
			assertEquals("YES", w.host.getVariable("$MODEM_DETECTED$"));
			assertEquals("PASS", w.host.getVariable("$PINGTEST$"));
		}
		finally
		{
			w.close();
			// The socket is closed only after the host has been closed.
			if (router != null)
				router.close();
		}
	}
}
