/*
 * Remote interface that InstanceEngine implements; every method declares RemoteException, as RMI
 * requires of remote methods.
 */
package dorvonex;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface InstanceInterface 
	extends Remote {
	
	
	public boolean checkInstance()
		throws RemoteException;
		
	public boolean bringOldInstanceOnTop()
		throws RemoteException;

	public boolean quitOldInstance()
		throws RemoteException;
}
