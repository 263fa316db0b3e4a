/*
 * Runs a desktop helper that logs into a router over the network, applies Internet setups and
 * reports the state of the line and connection. main checks that the computer has a usable IP
 * address, detects a second running copy through a lock file and an instance server, then builds
 * one SureConnect and starts it as a thread. The constructor loads saved credentials from
 * settings.ini and opens the first window. After that, run() takes messages from the shared
 * CMailBox and update() dispatches each one by its sender: the router configurator, a firmware
 * HTTP session, or the window held in m_SureGui. A status check is a chain of router commands:
 * updateStatus parses each answer with one of the Parse methods, keeps the results in a
 * StatusCache and dials the next command until a step stops the run.
 */
package dorvonex;

import java.awt.Cursor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.registry.LocateRegistry;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import dorvonex.Library.CFileIni;
import dorvonex.Library.CFirmwareVersion;
import dorvonex.Library.CHttpSession;
import dorvonex.Library.CMailBox;
import dorvonex.Library.CypherLocal;
import dorvonex.Library.ISPsettings;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.ParseFormatException;
import dorvonex.Library.RouterConfigurator;
import dorvonex.Library.StatusCache;
import dorvonex.Library.StringParser;
import dorvonex.Library.SureConnectFrame;
import dorvonex.Library.Telnet;

/**
 * Extends Thread so that run() can be the message loop while the constructor does its setup on the
 * main thread. The same object is the mailbox client and the parent, by hashCode, that every
 * window and router session reports to.
 */
public class SureConnect extends Thread
{
    public static SureConnect fe = null;
    /**
     * Set by main when the lock file could not be created or already exists. The constructor then
     * polls for a running copy before it goes on.
     */
    private static boolean m_bPotentialPreviousInstanceExists = false;
    /**
     * Lock file MyInstance.txt in the working directory, created in main. Where fetchOSVersion()
     * returns 3, mainExit removes it; elsewhere it is marked with deleteOnExit.
     */
    private static File    m_FSync = null;
    /**
     * Stream held open on the lock file only on the fetchOSVersion() == 3 path. mainExit closes it
     * before deleting the file.
     */
    private static FileOutputStream m_FOSync = null;

    /**
     * Window currently in front. update() treats a message as user input only when its sender
     * equals this window's hashCode, so every window switch must reassign it. The previous window
     * is hidden or disposed when the next one takes over.
     */
    public static SureConnectFrame m_SureGui = null;
    /**
     * Router session object for the current router address. It posts its answers to mailTelnet
     * with its own hashCode as sender, and it is replaced when the user enters a new address.
     */
    private RouterConfigurator rtrGuiness = null;
    private boolean bWaitLoginSuccess = false;

    private static boolean m_bInstallTime = false;
    private static boolean m_bSilentMode = false;

    /**
     * Credentials used for every router session. They are loaded from settings.ini and replaced by
     * what the user types at login. After a firmware upgrade they are reset to admin/admin when
     * only that default still logs in.
     */
    private String rtrLog = "";
    private String rtrPsw = "";
    /**
     * True when the login form's user or password differs from the values it was prefilled with.
     * It is passed to the next ISPSelection window and cleared right after. While it is true, a
     * configured router still opens the ISP page after login.
     */
    private boolean rtrLogPswChanged = false;
    private String rtrIp = "";

    /**
     * Address typed into the router IP window. It is copied into rtrIp only after a login through
     * it succeeds, so a failed attempt keeps the old saved address.
     */
    private String rtrIpTmp = null;
    /**
     * Set by login command 65 and cleared by command 1. When set, a successful login writes the
     * password and router IP to settings.ini as well as the user name.
     */
    private boolean bSave = false;

    /**
     * Shared message queue. The windows, the router configurator and the HTTP session post into
     * it, and run() takes one message at a time while holding its monitor.
     */
    private CMailBox mailTelnet = new CMailBox();
    /**
     * Refused logins since the current login window was opened. It is reset when a new login
     * window is built for a new router address.
     */
    private int m_nLoginCount = 0;
    /**
     * Current step of the updateStatus state machine, one of the S_STEP_ values. It tells
     * updateStatus how to read the next router answer, and callers set it to S_STEP_BEGIN before a
     * new run.
     */
    private int m_StatusStep = 0;

    /**
     * strVersion holds the version answer of the current status run and is cleared when the run
     * stops. strVersion2 keeps the first version answer seen and is reused as the opening answer
     * of later runs; a finished firmware transfer clears it.
     */
    String strVersion = null;
    String strVersion2 = null;

    boolean _bUpgradeFlag = false; // firmware upgrade alert
    /**
     * Results of each status step. They are read back at the start of a run so that a link known
     * to be up can be rechecked through the short path, and they are written out when a run stops.
     */
    StatusCache _cache = new StatusCache();
    /**
     * Re-dials made while the ADSL line is still training. It is reset before each full ADSL
     * check.
     */
    int cbADSLRetries = 0;
    /**
     * Per-circuit values parsed from the ATM answer, up to 16 entries filled by ParseATMStatus.
     * Entry 0 is used when no stored ISP settings apply.
     */
    private String[] VPI;
    private String[] VCI;
    private String[] Encapsulation;
    /**
     * Counter shared by ParseATMStatus and all the protocol and interface parsers. It is reset
     * only before the ATM command, so every later parser in the same run keeps adding to it.
     */
    private int cbInterfaces = 0;
    /**
     * Setup fields saved by window command 16384 and replayed by the 16416 answer once the router
     * cleanup finishes. Elements 2, 4 and 12 choose the routed variant and its gateway.
     */
    private Vector _vADSLList = null;

    /**
     * Firmware version built from the login or version answer. Its version text, date and annex
     * feed the status window.
     */
    public static CFirmwareVersion m_FullVersion;

    /**
     * Gateway and interface for routed setups. They are saved when an apply is split into two
     * sessions, and the 65568 answer sends them as the second part.
     */
    private String  m_RoutedGateway = "";
    private String  m_RoutedInterface = "";

    /**
     * Windows created so far. Each switch builds a fresh instance, and m_SureGui points to the one
     * in front.
     */
    private RouterLogin guiRouterLogin = null;
    private ISPSelection guiISPselection = null;
    private Status guiStatus = null;
    private Support guiSupport = null;
    private Advance guiAdvanced = null;
    private RouterIPAddress rtrAddress = null;
    private boolean alreadyLogged = false;
    private int nMenu = 16;

    /**
     * Non-null only while a firmware upload runs. run() polls it for progress, and update()
     * recognizes its end-of-transfer message by its hashCode and then clears it.
     */
    private CHttpSession _httpSession = null;

    /**
     * Step values for updateStatus. The _SHORT steps form a quick recheck of ping, interface and
     * line rate, used when the cache shows the link was up. The other steps form the full path,
     * from the version through each protocol table.
     */
    private static final int S_STEP_BEGIN              = 0;
    private static final int S_STEP_VERSION            = 1;

    private static final int S_STEP_ADSLSTATE          = 2;
    private static final int S_STEP_ATMSTATE           = 3;

    private static final int S_STEP_CONNSTATE          = 6;
    private static final int S_STEP_CONNSTATE_SHORT    = 7;

    private static final int S_STEP_PPPOESTATE         = 8;
    private static final int S_STEP_PPPOASTATE         = 9;

    private static final int S_STEP_IPOABRIDGESTATE    = 10;
    private static final int S_STEP_IPOAROUTEDSTATE    = 11;
    private static final int S_STEP_IPOAMERSTATE       = 12;

    private static final int S_STEP_IFSTATE            = 13;
    private static final int S_STEP_IFSTATE_SHORT      = 14;

    private static final int S_STEP_PINGSTATE          = 15;
    private static final int S_STEP_PINGSTATE_SHORT    = 16;

    private static final String GUINESS_ANNEXEB        = "0x40e4be17";

    /**
     * Runs on the main thread before the message loop starts. The instance check can end the
     * process, so it comes first. Credentials must be loaded before the login form is filled and
     * before the resolver file names rtrIp. This object is added to the mailbox before any window
     * or configurator is built with it.
     */
    public SureConnect()
    {
        int             i;

        // Another copy may still be starting up. The check runs six times, 5 seconds apart, for
        // about 30 seconds in all. As soon as a copy answers, it is brought to the front and this
        // process exits; if none answers, this copy carries on.
        if (m_bPotentialPreviousInstanceExists)
        {
            for (i = 0; i < 6; i++)
            {
                try 
                {
                    Thread.sleep(5000);
                }
                catch (Exception e1)
                {
                    System.out.println("sleep error: " + e1.getMessage());
                }
                
                if (CheckInstance.existInstance())
                {
                    System.out.println("Previous Instance exists, " +
                                       "bring on top");
                    CheckInstance.bringOldInstanceOnTop();
                    System.exit(0);
                }
            }
        }

        CheckInstance objCheckInstance = new CheckInstance();

        if (objCheckInstance == null)
            System.out.println ("Error: CheckInstance object is null.");
        else
        {
            // Publishes this object and installs the instance server for it. This is the
            // counterpart of the existInstance check made above by a later copy.
            fe = this;

            objCheckInstance.InstallServerInstance(fe);

            // Except where fetchOSVersion() returns 3, the lock file is marked for removal at JVM
            // exit. The call goes through reflection, and any failure is ignored, which leaves the
            // file in place.
            if (MyToolkit.fetchOSVersion() != 3)
            {
                try
                {
                    Class cFile = Class.forName ("java.io.File");
                    Class partypes[] = new Class[0];

                    Method m1 = cFile.getMethod ("deleteOnExit", partypes);
                    Object arglist[] = new Object[0];
                    m1.invoke (m_FSync, arglist);
                }
    			catch (Exception eDeleteOnExit)
	    		{
    			}
            }
        }

        // read settings.ini configuration file
        try
        {
            CFileIni fi1 = new CFileIni("settings.ini");

            rtrIp = fi1.readString("LOGIN", "RouterIP");
            rtrLog = fi1.readString("LOGIN", "RouterUser");
            rtrPsw = fi1.readString("LOGIN", "RouterPassword");

            CypherLocal decoder = new CypherLocal();

            // An empty stored value falls back to admin. Otherwise the value is decoded with the
            // same CypherLocal class that SaveUserNameAndPassword uses to encode it.
            if (rtrLog.length() == 0)
                rtrLog = "admin";
            else
                rtrLog = decoder.unCypher(rtrLog);

            if (rtrPsw.length() == 0)
                rtrPsw = "admin";
            else
                rtrPsw = decoder.unCypher(rtrPsw);
        }
        catch (Exception e1)
        {
            // Any failure, including a missing settings file, gives the bundle's default router
            // address and blank credentials.
            System.out.println("Read router info error: " + e1.getMessage());
            rtrIp = MyBundle.getString("DefaultIPaddress");
            rtrLog = "";
            rtrPsw = "";
        }

        // under Linux, rewrite /etc/resolv.conf to use the router as
        // name server (the old file is kept as resolv.conf.bak)
        String OSName = System.getProperty ("os.name");
        if (OSName != null)
        {
            if (OSName.startsWith ("Linux"))
            {
                try
                {
                    FileOutputStream file1;

                    File f1 = new File ("/etc/resolv.conf");
                    // Only an existing file is replaced. The old backup is deleted so the rename
                    // can succeed, then a new file sends name lookups to rtrIp. An IOException is
                    // logged and startup continues.
                    if (f1.exists())
                    {
                        File f2 = new File ("/etc/resolv.conf.bak");
                        if (f2.exists())
                            f2.delete();
                        f1.renameTo (f2);

                        file1 = new FileOutputStream (f1);
                        file1.write (("search\n").getBytes());
                        file1.write (("nameserver " + rtrIp + "\n").getBytes());
                        file1.close();
                    }
                }
                catch (IOException ioe)
                {
                    System.out.println("Linux resolv.conf error: "
                                       + ioe.getMessage());
                }
            }
        }

        // Registers this object as a mailbox client; run() later asks the mailbox for messages
        // addressed to it.
        mailTelnet.addClient(this);

        // Normal start: show the login form, prefilled with the loaded credentials, and make it
        // the current window.
        if (! m_bSilentMode)
        {
            System.out.println ("Creating guiRouterLogin (1)");
            if (guiRouterLogin != null)
                System.out.println ("   guiRouterLogin != null");
            guiRouterLogin = new RouterLogin(mailTelnet, hashCode());
            System.out.println ("   created guiRouterLogin (1)");
            guiRouterLogin.show();
            guiRouterLogin.Set_UserName(rtrLog);
            guiRouterLogin.Set_Password(rtrPsw);
            m_SureGui = guiRouterLogin;
        }
        // The configurator reports to this object; setParent gets the same hashCode that each
        // window receives.
        rtrGuiness = new RouterConfigurator(rtrIp, mailTelnet);
        rtrGuiness.setParent(hashCode());

        if (m_bSilentMode)      // manually start out at config page
        {
            // rtrLogPswChanged is still false at this point, so the ISP window opens with no
            // pending credential change.
            guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
            rtrLogPswChanged = false;
            m_SureGui = guiISPselection;

            // fire the apply action to set any previously stored ISP info
            guiISPselection.setVisible(true);
            guiISPselection.ApplyButtonAction();
        }
    }


    /**
     * Returns true unless settings.ini already holds INSTALLDATA/alreadylaunched = yes, compared
     * without case. On a true result it writes yes, so later calls return false. A read error
     * counts as a first launch. A write error is ignored, so the next start may count as a first
     * launch again.
     */
    public static boolean isFirstTime()
	{
        CFileIni fi1;
		boolean bRc = true;
	
		try
		{
			fi1 = new CFileIni ("settings.ini");
			if (fi1.readString ("INSTALLDATA",
                                "alreadylaunched").equalsIgnoreCase ("yes"))
			{
				bRc = false;
			}
		}
		catch (IOException ioe)
		{
		}

		if (bRc)
		{
			try
			{
				fi1 = new CFileIni ("settings.ini", true);
				fi1.writeString ("INSTALLDATA", "alreadylaunched",
                                 "yes", true);
			}
			catch (IOException ioe)
			{
			}
		}
	
		return bRc;
	}



//============================================
    public static void main(String[] args)
    {
        // The cross-platform look and feel is requested; if it can't be set, the default stays.
        String strLookFeels = UIManager.getCrossPlatformLookAndFeelClassName();
        try{
            UIManager.setLookAndFeel(strLookFeels);
        }
        catch (Exception e)
        {
        }

        // if a debug.log exists, redirect all output into it
        try {
            File fObj = new File ("debug.log");
            if (fObj.exists()) {
                // The log is opened without append, so each start truncates it. stdout and stderr
                // share the one stream.
                FileOutputStream fos = new FileOutputStream (fObj);
                System.setOut (new PrintStream (fos));
                System.setErr (new PrintStream (fos));
                System.out.println ("*** DEBUG LOG ***");
                System.out.println (new Date());
                System.out.println ("java.version: "
                                    + System.getProperty ("java.version"));
                System.out.println ("java.vendor: "
                                    + System.getProperty ("java.vendor"));
                System.out.println ("java.vm.version: "
                                    + System.getProperty ("java.vm.version"));
                System.out.println ("java.vm.vendor: "
                                    + System.getProperty ("java.vm.vendor"));
                System.out.println ("os.name: "
                                    + System.getProperty ("os.name"));
                System.out.println ("os.arch: "
                                    + System.getProperty ("os.arch"));
                System.out.println ("os.version: "
                                    + System.getProperty ("os.version"));
                Locale l = Locale.getDefault();
                System.out.println ("Default locale: " + l.getDisplayName());
                System.out.println ("Default country: "
                                    + l.getDisplayCountry());
                System.out.println ("Default language: "
                                    + l.getDisplayLanguage());
            }
        } catch (Exception e) {
            System.out.println ("debug.log error: " + e.getMessage());
        }


        // check to see if the computer has at least one IP address
        String ipAddress = null;
        try {
            InetAddress addr = InetAddress.getLocalHost();
            ipAddress = addr.getHostAddress();
            System.out.println ("Computer's IP address: " + ipAddress);
        } catch (UnknownHostException e) {}
        if ((ipAddress == null) || (ipAddress.length() == 0)
            || (ipAddress.equals ("127.0.0.1")
                && (MyToolkit.fetchOSVersion() != 2))
            || (ipAddress.equals ("0.0.0.0"))
            || (ipAddress.startsWith ("169.254."))) {
            // invalid or no IP address
            JOptionPane.showMessageDialog (null,
                                           MyBundle.getString("Error_No_IP"),
                                           MyBundle.getString
                                           ("ProductNameGeneric"),
                                           JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        m_FSync = new File ("MyInstance.txt");

        System.out.println("# args: " + args.length);

        // first launch or explicit "FirstTime" argument
        if ((SureConnect.isFirstTime()) ||
            ((args.length > 0) && args[0].equalsIgnoreCase ("FirstTime")))
        {
            // m_bInstallTime later changes the status instructions and allows the setup notices.
            // The lock file is deleted so that a file left from an earlier run can't make this
            // start look like a second copy.
            m_bInstallTime = true;
            m_FSync.delete();
        }

        // Check if another instance of ourself currently exists
        try
        {
            // There are two ways to take the lock. Where fetchOSVersion() != 3, createNewFile
            // returns true only when this call created the file; false marks a possible other
            // copy, while a reflection failure leaves the flag false. Where it is 3, the file's
            // existence decides, and a stream stays open on a newly created file until mainExit.
            if (MyToolkit.fetchOSVersion() != 3)
            {
                boolean bCreateFileRetVal = false;
                try
                {
                    Class cFile = Class.forName ("java.io.File");
                    Class partypes[] = new Class[0];

                    Method m1 = cFile.getMethod ("createNewFile", partypes);
                    Object arglist[] = new Object[0];
                    Object retobj = m1.invoke (m_FSync, arglist);
                    bCreateFileRetVal = ((Boolean) retobj).booleanValue();
                }
    			catch (Exception eCreateFile)
	    		{
    			}
                
                if (bCreateFileRetVal)
                {
                    System.out.println ("Created file " + m_FSync.getName());

                    try
                    {
                        Class cFile = Class.forName ("java.io.File");
                        Class partypes[] = new Class[0];

                        Method m1 = cFile.getMethod ("deleteOnExit", partypes);
                        Object arglist[] = new Object[0];
                        m1.invoke (m_FSync, arglist);
                    }
        			catch (Exception eDeleteOnExit)
	    		    {
    			    }

                    m_bPotentialPreviousInstanceExists = false;
                }
                else
                {
                    System.out.println ("Unable to create file "
                                        + m_FSync.getName());
                    m_bPotentialPreviousInstanceExists = true;
                }
            }
            else
            {
                if (m_FSync.exists())
                {
                    System.out.println ("File " + m_FSync.getName()
                                        + " exists.");
                    m_bPotentialPreviousInstanceExists = true;
                }
                else
                {
                    System.out.println ("File " + m_FSync.getName()
                                        + " doesn't exist.");
                    m_bPotentialPreviousInstanceExists = false;
                    m_FOSync = new FileOutputStream (m_FSync);
                }
            }
        }
        catch (FileNotFoundException fnfe)
        {
            // A FileNotFoundException, thrown when the stream on the lock file can't be opened, is
            // also taken to mean a possible running copy.
            m_bPotentialPreviousInstanceExists = true;
        }
        catch (Exception e1)
        {
            System.out.println ("MyInstance.ins error: " + e1.getMessage());
        }

        // start the RMI registry locally if possible
        try
        {
            // 1099 is the standard RMI registry port. A failure is only logged and startup
            // continues.
            LocateRegistry.createRegistry(1099);
            System.out.println ("Started registry on port 1099.");
        }
        catch (Exception e)
        {
            System.out.println ("Unable to start registry on port 1099.");
        }

        // The silent switch may be any argument, written /silent or -silent in any case. It makes
        // the constructor skip the login form and start on the ISP page with an automatic apply.
        if (args.length > 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                if (args[i].equalsIgnoreCase ("/silent") ||
                    args[i].equalsIgnoreCase ("-silent"))
                {
                    m_bSilentMode = true;
                    break;
                }
            }
        }

        // The constructor does its setup on this thread; start() then runs the message loop in
        // run().
        SureConnect sureconnect = new SureConnect();
        sureconnect.start();
    }


//====================================================================
    private void updateStatus(String strADSLState)
    {
        int nParseAdsl;
        boolean bStop;
        boolean bFirstDial = false;
        NotifyPPPoE notifyPPPoE = null;
        NotifyUpgrade notifyUpgrade = null;
        String strTmp;
        String strStep = String.valueOf(m_StatusStep);
    
        System.out.println ("updateStatus(" + strADSLState
                            + ") - State = " + strStep);

        bStop = false;
        switch (m_StatusStep)
        {
        case S_STEP_BEGIN:
            System.out.println ("updateStatus: S_STEP_BEGIN");
            guiStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                              false);
            // With no answer yet, VERSION is dialed first. bFirstDial marks this first session for
            // the beginSession call at the end.
            if ((strADSLState == null) || (strADSLState.length() == 0))
            {
                m_StatusStep = S_STEP_VERSION;
                rtrGuiness.dialRouter("VERSION");
                bFirstDial = true;
                break;
            }
            // a version answer is already known: handle it right away

        case S_STEP_VERSION:
            System.out.println ("updateStatus: S_STEP_VERSION("
                                + strADSLState + ")");

            // strVersion2 keeps only the first version seen, so later runs can start from it.
            strVersion = strADSLState;
            if (strVersion2 == null)
                strVersion2 = strVersion;

            m_FullVersion = CFirmwareVersion.factoryVersion(strVersion);
            guiStatus.setWirelessInformation();
            System.out.println ("updateStatus: m_FullVersion Text("
                                + m_FullVersion.getVersionText() + "), Date("
                                + m_FullVersion.getVersionDate() + "), ADSL("
                                + m_FullVersion.getVersionAdsl() + ")");
            // When the firmware has no version text, the ADSL version (if any) and the annex are
            // shown instead. For example, empty text with ADSL version X shows "X - " followed by
            // Annex().
            strTmp = m_FullVersion.getVersionText();
            if (strTmp.length() == 0)
            {
                if (m_FullVersion.getVersionAdsl().length() > 0)
                {
                    strTmp += m_FullVersion.getVersionAdsl();
                }

                strTmp += (" - " + m_FullVersion.Annex());
            }
            guiStatus.Set_ProductVersionValue(strTmp,
                                              m_FullVersion.getVersionDate());

            // Shortcut from the stored cache. If a pinged protocol last answered a ping and its
            // interface is known, the link is rechecked by ping. If the protocol isn't pinged, the
            // interface is rechecked. Otherwise the cache is cleared and the full path runs. The
            // field about to be refreshed is blanked first.
            _cache.ReadCurrentCache();
            if (_cache.bPingProtocol &&
                (_cache.strPingState.length() > 0) &&
                (_cache.strInterfaceName.length() > 0) &&
                !_cache.strPingState.equalsIgnoreCase("No response"))
            {
                _cache.strPingState = "";
                m_StatusStep = S_STEP_PINGSTATE_SHORT;
                rtrGuiness.dialRouter("PINGSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else if (!_cache.bPingProtocol &&
                     (_cache.strIFState.length() > 0) &&
                     (_cache.strInterfaceName.length() > 0))
            {
                _cache.strIFState = "";
                m_StatusStep = S_STEP_IFSTATE_SHORT;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                _cache.ResetCache();
                cbADSLRetries = 0;
                m_StatusStep = S_STEP_ADSLSTATE;
                rtrGuiness.dialRouter("ADSLSTATE");
            }
            break;


        case S_STEP_ADSLSTATE:
            System.out.println ("updateStatus: S_STEP_ADSLSTATE");

            // ParseADSLStatus returns 2 when the line is in showtime, 1 while it is still
            // training, and 0 when it is idle, unknown or empty.
            _cache.strADSLState = strADSLState;
            nParseAdsl = ParseADSLStatus(_cache.strADSLState, guiStatus);
            switch (nParseAdsl)
            {
            case 1:
                // While the line trains, ADSLSTATE is re-dialed up to four times, 500 ms apart.
                // With cbADSLRetries at 4, the fifth training answer is reported as no line. The
                // sleep runs on the message thread while it holds the mailbox monitor.
                if (cbADSLRetries < 4)
                {
                    _cache.strADSLState = "";

                    cbADSLRetries++;

                    // Sleep for 500 milliseconds
                    try
                    {
                        Thread.sleep(500L);
                    }
                    catch (InterruptedException e2)
                    {
                        System.out.println ("Exception: sleep interrupted : "
                                            + e2.getMessage());
                        // An interrupt abandons the step without re-dialing or re-enabling the
                        // window.
                        return;
                    }

                    m_StatusStep = S_STEP_ADSLSTATE;
                    rtrGuiness.dialRouter("ADSLSTATE");
                    break;
                }
                // out of retries: drop into case 0

            case 0:
                guiStatus.Set_CurrentStateValue("NOLINEMsg");
                guiStatus.Set_Instruction_Content("InstructionStatusNoLineMsg",
                                                  true);
                bStop = true;
                break;

            case -1:
                guiStatus.Set_CurrentStateValue("FAILUREMsg");
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusRouterFailureMsg", true);
                bStop = true;
                break;

            case 2:
                // The line is up, so circuits are counted from the ATM answer. The counter must
                // start at zero here because ParseATMStatus only adds to it.
                m_StatusStep = S_STEP_ATMSTATE;
                cbInterfaces = 0;
                rtrGuiness.dialRouter("ATMSTATE");
                break;
            }
            break;

        case S_STEP_ATMSTATE:
            System.out.println ("updateStatus: S_STEP_ATMSTATE");

            _cache.strATMState = strADSLState;
            ParseATMStatus(_cache.strATMState, guiStatus);
            // Circuit choice: stored ISP settings win when the ISP page was opened in this process
            // and both their VPI and VCI are set. Encaps 0 maps to llcencaps and 1 to vcmux; any
            // other value keeps the cached encapsulation. Otherwise the first circuit of the ATM
            // answer is used.
            if (cbInterfaces > 0)
            {
                boolean useVPItmp = false;
                // if we've configured thru Internet Setup, reuse VPI/VCI/Encaps of current setup
                if (guiISPselection != null) {
                    ISPsettings tempSettings = new ISPsettings();
                    if ((tempSettings.VPI.length() > 0) &&
                        (tempSettings.VCI.length() > 0)) {
                        useVPItmp = true;
                        _cache.strVPI = tempSettings.VPI;
                        _cache.strVCI = tempSettings.VCI;
                        if (tempSettings.Encaps == 0)
                            _cache.strEncapsulation = "llcencaps";
                        else if (tempSettings.Encaps == 1)
                            _cache.strEncapsulation = "vcmux";
                        System.out.println ("S_STEP_ATMSTATE: loaded VPI(" + _cache.strVPI +
                                            ") VCI(" + _cache.strVCI + ") Encap(" +
                                            _cache.strEncapsulation + ") from current ISP settings (Enc=" +
                                            tempSettings.Encaps + ").");
                        m_StatusStep = S_STEP_CONNSTATE;
                        rtrGuiness.dialRouter("CONNSTATE");
                    }
                }

                if (useVPItmp == false) {
                    _cache.strVPI = VPI[0];
                    _cache.strVCI = VCI[0];
                    _cache.strEncapsulation = Encapsulation[0];
                        
                    m_StatusStep = S_STEP_CONNSTATE;
                    rtrGuiness.dialRouter("CONNSTATE");
                }
            }
            else
            {
                // No circuit was counted, so the run stops and reports the router as not
                // configured.
                guiStatus.Set_CurrentStateValue("NOTCONFIGUREDMsg");
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusNotConfigMsg", true);
                bStop = true;
            }
            break;

        case S_STEP_CONNSTATE:
            System.out.println ("updateStatus: S_STEP_CONNSTATE");

            // The line rates are shown. The protocol tables are then tried in a fixed order,
            // starting with PPPoE.
            _cache.strConnState = strADSLState;
            ParseConnectionStatus(_cache.strConnState, guiStatus);
            m_StatusStep = S_STEP_PPPOESTATE;
            rtrGuiness.dialRouter("PPPOESTATE");
            break;


        // Last step of the short path. It refreshes the rate, circuit, encapsulation and protocol
        // labels from the cache and picks the closing instruction. At install time, a pinged
        // protocol may add the upgrade notice and any other protocol gets the PPPoE notice.
        // Outside install time, the PPPoE notice appears only after an apply was done.
        case S_STEP_CONNSTATE_SHORT:
            System.out.println ("updateStatus: S_STEP_CONNSTATE_SHORT");

            _cache.strConnState = strADSLState;
            ParseConnectionStatus(_cache.strConnState, guiStatus);
            guiStatus.Set_VirtualCircuitText(_cache.strVPI, _cache.strVCI);
            guiStatus.Set_sEncapsulationText(_cache.strEncapsulation);
            guiStatus.Set_ProtocolText(_cache.strProtocol);
            if (m_bInstallTime)
            {
                if (_cache.bPingProtocol)
                {
                    guiStatus.Set_Instruction_Content
                        ("InstructionStatusConnectedInstallMsg", false);
                    if (_bUpgradeFlag)
                    {
                        notifyUpgrade = new NotifyUpgrade(m_SureGui);
                    }
                }
                else
                {
                    guiStatus.Set_Instruction_Content
                        ("InstructionInstallPPPoEMsg", false);
                    notifyPPPoE = new NotifyPPPoE(m_SureGui, _bUpgradeFlag);
                }
            }
            else
            {
                if (_cache.bPingProtocol)
                {
                    guiStatus.Set_Instruction_Content
                        ("InstructionStatusConnectedInstallMsg", false);
                }
                else
                {
                    guiStatus.Set_Instruction_Content
                        ("InstructionStatusConnectedPPPoEMsg", false);
                    if (_cache.bApplyDone)
                    {
                        notifyPPPoE = new NotifyPPPoE(m_SureGui, _bUpgradeFlag);
                    }
                }
            }
            bStop = true;
            break;


        case S_STEP_PPPOESTATE:
            System.out.println ("updateStatus: S_STEP_PPOESTATE");

            _cache.strPPPoEState = strADSLState;
            // On a match, the parser stores the interface name and protocol in _cache. The tables
            // after it are marked Not needed, so the saved cache records that they were skipped.
            if (ParsePPPoEStatus(_cache.strPPPoEState, guiStatus,
                                 _cache.strVPI, _cache.strVCI))
            {
                _cache.strPPPoAState = "Not needed";
                _cache.strIPoABridgeState = "Not needed";
                _cache.strIPoARoutedState = "Not needed";
                _cache.strIPoAMERState = "Not needed";
                guiStatus.Set_CurrentStateValue("PROTCONFIGUREDMsg");

                m_StatusStep = S_STEP_IFSTATE;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                // No PPPoE row matches this circuit, so PPPoA is tried next.
                m_StatusStep = S_STEP_PPPOASTATE;
                rtrGuiness.dialRouter("PPPOASTATE");
            }
            break;


        case S_STEP_PPPOASTATE:
            System.out.println ("updateStatus: S_STEP_PPOASTATE");

            _cache.strPPPoAState = strADSLState;
            if (ParsePPPoAStatus(_cache.strPPPoAState, guiStatus,
                                 _cache.strVPI, _cache.strVCI))
            {
                _cache.strIPoABridgeState = "Not needed";
                _cache.strIPoARoutedState = "Not needed";
                _cache.strIPoAMERState = "Not needed";
                guiStatus.Set_CurrentStateValue("PROTCONFIGUREDMsg");
                m_StatusStep = S_STEP_IFSTATE;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                // The chain goes on in the same way through the bridged, routed and MER IPoA
                // tables. Each step marks only the tables after it as Not needed.
                m_StatusStep = S_STEP_IPOABRIDGESTATE;
                rtrGuiness.dialRouter("IPOABRIDGESTATE");
            }
            break;


        case S_STEP_IPOABRIDGESTATE:
            System.out.println ("updateStatus: S_STEP_IPOABRIDGESTATE");

            _cache.strIPoABridgeState = strADSLState;
            if (ParseIPoABridgeStatus(_cache.strIPoABridgeState, guiStatus,
                                      _cache.strVPI, _cache.strVCI))
            {
                _cache.strIPoARoutedState = "Not needed";
                _cache.strIPoAMERState = "Not needed";
                guiStatus.Set_CurrentStateValue("PROTCONFIGUREDMsg");
                m_StatusStep = S_STEP_IFSTATE;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                m_StatusStep = S_STEP_IPOAROUTEDSTATE;
                rtrGuiness.dialRouter("IPOAROUTEDSTATE");
            }
            break;


        case S_STEP_IPOAROUTEDSTATE:
            System.out.println ("updateStatus: S_STEP_IPOAROUTEDSTATE");

            _cache.strIPoARoutedState = strADSLState;
            if (ParseIPoARoutedStatus(_cache.strIPoARoutedState, guiStatus,
                                      _cache.strVPI, _cache.strVCI))
            {
                _cache.strIPoAMERState = "Not needed";
                guiStatus.Set_CurrentStateValue("PROTCONFIGUREDMsg");
                m_StatusStep = S_STEP_IFSTATE;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                m_StatusStep = S_STEP_IPOAMERSTATE;
                rtrGuiness.dialRouter("IPOAMERSTATE");
            }
            break;


        case S_STEP_IPOAMERSTATE:
            System.out.println ("updateStatus: S_STEP_IPOAMERSTATE");

            _cache.strIPoAMERState = strADSLState;
            if (ParseIPoAMERStatus(_cache.strIPoAMERState, guiStatus,
                                   _cache.strVPI, _cache.strVCI))
            {
                guiStatus.Set_CurrentStateValue("PROTCONFIGUREDMsg");
                m_StatusStep = S_STEP_IFSTATE;
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                // No table holds the circuit, so the run stops with the not-configured
                // instruction.
                guiStatus.Set_CurrentStateValue("NOTCONFIGUREDMsg");
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusNotConfigMsg", true);
                bStop = true;
            }
            break;

        case S_STEP_IFSTATE:
            System.out.println ("updateStatus: S_STEP_IFSTATE");

            _cache.strIFState = strADSLState;
            // The interface row for the circuit must be UP. Pinged protocols go on to
            // FASTPINGSTATE on the found interface. Links with bPingProtocol false, set only by
            // the bridged parser, end the run here as connected and may show the PPPoE notice.
            if (ParseIFStatus(_cache.strIFState, guiStatus,
                              _cache.strVPI, _cache.strVCI))
            {
                if (_cache.bPingProtocol)
                {
                    guiStatus.Set_CurrentStateValue("CONNECTEDMsg");
                    m_StatusStep = S_STEP_PINGSTATE;
                    rtrGuiness.dialRouter("FASTPINGSTATE", "", "",
                                          _cache.strInterfaceName);
                }
                else
                {
                    guiStatus.Set_CurrentStateValue
                        ("CONNECTEDTOINTERNETMsg");
                    guiStatus.Set_Instruction_Content
                        ("InstructionStatusConnectedPPPoEMsg", false);
                    if (m_bInstallTime || _cache.bApplyDone)
                    {
                        notifyPPPoE = new NotifyPPPoE(m_SureGui,
                                                      _bUpgradeFlag);
                    }
                    bStop = true;
                }
            }
            else
            {
                // The interface is not up, or no row matched the circuit, so the run stops as not
                // connected.
                guiStatus.Set_CurrentStateValue("NOTCONNECTEDMsg");
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusNotConnectedMsg", true);
                bStop = true;
            }
            break;

        case S_STEP_IFSTATE_SHORT:
            System.out.println ("updateStatus: S_STEP_IFSTATE_SHORT");

            _cache.strIFState = strADSLState;
            // Short-path interface check. On success the line rate is refreshed next. On failure
            // the cache is dropped and the full path starts again from ADSLSTATE.
            if (ParseIFStatus(_cache.strIFState, guiStatus,
                              _cache.strVPI, _cache.strVCI))
            {
                _cache.strConnState = "";
                guiStatus.Set_CurrentStateValue("CONNECTEDTOINTERNETMsg");
                m_StatusStep = S_STEP_CONNSTATE_SHORT;
                rtrGuiness.dialRouter("CONNSTATE");
            }
            else
            {
                _cache.ResetCache();
                cbADSLRetries = 0;
                m_StatusStep = S_STEP_ADSLSTATE;
                rtrGuiness.dialRouter("ADSLSTATE");
            }
            break;


        case S_STEP_PINGSTATE:
            System.out.println ("updateStatus: S_STEP_PINGSTATE");

            // An empty answer is cached as "No response". ParsePingStatus rejects that text, and
            // it also keeps the next run's cache shortcut from taking the ping path.
            if (strADSLState.length() == 0)
                _cache.strPingState = "No response";
            else
                _cache.strPingState = strADSLState;

            // With no reply, the run stops with the no-web instruction, and at install time a
            // pinged protocol may show the upgrade notice. With a reply, control falls through to
            // the short ping step. That step parses the same answer again and moves on to the
            // interface and rate checks.
            if (ParsePingStatus(_cache.strPingState, guiStatus))
            {
                guiStatus.Set_CurrentStateValue("CONNECTEDTOINTERNETMsg");
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusConnectedInstallMsg", false);
            }
            else
            {
                guiStatus.Set_Instruction_Content
                    ("InstructionStatusConnectedNoWebMsg", true);
                bStop = true;
                if (_cache.bPingProtocol && m_bInstallTime && _bUpgradeFlag)
                {
                    notifyUpgrade = new NotifyUpgrade(m_SureGui);
                }
                break;
            }
            // ping answered: continue with the short ping check

        case S_STEP_PINGSTATE_SHORT:
            System.out.println ("updateStatus: S_STEP_PINGSTATE_SHORT");


            // Reached from the cache shortcut or by fall-through. A failed ping drops the cache
            // and restarts from ADSLSTATE.
            _cache.strPingState = strADSLState;
            if (ParsePingStatus(_cache.strPingState, guiStatus))
            {
                m_StatusStep = S_STEP_IFSTATE_SHORT;
                _cache.strIFState = "";
                rtrGuiness.dialRouter("IFSTATE", "", "",
                                      _cache.strInterfaceName);
            }
            else
            {
                _cache.ResetCache();
                cbADSLRetries = 0;
                m_StatusStep = S_STEP_ADSLSTATE;
                rtrGuiness.dialRouter("ADSLSTATE");
            }
            break;


        default:
            System.out.println ("INVALID STATUS STEP");
            break;
        }

        // A stop hands the window back to the user and saves the cache. At most one notice is
        // shown, and the PPPoE notice takes precedence over the upgrade notice. Otherwise the
        // command dialed above is sent in a new session with success answer 8; its reply comes
        // back through update's code 40 branch and re-enters this method.
        if (bStop)
        {
            guiStatus.setCursor(Cursor.getDefaultCursor());
            guiStatus.EnableAll();
            strVersion = null;
            _cache.WriteCache();

            if (notifyPPPoE != null)
                notifyPPPoE.show();
            else if (notifyUpgrade != null)
                notifyUpgrade.show();
        }
        else
        {
            rtrGuiness.setSuccessAnswer(8);
            rtrGuiness.beginSession(rtrLog, rtrPsw, bFirstDial);
        }
    }




//===========================================
    public void mainExit()
    {
        System.out.println ("System Exit");

        if (rtrGuiness != null)
            rtrGuiness.closeSession();

        if (MyToolkit.fetchOSVersion() == 3)
        {
            try {
                if (m_FOSync != null)
                    m_FOSync.close();
                if (m_FSync != null)
                    m_FSync.delete();
            } catch (IOException e) {
            }
        }

        System.exit(0);
        return;
    }



    private Object[] parseCMD(String strIn, String strOut)
    {
        int i;
        Object[] vTemp = new Object[10];

        if (strIn.equalsIgnoreCase("kind"))
        {
            try
            {
                StringParser parser = new StringParser(strOut);

                System.out.println ("(Setting Annex A/B) " + strIn + ": "
                                    + strOut);
                String[] VList = parser.parseStr("%10x'Data'':'");
                for (i = 0; i < VList.length; i++)
                    System.out.println ("[" + VList[i] + "]");

                if (VList[0].equalsIgnoreCase (GUINESS_ANNEXEB))
                    m_FullVersion.SetAnnexB();
                else
                    m_FullVersion.SetAnnexA();
                vTemp[0] = new Boolean(m_FullVersion.IsAnnexA());
            }
            catch (ParseFormatException e1)
            {
                System.out.println ("Invalid format string");
            }
            catch (NumberFormatException e2)
            {
                System.out.println ("Invalid format string");
            }
        }

        return vTemp;
    }


//===========================================
    public void run()
    {
        this.setPriority(Thread.MIN_PRIORITY);
        while(true)
            try
            {
                synchronized (mailTelnet)
                {
                    while (!mailTelnet.canGet(this))
                    {
                        mailTelnet.wait(500L);
                        if (_httpSession != null)
                            guiAdvanced.updateProgressValue(_httpSession);
                    }
                    update(mailTelnet.getMessage(this));
                    mailTelnet.notify();
                }
            }
        catch (InterruptedException ie)
        {
            System.out.println ("Interruption error occurred #20: "
                                 + ie.getMessage());
        }
    }



//===========================================
    private void update(Object[] args)
    {
        int i;
        int nCMD;
        Integer iSender;
        Integer iCMD;
        Vector vList;

        iSender = (Integer) args[0];
        iCMD = (Integer) args[2];
        vList = (Vector) args[1];

        System.out.println ("Message received from " + iSender.intValue()
                            + " to " + iCMD.intValue() + ":");
        for (i = 0; i < vList.size(); i++)
        {
            System.out.println ("vList[" + i + "] = \""
                                + vList.elementAt (i) + "\"");
        }

        if (iCMD.intValue() == 0)
        {
            System.out.println ("Update calling mainexit()");
            mainExit();
        }
        else if ((_httpSession != null) &&
                 (iSender.intValue() == _httpSession.hashCode()))
        {
            // A firmware transfer has ended, and nCMD is its result for doneFlashing. The session,
            // the saved version and the cache are all dropped, and the router session is shut.
            nCMD = iCMD.intValue();
            System.out.println ("End of transfer response: " + nCMD);
            _httpSession = null;
            strVersion2 = null;
            if (rtrGuiness != null)
            {
                System.out.println ("Closing router session after firmware "
                                    + "upgrade");
                rtrGuiness.setShutdownSocket();
                rtrGuiness.closeSession();
            }
            _cache.ResetCache();
            guiAdvanced.doneFlashing(nCMD);

            // check the password
            try
            {
                // Checks the stored credentials over telnet. If they fail and the password isn't
                // already admin, admin is tried with the stored user. If that works, the user name
                // and password both become admin and are saved. Connection and I/O errors are
                // ignored.
                System.out.println ("Testing the password...");
                Telnet t1 = new Telnet(rtrIp);
                if (! t1.login(rtrLog, rtrPsw))
                {
                    System.out.println ("Error: unable to log in with "
                                        + "current password.");
                    if (!"admin".equals(rtrPsw))
                    {
                        if (! t1.login(rtrLog, "admin"))
                        {
                            System.out.println ("Error: unable to log in "
                                                + "with default password.");
                        }
                        else
                        {
                            System.out.println ("Could log in with default "
                                                + "password, so resetting "
                                                + "userid/password. (3)");
                            rtrLog = "admin";
                            rtrPsw = "admin";
                            guiAdvanced.Set_UserName(rtrLog);
                            guiAdvanced.Set_Password(rtrPsw);
                            SaveUserNameAndPassword (rtrLog, rtrPsw, null);
                        }
                    }
                }
                else
                {
                    System.out.println ("Logged in successfully.");
                }

                t1.close();
            }
            catch (java.rmi.UnknownHostException uhe)
            {
            }
            catch (ConnectException ce)
            {
            }
            catch (IOException ioe)
            {
            }

            // Chooses the window after an upgrade. If the configuration was not restored, stored
            // ISP settings are re-applied when valid, otherwise the ISP page opens. If it was
            // restored, the status run starts when valid ISP settings exist, otherwise the ISP
            // page opens.
            if (CHttpSession.getConfigRestored() == false) {
                // don't attempt to auto-restore cfg if we can't detect
                // that there's any ISP info stored on this machine to
                // restore
                boolean validSettings;
                ISPsettings currentSettings = new ISPsettings();
                validSettings = currentSettings.isValidSetting();
        
                if (validSettings) {
                    System.out.println ("--Attempting to restore"
                                        + " configuration manually"
                                        + " after upgrade");

                    // give the router time to come back up
                    System.out.println ("\twaiting for the router to"
                                        + " get its thumb out of its"
                                        + " ...");
                    try {
                        // This 30-second sleep runs on the message thread while it holds the
                        // mailbox monitor, so no other message is handled meanwhile.
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                    }
                    System.out.println ("\t... thumb's out! (we hope)");

                    // As at every ISP window creation, rtrLogPswChanged is handed to the new
                    // window and then cleared.
                    guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
                    rtrLogPswChanged = false;
                    m_SureGui.setVisible(false);
                    m_SureGui = guiISPselection;
                    guiISPselection.setVisible(true);

                    // simulate pressing "Apply"
                    guiISPselection.jApplyButton.doClick();
                    System.out.println ("--Finished attempting to"
                                        + " restore configuration"
                                        + " after upgrade");
                } else {
                    System.out.println ("--NOT attempting to restore"
                                        + " configuration after upgrade--"
                                        + "there isn't one available. "
                                        + "Going to Config page...");
                    guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
                    rtrLogPswChanged = false;
                    m_SureGui.setVisible(false);
                    m_SureGui = guiISPselection;
                    guiISPselection.setVisible(true);
                }
            }
            else
            {
                // check if the config restored has any valid ISP
                // info--if not, switch to the config page
                ISPsettings currentSettings = new ISPsettings();
                if (currentSettings.isValidSetting()) {
                    System.out.println ("--Backup/restore restored"
                                        + " the configuration. Going"
                                        + " to Status page...");
                    guiStatus = new Status(mailTelnet, hashCode());

                    m_StatusStep = S_STEP_BEGIN;
                    guiStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                      false);
                    guiStatus.setVisible(true);
                    m_SureGui.setVisible(false);
                    m_SureGui = guiStatus;
                    // A null answer makes updateStatus dial VERSION first.
                    updateStatus(null);
                } else {
                    // we restored all of the configuration, but there is
                    // no ISP set to be used
                    System.out.println ("--Backup/restore restored the"
                                        + " [default] configuration, but"
                                        + " there's no ISP selected. "
                                        + "Going to Config page...");
                    guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
                    rtrLogPswChanged = false;
                    m_SureGui.setVisible(false);
                    m_SureGui = guiISPselection;
                    guiISPselection.setVisible(true);
                }
            }

        }
        else if (iSender.intValue() == rtrGuiness.hashCode())
        {
            // Any code outside 131072 through 262144 ends the configurator session first. For
            // example, 40 and 262152 close it, while 131072 and 262144 leave it open.
            if ((rtrGuiness != null) && ((iCMD.intValue() < 131072) || (iCMD.intValue() > 262144)))
                rtrGuiness.closeSession();

            if (iCMD.intValue() == 0)
            {
                if (rtrGuiness != null)
                    rtrGuiness.closeSession();
            }
            else if (iCMD.intValue() == 40)
            {
                // A plain answer with code 40. If the Advanced window is waiting for a command,
                // the answer only clears that wait. Otherwise its lines are joined with CRLF and
                // passed to updateStatus as the reply to the current step.
                if (guiAdvanced != null && guiAdvanced.isWaitingCMD())
                    guiAdvanced.clearWaitCommand();
                else
                {
                    String strDisp = "";
                    for (i = 0; i < vList.size(); i++)
                        strDisp += (vList.elementAt (i) + "\r\n");
                    updateStatus(strDisp);
                }
            }
            else if ((iCMD.intValue() == 544) ||
                     (iCMD.intValue() == 1056) ||
                     (iCMD.intValue() == 1568))
            {
                // The password change was accepted. The new values from the Advanced window's
                // password panel become the session credentials and are saved, leaving the router
                // IP unchanged.
                guiAdvanced.confirmSetPassword(true);

                rtrLog = guiAdvanced.m_PasswordPanel.Get_UserName();
                rtrPsw = guiAdvanced.m_PasswordPanel.Get_Password();
                guiAdvanced.Set_UserName(rtrLog);
                guiAdvanced.Set_Password(rtrPsw);
                
                SaveUserNameAndPassword (rtrLog, rtrPsw, null);
            }
            else if (iCMD.intValue() == 4128)
            {
                bWaitLoginSuccess = true;
            }
            else if (iCMD.intValue() == 16416)
            {
                // Second half of an apply started by window command 16384: the cleanup is done, so
                // the saved setup is sent. When element 2 is "LAN" and element 4 is "2" to "5",
                // the gateway (element 12) and interface are kept and success is set to 65536, so
                // a third session sends the routing part. Other setups finish with success 2.
                if (rtrGuiness != null)
                {
                    _cache.ResetCache();
                    _cache.bApplyDone = true;
                    rtrGuiness.initADSL(_vADSLList);
                    if (_vADSLList.elementAt(2).equals("LAN") &&
                        (_vADSLList.elementAt(4).equals("2") ||
                         _vADSLList.elementAt(4).equals("3") ||
                         _vADSLList.elementAt(4).equals("4") ||
                         _vADSLList.elementAt(4).equals("5")))
                    {
                        m_RoutedGateway = (String) _vADSLList.elementAt(12);

                        // Element 4 of "2" or "3" uses atm49, and "4" or "5" uses nas25.
                        if (_vADSLList.elementAt(4).equals("2") ||
                            _vADSLList.elementAt(4).equals("3"))
                        {
                            m_RoutedInterface = "atm49";
                        }
                        else
                        {
                            m_RoutedInterface = "nas25";
                        }
                        rtrGuiness.initExtra(_vADSLList, 14, true);
                        rtrGuiness.setSuccessAnswer (65536);
                    }
                    else {
                        rtrGuiness.initExtra(_vADSLList, 14, true);
                        rtrGuiness.setSuccessAnswer (2);
                    }
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }
            else if (iCMD.intValue() == 65568)
            {
                // Last part of a routed setup: the saved gateway and interface are sent, and
                // success 2 then leads to the code 34 branch.
                rtrGuiness.initRouterExtra(m_RoutedGateway, m_RoutedInterface);
                rtrGuiness.setSuccessAnswer(2);
                rtrGuiness.beginSession(rtrLog, rtrPsw, false);
            }
            else if (iCMD.intValue() == 34)
            {
                // The apply finished, so a fresh Status window starts a run. Its first answer is
                // the cached ADSL answer, or strVersion2 when none is cached. strState is taken
                // before ReadCurrentCache reloads the cache.
                String strState = (_cache.strADSLState != null) ?
                    _cache.strADSLState : strVersion2;
                guiStatus = new Status(mailTelnet, hashCode());
                strVersion = null;
                _cache.ReadCurrentCache();
                m_StatusStep = S_STEP_BEGIN;
                guiStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                  false);
                guiStatus.show();
                m_SureGui.setVisible(false);
                m_SureGui = guiStatus;
                updateStatus(strState);
            }
            else if (iCMD.intValue() == 33)
            {
                // login succeeded
                alreadyLogged = true;
                String strAnswer = "";
                for (i = 0; i < vList.size(); i++)
                    strAnswer += (vList.elementAt (i) + "\r\n");
                // bConfigured is true whenever the login answer parses. _bUpgradeFlag compares the
                // router's firmware version with the one the bundle requires.
                boolean bConfigured = ParseConfigFlag(strAnswer);
                _bUpgradeFlag = ParseUpgradeFlag(strAnswer);
                m_FullVersion = CFirmwareVersion.factoryVersion(strAnswer);
                JFrame previousGui = m_SureGui;
                // A configured router opens the status run. At install time, or when the user
                // changed the credentials at login, the ISP page opens instead so the change can
                // be applied.
                if (bConfigured && !m_bInstallTime && !rtrLogPswChanged)
                {
                    guiStatus = new Status(mailTelnet, hashCode());
                    strVersion = null;
                    _cache.ReadCurrentCache();
                    m_StatusStep = S_STEP_BEGIN;
                    guiStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                      false);
                    m_SureGui = guiStatus;
                    guiStatus.setVisible(true);
                    previousGui.setVisible(false);
                    // Passing strVersion2 starts at the version step when a version is known, or
                    // dials VERSION when it is null.
                    updateStatus(strVersion2);
                }
                else
                {
                    guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
                    rtrLogPswChanged = false;
                    m_SureGui = guiISPselection;
                    guiISPselection.setVisible(true);
                    previousGui.setVisible(false);
                }
                System.out.println ("Setting guiRouterLogin = null (2)");
                if (guiRouterLogin != null)
                    System.out.println ("   guiRouterLogin != null");
                guiRouterLogin = null;
                // A new router IP from the address window is adopted only now that login has
                // worked. With bSave, the password and IP are saved too. Otherwise only the user
                // name is saved and the password is stored empty, which the next start reads as
                // admin.
                if ((rtrIpTmp != null) && (rtrIpTmp.length() != 0))
                    rtrIp = rtrIpTmp;
                if (bSave)
                    SaveUserNameAndPassword (rtrLog, rtrPsw, rtrIp);
                else
                    SaveUserNameAndPassword (rtrLog, null, null);
            }
            else if (iCMD.intValue() >= 262144)
            {
                System.out.println ("update: FAILED("
                                    + (iCMD.intValue() - 262144) + ")");
                // Login refused. The form is cleared for another try as long as m_nLoginCount is 0
                // to 5, which allows six retries. From the seventh refusal on, the message is
                // ignored until a new login window resets the count.
                if (iCMD.intValue() == 262145)
                {
                    if (m_nLoginCount > 5)
                    {
                        return;
                    }
                    m_nLoginCount++;
                    guiRouterLogin.Set_Password("");
                    guiRouterLogin.Set_Instruction_Content("RetryLoginMsg");
                }
                else if ((iCMD.intValue() == 262656) ||
                         (iCMD.intValue() == 263168) ||
                         (iCMD.intValue() == 263680))
                {
                    // Failed answers to the three password-change commands 512, 1024 and 1536.
                    guiAdvanced.confirmSetPassword(false);                    
                }
                else if (iCMD.intValue() == 327680)
                {
                    // 327680 is the failure of the routed second part (65536 + 262144), and 262146
                    // is the failure of a plain apply. Both undo the apply in the ISP window.
                    guiISPselection.CancelApply();
                }
                else if (iCMD.intValue() == 262146)
                {
                    guiISPselection.CancelApply();
                }
                else if (iCMD.intValue() == 262152)
                {
                    // A status step failed. Unless the Advanced window was waiting, the status
                    // window is re-enabled, the run state is cleared and the apply-failed
                    // instruction is shown.
                    if (guiAdvanced != null && guiAdvanced.isWaitingCMD())    // canceled during the advance status refresh
                        guiAdvanced.clearWaitCommand();
                    else
                    {
                        guiStatus.setCursor(Cursor.getDefaultCursor());
                        guiStatus.EnableAll();
                        strVersion = null;
                        cbADSLRetries = 0;
                        _cache.ResetCache();
                        guiStatus.Set_Instruction_Content("InstructionWhenApplyFailedMsg", true);
                    }
                }
                else if (iCMD.intValue() == 262160)
                {
                    // Failure of a session whose success value was 16. The login form and the
                    // current window are hidden, and the router address window takes their place.
                    if (alreadyLogged)
                        nMenu = 16;
                    else
                        nMenu = 16;

                    if (guiRouterLogin == null)
                        System.out.println ("guiRouterLogin == null (1)");
                    else
                        guiRouterLogin.setVisible(false);

                    if (m_SureGui != null)
                        m_SureGui.setVisible(false);

                    System.out.println ("Setting guiRouterLogin = null (1)");
                    if (guiRouterLogin != null)
                        System.out.println ("   guiRouterLogin != null");
                    guiRouterLogin = null;

                    rtrAddress = new RouterIPAddress(mailTelnet, hashCode(),
                                                     nMenu, rtrIp);
                    if (rtrAddress == null)
                        System.out.println ("rtrAddress == null #1");
                    else
                        rtrAddress.setVisible(true);
                    m_SureGui = rtrAddress;
                }
                else
                {
                    // Any other failure also asks for the router address, but this time the
                    // current window is disposed rather than hidden.
                    System.out.println ("Received only FAILED ("
                                        + iCMD.intValue() +").");

                    System.out.println ("Router failure. Get router IP "
                                        + "address...");
                    
                    rtrAddress = new RouterIPAddress(mailTelnet, hashCode(),
                                                     nMenu, rtrIp);
                    if (rtrAddress == null)
                        System.out.println ("**** rtrAddress = null #2");
                    rtrAddress.setVisible(true);
                    if (m_SureGui != null)
                    {
                        System.out.println ("   m_SureGui != null");
                        if (m_SureGui == guiStatus)
                            System.out.println ("   m_SureGui == Status");
                        else if (m_SureGui == guiISPselection)
                            System.out.println ("   m_SureGui == "
                                                + "ISPselection");
                        else if (m_SureGui == guiAdvanced)
                            System.out.println ("   m_SureGui == "
                                                + "Advanced");

                        System.out.println ("   m_SureGui.dispose()");
                        m_SureGui.dispose();
                    }
                    m_SureGui = rtrAddress;
                }
            }
            else if (iCMD.intValue() == 32)
            {
                System.out.println ("Received only SUCCESS ("
                                    + iCMD.intValue() + ").");
            }
        }
        else if (iSender.intValue() == m_SureGui.hashCode())
        {
            if (iCMD.intValue() == 0)
            {
                if (rtrGuiness != null)
                    rtrGuiness.closeSession();
            }
            else if (iCMD.intValue() == 16)
            {
                // grant guiness object access to routers
                rtrIpTmp = (String) vList.elementAt(0);
                // The new configurator uses the typed address at once, but rtrIp changes only
                // after a successful login with code 33. The login form starts again with its
                // retry count at zero.
                rtrGuiness = new RouterConfigurator(rtrIpTmp, mailTelnet);
                rtrGuiness.setParent(hashCode());

                System.out.println ("Creating guiRouterLogin (2)");
                if (guiRouterLogin != null)
                    System.out.println ("   guiRouterLogin != null");
                guiRouterLogin = new RouterLogin(mailTelnet, hashCode());
                System.out.println ("   created guiRouterLogin (2)");
                m_nLoginCount = 0;
                rtrAddress.setVisible(false);
                guiRouterLogin.show();
                guiRouterLogin.setVisible(true);
                guiRouterLogin.Set_UserName(rtrLog);
                guiRouterLogin.Set_Password(rtrPsw);
                rtrAddress = null;
                m_SureGui = guiRouterLogin;
            }
            else if (iCMD.intValue() == 128)
            {
                // The menu choice is the first character of element 0: 1 ISP page, 2 status check,
                // 4 support, 5 advanced, 7 exit. Any other character does nothing. Each choice
                // builds a new window, hides the current one and makes the new one current.
                switch (((String) vList.elementAt (0)).charAt(0))
                {
                    case '1':
                        guiISPselection = new ISPSelection(mailTelnet, hashCode(), rtrLogPswChanged);
                        rtrLogPswChanged = false;
                        guiISPselection.show();
                        m_SureGui.setVisible(false);
                        m_SureGui = guiISPselection;

                    break;

                    case '2':
                        guiStatus = new Status(mailTelnet, hashCode());
                        // The run starts from S_STEP_BEGIN with no answer, so the version is asked
                        // first.
                        m_StatusStep = S_STEP_BEGIN;
                        guiStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                          false);
                        guiStatus.show();
                        m_SureGui.setVisible(false);
                        m_SureGui = guiStatus;
                        System.out.println ("Update: strVersion2 = {"
                                            + strVersion2 + "}");
                        if (args.length > 0)
                            System.out.println ("Update: args[0] = {"
                                                + args[0] + "}");
                        updateStatus(null);
                    break;

                    case '4':
                        guiSupport = new Support(mailTelnet, hashCode());
                        guiSupport.show();
                        m_SureGui.setVisible(false);
                        m_SureGui = guiSupport;
                    break;

                    case '5':
                        // The Advanced window gets the session credentials; its password changes
                        // come back as commands 512, 1024 or 1536.
                        guiAdvanced = new Advance(mailTelnet, hashCode());
                        guiAdvanced.Set_UserName(rtrLog);
                        guiAdvanced.Set_Password(rtrPsw);
                        guiAdvanced.show();
                        m_SureGui.setVisible(false);
                        m_SureGui = guiAdvanced;
                    break;

                    case '7':
                        mainExit();
                    break;

                }
            }
            else if (iCMD.intValue() == 2)
            {
                // Apply in a single session. It splits the same way as the 16416 answer, but uses
                // this message's payload instead of _vADSLList.
                if (rtrGuiness != null)
                {
                    _cache.ResetCache();
                    _cache.bApplyDone = true;
                    rtrGuiness.initADSL(vList);
                    if (vList.elementAt(2).equals("LAN") &&
                        (vList.elementAt(4).equals("2") ||
                         vList.elementAt(4).equals("3") ||
                         vList.elementAt(4).equals("4") ||
                         vList.elementAt(4).equals("5")))
                    {
                        m_RoutedGateway = (String) vList.elementAt(12);
                        
                        if (vList.elementAt(4).equals("2") ||
                            vList.elementAt(4).equals("3"))
                        {
                            m_RoutedInterface = "atm49";
                        }
                        else
                        {
                            m_RoutedInterface = "nas25";
                        }
                        rtrGuiness.initExtra(vList, 14, true);
                        rtrGuiness.setSuccessAnswer (65536);
                    }
                    else {
                        rtrGuiness.initExtra(vList, 14, true);
                        rtrGuiness.setSuccessAnswer (2);
                    }                        
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }            
            else if (iCMD.intValue() == 16384)
            {
                // Apply that needs a cleanup first. The payload is kept in _vADSLList and the
                // cleanup is sent; its success answer 16416 then sends the setup itself.
                if (rtrGuiness != null)
                {
                    _cache.ResetCache();
                    _cache.bApplyDone = true;
                    _vADSLList = vList;
                    for (i = 0; i < _vADSLList.size(); i++)
                        System.out.println ("_vADSLList["
                                            + i + "] = ["
                                            + _vADSLList.elementAt (i)
                                            + "]");
                    rtrGuiness.initCleanup();
                    rtrGuiness.setSuccessAnswer(16384);
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }
            else if (iCMD.intValue() == 8)
            {
                if (rtrGuiness != null)
                {
                    // Raw router command: the payload lines are joined with CRLF and sent. The
                    // reply arrives as code 40, and unless the Advanced window is waiting it goes
                    // to updateStatus.
                    String strCmd = "";
                    for (i = 0; i < vList.size(); i++)
                        strCmd += (vList.elementAt(i) + "\r\n");
                    rtrGuiness.dialRouter(strCmd);
                    rtrGuiness.setSuccessAnswer(8);
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }
            else if (iCMD.intValue() == 2048)
            {
                System.out.println ("got CMailBox.FTPFLASH");
                // Starts the firmware upload using the first payload element. The session's own
                // messages are handled by the HTTP-session branch above.
                _httpSession = new CHttpSession(rtrIp, mailTelnet,
                                                hashCode(),
                                                (String) vList.elementAt (0));
                if (_httpSession != null)
                    _httpSession.beginSession(rtrLog, rtrPsw);
            }
            else if ((iCMD.intValue() == 4096) ||
                     (iCMD.intValue() == 4097))
            {
                if (rtrGuiness != null)
                {
                    // Router reset. 4097 reports success with value 1, the same value the login
                    // check uses, while 4096 reports with its own value.
                    if (iCMD.intValue() == 4097)
                        rtrGuiness.setSuccessAnswer(1);
                    else
                        rtrGuiness.setSuccessAnswer(4096);
                    rtrGuiness.dialRouter("RESET");
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }
            else if ((iCMD.intValue() == 1) ||
                     (iCMD.intValue() == 65))
            {
                if (rtrGuiness != null)
                {
                    // Login attempt from the login form. Elements 0 and 1 are the user and
                    // password, tried at once with ROOTCHECK and adopted as the session
                    // credentials. Command 65 also asks for the password and IP to be saved on
                    // success.
                    bSave = (iCMD.intValue() == 65);
                    rtrGuiness.dialRouter("ROOTCHECK");
                    rtrGuiness.setSuccessAnswer(1);
                    rtrGuiness.beginSession((String)vList.elementAt(0),
                                            (String)vList.elementAt(1),
                                            true);

                    rtrLog = (String) vList.elementAt(0);
                    rtrPsw = (String) vList.elementAt(1);
                    //  changed login/password gets stored when we click 'Apply' button
                    if ((vList.size() >= 4) &&
                        (! vList.elementAt(0).equals(vList.elementAt(2)) ||
                         ((!vList.elementAt(1).equals(vList.elementAt(3))) && !vList.elementAt(3).equals(" "))))
                    {
                        rtrLogPswChanged = true;
                    }
                    else
                    {
                        rtrLogPswChanged = false;
                    }
                }
            }
            else if ((iCMD.intValue() == 512) ||
                     (iCMD.intValue() == 1024) ||
                     (iCMD.intValue() == 1536))
            {
                if (rtrGuiness != null)
                {
                    // Password change: the four payload strings go to setUserPassword. The command
                    // code itself is the success value, so 512, 1024 and 1536 come back as 544,
                    // 1056 and 1568.
                    rtrGuiness.setUserPassword((String) vList.elementAt(0),
                                               (String) vList.elementAt(1),
                                               (String) vList.elementAt(2),
                                               (String) vList.elementAt(3));
                    rtrGuiness.setSuccessAnswer(iCMD.intValue());
                    rtrGuiness.beginSession(rtrLog, rtrPsw, false);
                }
            }
        }
    }

    // saves the encrypted user name and password, and the router IP if given, to settings.ini
    protected void SaveUserNameAndPassword (String userName,
                                            String password,
                                            String ip)
    {
        try
        {
            CFileIni fi1 = new CFileIni("settings.ini");

            if (fi1 != null)
            {
                CypherLocal decoder = new CypherLocal();
                String userNameO = "";
                String passwordO = "";
                // A null user or password is written as an empty value, which the constructor
                // reads back as admin. A null ip leaves RouterIP unchanged. Errors are only
                // logged.
                if (userName != null)
                    userNameO = decoder.cypher(userName);
                if (password != null)
                    passwordO = decoder.cypher(password);
                fi1.writeString("LOGIN", "RouterUser", userNameO, true);
                fi1.writeString("LOGIN", "RouterPassword", passwordO, true);
                if (ip != null)
                    fi1.writeString("LOGIN", "RouterIP", ip, true);
            }
        }
        catch(Exception e)
        {
            System.out.println ("write router login error: " + e.getMessage());
        }
    }

    /**
     * Returns true whenever the answer parses with the format below, and false when the parser
     * throws. The parsed fields are only logged.
     */
    private static boolean ParseConfigFlag(String strData)
    {
        int i;
        boolean fGot = false;

        System.out.println ("ParseConfigFlag: ["+strData+"]");
        try
        {
            StringParser PConfig = new StringParser(strData);
            String[] ConfigList = PConfig.parseStr("%10x'data'':'");

            for (i = 0; i < ConfigList.length; i++)
            {
                System.out.println ("ParseConfigFlag" + "[" + i + "] = \""
                                    + ConfigList[i] + "\"");
            }
            fGot = true;
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return fGot;
    }

    /**
     * Takes the first of the two parsed fields that is at least 8 characters long as the router's
     * firmware version. It returns true when that version compares lower, ignoring case, than the
     * bundle's Firmware_Update_Version. If no field is long enough, the bundle value is empty, or
     * parsing fails, it returns false.
     */
    private static boolean ParseUpgradeFlag(String strData)
    {
        int i;
        int locVersionAvail = -1;
        boolean fGot = false;        

        System.out.println ("ParseUpgradeFlag: ["+strData+"]");
        try
        {
            StringParser PConfig = new StringParser(strData);

            String[] ConfigList = PConfig.parseStr("%8d'Software'%s'xx9104'");

            for (i = 0; i < ConfigList.length; i++)
                System.out.println ("ParseUpgradeFlag" + "[" + i + "] = '"
                                    + ConfigList[i] + "'");

            if (ConfigList[0].length() >= 8) {
                locVersionAvail = 0;
            }
            else {
                if (ConfigList[1].length() >= 8) {
                    locVersionAvail = 1;
                }
            }

            if (locVersionAvail >= 0) {
                // required firmware version from the resource bundle
                String updateFirmware = MyBundle.getString("Firmware_Update_Version");

                // check for correct length and if the returned version is lower than the
                // required version, indicate that an update is available
                if (updateFirmware.length() > 0) {
                    if (MyToolkit.compareToIgnoreCase(ConfigList[locVersionAvail], updateFirmware) < 0) {
                        fGot = true;
                    }
                }
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return fGot;
    }


//===============================================
    protected int ParseADSLStatus(String strData, Status ADSLStatus)
    {
        int iReturn;
        int i;

        if (strData.length() == 0)
            return 0;

        iReturn = 0;
        i = 0;
        try
        {
            StringParser PADSL = new StringParser(strData);

            System.out.println ("ADSLStatus: " + strData);
            String[] ADSLList = PADSL.parseStr("%s'Status: '");
            for (i = 0; i < ADSLList.length; i++)
                System.out.println ("[" + ADSLList[i] + "]");

            if (ADSLList[0].startsWith("Idle"))
            {
                ADSLStatus.Set_CurrentStateValue("IDLEMsg");
                iReturn = 0;
            }
            else if (ADSLList[0].startsWith("G.992") ||
                     ADSLList[0].startsWith("G.922"))
            {
                ADSLStatus.Set_CurrentStateValue("INITIALIZATIONMsg");
                iReturn = 1;
            }
            else if (ADSLList[0].startsWith("Showtime"))
            {
                ADSLStatus.Set_CurrentStateValue("OPERATIONALMsg");
                iReturn = 2;
            }
            else
            {
                ADSLStatus.Set_CurrentStateValue("UNKNOWNMsg");
                iReturn = 0;
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return iReturn;
    }



//===============================================
    protected void ParseATMStatus(String strData, Status ATMStatus)
    {
        int i;
        String strAtm;

        if (strData.length() == 0)
            return;

        i = 0;
        try
        {
            StringParser PATM = new StringParser(strData);

            System.out.println ("ATMStatus : " + strData);
            String ATMList[] = PATM.parseStr("%S'q_priority\r\n'%S'encapsulation\r\n'");

            for (int j = 0; j < ATMList.length; j++)
                System.out.println ("[" + j + "] = " + ATMList[j]);

            if (ATMList[1].length() > 0)
                strAtm = ATMList[1];
            else
                strAtm = ATMList[0];

            // Fresh arrays on each call, so entries from an earlier answer never remain.
            VPI = new String[16];
            VCI = new String[16];
            Encapsulation = new String[16];

            i = 0;
            // Each pass parses one entry, takes fields 1, 2 and 9, and carries on with the rest in
            // field 10. It stops after 16 entries or when the rest is empty, and in that last case
            // it stops before counting. So cbInterfaces grows only for entries that have more text
            // after them.
            while (i < 16)
            {
                PATM.setString(strAtm);
                String interfaceList[] = PATM.parseStr("%d%d-'.'%d-'.'%d-%s-%s-%d-%d-%d-%s-%S'\r\n'");
                for (int j = 0; j < interfaceList.length; j++)
                {
                    System.out.println ("ParseATMStatus" + "[" + j + "] = \""
                                        + interfaceList[j] + "\"");
                }
                VPI[i] = interfaceList[1];
                VCI[i] = interfaceList[2];
                Encapsulation[i] = interfaceList[9];
                if (interfaceList.length > 0)
                    System.out.println ("VPI[" + i + "] = " + VPI[i] + ", VCI["
                                        + i + "] = " + VCI[i] + ", Encap["
                                        + i + "] = " + Encapsulation[i]);
                strAtm = interfaceList[10];
                if (strAtm.length() == 0)
                    break;
                cbInterfaces++;
                i++;
            }

            // A positive count shows the circuit as configured and restores the waiting
            // instruction.
            if (cbInterfaces > 0)
            {
                ATMStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                ATMStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                  false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return;
    }


//===============================================
    protected void ParseConnectionStatus(String strData,
                                         Status ConnectionStatus)
    {
        if (strData.length() == 0)
            return;

        StringParser PConn = new StringParser();
        try
        {
            PConn.setString(strData);
            System.out.println ("ConnectionStatus : " + strData);
            String[] ConnList = PConn.parseStr("%d'Upstream rate = '%d'Downstream rate = '");
            for (int i = 0; i < ConnList.length; i++)
                System.out.println ("[" + ConnList[i] + "]");
            ConnectionStatus.Set_SpeedText(ConnList[0], ConnList[1]);
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return;
    }


//===============================================
    protected boolean ParsePPPoEStatus(String strData, Status PPPoEStatus,
                                       String strVPI, String strVCI)
    {
        if (strData.length() == 0)
            return false;

        int i = 0;
        int nMatches = 0;
        StringParser PPPPoE = new StringParser();
        try
        {
            PPPPoE.setString(strData);
            System.out.println ("PPPoEStatus: " + strData);
            String[] PPPoEList = PPPPoE.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");
            for (i = 0; i < PPPoEList.length; i++)
                System.out.println ("[" + PPPoEList[i] + "]");

            if (PPPoEList[1].length() == 0)
                return false;

            String strProt = PPPoEList[1];
            strProt = strProt.replace('/', ' ');
            strProt = strProt.replace('.', ' ');
            i = 0;
            while (i < 16)
            {
                PPPPoE.setString(strProt);
                String Ptrex[] = PPPPoE.parseStr("%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'");
                for (int j = 0; j < Ptrex.length; j++)
                {
                    System.out.println ("parsePPPoEStatus[" + Ptrex[j] + "]");
                }
                // An empty field 5 ends the search with false.
                if (Ptrex[5].length() == 0)
                    return false;

                if (Ptrex[6].equalsIgnoreCase("PPPoE"))
                {
                    if (strVPI.equals(Ptrex[1]) &&
                        strVCI.equals(Ptrex[2]))
                    {
                        _cache.strInterfaceName = Ptrex[3];
                        _cache.strProtocol = "RFC 2516 PPPoverEthernet Embedded";
                        _cache.bPingProtocol = true;
                        PPPoEStatus.Set_VirtualCircuitText(strVPI, strVCI);
                        PPPoEStatus.Set_sEncapsulationText(_cache.strEncapsulation);
                        PPPoEStatus.Set_ProtocolText(_cache.strProtocol);
                        return true;
                    }

                    nMatches++;
                }
                // A rest that starts with '=' means the closing line of '=' characters has been
                // reached. At most 16 rows are read.
                strProt = Ptrex[8];
                if (strProt.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            // Rows that did not match still add to the shared cbInterfaces, so the label can still
            // show a configured circuit when the result is false.
            if (cbInterfaces > 0)
            {
                PPPoEStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                PPPoEStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                    false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }


//===============================================
    protected boolean ParsePPPoAStatus(String strData, Status PPPoAStatus,
                                       String strVPI, String strVCI)
    {
        if (strData.length() == 0)
        {
            return false;
        }

        int i = 0;
        int nMatches = 0;
        StringParser PPPPoA = new StringParser();

        try
        {
            PPPPoA.setString(strData);
            System.out.println ("PPPoAStatus : " + strData);

            String[] PPPoAList = PPPPoA.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");

            for (i = 0; i < PPPoAList.length; i++)
                System.out.println ("[" + PPPoAList[i] + "]");

            if (PPPoAList[1].length() == 0)
            {
                return false;
            }

            String strProt = PPPoAList[1];
            strProt = strProt.replace('/', ' ');
            strProt = strProt.replace('.', ' ');
            i = 0;
            while (i < 16)
            {
                PPPPoA.setString(strProt);
                String Ptrex[] = PPPPoA.parseStr("%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'");

                for (int j = 0; j < Ptrex.length; j++)
                {
                    System.out.println ("parsePPPoAStatus[" + Ptrex[j] + "]");
                }
                if (Ptrex[5].length() == 0)
                {
                    return false;
                }
                if (Ptrex[6].equalsIgnoreCase("PPPoA"))
                {
                    if (strVPI.equals(Ptrex[1]) &&
                        strVCI.equals(Ptrex[2]))
                    {
                        _cache.strInterfaceName = Ptrex[3];
                        _cache.strProtocol = "RFC 2364 WAN-PPPoverATM";
                        _cache.bPingProtocol = true;
                        PPPoAStatus.Set_VirtualCircuitText(strVPI, strVCI);
                        PPPoAStatus.Set_sEncapsulationText(_cache.strEncapsulation);
                        PPPoAStatus.Set_ProtocolText(_cache.strProtocol);
                        return true;
                    }
                    nMatches++;
                }
                strProt = Ptrex[8];
                if (strProt.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            if (cbInterfaces > 0)
            {
                PPPoAStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                PPPoAStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                    false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }


//===============================================
    protected boolean ParseIPoABridgeStatus(String strData,
                                            Status IPoABridgeStatus,
                                            String strVPI, String strVCI)
    {
        if (strData.length() == 0)
            return false;

        int i = 0;
        int nMatches = 0;
        StringParser Pbridged = new StringParser();
        String Pbrex =  "%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'";
        try
        {
            Pbridged.setString(strData);
            System.out.println ("IPoABridgeStatus : " + strData);
            String[] Bridgedlist = Pbridged.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");

            for (i = 0; i < Bridgedlist.length; i++)
                System.out.println ("[" + Bridgedlist[i] + "]");

            if (Bridgedlist[1].length() == 0)
            {
                return false;
            }

            String strBridged = Bridgedlist[1];
            strBridged = strBridged.replace('/', ' ');
            strBridged = strBridged.replace('.', ' ');
            i = 0;
            while (i < 16)
            {
                Pbridged.setString(strBridged);
                String Brex[] = Pbridged.parseStr(Pbrex);
                for (int j = 0; j < Brex.length; j++)
                {
                    System.out.println ("parseIPoABridgeStatus[" + Brex[j] + "]");
                }
                if (Brex[5].length() == 0)
                    return false;
                if (Brex[6].equalsIgnoreCase("Bridge"))
                {
                    if (strVPI.equals(Brex[1]) &&
                        strVCI.equals(Brex[2]))
                    {
                        _cache.strInterfaceName = Brex[3];
                        _cache.strProtocol = "RFC 1483 IPoverATM Bridged";
                        _cache.bPingProtocol = false;
                        IPoABridgeStatus.Set_VirtualCircuitText(strVPI, strVCI);
                        IPoABridgeStatus.Set_sEncapsulationText(_cache.strEncapsulation);
                        IPoABridgeStatus.Set_ProtocolText(_cache.strProtocol);
                        return true;
                    }
                    nMatches++;
                }
                strBridged = Brex[8];
                if (strBridged.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            if (cbInterfaces > 0)
            {
                IPoABridgeStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                IPoABridgeStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                         false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }


//===============================================
    protected boolean ParseIPoARoutedStatus(String strData,
                                            Status IPoARoutedStatus,
                                            String strVPI, String strVCI)
    {
        if (strData.length() == 0)
            return false;

        int i = 0;
        int nMatches = 0;
        StringParser PIPoARout;
        PIPoARout = new StringParser();
        String viparex =  "%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'";

        try
        {
            PIPoARout.setString(strData);
            System.out.println ("IPoARoutedStatus : " + strData);
            String[] IPoARoutedList = PIPoARout.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");
            for (i = 0; i < IPoARoutedList.length; i++)
                System.out.println ("[" + IPoARoutedList[i] + "]");

            if (IPoARoutedList[1].length() == 0)
            {
                return false;
            }

            String strRouted = IPoARoutedList[1];
            strRouted = strRouted.replace('/', ' ');
            strRouted = strRouted.replace('.', ' ');
            i = 0;
            while (i < 16)
            {
                PIPoARout.setString(strRouted);
                String viparo[] = PIPoARout.parseStr(viparex);
                for (int j = 0; j < viparo.length; j++)
                {
                    System.out.println ("parseIPoARoutedStatus[" + viparo[j] + "]");
                }
                if (viparo[5].length() == 0)
                    return false;

                if (viparo[6].equalsIgnoreCase("IPoA"))
                {
                    if (strVPI.equals(viparo[1]) &&
                        strVCI.equals(viparo[2]))
                    {
                        _cache.strInterfaceName = viparo[3];
                        _cache.strProtocol = "RFC 1483 IPoverATM Routed";
                        _cache.bPingProtocol = true;
                        IPoARoutedStatus.Set_VirtualCircuitText(strVPI, strVCI);
                        IPoARoutedStatus.Set_sEncapsulationText(_cache.strEncapsulation);
                        IPoARoutedStatus.Set_ProtocolText(_cache.strProtocol);
                        return true;
                    }
                    nMatches++;
                }
                strRouted = viparo[8];
                if (strRouted.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            if (cbInterfaces > 0)
            {
                IPoARoutedStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                IPoARoutedStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                         false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }


//===============================================
    protected boolean ParseIPoAMERStatus(String strData, Status IPoAMerStatus,
                                         String strVPI, String strVCI)
    {
        if (strData.length() == 0)
            return false;

        int i = 0;
        int nMatches = 0;
        StringParser PMer = new StringParser();
        String merparse = "%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'";

        try
        {
            PMer.setString(strData);
            System.out.println ("IPoAMERStatus : " + strData);
            String[] IPoAmerList = PMer.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");
            for (i = 0; i < IPoAmerList.length; i++)
                System.out.println ("[" + IPoAmerList[i] + "]");

            if (IPoAmerList[1].length() == 0)
            {
                return false;
            }

            String strMer = IPoAmerList[1];
            strMer = strMer.replace('/', ' ');
            strMer = strMer.replace('.', ' ');
            i = 0;
            while (i < 16)
            {
                PMer.setString(strMer);
                String merStatus[] = PMer.parseStr(merparse);
                for (int j = 0; j < merStatus.length; j++)
                {
                    System.out.println ("ParseIPoAMERStatus[" + merStatus[j] + "]");
                }
                if (merStatus[5].length() == 0)
                    return false;
                if (merStatus[6].equalsIgnoreCase("MER"))
                {
                    if (strVPI.equals(merStatus[1]) &&
                        strVCI.equals(merStatus[2]))
                    {
                        _cache.strInterfaceName = merStatus[3];
                        _cache.strProtocol = "RFC 1483 IPoverATM MER";
                        _cache.bPingProtocol = true;
                        IPoAMerStatus.Set_VirtualCircuitText(strVPI, strVCI);
                        IPoAMerStatus.Set_sEncapsulationText(_cache.strEncapsulation);
                        IPoAMerStatus.Set_ProtocolText(_cache.strProtocol);
                        return true;
                    }
                    nMatches++;
                }
                strMer = merStatus[8];
                if (strMer.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            if (cbInterfaces > 0)
            {
                IPoAMerStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                IPoAMerStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                      false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }

//===============================================
    protected boolean ParseIFStatus(String strData, Status IfStatus,
                                    String strVPI, String strVCI)
    {
        if (strData.length() == 0)
            return false;

        int i = 0;
        int nMatches = 0;
        String IPrtex = "%d%d-%s-%s-%s-%s-%s-%s-%s-%S'\r\n'";
        try
        {
            StringParser PIF = new StringParser(strData);
            System.out.println ("IFStatus : " + strData);
            String[] IFList = PIF.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");

            for (i = 0; i < IFList.length; i++)
                System.out.println ("ParseIFStatus1[" + i + "] = \""
                                    + IFList[i] + "\"");

            if (IFList[1].length() == 0)
            {
                return false;
            }

            String strIf = IFList[1];
            strIf = strIf.replace('/', ' ');
            strIf = strIf.replace('.', ' ');
            i = 0;

            while (i < 16)
            {
                PIF.setString(strIf);
                String Iptrex[] = PIF.parseStr(IPrtex);
                for (int j = 0; j < Iptrex.length; j++)
                    System.out.println ("ParseIFStatus2[" + j + "] = \""
                                        + Iptrex[j] + "\"");
                if (Iptrex[6].length() == 0)
                    return false;
                if (Iptrex[8].equalsIgnoreCase("UP"))
                {
                    if (strVPI.equals(Iptrex[1]) &&
                        strVCI.equals(Iptrex[2]))
                        return true;
                    nMatches++;
                }
                strIf = Iptrex[9];
                if (strIf.charAt(0) == '=')
                    break;
                cbInterfaces++;
                i++;
            }

            if (cbInterfaces > 0)
            {
                IfStatus.Set_CurrentStateValue("PVCCONFIGUREDMsg");
                IfStatus.Set_Instruction_Content("RouterAccessInstructWaitMsg",
                                                 false);
            }
        }
        catch (ParseFormatException e1)
        {
            System.out.println ("Invalid format string");
        }
        catch (NumberFormatException e2)
        {
            System.out.println ("Invalid format string");
        }
        return false;
    }


//===============================================
    protected boolean ParsePingStatus(String strData, Status PingStatus)
    {
        boolean bReturn;
        int i;
        char cData;

        if (strData.length() == 0)
            return false;

        System.out.println ("Ping status: " + strData);

        i = strData.indexOf(" packets received");
        cData = '0';
        if (i > 0)
            cData = strData.charAt(i - 1);

        bReturn = true;
        if (cData == '0' && (i < 2 || !Character.isDigit(strData.charAt(i - 2))))
        {
            PingStatus.Set_Instruction_Content("InstructionStatusConnectedNoWebMsg",
                                               false);
            bReturn = false;
        }
        else
        {
            PingStatus.Set_CurrentStateValue("CONNECTEDTOINTERNETMsg");
            PingStatus.Set_Instruction_Content("InstructionStatusConnectedInstallMsg",
                                               false);
        }
        return bReturn;
    }
}
