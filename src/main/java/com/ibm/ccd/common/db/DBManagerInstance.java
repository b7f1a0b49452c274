package com.ibm.ccd.common.db;

/**
 * Holds the one connection manager of the process, a ThinPoolDBManager.
 */
public class DBManagerInstance {

    private static AbstractDBManager m_instance = null;

    public static synchronized AbstractDBManager getInstance() {
        if (null == m_instance) {
            m_instance = new ThinPoolDBManager();
        }
        return m_instance;
    }
}
