package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;

import java.util.ArrayList;

/**
 * The entries of a user-defined log gathered during an import or mass update, stored together
 * when its batch processing stops.
 */
public class UserDefinedLogEntryToDBQueue {

    protected AustinContext m_ctx;

    protected UserDefinedLog m_udl;

    protected ArrayList m_alEntries = new ArrayList();

    public UserDefinedLogEntryToDBQueue(AustinContext ctx, UserDefinedLog udl) {
        m_ctx = ctx;
        m_udl = udl;
    }

    public UserDefinedLog getUserDefinedLog() {
        return m_udl;
    }

    public void addEntry(GenCtgUleUserLogEntry udle) {
        m_alEntries.add(udle);
    }

    /**
     * Stores the entries gathered; one that cannot be stored is left out, with its reason added
     * to alErrors (when null, it fails).
     */
    public void toDB(ArrayList alErrors) throws AustinException {
        for (int i = 0; i < m_alEntries.size(); i++) {
            GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) m_alEntries.get(i);
            try {
                m_udl.insertLogEntry(udle);
            }
            catch (AustinException e) {
                if (null == alErrors) {
                    throw e;
                }
                alErrors.add(e.getMessage());
            }
        }
        m_alEntries.clear();
    }
}
