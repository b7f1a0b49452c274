/*
 * Holds one item attribute row. The constructor reads every column of the current row by name, and
 * the getters only return fields, so the object does not change after it is built.
 * GenCtgItaItemAttributesTable makes one of these for each row a query returns.
 */
package com.ibm.ccd.common.gendb;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TCTG_ITA_ITEM_ATTRIBUTES: the value of one occurrence (node id, parent order, order) of
 * an item's attribute, kept from version ita_version_id to ita_next_version_id.
 */
public class GenCtgItaItemAttributes {

    protected int m_nCompanyId;

    protected int m_nCatalogId;

    protected int m_nItemId;

    protected int m_nNodeId;

    protected int m_nParentOrder;

    protected int m_nOrder;

    /**
     * The three value fields are null when their column is SQL NULL, since getString,
     * getBigDecimal and getTimestamp give null there. The int fields read 0 for NULL instead.
     */
    protected String m_sValueString;

    protected BigDecimal m_valueNumeric;

    protected Date m_valueDate;

    protected int m_nVersionId;

    protected int m_nNextVersionId;

    protected Date m_modified;

    protected int m_nModifiedBy;

    /**
     * Reads the current row without moving the cursor; the query must select every column named
     * here, or the getter throws SQLException.
     */
    public GenCtgItaItemAttributes(ResultSet rs) throws SQLException {
        m_nCompanyId = rs.getInt("ita_company_id");
        m_nCatalogId = rs.getInt("ita_catalog_id");
        m_nItemId = rs.getInt("ita_item_id");
        m_nNodeId = rs.getInt("ita_node_id");
        m_nParentOrder = rs.getInt("ita_parent_order");
        m_nOrder = rs.getInt("ita_order");
        m_sValueString = rs.getString("ita_value_string");
        m_valueNumeric = rs.getBigDecimal("ita_value_numeric");
        // getTimestamp gives a java.sql.Timestamp, a subclass of java.util.Date, so the time of
        // day is kept as well as the date.
        m_valueDate = rs.getTimestamp("ita_value_date");
        m_nVersionId = rs.getInt("ita_version_id");
        m_nNextVersionId = rs.getInt("ita_next_version_id");
        m_modified = rs.getTimestamp("ita_modified");
        m_nModifiedBy = rs.getInt("ita_modified_by");
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getCatalogId() {
        return m_nCatalogId;
    }

    public int getItemId() {
        return m_nItemId;
    }

    public int getNodeId() {
        return m_nNodeId;
    }

    public int getParentOrder() {
        return m_nParentOrder;
    }

    public int getOrder() {
        return m_nOrder;
    }

    public String getValueString() {
        return m_sValueString;
    }

    public BigDecimal getValueNumeric() {
        return m_valueNumeric;
    }

    public Date getValueDate() {
        return m_valueDate;
    }

    public int getVersionId() {
        return m_nVersionId;
    }

    public int getNextVersionId() {
        return m_nNextVersionId;
    }

    public Date getModified() {
        return m_modified;
    }

    public int getModifiedBy() {
        return m_nModifiedBy;
    }
}
