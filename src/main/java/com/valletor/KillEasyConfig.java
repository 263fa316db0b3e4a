/*
 * Installer custom action that, on Linux, adds desktop launchers for an installed program and its
 * uninstaller, and removes them again on uninstall. During install, names and image paths are read
 * from shortcut.ini in the install directory, and the shortcut and executable entries are resolved
 * as installer variables. A desktop entry for each is then written into ~/.gnome-desktop and
 * ~/Desktop where those directories exist, and the resolved names and directories are saved to
 * shortcut.ini in the home directory. Uninstall first asks CheckInstance to stop a running
 * instance, on any OS, then reads that home INI back to delete the same files and the INI itself.
 * Methods share state through szShortcut and the directory fields, so getShortcutNames must run
 * before the shortcut builders and setShortcutNames.
 */
package com.valletor;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.registry.LocateRegistry;

import dorvonex.CheckInstance;
import dorvonex.Library.CFileIni;

public class KillEasyConfig extends CustomCodeAction  {
    /**
     * Logged at the start of both the install and uninstall phases.
     */
    private static final   String szVersion	   = "Feb/12/2003-1.1";
    /**
     * Slot indexes into the 8-element array that getShortcutNames fills; END_VARS equals that slot
     * count.
     */
    private final int		 SHORTCUT_EXECUTABLE_NAME	= 0;
    private final int		 SHORTCUT_UNINSTALL_NAME	= 1;
    private final int		 EXECUTABLE_NAME			= 2;
    private final int		 UNINSTALL_NAME				= 3;
    private final int		 EXECUTABLE_IMG			= 4;
    private final int		 UNINSTALL_IMG				= 5;
    private final int		 IMAGES_SUBDIR				= 6;	
    private final int		 UNINSTALL_SUBDIR			= 7;
    private final int		 END_VARS				= 8;
    /**
     * Pieces of the desktop entry text built by the two shortcut builders; only the header and the
     * Type line carry their own newline, so the builders add the rest.
     */
    private final String		 szEntry			= "[Desktop Entry]\n";
    private final String		 szName			= "Name=";
    private final String		 szType			= "Type=Application\n";
    private final String		 szDescription	= "Description=";
    private final String		 szIcons		= "Icon=";
    private final String		 szExec			= "Exec=";
public static Object		 fe					= null;
/**
 * Filled by getShortcutNames, then rewritten in place by install once names are resolved; both
 * shortcut builders and setShortcutNames read it.
 */
private String		 szShortcut[];
/**
 * Set from $DESKTOP$ in install or from the home INI in uninstall; in uninstall it only gates the
 * cleanup before being overwritten with each desktop directory path.
 */
private String		 szDesktop;
private String		 szInstallDir;
/**
 * Base for both desktop directories and the home shortcut.ini; comes from $USER_HOME$ in install
 * and from the user.home property in uninstall.
 */
private String		 szHomeDir;

    
    private boolean isLinux ()
    {
	String  szOSLinux  = "Linux";
	// Any os.name that starts with Linux counts, and the name is logged first.
	String  szOS	   = System.getProperty("os.name");

	System.out.println ("OS: " + szOS);
	if ( szOS.startsWith (szOSLinux) == true )
	    return true;
	return false;
    }

    // Reads the whole stream and normalizes every line ending to CRLF
    private String readStr (FileInputStream fs) throws IOException
    {
	// One read of the bytes reported as available; they are decoded with the platform default
	// charset.
	byte	szByte[]		= new byte [fs.available ()];
	int	iSize = fs.read (szByte);
	String	  string_ = new String (szByte, 0, iSize);

	String szReturn   = new String ("");
	int    nPrevIndex = 0;
	int    nPrevChar  = 0;
	for (;;) {
	    // Each pass finds the nearer of the next CR or LF, with MAX_VALUE standing in for "not
	    // found" so the smaller index wins.
	    int  iStrend  = string_.indexOf ('\r', nPrevIndex);
	    if (iStrend < 0)
		iStrend = Integer.MAX_VALUE;
	    int  iEoln	  = string_.indexOf ('\n', nPrevIndex);
	    if (iEoln < 0)
		iEoln = Integer.MAX_VALUE;
	    int  iIndex	  = (iStrend > iEoln) ? iEoln : iStrend;
	    if (iIndex == Integer.MAX_VALUE) {
		// Trailing text without a line ending still gets a CRLF; empty input returns an empty
		// string.
		if (string_.length () > nPrevIndex)
		    szReturn += (string_.substring (nPrevIndex) + "\r\n");
		return szReturn;
	    }

	    if (iIndex != nPrevIndex)
		szReturn += (string_.substring (nPrevIndex, iIndex));
	    szReturn  += "\r\n";
	    nPrevIndex= iIndex;
	    // Once the index reaches the end, the loop repeats only so the next pass returns the
	    // result.
	    if (string_.length () <= nPrevIndex)
		continue;
	    char   ch = string_.charAt (nPrevIndex);
	    // Skip the break character itself, then also skip a following break character only if it
	    // differs, so CRLF or LFCR count as one break while LFLF gives two. Example: "a\r\nb\n"
	    // becomes "a\r\nb\r\n".
	    if ((ch == '\r') || (ch == '\n'))
		nPrevIndex ++;
	    if (string_.length () <= nPrevIndex)
		continue;
	    char   chNext = string_.charAt (nPrevIndex);
	    if (((chNext == '\r') || (chNext == '\n')) && (chNext != ch))
		nPrevIndex ++;
	}
    }

    private String[] getShortcutNames (String szDir, String szIniFile, boolean bUser)
    {
	// Always returns 8 slots; any slot not read stays null, which install and uninstall treat as
	// "do nothing".
	String[]   szStrings = new String [8];
	try{
	    CFileIni  iniFile = new CFileIni (szDir, szIniFile);
	    
	    if (iniFile != null) {
		try {
		    // Install mode reads executable and logo names from the install directory INI; user
		    // mode instead loads the two directory fields written earlier by setShortcutNames,
		    // leaving slots 2 to 5 null.
		    if ( bUser == false )
		    {
			szStrings[EXECUTABLE_NAME  ]  = iniFile.readString ("EXECUTABLE", "Executable");
			szStrings[UNINSTALL_NAME   ]  = iniFile.readString ("EXECUTABLE", "Uninstall");
			szStrings[EXECUTABLE_IMG   ]  = iniFile.readString ("LOGO", "Executable");
			szStrings[UNINSTALL_IMG	   ]  = iniFile.readString ("LOGO", "Uninstall");
		    }
		    else
		    {
			szInstallDir= iniFile.readString ("DIR", "InstallDir");
			szDesktop   = iniFile.readString ("DIR", "Desktop");
		    }

		    // These four keys are read in both modes; an IOException partway through leaves the
		    // remaining slots null.
		    szStrings[SHORTCUT_EXECUTABLE_NAME  ] = iniFile.readString ("SHORTCUT", "Executable");
		    szStrings[SHORTCUT_UNINSTALL_NAME   ] = iniFile.readString ("SHORTCUT", "Uninstall");
		    szStrings[IMAGES_SUBDIR]		      = iniFile.readString ("SUB_DIR", "Images");
		    szStrings[UNINSTALL_SUBDIR   ]	      = iniFile.readString ("SUB_DIR", "Uninstall");

		} catch (IOException ioEx)
		{
		    System.out.println ("getShortcutNames IOerror occured: " + ioEx.getMessage ());
		}
	    }
	    else
	    {
		szStrings[SHORTCUT_EXECUTABLE_NAME  ] = null;
		szStrings[SHORTCUT_UNINSTALL_NAME   ] = null;
		szStrings[EXECUTABLE_NAME  ] = null;
		szStrings[UNINSTALL_NAME	   ] = null;
		szStrings[EXECUTABLE_IMG   ] = null;
		szStrings[UNINSTALL_IMG    ] = null;
		szStrings[IMAGES_SUBDIR ] = null;
		szStrings[UNINSTALL_SUBDIR   ] = null;
	    }
	}
	catch (FileNotFoundException fnfEx)
	{
	    System.out.println ("getShortcutNames() error occured: " + fnfEx.getMessage ());
	}
	return szStrings;
    }

    private boolean setShortcutNames(String szDir, String szIniFile)
    {
	boolean bReturn = false;
	// Any existing INI is deleted first so the file holds only the four keys written below.
	File fObject = new File (szDir + File.separatorChar + szIniFile);
	if( fObject.exists() == true )
	    fObject.delete();
	try{
	  CFileIni iniFile = new CFileIni (szDir, szIniFile, true);
	    
	    if (iniFile != null) {
		try {
		    // These are the keys that getShortcutNames reads back in user mode during uninstall.
		    iniFile.writeString("SHORTCUT", "Executable", szShortcut[SHORTCUT_EXECUTABLE_NAME]);
		    iniFile.writeString("SHORTCUT", "Uninstall", szShortcut[SHORTCUT_UNINSTALL_NAME]);
		    iniFile.writeString("DIR", "InstallDir", szInstallDir);
		    iniFile.writeString("DIR", "Desktop", szDesktop);

		}
		catch (IOException ioEx)
		{
		    System.out.println ("getShortcutNames IOerror occured: " + ioEx.getMessage ());
		}
	    }
	}
	catch (FileNotFoundException fnfEx)
	{
	    System.out.println ("getShortcutNames() error occured: " + fnfEx.getMessage ());
	}
	return bReturn;
    }
    
    private boolean createShorcut(String szFile, String szString)
    {
	FileOutputStream outputStream;
	boolean bSuccess;
	int nLen = 0;
	
	// An existing file is removed even when the new content is empty, in which case no file is
	// created and false is returned.
	File   fObject   = new File (szFile);
	if( fObject.exists() == true )
	    fObject.delete();
	nLen = szString.length ();
	if (nLen > 0){
	    try{
		outputStream = new FileOutputStream(szFile);
		byte szByte[] = new byte [nLen];
		// The text is written with the platform default charset.
		outputStream.write (szString.getBytes ());
		outputStream.close();
		outputStream = null;
		bSuccess = true;
	    }
	    catch (FileNotFoundException fnfEx)
	    {
		System.out.println("===> createShorcut() error create file " + szFile);
		bSuccess = false;
	    }
	    catch (IOException ioEx)
	    {
		System.out.println("===> createShorcut() error on writing " + szFile);
		bSuccess = false;
	    }
	}
	else
	    bSuccess = false;
	
	return bSuccess;
    }

    private boolean createLaunchShorcut()
    {
	boolean bSuccess = true;
	String szGnome = ".gnome-desktop";
	// Example: name MyApp, install dir /opt/x, images img, logo a.png and executable run give
	// "[Desktop
	// Entry]\nName=MyApp\nType=Application\nDescription=MyApp\nIcon=/opt/x/img/a.png\nExec=/opt/x/run",
	// with no newline after Exec.
	String szShortDesktop = szEntry + szName + szShortcut[SHORTCUT_EXECUTABLE_NAME] + "\n";
	szShortDesktop += (szType + szDescription + szShortcut[SHORTCUT_EXECUTABLE_NAME] + "\n");
	szShortDesktop += (szIcons + szInstallDir + File.separatorChar + szShortcut[IMAGES_SUBDIR] + 
			   File.separatorChar + szShortcut[EXECUTABLE_IMG] + "\n");
	szShortDesktop += (szExec + szInstallDir + File.separatorChar + szShortcut[EXECUTABLE_NAME]);
	
	// The same text is written under the shortcut name into ~/.gnome-desktop and ~/Desktop, each
	// only if that directory already exists.
	String szShortName = szHomeDir + File.separatorChar + szGnome + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME];
	File fObject = new File (szHomeDir + File.separatorChar + szGnome);
	if (fObject.isDirectory()== true) {
	    System.out.println ("create Shortcut for GNOME " + szShortName);
	    createShorcut (szShortName, szShortDesktop);
	}
	szGnome = "Desktop";
	fObject = new File (szHomeDir + File.separatorChar + szGnome);
	if (fObject.isDirectory()== true) {
	    szShortName = szHomeDir + File.separatorChar + szGnome + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME];
	    System.out.println ("create Shortcut for KDE " + szShortName);
	    createShorcut (szShortName, szShortDesktop);
	}
	
	return bSuccess;
    }

    private boolean createUninstallShorcut()
    {
	boolean bSuccess = true;
	String szGnome = ".gnome-desktop";
	String szShortDesktop = szEntry + szName + szShortcut[SHORTCUT_UNINSTALL_NAME] + "\n";
	szShortDesktop += (szType + szDescription + szShortcut[SHORTCUT_UNINSTALL_NAME] + "\n");
	szShortDesktop += (szIcons + szInstallDir + File.separatorChar + szShortcut[IMAGES_SUBDIR] + 
			   File.separatorChar + szShortcut[UNINSTALL_IMG] + "\n");
	// Unlike the launcher, Exec points into the uninstall subdirectory of the install directory.
	szShortDesktop += (szExec + szInstallDir + File.separatorChar + szShortcut[UNINSTALL_SUBDIR] +
			   File.separatorChar + szShortcut[UNINSTALL_NAME]);
	
	String szShortName = szHomeDir + File.separatorChar + szGnome + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME];
	File fObject = new File (szHomeDir + File.separatorChar + szGnome);
	if (fObject.isDirectory()== true) {
	    System.out.println ("create Uninstall Shortcut for GNOME " + szShortName);
	    createShorcut (szShortName, szShortDesktop);
	}
	szGnome = "Desktop";
	fObject = new File (szHomeDir + File.separatorChar + szGnome);
	if (fObject.isDirectory()== true) {
	    szShortName = szHomeDir + File.separatorChar + szGnome + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME];
	    System.out.println ("create Uninstall Shortcut for KDE " + szShortName);
	    createShorcut (szShortName, szShortDesktop);
	}

	return bSuccess;
    }
    
   
	
    public void install(InstallerProxy ip) throws InstallException {
	System.out.println ("===> Acme Networks: In <Install> phase " + szVersion);
	// On other systems the install phase does nothing.
	if ( isLinux () == true) {
	    szHomeDir = ip.substitute ("$USER_HOME$");

	    	    
	    szDesktop = ip.substitute ("$DESKTOP$");
	    System.out.println ("$DESKTOP$                     ===> " + szDesktop);

	    szInstallDir = ip.substitute ("$USER_INSTALL_DIR$");
	    System.out.println ("$USER_INSTALL_DIR$            ===> " + szInstallDir);
	    // shortcut.ini is read from the install directory, so it must be installed before this
	    // action runs.
	    szShortcut	 = getShortcutNames (szInstallDir, "shortcut.ini", false);
	    if (szShortcut.length == 8)
	    {
		// All eight entries are required; if any is missing, no shortcut or home INI is written.
		if ((szShortcut[SHORTCUT_EXECUTABLE_NAME  ] != null) && 
		    (szShortcut[SHORTCUT_UNINSTALL_NAME	  ] != null) && 
		    (szShortcut[EXECUTABLE_NAME		  ] != null) && 
		    (szShortcut[UNINSTALL_NAME		  ] != null) && 
		    (szShortcut[EXECUTABLE_IMG		  ] != null) && 
		    (szShortcut[UNINSTALL_IMG		  ] != null) && 
		    (szShortcut[IMAGES_SUBDIR		  ] != null) &&
		    (szShortcut[UNINSTALL_SUBDIR	  ] != null))
		{

		    System.out.println ("Shortcut name (INI)    ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME  ]);
		    System.out.println ("UnInstall name (INI)   ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME	  ]);
		    System.out.println ("Executable name        ===> " + szShortcut[EXECUTABLE_NAME		  ]);
		    System.out.println ("Uninstall name         ===> " + szShortcut[UNINSTALL_NAME		  ]);
		    System.out.println ("Executable logo name   ===> " + szShortcut[EXECUTABLE_IMG		  ]);
		    System.out.println ("Uninstall logo name    ===> " + szShortcut[UNINSTALL_IMG		  ]);
		    
		    // The INI holds installer variable names for the shortcut and executable entries;
		    // getValue swaps in their values, while the logo and subdirectory entries are used as
		    // written. This must happen before the builders read szShortcut.
		    szShortcut[SHORTCUT_EXECUTABLE_NAME] = ip.getValue (szShortcut[SHORTCUT_EXECUTABLE_NAME]);
		    szShortcut[SHORTCUT_UNINSTALL_NAME ] = ip.getValue (szShortcut[SHORTCUT_UNINSTALL_NAME]);
		    System.out.println ("Shortcut name          ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
		    System.out.println ("UnInstall name         ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME]);
		    
		    szShortcut[EXECUTABLE_NAME]		 = ip.getValue (szShortcut[EXECUTABLE_NAME ]);
		    szShortcut[UNINSTALL_NAME ]		 = ip.getValue (szShortcut[UNINSTALL_NAME  ]);
		    if( createLaunchShorcut () != true )
			System.out.println ("===> Acme Networks: In <Install> phase, Error on creating" + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
		    if( createUninstallShorcut () != true )
			System.out.println ("===> Acme Networks: In <Install> phase, Error on creating" + szShortcut[SHORTCUT_UNINSTALL_NAME]);
		    System.out.println ("$USER_HOME$            ===> " + szHomeDir);
		    // Saves the resolved names and directories in the home directory for the uninstall
		    // phase.
		    setShortcutNames (szHomeDir, "shortcut.ini");
		}

	    } 
	}	
    }

    public void uninstall(UninstallerProxy up) throws InstallException {
	System.out.println("===> Acme Networks: In <Uninstall> phase " +szVersion);
	try 
	{
		// An RMI registry on port 1099 is started before the CheckInstance calls; any exception,
		// such as the port already being in use, is ignored.
		LocateRegistry.createRegistry (1099);
	} catch (Exception e) {};
	
	// This runs on every OS, before the Linux check.
	if( CheckInstance.existInstance() == true )
	{
	    System.out.println ("Previous Instance exists, kill");
	    CheckInstance.quitOldInstance ();
	}
	if (isLinux () == true)
	{
	    szHomeDir = System.getProperty ("user.home");
	    System.out.println ("$USER_HOME$            ===> " + szHomeDir);
	    // User mode also loads szInstallDir and szDesktop from the home INI written during
	    // install.
	    szShortcut	 = getShortcutNames (szHomeDir, "shortcut.ini", true);
	    if (szShortcut.length == 8)
	    {
		// szDesktop only acts as a check that the home INI supplied a Desktop entry; the paths
		// used below are rebuilt from the home directory.
		if ((szShortcut[SHORTCUT_EXECUTABLE_NAME  ] != null) && 
		    (szShortcut[SHORTCUT_UNINSTALL_NAME    ] != null) && 
		    (szDesktop != null))
		{
		    System.out.println ("Shortcut name          ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
		    System.out.println ("UnInstall name         ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME]);
		    // Both shortcut names are removed from each of the two directories that the install
		    // phase may have written to.
		    szDesktop = szHomeDir + File.separatorChar + ".gnome-desktop";
		    File   fObject = new File (szDesktop);
		    if (fObject.isDirectory () == true)
		    {
			File fObjectShort = new File (szDesktop + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
			if (fObjectShort.exists () == true)
			    fObjectShort.delete ();
			fObjectShort = new File (szDesktop + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME]);
			if (fObjectShort.exists () == true)
			    fObjectShort.delete ();
		    }
		    szDesktop = szHomeDir + File.separatorChar + "Desktop";
		    fObject = new File (szDesktop);
		    if (fObject.isDirectory () == true)
		    {
			File fObjectShort = new File (szDesktop + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
			if (fObjectShort.exists () == true)
			    fObjectShort.delete ();
			fObjectShort = new File (szDesktop + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME]);
			if (fObjectShort.exists () == true)
			    fObjectShort.delete ();
		    }
		    // The home INI is deleted last, so a second uninstall finds nothing to remove.
		    File fFile = new File (szHomeDir + File.separatorChar + "shortcut.ini");
		    if (fFile.exists () == true)
			fFile.delete ();
		}
	    }
	}
    }
    
    // Status message shown during the install phase of this custom action
    public String getInstallStatusMessage() {
	return "Custion Installation";
    }

    // Status message shown during the uninstall phase of this custom action
    public String getUninstallStatusMessage() {
	return "Custom Uninstallation";
    }

}
