/*
 * Keeps a linked list of one-slot mailboxes, one per registered client, each keyed by the hashCode
 * of the object given to addClient. A sender checks canSend and calls sendMessage with the
 * receiver's key to fill that slot. The receiver polls canGet and getMessage with its own object,
 * and getMessage reads the slot and empties it. A slot holds at most one message: sendMessage
 * leaves a full slot untouched, so the next message fits only after the previous one is taken. The
 * int constants are menu keys and power-of-two command states.
 */
package dorvonex.Library;

import java.util.Vector;

public class CMailBox {

    private class CNode {

        CNode pNext = null;

        CNode pPrev = null;

        /**
         * True while an unread message sits in this slot.
         */
        boolean bFull = false;

        /**
         * The owner's hashCode, and -1 until addClient sets it.
         */
        int nThis = -1;

        Integer nFrom = new Integer(-1);

        Integer nResponse = new Integer(0);

        Vector vMsg = null;

        public CNode() {}
    }

    private CNode m_pNodeHead = null;

    private CNode m_pNodeTail = null;

    /**
     * Incremented by addClient.
     */
    private int m_nCount = 0;

    private int m_nClient = -1;

    // menu items
    public final static char MENU_CONFIG = '1';

    public final static char MENU_STATUS = '2';

    public final static char MENU_SUPPORT = '4';

    public final static char MENU_ADVANCED = '5';

    public final static char MENU_EXIT = '7';

    // command states
    public final static int EXIT = 0;

    public final static int LOGIN = 1;

    public final static int ADSL = 2;

    public final static int CMD = 8;

    public final static int INIT = 16;

    public final static int SUCCESS = 32;

    public final static int SAVE = 64;

    public final static int MENU = 128;

    public final static int STATUS = 256;

    public final static int SETUSER = 512;

    public final static int SETPASSWORD = 1024;

    public final static int FTPFLASH = 2048;

    public final static int RESET = 4096;

    public final static int RESTORE = 8192;

    public final static int CLEANUP = 16384;

    public final static int ROUTED = 65536;
    
    public final static int MSG = 131072;
    
    public final static int FAILED = 262144;

    // unknown state
    public final static int UNKNOWN = 1073741824;

    /**
     * addClient
     * @param frm Object
     * @return int
     */
    public int addClient(Object frm) {

        CNode pNode = newNode(m_pNodeTail, null);
        m_nCount++;
        // Clients are keyed by hashCode, so if two objects share one, find always returns the
        // earlier node.
        pNode.nThis = frm.hashCode();

        if (m_pNodeTail == null) {
            m_pNodeHead = pNode;
        } else {
            m_pNodeTail.pNext = pNode;
        }
        m_pNodeTail = pNode;
        return pNode.nThis;
    }

    /**
     * newNode
     * @param pPrev CNode
     * @param pNext CNode
     * @return CNode
     */
    private CNode newNode(CNode pPrev, CNode pNext) {

        CNode pNode = new CNode();
        pNode.pPrev = pPrev;
        pNode.pNext = pNext;
        return pNode;
    }

    /**
     * getMessage
     * @param frm Object
     * @return Object[]
     */
    public Object[] getMessage(Object frm) {

        Object[] message = null;
        int nCurFrm = frm.hashCode();
        CNode pNode = find(nCurFrm);
        // Returns null when the object is unregistered or its slot is empty.
        if (pNode != null && pNode.bFull == true) {
            // message is available
            pNode.bFull = false;
            // The array order is sender id, message Vector, response code.
            message = new Object[] {pNode.nFrom,
                    pNode.vMsg,
                    pNode.nResponse};
        }
        return message;
    }

    /**
     * canSend
     * @param frm int
     * @return boolean
     */
    public boolean canSend(int frm) {

        // An unregistered receiver cannot be sent to.
        CNode pNode = find(frm);
        if (pNode == null) {
            return false;
        }
        return !pNode.bFull;
    }

    /**
     * canGet
     * @param to Object
     * @return boolean
     */
    public boolean canGet(Object to) {

        int nTo = to.hashCode();
        boolean bCanGet = false;
        CNode pNode = find(nTo);
        if (pNode != null) {
            bCanGet = pNode.bFull;
        }
        return bCanGet;
    }

    /**
     * sendMessage
     * @param to int
     * @param message Vector
     * @param response int
     * @param nFrom int
     * @return boolean
     */
    public boolean sendMessage(int to, Vector message, int response, int nFrom) {

        boolean bSend = false;
        CNode pNode = find(to);
        if (pNode == null) // no client found
        {
            return bSend;
        }
        // A full slot is left as it is, so the unread message is not overwritten.
        if (pNode.bFull == false) {
            pNode.bFull = true;
            pNode.nFrom = new Integer(nFrom);
            pNode.nResponse = new Integer(response);
            // A null message is stored as an empty Vector, so getMessage never hands out a null
            // message.
            if (message == null) // default message
            {
                pNode.vMsg = new Vector();
            } else {
                pNode.vMsg = message;
            }
        }
        return bSend;
    }

    /**
     * find
     * @param to int
     * @return CNode
     */
    private CNode find(int to) {

        CNode pNode = m_pNodeHead;
        // A linear search from the head that stops at the first node whose key matches.
        while (pNode != null && pNode.nThis != to) {
            pNode = pNode.pNext;
        }
        return pNode;
    }
}
