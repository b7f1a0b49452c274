package com.ibm.ccd.concurrency.common;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The locks of the process, each held by one thread (by its name) until released.
 */
public class LockMgr {

    /**
     * lock key to the name of the thread that holds it
     */
    protected static final HashMap m_hmLocks = new HashMap();

    /**
     * Releases every lock the current thread holds.
     */
    public void releaseLocksForThread() {
        String sThread = Thread.currentThread().getName();
        synchronized (m_hmLocks) {
            Iterator it = m_hmLocks.values().iterator();
            while (it.hasNext()) {
                if (sThread.equals(it.next())) {
                    it.remove();
                }
            }
        }
    }
}
