/*
 * Holds one syndication row as fields: ids start at -1 and strings at null. The package-private
 * ResultSet constructor fills them from the current row, and the getters and setters expose them.
 * toParams gives them back in the order of GenCtgSynSyndicationTable.COLUMNS for writing. The
 * no-arg constructor and setters build a syndication not yet stored.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TCTG_SYN_SYNDICATION: a company's export (syndication) of a catalog's items, or a
 * selection's, through an export script and a spec map to a market spec, handed to a distribution;
 * the job that runs it. Ids not set are -1.
 */
public class GenCtgSynSyndication {

    /**
     * -1 marks an id not yet set; a syndication read from the database holds whatever its columns
     * hold instead.
     */
    protected int m_nSyndicationId = -1;
    protected int m_nCompanyId = -1;
    protected String m_sName;
    protected String m_sType;
    protected int m_nMarketSpecId = -1;
    protected int m_nCatalogId = -1;
    protected String m_sSpecMapName;
    protected String m_sScriptPath;
    protected int m_nApproverUserId = -1;
    protected String m_sCharsetName;
    protected String m_sParamsDocPath;
    protected int m_nDistributionId = -1;
    protected String m_sDistributionGroup;
    protected String m_sSelectionName;
    protected String m_sDiffType;
    protected int m_nLastVersionId = -1;
    protected int m_nJobId = -1;

    /**
     * Builds an unsaved syndication: every id is -1 and every string is null until the setters
     * fill them.
     */
    public GenCtgSynSyndication() {
    }

    /**
     * Reads the current row of rs by column name without moving the cursor, so the query must
     * select every syn_ column named here. A missing column makes the getter throw SQLException.
     */
    GenCtgSynSyndication(ResultSet rs) throws SQLException {
        m_nSyndicationId = rs.getInt("syn_id");
        m_nCompanyId = rs.getInt("syn_company_id");
        m_sName = rs.getString("syn_name");
        m_sType = rs.getString("syn_type");
        // For a NULL id column, getInt gives 0, so a syndication read back shows 0 there rather
        // than the -1 of an unset field; getString gives null for a NULL string column.
        m_nMarketSpecId = rs.getInt("syn_market_spec_id");
        m_nCatalogId = rs.getInt("syn_catalog_id");
        // The spec map and the selection are held by name, not id, unlike the market spec, catalog
        // and distribution.
        m_sSpecMapName = rs.getString("syn_spec_map_name");
        m_sScriptPath = rs.getString("syn_script_path");
        m_nApproverUserId = rs.getInt("syn_approver_user_id");
        m_sCharsetName = rs.getString("syn_charset_name");
        m_sParamsDocPath = rs.getString("syn_params_doc_path");
        m_nDistributionId = rs.getInt("syn_distribution_id");
        m_sDistributionGroup = rs.getString("syn_distribution_group");
        m_sSelectionName = rs.getString("syn_selection_name");
        m_sDiffType = rs.getString("syn_diff_type");
        m_nLastVersionId = rs.getInt("syn_last_version_id");
        m_nJobId = rs.getInt("syn_job_id");
    }

    public int getSyndicationId() { return m_nSyndicationId; }
    public void setSyndicationId(int x) { m_nSyndicationId = x; }
    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int x) { m_nCompanyId = x; }
    public String getName() { return m_sName; }
    public void setName(String x) { m_sName = x; }
    public String getType() { return m_sType; }
    public void setType(String x) { m_sType = x; }
    public int getMarketSpecId() { return m_nMarketSpecId; }
    public void setMarketSpecId(int x) { m_nMarketSpecId = x; }
    public int getCatalogId() { return m_nCatalogId; }
    public void setCatalogId(int x) { m_nCatalogId = x; }
    public String getSpecMapName() { return m_sSpecMapName; }
    public void setSpecMapName(String x) { m_sSpecMapName = x; }
    public String getScriptPath() { return m_sScriptPath; }
    public void setScriptPath(String x) { m_sScriptPath = x; }
    public int getApproverUserId() { return m_nApproverUserId; }
    public void setApproverUserId(int x) { m_nApproverUserId = x; }
    public String getCharsetName() { return m_sCharsetName; }
    public void setCharsetName(String x) { m_sCharsetName = x; }
    public String getParamsDocPath() { return m_sParamsDocPath; }
    public void setParamsDocPath(String x) { m_sParamsDocPath = x; }
    public int getDistributionId() { return m_nDistributionId; }
    public void setDistributionId(int x) { m_nDistributionId = x; }
    public String getDistributionGroup() { return m_sDistributionGroup; }
    public void setDistributionGroup(String x) { m_sDistributionGroup = x; }
    public String getSelectionName() { return m_sSelectionName; }
    public void setSelectionName(String x) { m_sSelectionName = x; }
    public String getDiffType() { return m_sDiffType; }
    public void setDiffType(String x) { m_sDiffType = x; }
    public int getLastVersionId() { return m_nLastVersionId; }
    public void setLastVersionId(int x) { m_nLastVersionId = x; }
    public int getJobId() { return m_nJobId; }
    public void setJobId(int x) { m_nJobId = x; }

    /**
     * The values in the order of GenCtgSynSyndicationTable.COLUMNS.
     */
    Object[] toParams() {
        // Ints are boxed and strings go in as they are, null included. The 17 values must stay in
        // step with the column order of GenCtgSynSyndicationTable.COLUMNS, so a field added here
        // needs its column added there at the same position.
        return new Object[] {
            new Integer(m_nSyndicationId),
            new Integer(m_nCompanyId),
            m_sName,
            m_sType,
            new Integer(m_nMarketSpecId),
            new Integer(m_nCatalogId),
            m_sSpecMapName,
            m_sScriptPath,
            new Integer(m_nApproverUserId),
            m_sCharsetName,
            m_sParamsDocPath,
            new Integer(m_nDistributionId),
            m_sDistributionGroup,
            m_sSelectionName,
            m_sDiffType,
            new Integer(m_nLastVersionId),
            new Integer(m_nJobId)
        };
    }
}
