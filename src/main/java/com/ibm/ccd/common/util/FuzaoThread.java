package com.ibm.ccd.common.util;

import com.ibm.ccd.common.db.AbstractDBManager;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.db.ThinPoolDBManager;

/**
 * A server thread that takes its database connections from a named pool: the thread runs under
 * its name, registered with the pool, and gives its connections back when done. A thread the
 * server does not make (a servlet container's) joins a pool for a while with
 * registerThreadWithPool and leaves it with unregisterThread.
 */
public abstract class FuzaoThread extends Thread {

    private static final ThreadLocal m_tlFormerName = new ThreadLocal();

    protected String m_sPoolName;

    protected boolean m_bBlockForDbConnection;

    public FuzaoThread(String sThreadName, String sPoolName, boolean bBlockForDbConnection) {
        super(sThreadName);
        m_sPoolName = sPoolName;
        m_bBlockForDbConnection = bBlockForDbConnection;
    }

    public final void run() {
        registerThreadWithPool(getName(), m_sPoolName, m_bBlockForDbConnection);
        try {
            runInPool();
        }
        finally {
            unregisterThread();
        }
    }

    /**
     * The thread's work, done while it is registered with its pool.
     */
    protected abstract void runInPool();

    /**
     * Renames the current thread and registers it with the connection pool; bBlock makes it wait
     * for a connection when all of the pool's are in use.
     */
    public static void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock) {
        Thread t = Thread.currentThread();
        if (null == m_tlFormerName.get()) {
            m_tlFormerName.set(t.getName());
        }
        t.setName(sThreadName);
        DBManagerInstance.getInstance().registerThreadWithPool(sThreadName, sPoolName, bBlock);
    }

    /**
     * Gives the current thread's connections back to its pool, leaves the pool and takes back the
     * thread's former name.
     */
    public static void unregisterThread() {
        Thread t = Thread.currentThread();
        AbstractDBManager mgr = DBManagerInstance.getInstance();
        if (mgr instanceof ThinPoolDBManager) {
            ((ThinPoolDBManager) mgr).unregisterThreadWithPool(t.getName());
        }
        else {
            mgr.freeAllConnectionsForThread(t.getName());
        }
        String sFormer = (String) m_tlFormerName.get();
        if (null != sFormer) {
            t.setName(sFormer);
            m_tlFormerName.remove();
        }
    }
}
