/*
 * Holds one data source of a company as a map of text values keyed by DataSourceEnum names. insert
 * writes a new one, with its name and type in the data source table and each other value as a row
 * of the attribute table under a new id. getByName and getById read one of the context company's
 * data sources back by rebuilding the bean from those two tables.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DataSourceEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A company's data source, where a feed's files come from: its name and type (SOURCE_NAME,
 * SOURCE_TYPE) and its other values by DataSourceEnum name (SERVER_ADDRESS, SERVER_PORT,
 * USERNAME, PASSWORD, DIRECTORY, FILENAME ...).
 */
public class DataSourceBean {

    /**
     * Used for every database call, and its company also limits the lookup in insert.
     */
    protected AustinContext m_ctx;
    protected int m_nCompanyId;
    /**
     * Stays -1 until insert gives the bean a new id from the sequence or get reads it from its
     * row.
     */
    protected int m_nId = -1;
    /**
     * Holds the name, the type and the other values alike; insert alone treats the name and the
     * type apart from the rest.
     */
    protected HashMap m_hmValues = new HashMap();

    public DataSourceBean(AustinContext ctx, int nCompanyId) {
        m_ctx = ctx;
        m_nCompanyId = nCompanyId;
    }

    public int getId() {
        return m_nId;
    }

    public String get(String sName) {
        return (String) m_hmValues.get(sName);
    }

    public void set(String sName, String sValue) {
        m_hmValues.put(sName, sValue);
    }

    /**
     * Sets each value of the map (names and values as text).
     */
    public void setAll(HashMap hm) {
        // Keys become text with String.valueOf, so the Integer key 21 is stored under "21"; a null
        // value stays null instead of becoming the text null.
        for (Iterator it = hm.keySet().iterator(); it.hasNext();) {
            Object oName = it.next();
            Object oValue = hm.get(oName);
            set(String.valueOf(oName), (null == oValue) ? null : String.valueOf(oValue));
        }
    }

    /**
     * Stores the data source.
     *
     * @throws AustinException when it has no name or type, or the company has one of its name
     */
    public void insert() throws AustinException {
        String sName = get(DataSourceEnum.SOURCE_NAME_ENUM.db);
        String sType = get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
        // Both the name and the type must be non-empty before anything is written or looked up.
        if (StringUtils.isEmpty(sName) || StringUtils.isEmpty(sType)) {
            throw new AustinException("A data source needs a name and a type");
        }
        // The check uses getByName, which looks in the context's company, before a new id is
        // drawn, so a taken name uses no id.
        if (null != getByName(m_ctx, sName)) {
            throw new AustinException("Data source <" + sName + "> exists already");
        }
        m_nId = GenSecDb.nextId(m_ctx, "seq_dsr_id");
        GenSecDb.update(m_ctx, "INSERT INTO tctg_dsr_data_source (dsr_id, dsr_company_id, dsr_name, dsr_type) VALUES (?, ?, ?, ?)",
                new Object[] { new Integer(m_nId), new Integer(m_nCompanyId), sName, sType });
        for (Iterator it = m_hmValues.keySet().iterator(); it.hasNext();) {
            String sKey = (String) it.next();
            // The name and the type are skipped here because they already went into the data
            // source row; each other value, null or not, becomes one attribute row.
            if (!DataSourceEnum.SOURCE_NAME_ENUM.db.equals(sKey) && !DataSourceEnum.SOURCE_TYPE_ENUM.db.equals(sKey)) {
                GenSecDb.update(m_ctx, "INSERT INTO tctg_dsa_data_source_attribute (dsa_data_source_id, dsa_name, dsa_value)"
                        + " VALUES (?, ?, ?)", new Object[] { new Integer(m_nId), sKey, get(sKey) });
            }
        }
    }

    /**
     * The context company's data source of the name; null when there is none.
     */
    public static DataSourceBean getByName(AustinContext ctx, String sName) throws AustinException {
        return get(ctx, "dsr_name = ?", sName);
    }

    public static DataSourceBean getById(AustinContext ctx, int nId) throws AustinException {
        return get(ctx, "dsr_id = ?", new Integer(nId));
    }

    protected static DataSourceBean get(AustinContext ctx, String sWhere, Object oParam) throws AustinException {
        // One bean is filled by the row reader below, so the rows read by the query all land in
        // that same bean, and the reader returns it for each row.
        final DataSourceBean ds = new DataSourceBean(ctx, ctx.getCompanyId());
        ArrayList al = GenSecDb.select(ctx, "SELECT dsr_id, dsr_name, dsr_type FROM tctg_dsr_data_source WHERE dsr_company_id = ? AND "
                + sWhere, new Object[] { new Integer(ctx.getCompanyId()), oParam }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        ds.m_nId = rs.getInt(1);
                        ds.set(DataSourceEnum.SOURCE_NAME_ENUM.db, rs.getString(2));
                        ds.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, rs.getString(3));
                        return ds;
                    }
                });
        // An empty result means the company has no data source that matches, so null is returned
        // and the attributes are not read.
        if (al.isEmpty()) {
            return null;
        }
        // The attributes are read by the id found above and put into the same map as the name and
        // type.
        GenSecDb.select(ctx, "SELECT dsa_name, dsa_value FROM tctg_dsa_data_source_attribute"
                + " WHERE dsa_data_source_id = ?", new Object[] { new Integer(ds.m_nId) }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        ds.set(rs.getString(1), rs.getString(2));
                        return null;
                    }
                });
        return ds;
    }
}
