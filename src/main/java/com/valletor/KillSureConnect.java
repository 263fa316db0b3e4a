/*
 * On Linux, installs and removes desktop launcher files for an installed application. The install
 * path reads shortcut.ini from the install directory and resolves its names through installer
 * variables. It writes the same desktop entry text into the GNOME (.gnome-desktop) and KDE
 * (Desktop) folders under the user home, then records the names and directories in a shortcut.ini
 * in that home directory. The uninstall path reads that home shortcut.ini back, deletes the
 * shortcut files it names, and then deletes the ini. The fields szShortcut, szInstallDir,
 * szDesktop and szHomeDir carry state between these steps, so they must be set before the
 * shortcut-building methods run.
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

public class KillSureConnect extends CustomCodeAction 
{

	/**
	 * Printed at the start of both the install and the uninstall phase.
	 */
	private static final String szVersion			= "Feb/12/2003-1.1";
	/**
	 * Indexes into the array built by getShortcutNames. END_VARS (8) is that array's length, and
	 * both phases compare the array's length against it.
	 */
	private final int SHORTCUT_EXECUTABLE_NAME		= 0;
	private final int SHORTCUT_UNINSTALL_NAME		= 1;	
	private final int EXECUTABLE_NAME				= 2;
	private final int UNINSTALL_NAME				= 3;
	private final int EXECUTABLE_IMG				= 4;
	private final int UNINSTALL_IMG					= 5;
	private final int IMAGES_SUBDIR					= 6;
	private final int UNINSTALL_SUBDIR				= 7;
	private final int END_VARS						= 8;
	
	/**
	 * Pieces of the desktop entry text. Only szEntry and szType carry their own newline; the
	 * others are followed by a value and "\n" where the entry is built.
	 */
	private final String szEntry		= "[Desktop Entry]\n";
	private final String szName			= "Name=";
	private final String szType			= "Type=Application\n";
	private final String szDescription	= "Description=";
	private final String szIcons		= "Icon=";
	private final String szExec			= "Exec=";
	public static Object fe = null;
	
	/**
	 * Filled by getShortcutNames and indexed by the constants above. In install, four of its slots
	 * are replaced by values resolved through the installer.
	 */
	private String	szShortcut[];
	/**
	 * Set from $DESKTOP$ in install, or from the DIR/Desktop key when getShortcutNames runs with
	 * bInit true. In uninstall it is then reused to hold each folder path being cleaned.
	 */
	private String	szDesktop;
	private String 	szInstallDir;
	private String	szHomeDir;
			
	/**
	 * Matches "Linux" only as a prefix of os.name. On any other OS, install does nothing, and
	 * uninstall does only the registry and instance steps.
	 */
	private boolean isLinux()
	{
		String szPlatform = System.getProperty("os.name");
		System.out.println("OS: " + szPlatform);
		if(szPlatform.startsWith("Linux"))
			return true;
		else
			return false;
	}	

	private String readStr(FileInputStream streamIn) throws IOException
	{
		byte [] abuf = new byte[streamIn.available()];
		int		dwBytesRead = streamIn.read(abuf);
		String 	szLast,szBuf,szStr;
		int		dwStartPos = 0,dwPos, dwCR, dwNL;

		szBuf = new String(abuf,0,dwBytesRead);
		szStr = new String("");
		while(true)
		{
			dwCR = szBuf.indexOf('\r',dwStartPos);
			if(dwCR < 0)
				dwCR = Integer.MAX_VALUE;						
			
			dwNL = szBuf.indexOf('\n',dwStartPos);
			if(dwNL < 0)
				dwNL = Integer.MAX_VALUE;
			//
			//Take position of the first EOL
			dwPos = dwCR;
			if(dwPos > dwNL)
				dwPos = dwNL;
			//
			// no further EOL: append the rest of the buffer and stop
			if(dwPos == Integer.MAX_VALUE)
			{
				if(szBuf.length() > dwStartPos)
					szStr += szBuf.substring(dwStartPos) + "\r\n";
				break;
			}
			//
			// not empty line 
			if(dwPos != dwStartPos)				
				szStr += szBuf.substring(dwStartPos,dwPos);			
		
			szStr += "\r\n";
			
			dwStartPos = dwPos;
			if(!(szBuf.length() > dwStartPos))
				continue;	// end of buffer
			//
			// check if CR LF    
			dwCR = szBuf.charAt(dwStartPos);
			if( (dwCR == '\r') || (dwCR == '\n') )
			{	//
				// shift start pos to 1 char
				dwStartPos++;
			}
			//
			// a CR LF or LF CR pair counts as one EOL
			if(!(szBuf.length() > dwStartPos))
				continue;	// end of buffer
			
			
			dwNL = szBuf.charAt(dwStartPos);
			if( ((dwNL != '\r') && (dwNL != '\n')) || (dwCR == dwNL) ) 
				continue;			
			//
			// shift start pos to 1 char
			dwStartPos++;				
		}
		return szStr;
	}
	
	/**
	 * Builds an eight-slot array; any slot not read stays null. With bInit false it reads the
	 * executable and logo names, as the install directory ini provides them. With bInit true it
	 * instead stores DIR/InstallDir and DIR/Desktop into the fields and leaves those four slots
	 * null. If the ini cannot be opened, every slot is null. If reading fails partway, the slots
	 * read before the failure keep their values, so callers must null-check each slot they use.
	 */
	private String [] getShortcutNames(String szDir, String szFile, boolean bInit)
	{
		String	str[] = new String[(int)END_VARS];	
		try
		{
			// try to open shortcut.ini
			CFileIni	iniFile = new CFileIni(szDir,szFile);
			if(iniFile != null)
			{
				try
				{
					if(bInit == false)
					{
						str[EXECUTABLE_NAME] = iniFile.readString("EXECUTABLE","Executable");
						str[UNINSTALL_NAME] = iniFile.readString("EXECUTABLE","Uninstall");
						str[EXECUTABLE_IMG] = iniFile.readString("LOGO","Executable");
						str[UNINSTALL_IMG] = iniFile.readString("LOGO","Uninstall");
					}
					else
					{
						//
						// take INIT directories
						szInstallDir = iniFile.readString("DIR","InstallDir");
						szDesktop = iniFile.readString("DIR","Desktop");
					}	
					// Read in both modes, because install and uninstall both need the two shortcut
					// file names.
					str[SHORTCUT_EXECUTABLE_NAME] = iniFile.readString("SHORTCUT","Executable");
					str[SHORTCUT_UNINSTALL_NAME] = iniFile.readString("SHORTCUT","Uninstall");
					str[IMAGES_SUBDIR] = iniFile.readString("SUB_DIR","Images");
					str[UNINSTALL_SUBDIR] = iniFile.readString("SUB_DIR","Uninstall");
				}
				catch(IOException e)
				{
					System.out.println("getShortcutNames IOerror occured: "+e.getMessage());
				}
			}
			else
			{
				str[SHORTCUT_EXECUTABLE_NAME] = null;
				str[SHORTCUT_UNINSTALL_NAME] = null;
				str[EXECUTABLE_NAME] = null;
				str[UNINSTALL_NAME] = null;
				str[EXECUTABLE_IMG] = null;
				str[UNINSTALL_IMG] = null;
				str[IMAGES_SUBDIR] = null;
				str[UNINSTALL_SUBDIR] = null;
			}
		}
		catch(FileNotFoundException e)
		{
			System.out.println("getShortcutNames() error occured: "+e.getMessage());
		}			
		return str;
	}
	
	/**
	 * Deleting the old file first discards whatever an earlier run left in it. The four keys
	 * written here are the ones getShortcutNames reads back with bInit true. SUB_DIR is not
	 * written, so uninstall gets null for those slots, and it does not use them.
	 */
	private boolean setShortcutNames(String szDir, String szFile)
	{
		boolean	bRet = false;
		File file = new File(szDir+File.separatorChar+szFile);		
		//
		// Remove old 
		if(file.exists())
			file.delete();
		
		try
		{
			// try to open shortcut.ini
			CFileIni	iniFile = new CFileIni(szDir,szFile,true);
			if(iniFile != null)
			{
				try
				{
					iniFile.writeString("SHORTCUT","Executable",szShortcut[SHORTCUT_EXECUTABLE_NAME]);
					iniFile.writeString("SHORTCUT","Uninstall",szShortcut[SHORTCUT_UNINSTALL_NAME]);					
					//
					// write INIT directories
					iniFile.writeString("DIR","InstallDir",szInstallDir);
					iniFile.writeString("DIR","Desktop",szDesktop);
				}
				catch(IOException e)
				{
					System.out.println("getShortcutNames IOerror occured: "+e.getMessage());
				}
			}
		}
		catch(FileNotFoundException e)
		{
			System.out.println("getShortcutNames() error occured: "+e.getMessage());
		}			
		return	bRet;
	}
	
	/**
	 * Writes szStr to szShortcutName as bytes in the platform default charset, replacing any
	 * existing file. With an empty szStr the old file is still deleted, but no new one is written
	 * and false is returned. True comes back only when the write and close both complete.
	 */
	private boolean createShorcut(String szShortcutName,String szStr)
	{
		boolean bRet = false;
		FileOutputStream fos;
		byte [] abuf;
		int nLen = 0,i = 0;
		
		File file = new File(szShortcutName);		
		//
		// Remove old shortcut file
		if(file.exists())
			file.delete();
		
		nLen = szStr.length();
		
		if(nLen > 0)
		{
			try
			{							
				fos = new FileOutputStream(szShortcutName);
				abuf = new byte[nLen];				
				fos.write(szStr.getBytes());
				fos.close();
				bRet = true;
				abuf = null;
			}
			catch(FileNotFoundException e)
			{
				System.out.println("===> createShorcut() error create file " + szShortcutName);
				bRet = false;
			}
			catch(IOException e)
			{
				System.out.println("===> createShorcut() error on writing " + szShortcutName);
				bRet = false;
			}
		}
		return bRet;
	}
	
	private boolean createLaunchShorcut()
	{
		boolean bRet = false;	
		String gnome = ".gnome-desktop";
		// Example: shortcut name MyApp, install dir /opt/app, images subdir img, logo app.png and
		// executable run.sh give Name=MyApp, Description=MyApp, Icon=/opt/app/img/app.png and
		// Exec=/opt/app/run.sh. The Exec line has no trailing newline.
		String szStr = (szEntry + 
						szName + szShortcut[SHORTCUT_EXECUTABLE_NAME] + "\n" +
						szType +
						szDescription + szShortcut[SHORTCUT_EXECUTABLE_NAME] + "\n" +
						szIcons + szInstallDir + File.separatorChar + szShortcut[IMAGES_SUBDIR] + File.separatorChar + szShortcut[EXECUTABLE_IMG]+"\n" +
						szExec + szInstallDir + File.separatorChar + szShortcut[EXECUTABLE_NAME]);

		//
		// Create GNOME desktop				
		File file=new File(szHomeDir+File.separatorChar+gnome);
		// A desktop folder that is not present is skipped. When both folders exist, each gets an
		// identical file named after the shortcut.
		if(file.isDirectory())
		{
			String szOutString = szHomeDir + File.separatorChar + gnome + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME];
			System.out.println("create Shortcut for GNOME " + szOutString);
			bRet = createShorcut(szOutString,szStr);			
		}
		
		String kde = "Desktop";
		file=new File(szHomeDir+File.separatorChar+kde);
		//
		// Create KDE desktop				
		if(file.isDirectory())
		{
			String szOutString = szHomeDir + File.separatorChar + kde + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME];
			System.out.println("create Shortcut for KDE " + szOutString);
			bRet = createShorcut(szOutString,szStr);			
		}
		return true;
	}
	
	private boolean createUninstallShorcut()
	{
		boolean bRet = false;	
		String gnome = ".gnome-desktop";
		// Differs from the launch entry in its Exec path, which goes through the uninstall
		// subdirectory (e.g. /opt/app/Uninstall/uninst), and in its Icon, which uses the uninstall
		// logo.
		String szStr = (szEntry + 
						szName + szShortcut[SHORTCUT_UNINSTALL_NAME] + "\n" +
						szType +
						szDescription + szShortcut[SHORTCUT_UNINSTALL_NAME] + "\n" +
						szIcons + szInstallDir + File.separatorChar + szShortcut[IMAGES_SUBDIR] + File.separatorChar + szShortcut[UNINSTALL_IMG]+"\n" +
						szExec + szInstallDir + File.separatorChar + szShortcut[UNINSTALL_SUBDIR] + File.separatorChar + szShortcut[UNINSTALL_NAME]);

		//
		// Create GNOME desktop				
		File file=new File(szHomeDir+File.separatorChar+gnome);
		if(file.isDirectory())
		{
			String szOutString = szHomeDir + File.separatorChar + gnome + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME];
			System.out.println("create Uninstall Shortcut for GNOME " + szOutString);
			bRet = createShorcut(szOutString,szStr);
		}
		
		String kde = "Desktop";
		file=new File(szHomeDir+File.separatorChar+kde);
		//
		// Create KDE desktop				
		if(file.isDirectory())
		{
			String szOutString = szHomeDir + File.separatorChar + kde + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME];
			System.out.println("create Uninstall Shortcut for KDE " + szOutString);
			bRet = createShorcut(szOutString,szStr);
		}		
		return true;
	}
	
	/**
	 * The three fields are read from installer variables before getShortcutNames and the create
	 * methods, because those methods read these fields directly. All eight ini slots must be
	 * non-null; if any one is missing, no shortcut is created and no home ini is written.
	 */
	public void install(InstallerProxy ip) throws InstallException 
	{
		System.out.println("===> U.S. Robotics: In <Install> phase " + szVersion);
		//
		// First, look at OS
		if( isLinux() )
		{			
			//
			// Get user home and desktop dirs
			szHomeDir = ip.substitute("$USER_HOME$");			
			szDesktop = ip.substitute("$DESKTOP$");
			System.out.println("$DESKTOP$                     ===> "+szDesktop);
			
			// Get Installation Directory
			szInstallDir = ip.substitute("$USER_INSTALL_DIR$");
			System.out.println("$USER_INSTALL_DIR$            ===> " + szInstallDir);
		
			// Get Shorcut Names
			szShortcut = getShortcutNames(szInstallDir,"shortcut.ini",false);
			
			if( (szShortcut.length == END_VARS) &&
			   (szShortcut[SHORTCUT_EXECUTABLE_NAME] != null) &&
			   (szShortcut[SHORTCUT_UNINSTALL_NAME] != null) &&
			   (szShortcut[EXECUTABLE_NAME] != null) &&
			   (szShortcut[UNINSTALL_NAME] != null) &&
			   (szShortcut[EXECUTABLE_IMG] != null) &&
			   (szShortcut[UNINSTALL_IMG] != null) &&
			   (szShortcut[IMAGES_SUBDIR] != null) &&
			   (szShortcut[UNINSTALL_SUBDIR] != null) )
			{
				System.out.println("Shortcut name (INI)    ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
				System.out.println("UnInstall name (INI)   ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME]);
				System.out.println("Executable name        ===> " + szShortcut[EXECUTABLE_NAME]);
				System.out.println("Uninstall name         ===> " + szShortcut[UNINSTALL_NAME]);
				System.out.println("Executable logo name   ===> " + szShortcut[EXECUTABLE_IMG]);
				System.out.println("Uninstall logo name    ===> " + szShortcut[UNINSTALL_IMG]);	
				//
				// resolve the names through the installer variables
				szShortcut[SHORTCUT_EXECUTABLE_NAME] = ip.getValue(szShortcut[SHORTCUT_EXECUTABLE_NAME]);
				szShortcut[SHORTCUT_UNINSTALL_NAME] = ip.getValue(szShortcut[SHORTCUT_UNINSTALL_NAME]);				
				System.out.println("Shortcut name          ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
				System.out.println("UnInstall name         ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME]);
				
				szShortcut[EXECUTABLE_NAME] = ip.getValue(szShortcut[EXECUTABLE_NAME]);				
				szShortcut[UNINSTALL_NAME] = ip.getValue(szShortcut[UNINSTALL_NAME]);				
				
				if(!createLaunchShorcut())
				{
					System.out.println("===> U.S. Robotics: In <Install> phase, Error on creating" + szShortcut[SHORTCUT_EXECUTABLE_NAME]);					
				}
				if(!createUninstallShorcut())
				{
					System.out.println("===> U.S. Robotics: In <Install> phase, Error on creating" + szShortcut[SHORTCUT_UNINSTALL_NAME]);					
				}
				
				System.out.println("$USER_HOME$            ===> " + szHomeDir);
				//
				// write shortcut names and directories to shortcut.ini in the home dir
				setShortcutNames(szHomeDir,"shortcut.ini");
			}
		}
	}
		
	
	public void uninstall(UninstallerProxy ip) throws InstallException 
	{
		// The home directory comes from the JVM's user.home here, not from the installer variable
		// used during install.
		System.out.println("===> U.S. Robotics: In <Uninstall> phase " + szVersion);
		//
		// Start an RMI registry on port 1099 if none is running
		try
		{
			// Port 1099 is the standard RMI registry port. Any exception, including one from the
			// port already being bound, is ignored, so uninstall always continues to the instance
			// check.
			LocateRegistry.createRegistry( 1099 );			
		}
		catch(Exception e){}

		// Any instance reported as running is told to quit before its shortcut files are removed.
		if(CheckInstance.existInstance())
		{
			System.out.println("Previous Instance exists, kill");
			CheckInstance.quitOldInstance();
		}
		//
		// Get KDE & GNOME User Desktop & Installation dir		
		if( isLinux() )
		{
			String gnome = ".gnome-desktop";
			String kde = "Desktop";
			//
			// First take shortcut.ini information from the home dir
			szHomeDir = System.getProperty("user.home");
			System.out.println("$USER_HOME$            ===> " + szHomeDir);
			
			szShortcut = getShortcutNames(szHomeDir,"shortcut.ini",true);
			// szDesktop is non-null only if the home ini supplied DIR/Desktop. Its value serves
			// just as this presence check, because it is overwritten with the GNOME folder path
			// right after.
			if( (szShortcut.length == END_VARS) &&
			   (szShortcut[SHORTCUT_EXECUTABLE_NAME] != null) &&
			   (szShortcut[SHORTCUT_UNINSTALL_NAME] != null) &&
			   (szDesktop != null) )
			{	
				System.out.println("Shortcut name          ===> " + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
				System.out.println("UnInstall name         ===> " + szShortcut[SHORTCUT_UNINSTALL_NAME]);
				szDesktop = szHomeDir + File.separatorChar + gnome;
				File file=new File(szDesktop);								
				if(file.isDirectory())
				{
					file=new File(szDesktop + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
					if(file.exists())
						file.delete();
					//
					// remove uninstall shortcut
					file=new File(szDesktop + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME]);
					if(file.exists())
						file.delete();
				}
				
				szDesktop = szHomeDir +  File.separatorChar + kde;
				file=new File(szDesktop);				
				// Remove shortcut
				if(file.isDirectory())
				{
					file=new File(szDesktop + File.separatorChar + szShortcut[SHORTCUT_EXECUTABLE_NAME]);
					if(file.exists())
						file.delete();
					//
					// remove uninstall shortcut
					file=new File(szDesktop + File.separatorChar + szShortcut[SHORTCUT_UNINSTALL_NAME]);
					if(file.exists())
						file.delete();
				}
				
				// The home ini is removed last, and only when the check above passed. If the check
				// failed, the ini and any shortcuts it names are left in place.
				file=new File(szHomeDir+File.separatorChar+"shortcut.ini");
				if(file.exists())
					file.delete();
			}								
		}
	}
	/**
	 * Text handed to the installer for display during the install and uninstall phases.
	 */
	public String getInstallStatusMessage() {
		return "Custion Installation";
	}
	
	public String getUninstallStatusMessage() {
		return "Custom Uninstallation";
	}
}
