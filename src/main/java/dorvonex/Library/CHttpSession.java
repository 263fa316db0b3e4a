/*
 * Wraps one firmware-upload session to a host. The constructor records the firmware path and its
 * length; beginSession then creates and starts an HttpCommandStreams with the credentials, host,
 * parent mailbox and file, and the getters report progress. Bytes written and the config-restored
 * flag are read from static fields of HttpCommandStreams, so every session shares them. Before
 * beginSession succeeds, getTransfCnt returns 0 and getDuration returns Integer.MAX_VALUE.
 */
package dorvonex.Library;

import java.io.File;
import java.io.IOException;

/*
* Sessione di comunicazione http:
* 
* La classe HttpCommandStreams gestisce il colloquio http e l'invio del file firmware.
* 
*/

public class CHttpSession
{
    public static boolean getConfigRestored() {
        return HttpCommandStreams._bConfigRestored;
    }
    
    private String host = null;
    private String _pathFirmware = null;
    private int _fileLength = 0;
    private int port = 0;
    private HttpCommandStreams streamCommand = null;    
    private CMailBox mailBoxParent = null;
    private int nParent = 0;
    private int nAnswer = -1;
    private long startTime = 0;
    
    public CHttpSession(String strHost, CMailBox mailBox, int nParentThread, String pathFirmware) {
        host = strHost;
        mailBoxParent = mailBox;
        nParent = nParentThread;
        _pathFirmware = pathFirmware;
        File file = new File(_pathFirmware);
        // Stays 0 when the file is missing, not a regular file or unreadable, or when checking it
        // raises a SecurityException.
        _fileLength = 0;
        try {
            if (file.exists() && file.isFile() && file.canRead()) {
                _fileLength = (int)file.length();
            }
            System.out.println("   file length = " + _fileLength);
        }
        catch (SecurityException e) {
        }
    }
    
/*
 * Ritorna il numero di byte trasferiti, oppure 0 se non c'e' una sessione attiva
*/
    public long getTransfCnt() {
        if (streamCommand == null) {
            return 0;
        }
        return HttpCommandStreams._nTotalWritten;
    }
    
    public int getDuration() {
        if (streamCommand == null || HttpCommandStreams._nTotalWritten < 0) {
            return Integer.MAX_VALUE;
        }
        // Whole seconds since beginSession was called, counted from before the stream was created.
        return (int)((System.currentTimeMillis() - startTime) / 1000);
    }
    
/*
 * ATTENZIONE: l'esito negativo segnala che non posso avviare la sessione
*/
    public boolean beginSession(String username, String password) {
        System.out.println("CHttpSession::beginSession()");
        startTime = System.currentTimeMillis();
        try {
            streamCommand = new HttpCommandStreams(username, password, host);
            streamCommand.setParent(nParent, hashCode(), mailBoxParent);
            streamCommand.setFileName(_pathFirmware, _fileLength);
            streamCommand.start();
            return true;
        }
        catch (IOException e) {
            System.out.println("beginSession: " + "error #1: " + e);
            try {
                synchronized (mailBoxParent) {
                    // Holds the mailbox monitor and waits in 250 ms steps, each wait releasing the
                    // monitor, until the parent slot can accept a message.
                    while (true) {
                        if (mailBoxParent.canSend(nParent)) {
                            break;
                        }
                        mailBoxParent.wait(250);
                    }
                    // The failure is reported to the parent with this session's hashCode as
                    // sender, the same identity passed to setParent on success.
                    mailBoxParent.sendMessage(nParent, null, 262160, hashCode());
                    mailBoxParent.notify();
                }
            } 
            catch (InterruptedException e2) {
                System.out.println("Interruption error occurred #2:" + e2);
            }
            // Returned even when the wait was interrupted and no message was sent.
            return false;
        }
    }
}
