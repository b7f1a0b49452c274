/*
 * Holds one feed row as fields: ids start at -1 and strings at null. The package-private ResultSet
 * constructor fills them from the current row, and the getters and setters expose them. toParams
 * gives them back in GenCtgFeeFeedTable.COLUMNS order for its INSERT. A feed built with the no-arg
 * constructor and setters gets its id from GenCtgFeeFeedTable.insert.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TCTG_FEE_FEED: a company's feed (import): where its files come from (a data source), the
 * spec they follow, the container they load into and how (script, spec map, step of a
 * collaboration area), and the jobs that fetch and load them. Ids not set are -1.
 */
public class GenCtgFeeFeed {

    /**
     * -1 marks an id not yet set; a feed read from the database holds whatever its columns hold
     * instead.
     */
    protected int m_nFeedId = -1;
    protected int m_nCompanyId = -1;
    protected String m_sName;
    protected String m_sType;
    protected String m_sSemantic;
    protected int m_nDataSourceId = -1;
    protected int m_nFileSpecId = -1;
    protected int m_nCatalogId = -1;
    protected int m_nSpecMapId = -1;
    protected int m_nCategoryTreeId = -1;
    protected String m_sScriptPath;
    protected int m_nApproverUserId = -1;
    protected String m_sCharsetName;
    protected String m_sParamsDocPath;
    protected int m_nObjectGroupId = -1;
    protected String m_sStepPath;
    protected int m_nLoadJobId = -1;
    protected int m_nFetchJobId = -1;

    /**
     * Builds an unsaved feed: every id is -1 and every string is null until the setters fill them.
     */
    public GenCtgFeeFeed() {
    }

    /**
     * Reads the current row of rs by column name without moving the cursor, so the query must
     * select every column named here; GenCtgFeeFeedTable.COLUMNS does. A missing column makes the
     * getter throw SQLException.
     */
    GenCtgFeeFeed(ResultSet rs) throws SQLException {
        m_nFeedId = rs.getInt("fee_id");
        m_nCompanyId = rs.getInt("fee_company_id");
        m_sName = rs.getString("fee_name");
        m_sType = rs.getString("fee_type");
        m_sSemantic = rs.getString("fee_semantic");
        // For a NULL id column, getInt gives 0, so a feed read back shows 0 there rather than the
        // -1 of an unset field; getString gives null for a NULL string column.
        m_nDataSourceId = rs.getInt("fee_data_source_id");
        m_nFileSpecId = rs.getInt("fee_file_spec_id");
        m_nCatalogId = rs.getInt("fee_catalog_id");
        m_nSpecMapId = rs.getInt("fee_spec_map_id");
        m_nCategoryTreeId = rs.getInt("fee_category_tree_id");
        m_sScriptPath = rs.getString("fee_script_path");
        m_nApproverUserId = rs.getInt("fee_approver_user_id");
        m_sCharsetName = rs.getString("fee_charset_name");
        m_sParamsDocPath = rs.getString("fee_params_doc_path");
        m_nObjectGroupId = rs.getInt("fee_object_group_id");
        m_sStepPath = rs.getString("fee_step_path");
        m_nLoadJobId = rs.getInt("fee_load_job_id");
        m_nFetchJobId = rs.getInt("fee_fetch_job_id");
    }

    public int getFeedId() { return m_nFeedId; }
    /**
     * GenCtgFeeFeedTable.insert overwrites this with the next sequence value, so an id set by hand
     * before insert is lost.
     */
    public void setFeedId(int x) { m_nFeedId = x; }
    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int x) { m_nCompanyId = x; }
    public String getName() { return m_sName; }
    public void setName(String x) { m_sName = x; }
    public String getType() { return m_sType; }
    public void setType(String x) { m_sType = x; }
    public String getSemantic() { return m_sSemantic; }
    public void setSemantic(String x) { m_sSemantic = x; }
    public int getDataSourceId() { return m_nDataSourceId; }
    public void setDataSourceId(int x) { m_nDataSourceId = x; }
    public int getFileSpecId() { return m_nFileSpecId; }
    public void setFileSpecId(int x) { m_nFileSpecId = x; }
    public int getCatalogId() { return m_nCatalogId; }
    public void setCatalogId(int x) { m_nCatalogId = x; }
    public int getSpecMapId() { return m_nSpecMapId; }
    public void setSpecMapId(int x) { m_nSpecMapId = x; }
    public int getCategoryTreeId() { return m_nCategoryTreeId; }
    public void setCategoryTreeId(int x) { m_nCategoryTreeId = x; }
    public String getScriptPath() { return m_sScriptPath; }
    public void setScriptPath(String x) { m_sScriptPath = x; }
    public int getApproverUserId() { return m_nApproverUserId; }
    public void setApproverUserId(int x) { m_nApproverUserId = x; }
    public String getCharsetName() { return m_sCharsetName; }
    public void setCharsetName(String x) { m_sCharsetName = x; }
    public String getParamsDocPath() { return m_sParamsDocPath; }
    public void setParamsDocPath(String x) { m_sParamsDocPath = x; }
    public int getObjectGroupId() { return m_nObjectGroupId; }
    public void setObjectGroupId(int x) { m_nObjectGroupId = x; }
    public String getStepPath() { return m_sStepPath; }
    public void setStepPath(String x) { m_sStepPath = x; }
    /**
     * The load and fetch job ids are the only fields GenCtgFeeFeedTable.updJobIds writes back; set
     * both, and the feed id, before calling it.
     */
    public int getLoadJobId() { return m_nLoadJobId; }
    public void setLoadJobId(int x) { m_nLoadJobId = x; }
    public int getFetchJobId() { return m_nFetchJobId; }
    public void setFetchJobId(int x) { m_nFetchJobId = x; }

    /**
     * The values in the order of GenCtgFeeFeedTable.COLUMNS.
     */
    Object[] toParams() {
        // Ints are boxed and strings go in as they are, null included. The 18 values must stay
        // aligned with the 18 names in COLUMNS and the 18 placeholders of the insert, or values
        // land in the wrong columns.
        return new Object[] {
            new Integer(m_nFeedId),
            new Integer(m_nCompanyId),
            m_sName,
            m_sType,
            m_sSemantic,
            new Integer(m_nDataSourceId),
            new Integer(m_nFileSpecId),
            new Integer(m_nCatalogId),
            new Integer(m_nSpecMapId),
            new Integer(m_nCategoryTreeId),
            m_sScriptPath,
            new Integer(m_nApproverUserId),
            m_sCharsetName,
            m_sParamsDocPath,
            new Integer(m_nObjectGroupId),
            m_sStepPath,
            new Integer(m_nLoadJobId),
            new Integer(m_nFetchJobId)
        };
    }
}
