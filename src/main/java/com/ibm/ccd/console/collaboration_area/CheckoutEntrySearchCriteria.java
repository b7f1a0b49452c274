package com.ibm.ccd.console.collaboration_area;

import java.math.BigDecimal;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

/**
 * Builds the SQL that finds entries of a checkout collaboration area, either by the user who
 * reserved them or by the value of one entry attribute.
 */
public class CheckoutEntrySearchCriteria extends AbstractSearchCriteria
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static Logger logger = Logger.getLogger(
         CollaborationAreaSearchCriteria.class.getName());

    /** AustinContext object represents the current user in session */
    protected AustinContext m_ctx = null;

    /** Flag True if Container Type is Catalog */
    protected boolean m_bCatalogContainer = true;
    
    /** Search Criteria type ConsoleSearchCriteriaEnum */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
    
    /** Entry Node Path */
    protected String m_sEntryNodePath = null;
    
    /** collaboration area */
    protected ICollaborationArea m_sCollabArea = null;
    
    /** Current Workflow Step */
    protected IWorkflowStep m_sWflStep = null;
    
    /**
     * Initialize object.
     * 
     * @param ctx AustinContext object
     * @param enSearchType Console Search type and value to be looked for
     * @param bCatalogContainer Is the container CATALOG 
     * @param sEntryNodePath Entry Node Path
     * @param collabArea collaboration area object
     * @param wflStep the workflow step
     */
    public CheckoutEntrySearchCriteria(
        AustinContext ctx,
        ConsoleSearchCriteriaEnum enSearchType,    
        boolean bCatalogContainer,               
        String sEntryNodePath,
        ICollaborationArea collabArea,
        IWorkflowStep wflStep)
    {
        // The search type's display text, shown in brackets, becomes the label passed to the
        // superclass. It is computed with ctx, so enSearchType must not be null.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;   
        m_bCatalogContainer = bCatalogContainer;
        m_sCollabArea = collabArea;        
        m_sWflStep = wflStep;
        m_sEntryNodePath = sEntryNodePath;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return new StringBuffer().append(super.toString()).append(
            "SEARCH_TYPE=[").append(m_enSearchType.db).append("]\n").
            toString();
    }

    /** 
     * Return the query
     * @see com.ibm.ccd.console.common.AbstractSearchCriteria#getQuery()
     */
    public String getQuery()
    {
        String sQuery = null;
        // Only search types 49 and 50 build a query; any other type returns null.
        switch (m_enSearchType.num)
        {
            case 49: 
                sQuery = getSearchQueryByReservedBy();
                break;
            case 50: 
                sQuery = getSearchQueryByEntryAttribValue();
                break;
            default:
                break;
        }
        return sQuery;
    }
    
    /**
     * Returns SQL query to retreive entries of a checkinout
     * collaboration area whose entry attributes matches the value
     * specified.
     * @return SQL Query
     */
    private String getSearchQueryByEntryAttribValue()
    {

        // The entry node path must begin with the spec name and a "/". The spec is looked up by
        // that prefix, and the node by the full path.
        String specName = getSpecName();
        System.out.println(specName);
        // get the spec
        IMutableSpec spec = m_ctx.getCatalogMgr().getMutableSpecByName(
            specName, m_ctx.getCompanyId());
        // get the node from the spec
        INode node = spec.getINode(m_sEntryNodePath);
        int nodeId = node.getId();

        // The attribute's db type picks the compared ITA value column: types 1 and 2 use the
        // numeric column, 4 the date column and 3 the string column. Any other type leaves sQuery
        // null.
        DbTypeEnum dbType = AttrValue.getDbTypeFor(node.getAttrType());
        
        System.out.println(">>> node object> >> "+ node + m_sEntryNodePath);
        System.out.println(">> dbtype >> "+ dbType.num + " nodeId >> "+ nodeId +" node.getAttrType() " +node.getAttrType() );
        
        String sQuery= null;
        
        switch(dbType.num )
        {
            case 1:
            case 2:

            // Attribute rows are kept only if their version range spans 999999999. The search text
            // must parse as a number, or building the query throws NumberFormatException.
            sQuery = new StringBuffer().append(
                "\n"
        + "  SELECT DISTINCT ITA_ITEM_ID AS ITM_ID\n"
        + "          FROM TCTG_ITA_ITEM_ATTRIBUTES\n"
        + "      WHERE ITA_NODE_ID = ").append(nodeId).append("\n").append(
        "      AND ITA_VALUE_NUMERIC= ").append( formatNumericLiteral(m_sSearchData)).append("\n").append( 
        "          AND ITA_NEXT_VERSION_ID >= ").append(999999999).append("\n").append(
        "      AND ITA_VERSION_ID <= ").append(999999999 ).append( 
        "      ").append("\n").append(
        "      AND ITA_CATALOG_ID = ").append(m_sCollabArea.getContainer().getId()).append("\n").append(
        "      AND ITA_COMPANY_ID= ").append(m_ctx.getCompanyId()).toString(); 
            break;

            case 4:

                // The date is compared against a quoted literal. Null search data is emitted as
                // NULL.
                sQuery = new StringBuffer().append(
                    "\n"
            + "  SELECT DISTINCT ITA_ITEM_ID AS ITM_ID\n"
            + "          FROM TCTG_ITA_ITEM_ATTRIBUTES\n"
            + "      WHERE ITA_NODE_ID = ").append(nodeId).append("\n").append(
            "      AND ITA_VALUE_DATE= ").append( formatStringLiteral(m_sSearchData)).append("\n").append( 
            "          AND ITA_NEXT_VERSION_ID >= ").append(999999999).append("\n").append(
            "      AND ITA_VERSION_ID <= ").append(999999999 ).append( 
            "      ").append("\n").append(
            "      AND ITA_CATALOG_ID = ").append(m_sCollabArea.getContainer().getId()).append("\n").append(
            "      AND ITA_COMPANY_ID= ").append(m_ctx.getCompanyId()).toString(); 
                break;
        
            case 3:
            
                // Both the stored value and the search text are upper-cased, so the comparison
                // ignores case.
                sQuery = new StringBuffer().append(
                    "\n"
            + "\tSELECT DISTINCT ITA_ITEM_ID AS ITM_ID\n"
            + "       \tFROM TCTG_ITA_ITEM_ATTRIBUTES\n"
            + "\t\tWHERE ITA_NODE_ID = ").append(nodeId).append("\n").append(
            "\t\tAND UPPER(ITA_VALUE_STRING) = '").append( escapeSqlString(m_sSearchData == null ? null : m_sSearchData.toUpperCase())).append("'").append("\n").append( 
            "       \tAND ITA_NEXT_VERSION_ID >= ").append(999999999).append("\n").append(
            "\t\tAND ITA_VERSION_ID <= ").append(999999999 ).append( 
            "      ").append("\n").append(
            "\t    AND ITA_CATALOG_ID = ").append(m_sCollabArea.getContainer().getId()).append("\n").append(
            "\t\tAND ITA_COMPANY_ID= ").append(m_ctx.getCompanyId()).toString();        
            break;
        }        
        return sQuery;
    }
    
    private String getSpecName()
    {
        String specName = null;
        // The spec name must be at least one character. For example, "ab/x" gives "ab", while
        // "/x" or a path with no "/" gives null.
        if ((m_sEntryNodePath.indexOf("/") > 0))
        {
            specName =
                m_sEntryNodePath.substring(
                    0,
                    m_sEntryNodePath.indexOf("/"));
        }
        return specName;
    }    
    
    /**
     * Returns the SQL Query to retreive entries reserved by a user
     * @return SQL Query
     */
    private String getSearchQueryByReservedBy()
    {
        
        // The step is resolved from the area's workflow id, using the step's name as its text
        // path.
        IStepAtPath stepAtPath = 
            StepAtPath.getByTextPath(
                m_ctx,
                m_sCollabArea.getWorkflow().getId(),
                m_sWflStep.getName());
        
        // Returns only entries at this step of this area that are reserved by the user named in
        // the search data. Both the user and the reservation are limited to the current company.
        String sQuery =new StringBuffer().append(
               "\n"+
               " SELECT CEL.CEL_ENTRY_ID AS ITM_ID\n"+
               " FROM CEL, SCU\n"+
               " WHERE CEL_STEP_PATH_ID = ").append(
                       stepAtPath.getId()).append("\n").append(
               " AND CEL_CONTAINER_ID = ").append(
                       m_sCollabArea.getId()).append("\n").append(
               " AND CEL_CONTAINER_TYPE = 'COLLABORATION_AREA'").append("\n").append(
               " AND CEL_USER_ID = SCU_USER_ID").append("\n").append(
               " AND SCU_USERNAME = '").append(
                       escapeSqlString(m_sSearchData)).append("'").append("\n").append(
               " AND SCU_COMPANY_ID = ").append(
                       m_ctx.getCompanyId()).append("\n").append(
               " AND CEL_CMP_ID = ").append(
                       m_ctx.getCompanyId()).toString();
        
        return sQuery;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted
     * SQL string literal.
     *
     * @param value the raw value, may be null
     * @return the escaped value, or null if the value was null
     */
    private static String escapeSqlString(String value)
    {
        // Null is passed through rather than turned into an empty string. StringBuffer.append then
        // writes it as the text "null".
        if (value == null)
        {
            return null;
        }
        // Each quote is doubled, so "it's" becomes "it''s". The pattern holds no regex
        // metacharacters.
        return value.replaceAll("'", "''");
    }

    /**
     * Formats a value as a numeric SQL literal.
     *
     * @param value the raw value, may be null
     * @return the numeric literal, or null if the value was null
     */
    private static String formatNumericLiteral(String value)
    {
        if (value == null)
        {
            return null;
        }
        // Surrounding blanks are trimmed, so " 12.50 " becomes "12.50". Exponent input keeps
        // exponent form: "1E3" becomes "1E+3".
        return new BigDecimal(value.trim()).toString();
    }

    /**
     * Formats a value as a quoted SQL string literal.
     *
     * @param value the raw value, may be null
     * @return the quoted literal, or NULL if the value was null
     */
    private static String formatStringLiteral(String value)
    {
        if (value == null)
        {
            // The value is left unquoted so it is emitted as the SQL keyword, not as the text
            // 'NULL'.
            return "NULL";
        }
        return "'" + escapeSqlString(value) + "'";
    }
    
}
