package dorvonex.Library;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Class building the command scripts that are sent to the router
 * over its telnet port.
 */
public class RouterConfigurator
{
	private static boolean bStarted = false;
	private ReadStreams		readStream;
	private String			host;	
	private String			hostAddress;
	private Socket			sock;
	private int				m_StartCommand = -3;
	private Vector			_strlistCmd = new Vector();
	private Vector			_strlistRep = new Vector();
	private Vector			_strlistFirstT = new Vector();
	private Vector			_strlistFullT = new Vector();
	private Vector          _strlistRetry = new Vector();
    private Vector			_strlistOpt = new Vector();
	private CMailBox	mailBox = null;
	private int		 nParent = 0;
	private int		 _nAnswer = 0;

	// Public methods
	public RouterConfigurator(String strHost,CMailBox mailBoxIn)
	{
		host = strHost;
		mailBox = mailBoxIn;
	}
	/**
	 * Sets the id of the parent that receives the messages of this configurator
	 * 
	 * @param nParentIn the parent
	 */
	public void setParent(int nParentIn)
	{
		nParent = nParentIn;
	}
	/**
	 * Sets the answer of the parent's listener that lets this thread know the success
	 * of the command sent 
	 * 
	 * @param nAnswer the answer
	 */
	public void setSuccessAnswer(int nAnswer)
	{
		_nAnswer = nAnswer;
	}
	 /**
       * Fill the internal script with the commands 
       * 
       * @param bClear Boolean signaling to clear the internal arrays
       * @param strSection String with the name of the Section we are working on 
       * @param _strTargets Vector with the target strings to be replaced
       * @param _strRepl Vector with the replacement strings for the targets
       */
      private void FillCmdList(boolean bClear,String strSection,Vector _strTargets,Vector _strRepl)
      {
          int i1,i2,i3;
          CFileIni ini;		
      
          try 
          {
              ini = new CFileIni("config.dat");
              try 
              {
                  if (bClear)
                  {
                      _strlistCmd.removeAllElements();
                      _strlistRep.removeAllElements();
                      _strlistFirstT.removeAllElements();
                      _strlistFullT.removeAllElements();
                      _strlistRetry.removeAllElements();
                      _strlistOpt.removeAllElements();
                  }
      
                  System.out.println("Transmitting section ["+ strSection+ "]");
                  
                  Vector _listRead = ini.readSection(strSection);
                  if (_listRead != null) 
                  {            	  
                      for(i1=0; i1<_listRead.size(); i1++) 
                      {
                          String strCmd = (String) _listRead.elementAt(i1);
                          String strVal = ini.readString(strSection, strCmd); // read the value
                          String strOption = null;
                          String strFirstT = "0", strFullT = "0", strRetry = "0",strOpt = "";
      
                          if (strCmd.length()>0 && strCmd.charAt(0) == '*') 
                          {
                              strCmd = strCmd.substring(1);
                              strOpt += "*";
                          }
      
                          if (strCmd.length()>0 && strCmd.charAt(0) == '%') 
                          {
                              strCmd = strCmd.substring(1);
                              strOpt += "%";
                          }
      
                          if (strCmd.length()>0 && strCmd.charAt(0) == '$') 
                          {
                              strCmd = strCmd.substring(1);
                              strOpt += "$";
                          }
      
                          if (strCmd.length()>0 && strCmd.charAt(0) == '&') 
                          {
                              strCmd = strCmd.substring(1);
                              strOpt += "&";
                          }
      
                          // Value format: reply[,firstTimeout[,fullTimeout[,retry]]]
                          for(i3 = strVal.indexOf(',');
                              true;
                              ) 
                          {
                              if (i3 == -1) 
                              {
                                  strOption = strVal;
                                  break;
                              }
                              else
                              {
                                  strOption = strVal.substring(0, i3);
                              }
      
                              i2 = i3;
                              i3 = strVal.indexOf(',', i2+1);
                              if (i3 == -1) 
                              {
                                  strFirstT = strVal.substring(i2+1);
                                  break;
                              }
                              else
                              {
                                  strFirstT = strVal.substring(i2+1, i3);
                              }
      
                              i2 = i3;
                              i3 = strVal.indexOf(',', i2+1);
                              if (i3 == -1) 
                              {
                                  strFullT = strVal.substring(i2+1);
                                  break;
                              }
                              else
                              {
                                  strFullT = strVal.substring(i2+1, i3);
      
                                  strRetry = strVal.substring(i3+1);
                              }
      
                              break;
                          }
      
                          strOption = strOption.trim();
                          strFirstT = strFirstT.trim();
                          strFullT = strFullT.trim();
                          strRetry = strRetry.trim();
      
                          for(i3=0; i3 < _strTargets.size(); i3++) 
                          {
                              String strTemp = (String) _strTargets.elementAt(i3);
                              String strTemp2 = (String) _strRepl.elementAt(i3);
      
                              strCmd = MyToolkit.replace(strCmd, strTemp, strTemp2);
                              strOption = MyToolkit.replace(strOption, strTemp, strTemp2);
                          }

                          for(i3=0; i3+1 < strOption.length(); i3++) 
                          {
                              if (strOption.charAt(i3)=='\\' && strOption.charAt(i3+1)=='r')
                            	  strOption = strOption.substring(0, i3)+"\r"+strOption.substring(i3+2); //0x0D
                              else if (strOption.charAt(i3)=='\\' && strOption.charAt(i3+1)=='n')
                            	  strOption = strOption.substring(0, i3)+"\n"+strOption.substring(i3+2);
                              else if (strOption.charAt(i3)=='\\' && strOption.charAt(i3+1)=='t')
                            	  strOption = strOption.substring(0, i3)+"\t"+strOption.substring(i3+2);
                          }
      
                          _strlistCmd.addElement(strCmd);
                          _strlistRep.addElement(strOption);
                          _strlistFirstT.addElement(strFirstT);
                          _strlistFullT.addElement(strFullT);
                          _strlistRetry.addElement(strRetry);
                          if (strOpt.length()>0) 
                          {
                              _strlistOpt.addElement(strOpt);
                          } else 
                          {
                              _strlistOpt.addElement(" ");
                          }
                      }
      
                      return;
                  }
              }
              catch(IOException e)
              {
                  System.out.println("initADSL an I/O error occurred: "+e.getMessage());
              }
          }
          catch(FileNotFoundException e)
          {
              System.out.println("initADSL an file error occurred: "+e.getMessage());
          }
      }
      
      /**
       * Fill the internal script with the ADSL configuration commands
       * 
       * @param adslSettings Vector with the ADSL settings used to replace the targets
       */
      public void initADSL(Vector adslSettings)
      {
          String vpi = (String) adslSettings.elementAt(0);
          String vci = (String) adslSettings.elementAt(1);
          String atmProto = (String) adslSettings.elementAt(2);
          String authType = (String) adslSettings.elementAt(3);
          String encapType = (String) adslSettings.elementAt(4);
          String adslMode = (String) adslSettings.elementAt(5);
          String userid = (String) adslSettings.elementAt(6);
          String userPwd = (String) adslSettings.elementAt(7);
          String ipAddress = (String) adslSettings.elementAt(8);
          String ipMask = (String) adslSettings.elementAt(9);
          String dns1 = (String) adslSettings.elementAt(10);
          String dns2 = (String) adslSettings.elementAt(11);
          String gateway = (String) adslSettings.elementAt(12);
          String bridge2nd = (String) adslSettings.elementAt(13);
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          
          targetVector.addElement("<vpi>");
          replVector.addElement(vpi);
          targetVector.addElement("<vci>");
          replVector.addElement(vci);
          targetVector.addElement("<auth>");
          replVector.addElement(authType);
          targetVector.addElement("<mode>");
          replVector.addElement(adslMode);
          targetVector.addElement("<user>");
          replVector.addElement(userid);
          targetVector.addElement("<pass>");
          if(userPwd.length()==0)
              replVector.addElement("");
          else
              replVector.addElement("--password "+userPwd);
          targetVector.addElement("<ipaddr>");
          replVector.addElement(ipAddress);
          targetVector.addElement("<mask>");
          replVector.addElement(ipMask);
          targetVector.addElement("<nb>");
          replVector.addElement(bridge2nd);
          targetVector.addElement("<dns1>");
          replVector.addElement(dns1);
          targetVector.addElement("<dns2>");
          replVector.addElement(dns2);
          targetVector.addElement("<gateway>");
          replVector.addElement(gateway);
          
          FillCmdList(true,"RESET",targetVector,replVector);
          FillCmdList(false,atmProto + encapType,targetVector,replVector);
          
      }
      /**
       * Append extra commands to the internal script, followed by save and reboot
       * 
       * @param v Vector with the extra commands
       * @param nSIP index of the first extra command in the vector
       * @param bSave whether to save and reboot even without extra commands
       */
      public void initExtra(Vector v, int nSIP, boolean bSave)
      {
          int      _IP;
      
          if (nSIP < v.size() && ((String) v.elementAt(nSIP)).length() > 0) 
          {
              _strlistCmd.addElement("echo");
              _strlistRep.addElement(">");
              _strlistFirstT.addElement("0");
              _strlistFullT.addElement("0");
              _strlistRetry.addElement("0");
              _strlistOpt.addElement(" ");
              bSave = true;
      
              _IP = nSIP;
      
              while(_IP < v.size() && ((String) v.elementAt(_IP)).length() > 0) 
              {
                  _strlistCmd.addElement((String) v.elementAt(_IP));
                  _strlistRep.addElement(">");
                  _strlistFirstT.addElement("0");
                  _strlistFullT.addElement("0");
                  _strlistRetry.addElement("0");
                  _strlistOpt.addElement(" ");
                  _IP++;
              }
          }
      
          if (bSave) 
          {
              // Save the Current Config
              _strlistCmd.addElement("save");
              _strlistRep.addElement(">");
              _strlistFirstT.addElement("3000");
              _strlistFullT.addElement("3000");
              _strlistRetry.addElement("0");
              _strlistOpt.addElement(" ");
      
              // Reboot the router
              _strlistCmd.addElement("reboot");
              _strlistRep.addElement("being reset");
              _strlistFirstT.addElement("1000");
              _strlistFullT.addElement("60000");
              _strlistRetry.addElement("1");
              _strlistOpt.addElement("*");
          }
      
          return;
      }
      
      public void initRouterExtra(String gateway,String ifName)
      {
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          targetVector.addElement("<gateway>");
          replVector.addElement(gateway);
          targetVector.addElement("<interface>");
          replVector.addElement(ifName);
          
          FillCmdList(true,"ROUTED_EXTRA",targetVector,replVector);
          // Save the Current Config
          _strlistCmd.addElement("save");
          _strlistRep.addElement(">");
          _strlistFirstT.addElement("3000");
          _strlistFullT.addElement("3000");
          _strlistRetry.addElement("0");
          _strlistOpt.addElement(" ");
  
          // Reboot the router
          _strlistCmd.addElement("reboot");
          _strlistRep.addElement("being reset");
          _strlistFirstT.addElement("1000");
          _strlistFullT.addElement("60000");
          _strlistRetry.addElement("1");
          _strlistOpt.addElement("*");
          
      }

      /**
       * Set the user password to the one provided by the user 
       * 
       * @param oldUser String with the current user
       * @param oldPassword String with the current password
       * @param newUser String with the new user
       * @param newPassword String with the new password
       */
      public void setUserPassword(String oldUser,String oldPassword,String newUser, String newPassword)
      {
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          targetVector.addElement("<old_u>");
          replVector.addElement(oldUser);
          targetVector.addElement("<old_p>");
          replVector.addElement(oldPassword);
          targetVector.addElement("<new_u>");
          replVector.addElement(newUser);
          targetVector.addElement("<new_p>");
          replVector.addElement(newPassword);
          targetVector.addElement("<new_cp>");
          replVector.addElement(newPassword);
          if(oldUser.equalsIgnoreCase(newUser))
              FillCmdList(true,"PASSWORD",targetVector,replVector);
          else if(oldUser.equalsIgnoreCase("admin"))
              FillCmdList(true,"USERPASSWORD",targetVector,replVector);
          else
          {
              FillCmdList(true,"USERPASSWORD",targetVector,replVector);
              FillCmdList(false,"DELETEUSER",targetVector,replVector);
          }
      }

      /**
       * Set the interface to be dialed, without any replacements in the script
       * 
       * @param conn the connection string to be dialed
       */
      public void dialRouter(String conn)
      {
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          FillCmdList(true,conn,targetVector,replVector);
      }
      
      /**
       * Set the interface to be dialed, it checks if the arguments have 
       * something in them, if so, replace accordingly in the temporary script
       * 
       * @param conn the connection string to be dialed
       * @param vpi the vpi number entered
       * @param vci the vci number entered
       * @param ifName the interface name entered
       */
      public void dialRouter(String conn, String vpi, String vci, String ifName)
      {
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          if (vpi.length() > 0)
          {
              targetVector.addElement("<vpi>");
              replVector.addElement(vpi);
          }
          if (vci.length() > 0)
          {
              targetVector.addElement("<vci>");
              replVector.addElement(vci);
          }
          if (ifName.length() > 0)
          {
              targetVector.addElement("<if>");
              replVector.addElement(ifName);
          }
          FillCmdList(true,conn,targetVector,replVector);
      }

      /**
       * Initialize the Cleanup process, it just fill the array list with the appropriate strings 
       */
      public void initCleanup()
      {        
          Vector targetVector = new Vector();
          Vector replVector = new Vector();
          FillCmdList(true,"CLEANUP_INIT",targetVector,replVector);
      }
      
	/**
	 * Begin the ReadStreams thread to start sending the commands of the configuration,
	 * by using other methods like fillCmdList() it already knows which vector is the 
	 * one that contains the commands to be sent:
	 * @param strUserName user name
	 * @param strPassword password
	 * @param bDefault flag passed on with the script
	 */
	public boolean beginSession(String strUserName,String strPassword,boolean bDefault)
	{
		try 
		{
			System.out.println("Enter beginSession("+strUserName+",***)");
			if (!bStarted) 
			{
				bStarted = true;
				Thread.currentThread().sleep(2000);
			} else 
			{
				Thread.currentThread().sleep(200);
			}

			if (sock == null) 
			{
				System.out.println("   new Socket(...)");
				sock = new Socket(host, 23);
				// if complete close, set it timeout 0 to free the resource right now.
				sock.setSoLinger(true, 0);
				if (hostAddress == null || 
				        MyToolkit.compareToIgnoreCase(hostAddress, sock.getLocalAddress().getHostAddress()) != 0)
				{
				    hostAddress = sock.getLocalAddress().getHostAddress();
	                // Inform the main thread the change of IP address in the socket
	                try 
	                {
	                    synchronized (mailBox) 
	                    {
	                        while (!mailBox.canSend(nParent)) mailBox.wait(500);
	                        Vector localv = new Vector();
	                        localv.addElement(hostAddress);
	
	                        mailBox.sendMessage(nParent, localv, 131088, this.hashCode());
	                        mailBox.notify();
	                    }
	                } catch (Exception e) 
	                {
	                    System.out.println("Interruption error occurred:");
	                }
				}
				m_StartCommand = -3;
			}

			readStream = new ReadStreams(	sock.getInputStream(),
											sock.getOutputStream(), 
											m_StartCommand,
											strUserName,
											strPassword);
			readStream.updateScript(	_strlistCmd,
										_strlistRep, 
										_strlistFirstT, 
										_strlistFullT, 
										_strlistRetry, 
									    _strlistOpt,
									    bDefault );
			readStream.setParent(nParent,hashCode(),mailBox);
			readStream.setSuccessAnswer(_nAnswer);
			readStream.setUserName(strUserName);
			readStream.start();
			return true;
		} catch (Exception e) 
		{
			System.out.println("beginSession() an error occurred: " + e.getMessage());
			try 
	        {
	            synchronized (mailBox) 
	            {
	                while (!mailBox.canSend(nParent)) mailBox.wait(500);
	      
	                mailBox.sendMessage(nParent, null, 262160, this.hashCode());
	                mailBox.notify();
	            }	
	        } catch (Exception ee) 
	        {
	            System.out.println("Interruption error occurred:");
	        }
			return false;
		}
	}

	public void setShutdownSocket()
	{
		readStream.m_bShutdownSock = true;
	}

	public void closeSession() 
	{
		System.out.println("closeSession() entered");
		try {
			if (readStream != null && readStream.isAlive()) 
			{
				// Give the streams time to finish.
				System.out.println("Shutdown thread.");
				Thread.currentThread().sleep(300);
			}
			if (sock != null && readStream.m_bShutdownSock) 
			{
				if (MyToolkit.fetchOSVersion() != 3) 
				{
					try 
					{
						Class socketClass = Class.forName ("java.net.Socket");
						socketClass.getMethod ("shutdownOutput", new Class[0])
							.invoke (sock, new Object[0]);
						socketClass.getMethod ("shutdownInput", new Class[0])
							.invoke (sock, new Object[0]);
					}
					catch (Exception ignored) 
					{
					}
				}

				System.out.println("   closing socket...");
				sock.close();
				sock = null;
				m_StartCommand = -3;
			} 
			else m_StartCommand = 0;
			
			System.out.println("m_StartCommand = "+m_StartCommand);
		} catch (IOException e) 
		{
			System.out.println("I/O error occurred: " + e.getMessage());
		} catch (InterruptedException e) 
		{
			System.out.println("Interrupted exception occurred: " + e.getMessage());
		}

		_strlistCmd.removeAllElements();
		_strlistRep.removeAllElements();
		_strlistFirstT.removeAllElements();
		_strlistFullT.removeAllElements();
		_strlistRetry.removeAllElements();
		_strlistOpt.removeAllElements();
	}
	
}
