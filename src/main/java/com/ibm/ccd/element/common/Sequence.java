package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;

/**
 * A named counter of a company, a row of tctg_seq_sequence: its last value, its step, and what it
 * numbers (an object type and name).
 */
public class Sequence implements ISequence {

    protected AustinContext m_ctx;

    protected int m_nId;

    protected String m_sName;

    protected Sequence(AustinContext ctx, int nId, String sName) {
        m_ctx = ctx;
        m_nId = nId;
        m_sName = sName;
    }

    /**
     * The company's sequence of the name, or null.
     */
    public static ISequence getSequenceByName(AustinContext ctx, String sName) throws AustinException {
        int nId = SpecSql.selectInt(ctx, "SELECT seq_id FROM tctg_seq_sequence WHERE seq_company_id = ?"
                + " AND seq_name = ?", new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
        return (-1 == nId) ? null : new Sequence(ctx, nId, sName);
    }

    /**
     * Makes the sequence, its first value lStart handed out at once and returned; each next value
     * is lIncrement (0 counts as 1) more.
     */
    public static long startSequence(AustinContext ctx, String sName, long lStart, long lIncrement,
            String sObjectType, int nObjectId) throws AustinException {
        insert(ctx, sName, lStart, (0 == lIncrement) ? 1 : lIncrement, sObjectType, "" + nObjectId);
        return lStart;
    }

    /**
     * Makes the sequence at 0, step 1, for the object of the name and type.
     */
    public static void startSequenceForMigration(AustinContext ctx, String sName, String sObjectName,
            String sObjectType) throws AustinException {
        insert(ctx, sName, 0, 1, sObjectType, sObjectName);
    }

    private static void insert(AustinContext ctx, String sName, long lValue, long lIncrement, String sObjectType,
            String sObjectName) {
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A sequence needs a name");
        }
        if (null != getSequenceByName(ctx, sName)) {
            throw new AustinException("There is already a sequence named [" + sName + "]");
        }
        SpecSql.update(ctx, "INSERT INTO tctg_seq_sequence (seq_id, seq_company_id, seq_name, seq_value,"
                + " seq_increment, seq_object_type, seq_object_name) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                new Integer(SpecSql.nextId(ctx, "seq_seq_id")), new Integer(ctx.getCompanyId()), sName,
                new Long(lValue), new Long(lIncrement), sObjectType, sObjectName });
    }

    public String getName() {
        return m_sName;
    }

    public long getCurrentValue() {
        ArrayList al = SpecSql.select(m_ctx, "SELECT seq_value FROM tctg_seq_sequence WHERE seq_id = ?",
                new Object[] { new Integer(m_nId) });
        return ((Number) ((Object[]) al.get(0))[0]).longValue();
    }

    public long getNextValue() {
        SpecSql.update(m_ctx, "UPDATE tctg_seq_sequence SET seq_value = seq_value + seq_increment WHERE seq_id = ?",
                new Object[] { new Integer(m_nId) });
        return getCurrentValue();
    }

    public void setValue(int nValue) {
        SpecSql.update(m_ctx, "UPDATE tctg_seq_sequence SET seq_value = ? WHERE seq_id = ?", new Object[] {
                new Long(nValue), new Integer(m_nId) });
    }

    public String toString() {
        return m_sName;
    }
}
