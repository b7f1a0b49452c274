package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * Builds the SQL that sorts checkout entries of a collaboration area by the reserving user, an
 * entry attribute value, the pending deadline, or by default the primary key.
 */
public class CheckoutEntrySortCriteria extends AbstractSortCriteria
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/console/catalog/CollaborationAreaSortCriteria.java#7 $";
    private static final String cvsTagName = "$Name:  $";
    
    /** AustinContext Object */
    protected AustinContext m_ctx;
    
    /** Entry Node Path */
    protected String m_sEntryNodePath = null;
    
    /** <b> ICollaborationArea </b> Object */
    protected ICollaborationArea m_sCollabArea = null;

    /** <b>IStepAtPath</b> Object */
    protected IStepAtPath m_sStepAtPath = null;
    
    /**
     * m_spec and m_node are set only for sort type 30; for any other type they stay null.
     */
    protected ISpec m_spec = null;
    
    protected INode m_node = null;
    
    /**
     * Initialize the object.
     *
     * @param ctx AustinContext Object
     * @param enSortType ConsoleSortingCriteriaEnum
     * @param enSortOrder SortingOrderEnum
     * @param sEntryNodePath Entry Node Path
     * @param collabArea <b>ICollaborationArea</b> Object
     * @param stepAtPath <b>IStepAtPath</b> Object
     */
    public CheckoutEntrySortCriteria(
        AustinContext ctx,
        String sEntryNodePath,
        ICollaborationArea collabArea,
        IStepAtPath stepAtPath,
        ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder)
    {
        // VARCHAR2 is the default sort value type. Sort types 30 and 31 replace it below.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
        m_sEntryNodePath = sEntryNodePath;
        m_sCollabArea = collabArea;    
        m_sStepAtPath = stepAtPath;
        
        // The node must be resolved here because its db type fixes the sort expression type before
        // any query is built. getSortQueryForEntryAttrib depends on m_node being set.
        if(enSortType.num == 30)
        {
            String specName = getSpecName();
            // get the spec
            m_spec = m_ctx.getCatalogMgr().getMutableSpecByName(
                specName, m_ctx.getCompanyId());
            // get the node from the spec
            m_node = m_spec.getINode(m_sEntryNodePath);
            // get the db type. The sort type is determined by
            // this db type
            DbTypeEnum dbType = AttrValue.getDbTypeFor(m_node.getAttrType());
            // This type also chooses the ITA column read as VALUE in getSortQueryForEntryAttrib.
            setSortExpressionType(dbType);
            
        }
        else if (enSortType.num == 31)
        {
            // pending time is sorted by the deadline date
            setSortExpressionType(DbTypeEnum.DATE_ENUM);
        }
    }
    
    /**
     * Getthe SQL query for the sort type
     * @return String SQL query for this object
     * @see com.ibm.ccd.console.common.AbstractSortCriteria#getSortQuery()
     */
    public String getSortQuery()
    {
        String sQuery = null;
        
        // Any type other than 29 to 31 falls back to sorting by primary key, and forces ascending
        // order whatever order was given.
        switch (getSortType().num)
        {
            case 29:
                sQuery = getSortQueryForReserveByUser();
                break;
            case 30:
                sQuery = getSortQueryForEntryAttrib();          
                break;
            case 31:
                sQuery = getSortQueryForPendingTime();          
                break;
            
            default :
                sQuery = getSortQueryForPK();
                setSortOrder(SortingOrderEnum.ASCENDING_ENUM);
                break;
        }
        
        return sQuery;
    }
    
    /**
     * Get the query to sort the entries by Primary Key
     *
     * @return String SQL Query
     */
    private String getSortQueryForPK()
    {
        IContainer container = m_sCollabArea.getContainer();
        
        // Only item rows whose version range spans 999999999 in the area's container are listed.
        String sQuery =
            new StringBuffer().append(
                "\n"
        + " SELECT ITM_ID AS ID, ITM_PRIMARY_KEY AS VALUE\n"
        + "    FROM ITM\n"
        + "      WHERE ITM_COMPANY_ID = ").append(
            m_ctx.getCompanyId()).append("\n").append(
        "      AND ITM_CONTAINER_ID = ").append(container.getId()).append("\n").append(
        "      AND ITM_VERSION_ID <= ").append(999999999).append("\n").append(
        " \t\tAND ITM_NEXT_VERSION_ID >= ").append(999999999).toString();

        return sQuery;
    }
    
    /**
     * Get the query for sorting entries by Pending Time
     *
     * @return String SQL Query
     */
    private String getSortQueryForPendingTime()
    {
        // The deadline is returned as VALUE. The constructor already typed it as DATE for sort
        // type 31.
        String sQuery = 
            new StringBuffer().append(
                "\n" +
        " SELECT CAE_ENTRY_ID AS ID, CAE_DEADLINE AS VALUE\n"+
        "    FROM CAE\n"+
        "      WHERE CAE_CMP_ID = ").append(
            m_ctx.getCompanyId()).append("\n").append(
        "      AND CAE_CA_ID = ").append(m_sCollabArea.getId()).append("\n").append(
        "      AND CAE_STEP_PATH_ID = ").append(m_sStepAtPath.getId()).toString();
        
        return sQuery;
    }
    
    /**
     * Entry Attribute Value sort query
     * @return SQL query for this object
     */
    private String getSortQueryForEntryAttrib()
    {
        // get the node's id
        int nodeId = m_node.getId();
        
        String sQuery = null;

        IContainer container = m_sCollabArea.getContainer();
        
        // The VALUE column follows the sort expression type set from the node's db type. Item rows
        // need a version range spanning 999999999, but attribute rows need a next version of
        // exactly 999999999.
        sQuery = new StringBuffer().append(
                    "\n" +
            " SELECT ITM_ID AS ID, ").append(
                AttrValue.getColumnNameForType(m_enSortExpressionType)).append(" AS VALUE ").append("\n").append(
            "   FROM ITM, ITA ").append("\n").append(
            "  WHERE ITM_COMPANY_ID = ").append(
            m_ctx.getCompanyId()).append("\n").append(
            "  AND ITM_ID = ITA_ITEM_ID").append("\n").append(
            "  AND ITM_CONTAINER_ID = ").append(
            container.getId()).append("\n").append(
            "  AND ITM_VERSION_ID <= ").append(
            999999999).append("\n").append(
            "  AND ITM_NEXT_VERSION_ID >= ").append(
            999999999).append("\n").append(
            "  AND ITA_NODE_ID = ").append(nodeId).append("\n").append(
            "  AND ITA_COMPANY_ID = ").append(m_ctx.getCompanyId()).append("\n").append(
            "  AND ITA_CATALOG_ID = ").append(container.getId()).append("\n").append(
            "  AND ITA_VERSION_ID <= ").append(999999999).append("\n").append(
            "  AND ITA_NEXT_VERSION_ID = ").append(999999999).toString();
        
        return sQuery;
    }
    
    /**
     * Get the query for sorting by - Reserved By user
     * @return String Sort Query to sort results by User reserving the data
     */
    public String getSortQueryForReserveByUser()
    {
        // Unlike the search query, no user name is filtered. Every reservation at this step of the
        // area is listed with its user name.
        String sQuery =
            new StringBuffer().append(
                "\n" +
            " SELECT CEL.CEL_ENTRY_ID AS ID, SCU_USERNAME AS VALUE\n"+
            " FROM CEL, SCU\n"+
            " WHERE CEL_STEP_PATH_ID = ").append(
                    m_sStepAtPath.getId()).append("\n").append(
            " AND CEL_CONTAINER_ID = ").append(
                    m_sCollabArea.getId()).append("\n").append(
            " AND CEL_CONTAINER_TYPE = 'COLLABORATION_AREA'").append("\n").append(
            " AND CEL_USER_ID = SCU_USER_ID").append("\n").append(
            " AND SCU_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
            " AND CEL_CMP_ID = ").append(
                    m_ctx.getCompanyId()).toString();
        
        return sQuery;
    }

    
    private String getSpecName()
    {
        String specName = null;
        // The spec name must be at least one character. For example, "ab/x" gives "ab", while
        // "/x" gives null.
        if ((m_sEntryNodePath.indexOf("/") > 0))
        {
            specName =
                m_sEntryNodePath.substring(
                    0,
                    m_sEntryNodePath.indexOf("/"));
        }
        
        return specName;
    }
    
    
}
