/*
 * Remote object, exported over RMI by the UnicastRemoteObject constructor, that lets a caller in
 * another process ask whether the program runs, raise its window, or shut it down. checkInstance
 * reports the flag set at construction, bringOldInstanceOnTop waits for the static
 * SureConnect.m_SureGui window and brings it forward, and quitOldInstance calls mainExit on the
 * kept frame before ending the JVM.
 */
package dorvonex;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class InstanceEngine 
	extends UnicastRemoteObject
	implements InstanceInterface {	
	
	boolean m_bRunning = false;
	SureConnect mainJFrame = null;

	public InstanceEngine(SureConnect frame)
	    	throws RemoteException {
		m_bRunning = true;
		mainJFrame = frame;
	}

	/* (non-Javadoc)
	 * @see dorvonex.InstanceInterface#checkInstance()
	 */
	public boolean checkInstance()	{
		return m_bRunning;
	}

	/* (non-Javadoc)
	 * @see dorvonex.InstanceInterface#bringOldInstanceOnTop()
	 */
	public boolean bringOldInstanceOnTop() {
		
		if(mainJFrame != null) {
			// Polls up to 10 times, 500 ms apart (about 5 seconds), for m_SureGui to exist; the
			// result is true whenever mainJFrame is set, even if the window never appeared.
			for (int i = 0; i < 10; i++) {
				if( SureConnect.m_SureGui != null ) {
					SureConnect.m_SureGui.toFront();
					break;
				}
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					System.err.println(
						"bringOldInstanceOnTop exception: " + e.getMessage());
					e.printStackTrace();
				} 				
				
			}
			return true;
		}		
		return false;
	}


	/* (non-Javadoc)
	 * @see dorvonex.InstanceInterface#quitOldInstance()
	 */
	public boolean quitOldInstance() {
		mainJFrame.mainExit();
		System.exit(0);
		return false;		
	}




}
