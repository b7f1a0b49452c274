package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;

import java.util.Date;

/**
 * A lock that another user holds: on what, by whom, since when.
 */
public class LockInfo {

    protected String m_sObject;

    protected int m_nUserId;

    protected Date m_since;

    public LockInfo(String sObject, int nUserId, Date since) {
        m_sObject = sObject;
        m_nUserId = nUserId;
        m_since = since;
    }

    /**
     * "OBJECT held by USER since DATE" in the context's terms.
     */
    public String toString(AustinContext ctx) {
        GenSecScuUser user = GenSecScuUserTable.getById(ctx, m_nUserId);
        return m_sObject + " held by " + ((null == user) ? "user " + m_nUserId : user.getUsername())
                + ((null == m_since) ? "" : " since " + ctx.getDateContext().formatDateAsUserSpecified(m_since, true));
    }
}
