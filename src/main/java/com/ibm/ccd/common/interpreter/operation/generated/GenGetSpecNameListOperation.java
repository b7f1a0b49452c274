/*
 * Builds and runs a SQL query that returns the names of the specs of the context's company,
 * narrowed by an optional filter map taken from the single argument. The recognized keys are
 * PATTERN, CONTAINER, SPECTYPE and LOCALIZED. PATTERN defaults to a match-everything wildcard.
 * Each of the other keys adds a WHERE condition only when present with a usable value. The
 * resulting name array goes through ScriptUtils.buildHashMapFromArray to form the return value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetSpecNameListOperation extends COperation {

    protected IOperation m_iopFilters = null;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void _init(ArrayList al) throws AustinException 
    {   
        Object olFilters = al.get(0);

        IOperation iopFilters = (olFilters != null) ? (IOperation) olFilters : null;

        //
        // initialize the operation
        //
        m_iopFilters = iopFilters;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {   
        AustinContext ctx = ( AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        HashMap filters = (m_iopFilters != null) ? (HashMap)  m_iopFilters.invoke(hmContext) : null;
        // A null filter map is replaced by an empty one, so the key lookups below need no null
        // checks. An empty map yields the names of all specs for the company.
        if (filters == null)
        {
            filters = new HashMap();
        }
        String [] specNames = null;
        
        // Any exception while building or running the query is printed and rethrown, so a null
        // specNames is never passed to buildHashMapFromArray.
        try {

            //
            // 1. Pull out arguments from filter hashmap
            //
            String matchSpecName = "*";
            // PATTERN uses * as its wildcard. Without this key, the default * later becomes the
            // condition spc_name like '%'.
            if (filters.get("PATTERN") != null)
            {
                matchSpecName = (String) filters.get("PATTERN");
            }

            IContainer container = null;
            
            Object oContainer = filters.get("CONTAINER");
            // A CONTAINER value that is not an IContainer is ignored, exactly as if the key were
            // absent.
            if (oContainer != null && oContainer instanceof IContainer)
            {   
                container = (IContainer)oContainer;
            }
            
            //
            // 1. Get spec type arguments 
            //
            ArrayList filterTypes = new ArrayList();
            
            // SPECTYPE is a comma-separated list of names. For "SUB_SPEC, FILE_SPEC", each token
            // is trimmed and mapped to its quoted db code, giving two entries: the SUB_SPEC_ENUM
            // code and the FILE_SPEC_ENUM code.
            if (filters.get("SPECTYPE") != null)
            {
                String csv = (String) filters.get("SPECTYPE");
            
                AustinTokenizer atok = new AustinTokenizer(csv, ',');
            
                while (atok.hasMoreTokens())
                {
                    String tok = atok.nextToken().trim();
            
                    if ("SUB_SPEC".equals(tok) )
                    {
                         filterTypes.add ( "'" + SpecTypeEnum.SUB_SPEC_ENUM.db + "'" );
                    }
                    else
                    if ("PRIMARY_SPEC".equals(tok) )
                    {
                         filterTypes.add ( "'" + SpecTypeEnum.PRIMARY_SPEC_ENUM.db + "'" );
                    }
                    else
                    if ("SECONDARY_SPEC".equals(tok) )
                    {
                         filterTypes.add ( "'" + SpecTypeEnum.SECONDARY_SPEC_ENUM.db + "'" );
                    }
                     else
                     if ("LOOKUPTABLE_SPEC".equals(tok) )
                     {
                         filterTypes.add ( "'" + SpecTypeEnum.LKP_SPEC_ENUM.db + "'" );
                     }
                     else
                     if ("FILE_SPEC".equals(tok) )
                     {
                         filterTypes.add ( "'" + SpecTypeEnum.FILE_SPEC_ENUM.db + "'" );
                     }
                    else
                    {
                          // An unrecognized token still adds an entry instead of being dropped. A
                          // list made only of unknown names therefore keeps the IN condition
                          // rather than removing the type filter.
                          filterTypes.add ("'INVALID_SPEC_TYPE'");
                    }
                }
            }
        
            String subQ = "";
            // LOCALIZED is compared case-insensitively. yes keeps only specs that have a LOCALIZED
            // attribute row with value yes, no excludes those specs, and any other value adds no
            // condition.
            if (filters.get("LOCALIZED") != null)
            {
                String str = (String)filters.get("LOCALIZED");

                if ( str.equalsIgnoreCase("yes") )
                {
                        subQ = "\n  AND EXISTS ( SELECT 1 " +
                               "\n                 FROM TCTG_SPA_SPEC_ATTRIBUTES A "+
                               "\n                WHERE A.SPA_COMPANY_ID = " + ctx.getCompanyId() + "\n" +
                               "                  AND A.SPA_NAME = 'LOCALIZED' " +  "\n" +
                               "                  AND A.SPA_VALUE = 'yes' " +  "\n" +
                               "                  AND A.SPA_NEXT_VERSION_ID = " + 999999999 + "\n" +         
                               "                  AND A.SPA_SPEC_ID = SPC_ID) ";
                }   
                else
                if ( str.equalsIgnoreCase("no") )
                {
                    subQ = "\n  AND NOT EXISTS ( SELECT 1 " +
                           "\n                     FROM TCTG_SPA_SPEC_ATTRIBUTES A\n"+    
                           "                    WHERE A.SPA_COMPANY_ID = " + ctx.getCompanyId() + "\n" +   
                           "                      AND A.SPA_NAME = 'LOCALIZED' " +  "\n" +   
                           "                      AND A.SPA_VALUE = 'yes' " +  "\n" +
                           "                      AND A.SPA_NEXT_VERSION_ID = " + 999999999 + "\n" +         
                            "                      AND A.SPA_SPEC_ID = SPC_ID) ";
                }   
            }   
            // The base query joins each spec to its TYPE attribute row and bounds both version
            // columns by the same constant. The company id is taken from the context for both
            // tables.
            String query = "\nselect spc_name" +
                              "\nfrom tctg_spc_specification, spa" +
                              "\nwhere spa_spec_id = spc_id " +
                              "\n  and spa_name = 'TYPE' " +
                              "\n  and spc_company_id = " + ctx.getCompanyId() + "\n" +
                              "  and spa_company_id = " + ctx.getCompanyId() + "\n" +
                              "  and spa_version_id <= " + 999999999 + "\n" +
                              "  and spa_next_version_id >= " + 999999999 +
                              subQ;

            // For example, PATTERN Item* becomes the condition spc_name like 'Item%'. An empty
            // PATTERN skips the name condition entirely.
            if (! StringUtils.isEmpty(matchSpecName) )
            {
                // quotes in the pattern are doubled so they stay inside the SQL literal
                query =  query + "\n  AND spc_name like '"+
                    StringUtils.replaceString(StringUtils.replaceString(matchSpecName, "*", "%"), "'", "''") + "' ";
            }
        
            // spa_value is the TYPE attribute's value, so this IN list keeps only specs whose type
            // code matches one of the quoted codes collected above.
            if ( filterTypes!= null && filterTypes.size() > 0)
            {
                query =  query + "\n  AND spa_value in( " + DelimitedStringTools.arrayListToDelim(filterTypes, ","  ) + ") ";
            }

            if ( container != null)
            {    
                // The container filter applies only when the container has secondary spec ids. In
                // that case its own spec id is appended, so the container's spec and its secondary
                // specs are kept. With no secondary ids, the container adds no condition at all.
                ArrayList alSpecIds = container.getSecondarySpecIds();
            
                if (alSpecIds != null && alSpecIds.size() > 0)
                {
                        alSpecIds.add (container.getSpecId() + ""); //add parent
            
                        query =  query + "\n  AND spc_id in( " + DelimitedStringTools.arrayListToDelim(alSpecIds, "," ) + ") ";
                }     
            }        

            // The query runs against the context. The String1DProcessor result is cast to
            // String[], and that array is what buildHashMapFromArray receives.
            IQuery q = new Query (ctx, query, null );
            q.setErrMsg ("Failed to execute Spec Name Search query");
            
            specNames = (String[]) q.execute (String1DProcessor.inst());
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            // An AustinException is rethrown as it is, so callers see the declared type. Any other
            // exception is wrapped in RuntimeException, because _invoke declares only
            // AustinException.
            if (e instanceof AustinException)
            {
                throw (AustinException) e;
            }
            throw new RuntimeException(e);
        }
         
        return ScriptUtils.buildHashMapFromArray(specNames);      
    }    
}
