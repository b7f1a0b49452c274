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

    // Master locks of entries and workflow events. A master lock is held by
    // the thread that took it, in whatever context, until that thread releases it or its locks;
    // the engine's processor threads release what an event took once it is processed.

    /**
     * Starts the entity unlocked: an id new to the process holds no lock.
     */
    public void initForEntity(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId) {
        synchronized (m_hmLocks) {
            m_hmLocks.remove(lockKey(type, nId));
            m_hmLocks.notifyAll();
        }
    }

    /**
     * Takes the master lock of the entity for the current thread, if it is free (or the thread
     * holds it already); false when another thread holds it.
     */
    public boolean acquireMasterLock(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId) {
        String sKey = lockKey(type, nId);
        String sThread = Thread.currentThread().getName();
        synchronized (m_hmLocks) {
            Object owner = m_hmLocks.get(sKey);
            if (null != owner && !sThread.equals(owner)) {
                return false;
            }
            m_hmLocks.put(sKey, sThread);
            return true;
        }
    }

    /**
     * With bWait, waits for the master lock until it is free (setting lock_wait_seconds, 60 by
     * default, then fails); else as acquireMasterLock(type, id).
     */
    public boolean acquireMasterLock(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId, boolean bWait) {
        long lEnd = System.currentTimeMillis() + 1000L * com.ibm.ccd.common.util.StringUtils.checkInt(
                com.ibm.ccd.common.util.Configuration.getValue("lock_wait_seconds"), 60);
        synchronized (m_hmLocks) {
            while (!acquireMasterLock(type, nId)) {
                long lLeft = lEnd - System.currentTimeMillis();
                if (!bWait) {
                    return false;
                }
                if (lLeft <= 0) {
                    throw new com.ibm.ccd.common.error.AustinException("Timed out waiting for the lock of "
                            + lockKey(type, nId) + ", held by " + m_hmLocks.get(lockKey(type, nId)));
                }
                try {
                    m_hmLocks.wait(Math.min(lLeft, 100));
                }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Releases the master lock of the entity if the current thread holds it.
     */
    public void releaseMasterLockForThread(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId) {
        String sKey = lockKey(type, nId);
        synchronized (m_hmLocks) {
            if (Thread.currentThread().getName().equals(m_hmLocks.get(sKey))) {
                m_hmLocks.remove(sKey);
                m_hmLocks.notifyAll();
            }
        }
    }

    public void releaseItemMasterLocksForCurrentThread(int[] anIds) {
        for (int i = 0; (null != anIds) && (i < anIds.length); i++) {
            releaseMasterLockForThread(com.ibm.ccd.common.enum_.gen.LockObjectEnum.ITEM_ENUM, anIds[i]);
        }
    }

    public void releaseCategoryMasterLocksForCurrentThread(int[] anIds) {
        for (int i = 0; (null != anIds) && (i < anIds.length); i++) {
            releaseMasterLockForThread(com.ibm.ccd.common.enum_.gen.LockObjectEnum.CATEGORY_ENUM, anIds[i]);
        }
    }

    /**
     * Releases every lock held under the thread name (a thread that ran under another name).
     */
    public void releaseLocksForThread(String sThreadName) {
        synchronized (m_hmLocks) {
            m_hmLocks.values().removeAll(java.util.Collections.singleton(sThreadName));
            m_hmLocks.notifyAll();
        }
    }

    /**
     * Whether some thread holds the master lock of the entity.
     */
    public boolean isMasterLocked(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId) {
        synchronized (m_hmLocks) {
            return m_hmLocks.containsKey(lockKey(type, nId));
        }
    }

    /**
     * The locks a save (action) of the entry needs that the current thread cannot have: a saved
     * entry's master lock, while another thread holds it. With bObtain the free ones are taken for
     * the current thread. Each lock missing gives a ValidationError; none: the save may go on.
     */
    public java.util.List checkEntryLocks(com.ibm.ccd.element.interfaces.IEntry entry,
            com.ibm.ccd.common.enum_.gen.DatabaseActionEnum action, boolean bObtain) {
        java.util.ArrayList al = new java.util.ArrayList();
        if ((entry.getId() < 0) || (action == com.ibm.ccd.common.enum_.gen.DatabaseActionEnum.INSERT_ENUM)) {
            return al;
        }
        com.ibm.ccd.common.enum_.gen.LockObjectEnum type = entry.getLockEntityType();
        String sKey = lockKey(type, entry.getId());
        synchronized (m_hmLocks) {
            Object owner = m_hmLocks.get(sKey);
            if ((null != owner) && !Thread.currentThread().getName().equals(owner)) {
                al.add(new com.ibm.ccd.element.common.ValidationError(entry.getContext(), "The " + type.db
                        + " " + entry.getId() + " is locked by " + owner));
            }
            else if (bObtain) {
                acquireMasterLock(type, entry.getId());
            }
        }
        return al;
    }

    protected static String lockKey(com.ibm.ccd.common.enum_.gen.LockObjectEnum type, int nId) {
        return type.db + ":" + nId;
    }
}
