package com.ibm.ccd.console.catalog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * This class sorts catalog results based on catalog's name/specification
 * name/category tree name or the name of the catalog's object group.
 *
 */
public class CatalogSortCriteria extends AbstractSortCriteria
{
    /**
     * The notice is a public constant, so it stays readable on the class at run time.
     */
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/console/catalog/CatalogSortCriteria.java#7 $";
    private static final String cvsTagName = "$Name:  $";
    
    /** <b>AustinContext</b> object represents the user currently in session */
    protected AustinContext m_ctx;

    /** version id for which you are looking for the data */
    protected int m_iVersionId = 999999999;
    
    /**
     * Constructor
     *
     * @param ctx AustinContext
     * @param iVersionId int
     * @param enSortType ConsoleSortingCriteriaEnum
     * @param enSortOrder SortingOrderEnum
     */
    public CatalogSortCriteria(
        AustinContext ctx,
        int iVersionId,
        ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder)
    {
        // VARCHAR2 declares the sort value as a string column, and every query below returns a
        // name as VALUE.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
        m_iVersionId = iVersionId;
    }
    
    /**
     * Get SQL Query for given sort type
     * @see com.ibm.ccd.console.common.AbstractSortCriteria#getSortQuery()
     */
    public String getSortQuery() 
    {
        String sQuery = null;
        // Only sort type numbers 3 to 6 map to a query; any other type returns null and no sort
        // query is built.
        switch (getSortType().num)
        {
            case 3 :
                sQuery = getSortQueryForCatalogName();
                break;

            case 4 :
                sQuery = getSortQueryForCatalogSpecName();
                break;

            case 5 :
                sQuery = getSortQueryForPrimaryCategoryTreeName();
                break;

            case 6 :
                sQuery = getSortQueryForACGName();
                break;
            default:
                break;
                
        }
        
        return sQuery;
    }

    /**
     * Get query for catalog Name
     *
     * @return String SQL Query to get the catalog names
     */
    private String getSortQueryForCatalogName()
    {
        // This lists every catalog of the company with no version filter. Catalog id becomes ID
        // and the catalog name becomes VALUE.
        String sQuery =
            new StringBuffer().append(
                "\n"
                    + " SELECT CTG_ID AS ID, CTG_NAME AS VALUE \n"
                    + "   FROM TCTG_CTG_CATALOG \n"
                    + "  WHERE CTG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).toString();
        return sQuery;
    }
    
    /**
     * Get query for catalog specification name
     *
     * @return String SQL Query to get the catalog specification name
     */
    private String getSortQueryForCatalogSpecName()
    {
        // The spec id is kept as a text catalog attribute named SPEC_ID, so CAA_VALUE is cast to
        // integer to join on SPC_ID. The version bounds keep only attribute rows whose range
        // covers m_iVersionId. For example, a row with version 5 and next version 9 matches
        // version ids 5 through 9. The company id filters both tables.
        String sQuery =
            new StringBuffer().append(
                "\n"
                    + " SELECT CAA_CATALOG_ID AS ID, SPC_NAME AS VALUE \n"
                    + "   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_SPC_SPECIFICATION \n"
                    + "  WHERE CAA_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
                    "    AND CAA_VERSION_ID <= ").append(
                    m_iVersionId).append("\n").append(
                    "    AND CAA_NEXT_VERSION_ID >= ").append(
                    m_iVersionId).append("\n").append(
                    "    AND CAA_NAME = 'SPEC_ID' ").append("\n").append(
                    "    AND SPC_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
                    "    AND SPC_ID = ").append(
                        SQLConstJava.formatIntegerCast("CAA_VALUE")).toString();
        return sQuery;
    }

    /**
     * Get SQL query for Primary category tree name 
     *
     * @return String SQL query to fetch primary category tree name
     */
    private String getSortQueryForPrimaryCategoryTreeName()
    {
        // This has the same shape as the spec query, but reads the PRIMARY_CATEGORY_TREE_ID
        // attribute and joins it to CTR_ID.
        String sQuery =
            new StringBuffer().append(
                "\n"
                    + " SELECT CAA_CATALOG_ID AS ID, CTR_NAME AS VALUE \n"
                    + "   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_CTR_CATEGORY_TREE \n"
                    + "  WHERE CAA_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
                    "    AND CAA_VERSION_ID <= ").append(
                    m_iVersionId).append("\n").append(
                    "    AND CAA_NEXT_VERSION_ID >= ").append(
                    m_iVersionId).append("\n").append(
                    "    AND CAA_NAME = 'PRIMARY_CATEGORY_TREE_ID' ").append("\n").append(
                    "    AND CTR_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
                    "    AND CTR_ID = ").append(
                        SQLConstJava.formatIntegerCast("CAA_VALUE")).toString();
        return sQuery;
    }

    /**
     * Get SQL query for sorting by the name of the catalog's object group
     *
     * @return String SQL query to sort by object group name
     */
    private String getSortQueryForACGName()
    {
        // Only rows of type 'CATALOG' are kept. Because this is an inner join, a catalog with no
        // object group row in the same company is left out of the result.
        String sQuery =
            new StringBuffer().append(
                "\n"
                    + " SELECT CTG_ID AS ID, OBG_NAME AS VALUE \n"
                    + "   FROM TCTG_CTG_CATALOG, TSEC_OBG_OBJECT_GROUP \n"
                    + "  WHERE CTG_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).append("\n").append(
                    "    AND CTG_TYPE = 'CATALOG' ").append("\n").append(
                    "    AND CTG_OBJECT_GROUP_ID = OBG_ID ").append("\n").append(
                    "    AND OBG_COMPANY_ID = ").append(
                    m_ctx.getCompanyId()).toString();
        
        return sQuery;
    }
    
}
