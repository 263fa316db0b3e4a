// Stand-in for the installer runtime (host program, not part of this project): base of the
// project script objects, hands out the reference ids.
package com.zerog.ia.script;

public abstract class AbstractScriptObject implements ScriptObject {

    private static long nextReferenceNumber = 1;

    private String referenceID;

    public synchronized String getReferenceID() {
        if (referenceID == null) {
            referenceID = makeReferenceID();
        }
        return referenceID;
    }

    /** Gives up the id; the object gets a new one the next time it is asked. */
    public synchronized void releaseReferenceID() {
        referenceID = null;
    }

    protected void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    private static synchronized String makeReferenceID() {
        return Long.toString(System.currentTimeMillis(), 36) + "_" + (nextReferenceNumber++);
    }

    public String[] getExternalizedProperties() {
        return null;
    }
}
