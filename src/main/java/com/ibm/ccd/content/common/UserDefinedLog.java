package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A user-defined log of a catalog or category tree: entries (a date and a text) about its items
 * or categories. A running log keeps every entry; another keeps the latest entry of an item or
 * category.
 */
public class UserDefinedLog {

    public static final int LOG_ENTRY_ID_DEFAULT_VALUE = -1;

    public static final int ENTRY_ID_DEFAULT_VALUE = -1;

    protected AustinContext m_ctx;
    protected int m_nId = ENTRY_ID_DEFAULT_VALUE;
    protected String m_sName;
    protected String m_sDescription;
    protected int m_nContainerId;
    protected int m_nContainerType;
    protected boolean m_bRunningLog;

    /**
     * A new log (toDb(0) stores it) of the container (nContainerType: ContainerTypeEnum's
     * number).
     */
    public UserDefinedLog(AustinContext ctx, String sName, int nContainerId, int nContainerType, String sDescription,
            boolean bRunningLog) {
        m_ctx = ctx;
        m_sName = sName;
        m_nContainerId = nContainerId;
        m_nContainerType = nContainerType;
        m_sDescription = sDescription;
        m_bRunningLog = bRunningLog;
    }

    /**
     * The context company's log of the name in the container; null when there is none.
     */
    public static UserDefinedLog getLogByName(AustinContext ctx, String sName, int nContainerId, String sContainerType)
            throws AustinException {
        GenCtgUdlUserDefinedLogs row = GenCtgUdlUserDefinedLogsTable.getByName(ctx, ctx.getCompanyId(), sName, nContainerId,
                sContainerType);
        if (null == row) {
            return null;
        }
        UserDefinedLog udl = new UserDefinedLog(ctx, row.getName(), row.getContainerId(),
                ContainerTypeEnum.getEnumFromDbName(row.getContainerType()).num, row.getDescription(), "T".equals(row.getRunningLog()));
        udl.m_nId = row.getId();
        return udl;
    }

    /**
     * Stores (0, DatabaseActionEnum INSERT), removes with its entries (1) or updates the
     * description and running flag (2) of the log.
     */
    public void toDb(int nAction) throws AustinException {
        if (DatabaseActionEnum.INSERT_ENUM.num == nAction) {
            if (StringUtils.isEmpty(m_sName)) {
                throw new AustinException("A user defined log needs a name");
            }
            if (null != getLogByName(m_ctx, m_sName, m_nContainerId, getContainerTypeDb())) {
                throw new AustinException("User defined log <" + m_sName + "> exists already in its container");
            }
            m_nId = GenSecDb.nextId(m_ctx, "seq_udl_id");
            GenSecDb.update(m_ctx, "INSERT INTO tctg_udl_user_defined_logs (udl_id, udl_company_id, udl_name, udl_description,"
                    + " udl_container_type, udl_container_id, udl_running_log) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                    new Integer(m_nId), new Integer(m_ctx.getCompanyId()), m_sName, m_sDescription, getContainerTypeDb(),
                    new Integer(m_nContainerId), m_bRunningLog ? "T" : "F" });
            return;
        }
        if (!isIdValid()) {
            throw new AustinException("User defined log <" + m_sName + "> is not stored");
        }
        Object[] aoId = new Object[] { new Integer(m_nId) };
        if (DatabaseActionEnum.DELETE_ENUM.num == nAction) {
            GenSecDb.update(m_ctx, "DELETE FROM tctg_ule_user_log_entry WHERE ule_udl_id = ?", aoId);
            GenSecDb.update(m_ctx, "DELETE FROM tctg_udl_user_defined_logs WHERE udl_id = ?", aoId);
            m_nId = ENTRY_ID_DEFAULT_VALUE;
        }
        else if (DatabaseActionEnum.UPDATE_ENUM.num == nAction) {
            GenSecDb.update(m_ctx, "UPDATE tctg_udl_user_defined_logs SET udl_description = ?, udl_running_log = ? WHERE udl_id = ?",
                    new Object[] { m_sDescription, m_bRunningLog ? "T" : "F", new Integer(m_nId) });
        }
        else {
            throw new AustinException("Unknown action " + nAction + " on user defined log <" + m_sName + ">");
        }
    }

    public boolean isIdValid() {
        return m_nId > 0;
    }

    public int getId() { return m_nId; }
    public String getName() { return m_sName; }
    public String getDescription() { return m_sDescription; }
    public void setDescription(String s) { m_sDescription = s; }
    public boolean isRunningLog() { return m_bRunningLog; }
    public void setRunningLog(boolean b) { m_bRunningLog = b; }
    public int getContainerId() { return m_nContainerId; }

    /**
     * ContainerTypeEnum's number of the container's type (0: catalog).
     */
    public int getContainerType() { return m_nContainerType; }

    public String getContainerTypeDb() {
        return ContainerTypeEnum.getEnumFromIntValue(m_nContainerType).db;
    }

    /**
     * The catalog or category tree of the log.
     */
    public IContainer getContainerObject() throws AustinException {
        return (ContainerTypeEnum.CATALOG_ENUM.num == m_nContainerType) ? (IContainer) m_ctx.getCatalogMgr().getCatalogById(m_nContainerId)
                : (IContainer) m_ctx.getCatalogMgr().getCategoryTreeById(m_nContainerId);
    }

    /**
     * A new id for an entry.
     */
    public int getLogEntrySequence() throws AustinException {
        return GenSecDb.nextId(m_ctx, "seq_ule_id");
    }

    /**
     * Stores the entry in the log (under a new id when it has none); in a log that is not a
     * running log it replaces the entries of its item or category.
     */
    public void insertLogEntry(GenCtgUleUserLogEntry udle) throws AustinException {
        if (!isIdValid()) {
            throw new AustinException("User defined log <" + m_sName + "> is not stored");
        }
        if (udle.getEntryId() < 0) {
            throw new AustinException("An entry of user defined log <" + m_sName + "> needs a saved item or category");
        }
        if (!m_bRunningLog) {
            deleteLogEntryByEntryTypeEntryId(udle.getEntryType(), udle.getEntryId());
        }
        if (udle.getLogEntryId() < 0) {
            udle.setLogEntryId(getLogEntrySequence());
        }
        GenSecDb.update(m_ctx, "INSERT INTO tctg_ule_user_log_entry (ule_id, ule_udl_id, ule_date, ule_container_type,"
                + " ule_container_id, ule_entry_type, ule_entry_id, ule_log) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
                new Integer(udle.getLogEntryId()), new Integer(m_nId),
                (null == udle.getDate()) ? null : new Timestamp(udle.getDate().getTime()), udle.getContainerType(),
                new Integer(udle.getContainerId()), udle.getEntryType(), new Integer(udle.getEntryId()), udle.getLog() });
    }

    public void deleteLogEntryById(int nLogEntryId) throws AustinException {
        GenSecDb.update(m_ctx, "DELETE FROM tctg_ule_user_log_entry WHERE ule_udl_id = ? AND ule_id = ?",
                new Object[] { new Integer(m_nId), new Integer(nLogEntryId) });
    }

    /**
     * Removes the entries about the item or category (sEntryType: EntryTypeEnum's name).
     */
    public void deleteLogEntryByEntryTypeEntryId(String sEntryType, int nEntryId) throws AustinException {
        GenSecDb.update(m_ctx, "DELETE FROM tctg_ule_user_log_entry WHERE ule_udl_id = ? AND ule_entry_type = ? AND ule_entry_id = ?",
                new Object[] { new Integer(m_nId), sEntryType, new Integer(nEntryId) });
    }

    /**
     * The entries about the item or category (nEntryType: EntryTypeEnum's number), oldest first.
     */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryTypeEntryId(int nEntryType, int nEntryId) throws AustinException {
        return select(" AND ule_entry_type = ? AND ule_entry_id = ?", new Object[] { new Integer(m_nId),
                EntryTypeEnum.getEnumFromIntValue(nEntryType).db, new Integer(nEntryId) });
    }

    /**
     * Every entry of the log, oldest first.
     */
    public GenCtgUleUserLogEntry[] getEntireLogEntry() throws AustinException {
        return select("", new Object[] { new Integer(m_nId) });
    }

    protected GenCtgUleUserLogEntry[] select(String sWhere, Object[] aoParams) throws AustinException {
        ArrayList al = GenSecDb.select(m_ctx, "SELECT ule_id, ule_date, ule_container_type, ule_container_id, ule_entry_type,"
                + " ule_entry_id, ule_log FROM tctg_ule_user_log_entry WHERE ule_udl_id = ?" + sWhere + " ORDER BY ule_date, ule_id",
                aoParams, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        return new GenCtgUleUserLogEntry(rs.getInt(1), rs.getTimestamp(2), rs.getString(3), rs.getInt(4),
                                rs.getString(5), rs.getInt(6), rs.getString(7));
                    }
                });
        return (GenCtgUleUserLogEntry[]) al.toArray(new GenCtgUleUserLogEntry[al.size()]);
    }

    /**
     * Writes the entries, oldest first: with sOutputType XML, as the element sDocTag (default
     * UserDefinedLog) holding an Entry element each, whose children are named by aoNodeTags
     * (default Date, Target, Value); otherwise one line each of date, target (item primary key or
     * category path) and value, between sDelim (default ",").
     */
    public void dump(PrintWriter out, String sDelim, String sOutputType, String sDocTag, Object[] aoNodeTags) throws AustinException {
        GenCtgUleUserLogEntry[] ae = getEntireLogEntry();
        boolean bXml = "XML".equalsIgnoreCase(sOutputType);
        String[] asTags = { "Date", "Target", "Value" };
        for (int i = 0; (null != aoNodeTags) && (i < aoNodeTags.length) && (i < asTags.length); i++) {
            asTags[i] = String.valueOf(aoNodeTags[i]);
        }
        String sRoot = StringUtils.checkString(sDocTag, "UserDefinedLog");
        if (bXml) {
            out.println("<" + sRoot + " name=\"" + StringUtils.escapeForHTML(m_sName, false) + "\">");
        }
        IContainer container = getContainerObject();
        for (int i = 0; i < ae.length; i++) {
            String[] asValues = { String.valueOf(ae[i].getDate()), getTarget(container, ae[i]), ae[i].getLog() };
            if (bXml) {
                out.print("  <Entry>");
                for (int j = 0; j < asValues.length; j++) {
                    out.print("<" + asTags[j] + ">" + StringUtils.checkString(StringUtils.escapeForHTML(asValues[j], false), "")
                            + "</" + asTags[j] + ">");
                }
                out.println("</Entry>");
            }
            else {
                out.println(asValues[0] + StringUtils.checkString(sDelim, ",") + asValues[1] + StringUtils.checkString(sDelim, ",")
                        + asValues[2]);
            }
        }
        if (bXml) {
            out.println("</" + sRoot + ">");
        }
        out.flush();
    }

    /**
     * The primary key of the entry's item, or the path of its category; "" when it is gone.
     */
    protected String getTarget(IContainer container, GenCtgUleUserLogEntry e) throws AustinException {
        if (container instanceof ICatalog) {
            IItem item = ((ICatalog) container).getItemById(e.getEntryId());
            return (null == item) ? "" : StringUtils.checkString(item.getPrimaryKey(false), "");
        }
        ICategory cat = ((ICategoryTree) container).getCategory(e.getEntryId());
        ArrayList al = (null == cat) ? null : cat.getFullPaths("/", true);
        return (null == al || al.isEmpty()) ? "" : (String) al.get(0);
    }
}
